/*
 * Describes a text box's border width, border color and corner radius, with each setter rejecting
 * bad input before storing it and toString producing JSON. The three-argument constructor calls
 * the setters in field order, so the first invalid argument throws and the later ones are never
 * examined.
 */
package com.dalrivan.threedsecure.sdk.android.emvco.customization;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.InvalidInputException;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;

public class TextBoxCustomization extends Customization {
	   
    /**
     * Width and radius both default to 0 and accept 0; only negative numbers are refused.
     */
    @SerializedName("borderWidth")
    private int borderWidth = 0;
    
    /**
     * Null until a color is set through the setter or the three-argument constructor.
     */
    @SerializedName("borderColor")
    private String borderColor;
    
    @SerializedName("cornerRadius")
    private int cornerRadius = 0;

    /**
     * @return int
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * @param borderWidth int
     * @throws InvalidInputException InvalidInputException
     */
    public void setBorderWidth(int borderWidth) throws InvalidInputException {
        // For example, a width of -2 throws InvalidInputException while 0 and 3 are stored.
        if (borderWidth < 0)
            throw new InvalidInputException("Border width should be equal or greater than zero", null);
        this.borderWidth = borderWidth;
    }

    /**
     * @return string
     */
    public String getBorderColor() {
        return borderColor;
    }

    /**
     * @param borderColor String
     * @throws InvalidInputException InvalidInputException
     */
    public void setBorderColor(String borderColor) throws InvalidInputException {
        // The format check runs before assignment, so a rejected color does not overwrite the
        // current one.
        checkColorFormat(borderColor);
        this.borderColor = borderColor;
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
        // Same non-negative rule as the border width: -1 throws, 0 is stored.
        if (cornerRadius < 0)
            throw new InvalidInputException("Corner radius should be equal or greater than zero", null);
        this.cornerRadius = cornerRadius;
    }

    /**
     * @param borderWidth int
     * @param borderColor String
     * @param cornerRadius int
     */
    public TextBoxCustomization(int borderWidth, String borderColor, int cornerRadius) {
        // Order matters: width, then color, then radius, so with a negative width the error raised
        // concerns the width even if the other arguments would also be rejected.
        setBorderWidth(borderWidth);
        setBorderColor(borderColor);
        setCornerRadius(cornerRadius);
    }

    public TextBoxCustomization() {}

    /* (non-Javadoc)
     * @see com.dalrivan.threedsecure.sdk.android.emvco.customization.Customization#toString()
     */
    @Override
    public String toString() {
        // Serializes all three fields through the shared Gson instance.
        return GsonParserFactory.getInstance().toJson(this);
    }   
}
