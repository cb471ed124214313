/*
 * Applies colours, text sizes, corner radii and toolbar texts from a UiCustomization to SDK views.
 * Each public applyTheme overload picks the matching part (toolbar, button by type, text box or
 * label) and hands it to a package-private helper. Each helper sets an attribute only when its
 * value is present: colour strings must be non-empty and are parsed with Color.parseColor, and
 * sizes or radii must be greater than zero. The ImageView overload instead tints the icon from the
 * label colours.
 */
package com.dalrivan.threedsecure.sdk.android.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.dalrivan.threedsecure.sdk.android.emvco.customization.ButtonCustomization;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.Customization;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.LabelCustomization;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.TextBoxCustomization;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.ToolbarCustomization;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.UiCustomization;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * applies a UiCustomization to SDK views. With a null customization every overload does nothing.
 */
public class UICustomizationTheme {

    private final UiCustomization uiCustomization;

    public UICustomizationTheme(UiCustomization uiCustomization) {
        this.uiCustomization = uiCustomization;
    }

    public void applyTheme(RelativeLayout toolbarLayout, TextView toolbarHeaderText, TextView toolbarCancelButton) {

        if (uiCustomization == null) {
            return;
        }

        // All three views are needed; if any is null, nothing on the toolbar changes.
        if (toolbarLayout == null || toolbarHeaderText == null || toolbarCancelButton == null) {
            return;
        }

        ToolbarCustomization toolbarCustomization = uiCustomization.getToolbarCustomization();

        applyToolbarUI(toolbarCustomization, toolbarLayout, toolbarHeaderText, toolbarCancelButton);

    }

    /**
     * type selects which ButtonCustomization is used, for example SUBMIT or RESEND as the
     * challenge screens pass it.
     */
    public void applyTheme(Button button, UiCustomization.ButtonType type) {
        if (uiCustomization == null) {
            return;
        }

        if (button == null || type == null) {
            return;
        }

        // Catches any RuntimeException from looking up or applying the button customization, such
        // as Color.parseColor rejecting a malformed colour string. Attributes already set before
        // the exception stay on the button.
        try {
            ButtonCustomization buttonCustomization = uiCustomization.getButtonCustomization(type);

            if (buttonCustomization != null) {
                applyButtonUI(buttonCustomization, button);
            }

        } catch (RuntimeException e) {
            // the button keeps its default look
        }
    }

    public void applyTheme(EditText editText) {
        if (uiCustomization == null) {
            return;
        }

        if (editText == null) {
            return;
        }

        // No exception is caught here, so a malformed colour or a background that is not a
        // GradientDrawable propagates to the caller.
        TextBoxCustomization textBoxCustomization = uiCustomization.getTextBoxCustomization();
        if (textBoxCustomization != null) {
            applyTextBoxUI(editText, textBoxCustomization);
        }

    }

    public void applyTheme(TextView textView, boolean isHeader) {
        if (uiCustomization == null) {
            return;
        }

        if (textView == null) {
            return;
        }

        LabelCustomization labelCustomization = uiCustomization.getLabelCustomization();

        if (labelCustomization != null) {
            applyLabelUI(labelCustomization, textView, isHeader);
        }
    }

    public void applyTheme(ImageView icon, boolean isHeader) {
        if (icon == null) {
            return;
        }

        // Header icons take the heading text colour and other icons take the general text colour.
        // With no customization or an empty colour string, the icon is left untinted.
        Drawable wrappedDrawable = getWrappedDrawable(icon);

        if (isHeader) {
            Optional.ofNullable(uiCustomization)
                    .map(UiCustomization::getLabelCustomization)
                    .map(LabelCustomization::getHeadingTextColor)
                    .filter(StringUtils::isNotEmpty)
                    .map(Color::parseColor)
                    .ifPresent(color -> DrawableCompat.setTint(wrappedDrawable, color));
        } else {
            Optional.ofNullable(uiCustomization)
                    .map(UiCustomization::getLabelCustomization)
                    .map(Customization::getTextColor)
                    .filter(StringUtils::isNotEmpty)
                    .map(Color::parseColor)
                    .ifPresent(color -> DrawableCompat.setTint(wrappedDrawable, color));
        }
    }

    Drawable getWrappedDrawable(ImageView icon) {
        return DrawableCompat.wrap(icon.getDrawable());
    }

    void applyToolbarUI(ToolbarCustomization toolbarCustom,
                        RelativeLayout toolbarLayout,
                        TextView toolbarHeaderText,
                        TextView toolbarCancelButton) {

        if (toolbarCustom == null) {
            return;
        }

        // Header and button texts are set without a check, so the customization's values, even
        // null ones, replace the layout's texts.
        toolbarHeaderText.setText(toolbarCustom.getHeaderText());
        toolbarCancelButton.setText(toolbarCustom.getButtonText());

        // The background changes only for a non-empty string; for example, "#FF0000" becomes
        // opaque red.
        Optional.ofNullable(toolbarCustom.getBackgroundColor())
                .filter(StringUtils::isNotEmpty)
                .map(Color::parseColor)
                .ifPresent(toolbarLayout::setBackgroundColor);

    }

