/*
 * An EditText whose public getText always returns a new, empty SpannableStringBuilder, so any code
 * reading the view that way sees no entered text. Subclasses and code in the same package read the
 * real content through getTextInternal.
 */
package com.dalrivan.threedsecure.sdk.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class SDKEditText extends EditText {

    public SDKEditText(Context context) {
        super(context);
    }

    public SDKEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDKEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SDKEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /* hides the entered text from callers; the real text is only available through getTextInternal */
    @Override
    public Editable getText() {
        return new SpannableStringBuilder();
    }

    /**
     * Returns the widget's real text when called on the main looper's thread, and null from any
     * other thread. Callers must therefore run on the UI thread or handle null.
     */
    protected CharSequence getTextInternal() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return super.getText();
        }
        return null;
    }
}
