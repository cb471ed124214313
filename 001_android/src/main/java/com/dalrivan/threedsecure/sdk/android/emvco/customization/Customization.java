package com.dalrivan.threedsecure.sdk.android.emvco.customization;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.InvalidInputException;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * Text styling shared by all customizations, and the colour check their setters use.
 */
public abstract class Customization implements Serializable {

    private static final long serialVersionUID = 1975427316048503621L;

    /**
     * #RRGGBB or #AARRGGBB, the forms Color.parseColor reads.
     */
    private static final Pattern COLOR = Pattern.compile("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})");

    @SerializedName("textColor")
    private String textColor;

    @SerializedName("textFontSize")
    private int textFontSize = 0;

    /**
     * @return String
     */
    public String getTextColor() {
        return textColor;
    }

    /**
     * @param textColor String
     * @throws InvalidInputException InvalidInputException
     */
    public void setTextColor(String textColor) throws InvalidInputException {
        checkColorFormat(textColor);
        this.textColor = textColor;
    }

    /**
     * @return int
     */
    public int getTextFontSize() {
        return textFontSize;
    }

    /**
     * @param fontSize int
     * @throws InvalidInputException InvalidInputException
     */
    public void setTextFontSize(int fontSize) throws InvalidInputException {
        if (fontSize <= 0)
            throw new InvalidInputException("Font size should be greater than zero", null);
        this.textFontSize = fontSize;
    }

    /**
     * @param color String
     * @throws InvalidInputException when the colour is null or not a hex colour code
     */
    protected void checkColorFormat(String color) throws InvalidInputException {
        if (color == null || !COLOR.matcher(color).matches())
            throw new InvalidInputException("Invalid color format: " + color, null);
    }

    @Override
    public String toString() {
        return GsonParserFactory.getInstance().toJson(this);
    }
}
