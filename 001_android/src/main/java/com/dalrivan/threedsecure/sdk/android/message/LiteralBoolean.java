/*
 * Protocol flag with the values Y, N, empty and INVALID, each mapped to a Boolean. deserialize
 * reads text into a constant and never rejects it.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import com.google.gson.annotations.SerializedName;

public enum LiteralBoolean {

    @SerializedName("Y")
    Y(Boolean.TRUE),

    @SerializedName("N")
    N(Boolean.FALSE),

    @SerializedName("")
    EMPTY(Boolean.FALSE),

    @SerializedName("INVALID")
    INVALID(Boolean.FALSE);

    private final Boolean boolValue;

    LiteralBoolean(Boolean boolValue) {
        this.boolValue = boolValue;
    }

    /**
     * null maps to null and "" maps to EMPTY. Otherwise names match ignoring case, so "y" gives Y
     * and "empty" gives EMPTY. Anything unmatched, such as "X", becomes INVALID instead of
     * failing.
     */
    public static LiteralBoolean deserialize(String string) {
        if (string == null) {
            return null;
        }
        if (string.isEmpty()) {
            return EMPTY;
        }
        for (LiteralBoolean literal : values()) {
            if (literal.name().equalsIgnoreCase(string)) {
                return literal;
            }
        }
        return INVALID;
    }

    /**
     * Only Y yields true.
     */
    public Boolean getValue() {
        return boolValue;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
