/*
 * Gathers per-element customizations for the UI: button styles in a map keyed by button type name,
 * plus a single label, text box and toolbar customization. Buttons can be registered and looked up
 * either by the nested ButtonType enum or by a raw string; the enum overloads use the constant's
 * name, so both paths share one key space. The whole object, nested parts included, can be printed
 * as JSON.
 */
package com.dalrivan.threedsecure.sdk.android.emvco.customization;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.InvalidInputException;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UiCustomization implements Serializable {
   
    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = -3201674094840807376L;

    /**
     * Final so the map instance is never replaced; entries are added or overwritten through the
     * setters, and the map is written under the "buttons" key.
     */
    @SerializedName("buttons")
    private final Map<String, ButtonCustomization> buttons = new HashMap<>();

    /**
     * Label, text box and toolbar stay null until set; their getters then return null, unlike
     * button lookup, which throws.
     */
    @SerializedName("label")
    private LabelCustomization label;
    
    @SerializedName("textBox")
    private TextBoxCustomization textBox;

    @SerializedName("toolbar")
    private ToolbarCustomization toolbar;

    /**
     * @param buttonCustomization ButtonCustomization
     * @param buttonType ButtonType
     * @throws InvalidInputException InvalidInputException
     */
    public void setButtonCustomization(ButtonCustomization buttonCustomization, ButtonType buttonType) throws InvalidInputException {
    	// ButtonType.SUBMIT is stored under "SUBMIT", the same entry as setButtonCustomization(x,
    	// "SUBMIT"); a second call for the same type replaces the first. A null buttonType throws
    	// NullPointerException from name().
    	this.buttons.put(buttonType.name(), buttonCustomization);
    }

    /**
     * @param buttonCustomization ButtonCustomization
     * @param buttonType String
     * @throws InvalidInputException InvalidInputException
     */
    public void setButtonCustomization(ButtonCustomization buttonCustomization, String buttonType) throws InvalidInputException {
    	// The string key is used as given and is case-sensitive, so "submit" and "SUBMIT" are
    	// separate entries.
    	this.buttons.put(buttonType, buttonCustomization);
    }

    /**
     * @param buttonType ButtonType
     * @return ButtonCustomization
     * @throws InvalidInputException InvalidInputException
     */
    public ButtonCustomization getButtonCustomization(ButtonType buttonType) throws InvalidInputException {
	    // Absent keys throw InvalidInputException instead of returning null; a key registered with
	    // a null customization passes this check and returns null.
	    if (!this.buttons.containsKey(buttonType.name()))
	    	throw new InvalidInputException("UI customization not defined for button type: " + buttonType.toString(), null);
	    
	    return this.buttons.get(buttonType.name());
    }

    /**
     * @param buttonType String
     * @return ButtonCustomization
     * @throws InvalidInputException InvalidInputException
     */
    public ButtonCustomization getButtonCustomization(String buttonType) throws InvalidInputException {
	    // Same lookup rule for string keys: getButtonCustomization("RESEND") finds an entry set
	    // with ButtonType.RESEND.
	    if (!this.buttons.containsKey(buttonType))
	    	throw new InvalidInputException("UI customization not defined for button type: " + buttonType, null);
	    
	    return this.buttons.get(buttonType);
    }

    
    /**
     * @return ToolbarCustomization
     */
    public ToolbarCustomization getToolbarCustomization() {
        return toolbar;
    }

    /**
     * @param toolbarCustomization ToolbarCustomization
     * @throws InvalidInputException InvalidInputException
     */
    public void setToolbarCustomization(ToolbarCustomization toolbarCustomization) throws InvalidInputException {
        // No validation happens here despite the declared exception; null is stored as given.
        this.toolbar = toolbarCustomization;
    }

    /**
     * @return LabelCustomization
     */
    public LabelCustomization getLabelCustomization() {
        return label;
    }

    /**
     * @param label LabelCustomization
     * @throws InvalidInputException InvalidInputException
     */
    public void setLabelCustomization(LabelCustomization label) throws InvalidInputException {
        this.label = label;
    }

    /**
     * @return TextBoxCustomization
     */
    public TextBoxCustomization getTextBoxCustomization() {
        return textBox;
    }

    /**
     * @param textBoxCustomization TextBoxCustomization
     * @throws InvalidInputException InvalidInputException
     */
    public void setTextBoxCustomization(TextBoxCustomization textBoxCustomization) throws InvalidInputException {
        this.textBox = textBoxCustomization;
    }

    @Override
    public String toString() {
        // Serializes the button map and the three nested customizations through the shared Gson
        // instance.
        return GsonParserFactory.getInstance().toJson(this);
    }

	/**
	 * Its constant names are the map keys used by the enum overloads above.
	 */
	public enum ButtonType {
        SUBMIT,
        CONTINUE,
        NEXT,
        CANCEL,
        RESEND
    };
   
}
