/*
 * Holds a button's background color and corner radius, checks each value in its setter and prints
 * itself as JSON. Both constructors and the setters share the same checks, so an instance built
 * with the two-argument constructor obeys the same rules as one filled in field by field.
 */
package com.dalrivan.threedsecure.sdk.android.emvco.customization;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.InvalidInputException;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;

public class ButtonCustomization extends Customization {
   
    /**
     * Stays null until setBackgroundColor succeeds; the no-argument constructor leaves it unset.
     */
    @SerializedName("backgroundColor")
    private String backgroundColor;
    
    @SerializedName("cornerRadius")
    private int cornerRadius = 0;

    /**
     * @return String
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * @param backgroundColor String
     * @throws InvalidInputException InvalidInputException
     */
    public void setBackgroundColor(String backgroundColor) throws InvalidInputException {
        // The color is checked before the assignment, so if checkColorFormat throws, the
        // previously stored color is kept.
        checkColorFormat(backgroundColor);
        this.backgroundColor = backgroundColor;
    }

    /**
     * @return int
     */
    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * @param cornerRadius int
     * @throws InvalidInputException InvalidInputException
     */
    public void setCornerRadius(int cornerRadius) throws InvalidInputException {
        // Zero is allowed and is also the default; -1 is rejected with InvalidInputException and
        // the old radius stays.
        if (cornerRadius < 0)
            throw new InvalidInputException("Corner radius should be equal or greater than zero", null);
        this.cornerRadius = cornerRadius;
    }

    /**
     * @param backgroundColor String
     * @param cornerRadius int
     */
    public ButtonCustomization(String backgroundColor, int cornerRadius) {
        // The constructor declares no exception yet calls throwing setters, so
        // InvalidInputException must be unchecked and escapes construction; the color is checked
        // first, so a rejected color stops construction before the radius is examined.
        setBackgroundColor(backgroundColor);
        setCornerRadius(cornerRadius);
    }
    
    public ButtonCustomization() {}

    /* (non-Javadoc)
     * @see com.dalrivan.threedsecure.sdk.android.emvco.customization.Customization#toString()
     */
    @Override
    public String toString() {
        // Serializes this object through the shared Gson instance, with keys taken from the
        // SerializedName annotations.
        return GsonParserFactory.getInstance().toJson(this);
    }   
}
