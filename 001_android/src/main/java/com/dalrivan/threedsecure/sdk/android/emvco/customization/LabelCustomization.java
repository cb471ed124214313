/*
 * Holds the heading text color and font size for labels, validating each in its setter and
 * rendering itself as JSON. The two-argument constructor routes through the same setters, so both
 * ways of building an instance enforce identical rules.
 */
package com.dalrivan.threedsecure.sdk.android.emvco.customization;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.InvalidInputException;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;

public class LabelCustomization extends Customization {
    
    @SerializedName("headingTextColor")
    private String headingTextColor;
    
    /**
     * Defaults to 16 when the no-argument constructor is used or the setter is never called.
     */
    @SerializedName("headingTextFontSize")
    private int headingTextFontSize = 16;

    /**
     * @return String
     */
    public String getHeadingTextColor() {
        return headingTextColor;
    }

    /**
     * @param headingTextColor String
     * @throws InvalidInputException InvalidInputException
     */
    public void setHeadingTextColor(String headingTextColor) throws InvalidInputException {
        // Validation runs first, so a rejected color leaves the old value in place.
        checkColorFormat(headingTextColor);
        this.headingTextColor = headingTextColor;
    }

    /**
     * @return int
     */
    public int getHeadingTextFontSize() {
        return headingTextFontSize;
    }

    /**
     * @param fontSize int
     * @throws InvalidInputException InvalidInputException
     */
    public void setHeadingTextFontSize(int fontSize) throws InvalidInputException {
        // Zero counts as invalid here, unlike the corner radius and border width rules: 0 throws
        // InvalidInputException, 1 is stored.
        if (fontSize <= 0)
            throw new InvalidInputException("Font size should be greater than zero", null);
        this.headingTextFontSize = fontSize;
    }

    /**
     * @param headingTextColor String
     * @param headingTextFontSize int
     */
    public LabelCustomization(String headingTextColor, int headingTextFontSize) {
        // Color is set before size; because InvalidInputException is unchecked, a rejected color
        // aborts construction before the size is checked.
        setHeadingTextColor(headingTextColor);
        setHeadingTextFontSize(headingTextFontSize);
    }
       
    public LabelCustomization() {}

    /* (non-Javadoc)
     * @see com.dalrivan.threedsecure.sdk.android.emvco.customization.Customization#toString()
     */
    @Override
    public String toString() {
        // Serializes through the shared Gson instance using the SerializedName keys.
        return GsonParserFactory.getInstance().toJson(this);
    }   
}