    void applyTextBoxUI(EditText editText, TextBoxCustomization textBoxCustom) {
        /* the view's background must be a GradientDrawable, otherwise the cast fails */
        final GradientDrawable shape = (GradientDrawable)editText.getBackground();

        // A border is drawn only when both a width greater than zero and a colour are given. A
        // width alone or a colour alone leaves the stroke as it is.
        Optional.ofNullable(textBoxCustom)
                .filter(textBox -> textBox.getBorderWidth() > 0)
                .filter(textBox -> StringUtils.isNotEmpty(textBox.getBorderColor()))
                .ifPresent(textBox -> shape.setStroke(textBox.getBorderWidth(), Color.parseColor(textBox.getBorderColor())));

        // A zero or negative radius leaves the shape's corner radius unchanged.
        Optional.ofNullable(textBoxCustom)
                .map(TextBoxCustomization::getCornerRadius)
                .filter(radius -> radius > 0)
                .ifPresent(shape::setCornerRadius);

        Optional.ofNullable(textBoxCustom)
                .map(Customization::getTextColor)
                .filter(StringUtils::isNotEmpty)
                .map(Color::parseColor)
                .ifPresent(editText::setTextColor);

        // The single-argument setTextSize takes scaled pixels, which matches the COMPLEX_UNIT_SP
        // used for buttons and labels.
        Optional.ofNullable(textBoxCustom)
                .map(Customization::getTextFontSize)
                .filter(fontSize -> fontSize > 0)
                .ifPresent(editText::setTextSize);
    }

    void applyButtonUI(ButtonCustomization btnCustom, Button button) {

        // The background is a PaintDrawable of the parsed colour, or null. For example, "#0000FF"
        // with corner radius 8 gives a blue rectangle with 8-pixel rounded corners. Without a
        // background colour, the corner radius is ignored and the button keeps its existing
        // background.
        PaintDrawable background = Optional.ofNullable(btnCustom)
                .map(ButtonCustomization::getBackgroundColor)
                .filter(StringUtils::isNotEmpty)
                .map(Color::parseColor)
                .map(PaintDrawable::new)
                .orElse(null);

        Optional.ofNullable(btnCustom)
                .map(ButtonCustomization::getCornerRadius)
                .filter(radius -> radius > 0)
                .filter(radius -> background != null)
                .ifPresent(radius -> background.setCornerRadius(radius));

        Optional.ofNullable(background)
                .ifPresent(button::setBackground);

        Optional.ofNullable(btnCustom)
                .map(Customization::getTextColor)
                .filter(StringUtils::isNotEmpty)
                .map(Color::parseColor)
                .ifPresent(button::setTextColor);

        // Font size is in sp; zero or negative keeps the current size.
        Optional.ofNullable(btnCustom)
                .map(Customization::getTextFontSize)
                .filter(fontSize -> fontSize > 0)
                .ifPresent(fontSize -> button.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize));
    }

    void applyLabelUI(LabelCustomization labelCustomization, TextView labelText, boolean isHeader) {
        if (isHeader) {
            applyHeaderLabelUI(labelCustomization, labelText);
        } else {
            applyRegularLabelUI(labelCustomization, labelText);
        }
    }

    /**
     * Header labels use the heading size and colour fields, while regular labels use the size and
     * colour inherited from Customization.
     */
    void applyHeaderLabelUI(LabelCustomization labelCustomization, TextView labelText) {
        Optional.ofNullable(labelCustomization)
                .map(LabelCustomization::getHeadingTextFontSize)
                .filter(fontSize -> fontSize > 0)
                .ifPresent(fontSize -> labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize));

        Optional.ofNullable(labelCustomization)
                .map(LabelCustomization::getHeadingTextColor)
                .filter(StringUtils::isNotEmpty)
                .map(Color::parseColor)
                .ifPresent(color -> updateLabelColor(labelText, color));

    }

    void applyRegularLabelUI(LabelCustomization labelCustomization, TextView labelText) {
        Optional.ofNullable(labelCustomization)
                .map(Customization::getTextFontSize)
                .filter(fontSize -> fontSize > 0)
                .ifPresent(fontSize -> labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize));

        Optional.ofNullable(labelCustomization)
                .map(Customization::getTextColor)
                .filter(StringUtils::isNotEmpty)
                .map(Color::parseColor)
                .ifPresent(color -> updateLabelColor(labelText, color));

    }

    /**
     * The label text takes the given colour, while each non-null compound drawable (left, top,
     * right, bottom) is tinted black regardless of that colour.
     */
    void updateLabelColor(TextView label, int color) {
        label.setTextColor(color);
        Drawable[] drawables = label.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            Optional.ofNullable(drawable)
                    .ifPresent(nnDrawable -> nnDrawable.setTint(Color.BLACK));
        }
    }
}
