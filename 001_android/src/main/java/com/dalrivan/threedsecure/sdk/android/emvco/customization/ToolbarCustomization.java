/*
 * Carries the toolbar's background color, header text and button text, validating each before
 * storing it and printing itself as JSON. The color goes through the inherited format check, while
 * both texts must be non-empty strings. The three-argument constructor applies the setters in
 * order, so construction stops at the first argument rejected.
 */
package com.dalrivan.threedsecure.sdk.android.emvco.customization;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.InvalidInputException;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;

/**
 * Toolbar customisation data
 *
 */
public class ToolbarCustomization extends Customization {
  
    /**
     * All three fields start as null with the no-argument constructor and stay so until set.
     */
    @SerializedName("backgroundColor")
    private String backgroundColor;
   
    @SerializedName("headerText")
    private String headerText;
   
    @SerializedName("buttonText")
    private String buttonText;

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
        // A failing color check leaves the earlier color in place.
        checkColorFormat(backgroundColor);
        this.backgroundColor = backgroundColor;
    }

    /**
     * @return String
     */
    public String getHeaderText() {
        return headerText;
    }

    /**
     * @param headerText String
     * @throws InvalidInputException InvalidInputException
     */
    public void setHeaderText(String headerText) throws InvalidInputException {
        // Only the empty string is rejected with InvalidInputException; a null argument throws
        // NullPointerException from isEmpty, and whitespace such as " " is accepted.
        if (headerText.isEmpty())
            throw new InvalidInputException("Toolbar header text should not be empty", null);
        this.headerText = headerText;
    }

    /**
     * @return String
     */
    public String getButtonText() {
        return buttonText;
    }

    /**
     * @param buttonText String
     * @throws InvalidInputException InvalidInputException
     */
    public void setButtonText(String buttonText) throws InvalidInputException {
        // Same rule as the header text: "" throws InvalidInputException, null throws
        // NullPointerException.
        if (buttonText.isEmpty())
            throw new InvalidInputException("Toolbar button text should not be empty", null);
        this.buttonText = buttonText;
    }

    /**
     * @param backgroundColor String
     * @param headerText String
     * @param buttonText String
     */
    public ToolbarCustomization(String backgroundColor, String headerText, String buttonText) {
        // The setters' exception is unchecked, so a rejected value propagates out of the
        // constructor and no instance is returned.
        setBackgroundColor(backgroundColor);
        setHeaderText(headerText);
        setButtonText(buttonText);
    }

    public ToolbarCustomization() {}

	/* (non-Javadoc)
	 * @see com.dalrivan.threedsecure.sdk.android.emvco.customization.Customization#toString()
	 */
	@Override
	public String toString() {
		// Serializes the three fields through the shared Gson instance.
		return GsonParserFactory.getInstance().toJson(this);
	}
   
}
