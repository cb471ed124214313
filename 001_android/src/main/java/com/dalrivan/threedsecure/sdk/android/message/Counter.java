/*
 * Integer counter that remembers how many digits to print, so a value read as text is written back
 * with the same zero padding.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.cxf.common.util.StringUtils;

public class Counter implements Serializable {

    private static final long serialVersionUID = 6652093090803258090L;

    @SerializedName("value")
    public final int value;

    @SerializedName("format")
    private final String format;

    /**
     * Zero with three digits, which prints as "000".
     */
    public Counter() {
        this(0);
    }

    public Counter(int value) {
        this(value, 3);
    }

    public Counter(int value, int digits) {
        this.value = value;
        // zero-padded to the given number of digits, e.g. "%03d"
        this.format = String.format("%%0%dd", digits);
    }

    /**
     * The digit count comes from the input's length. "007" gives value 7 and format "%03d",
     * printing "007". A non-numeric "abc" parses to 0 and prints "000".
     */
    public Counter(String value) {
        this(parseValue(value), value == null ? 0 : value.length());
    }

    /**
     * Returns null, rather than a zero counter, for input that StringUtils.isEmpty reports as
     * empty.
     */
    public static Counter valueOf(String value) {
        return StringUtils.isEmpty(value) ? null : new Counter(value);
    }

    private static int parseValue(String value) {
        if (value == null) {
            return 0;
        }

        int parsed;

        try {
            parsed = Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            parsed = 0;
        }

        return parsed;
    }

    /**
     * The width is a minimum, so a value longer than the digit count prints in full: Counter(1234,
     * 3) gives "1234".
     */
    @Override
    public String toString() {
        return String.format(format, value);
    }
}
