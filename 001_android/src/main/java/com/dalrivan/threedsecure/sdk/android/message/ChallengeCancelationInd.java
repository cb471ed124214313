/*
 * Enumerates the two-digit challenge cancelation codes. Each constant carries its code for Gson
 * through @SerializedName and for lookup through getByValue, and toString returns the code rather
 * than the constant name.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.stream.Stream;

import org.apache.cxf.common.util.StringUtils;

public enum ChallengeCancelationInd {

    @SerializedName("01")
    CARDHOLDER_SELECTED_CANCEL("01"),

    @SerializedName("02")
    REQUESTOR_CANCELLED_AUTHENTICATION("02"),

    @SerializedName("03")
    TRANSACTION_ABANDONED("03"),

    @SerializedName("04")
    TRANSACTION_TIMED_OUT_AT_ACS_OTHER_TIMEOUTS("04"),

    @SerializedName("05")
    TRANSACTION_TIMED_OUT_AT_ACS_FIRST_CREQ_NOT_RECEIVED("05"),

    @SerializedName("06")
    TRANSACTION_ERROR("06"),

    @SerializedName("07")
    UNKNOWN("07"),

    @SerializedName("08")
    TRANSACTION_TIMED_OUT_AT_SDK("08");

    private String value;

    ChallengeCancelationInd(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans every constant for an exact, case-sensitive match. For example, "05" gives
     * TRANSACTION_TIMED_OUT_AT_ACS_FIRST_CREQ_NOT_RECEIVED. "5" or "99" raise the
     * IllegalArgumentException that is caught below, so those callers also get null and must treat
     * null as not recognised.
     */
    public static ChallengeCancelationInd getByValue(String value) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        try {
            return getValuesStream()
                    .filter(e -> e.getValue().equals(value))
                    .findFirst()
                    .orElseThrow(() -> new IllegalArgumentException(
                            String.format("Could not recognize challenge cancelation indicator value '%s'", value)));
        } catch (Throwable throwable) {
            // The failure is only printed to standard error and is not rethrown.
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a fresh stream on each call, since a Stream can be consumed only once.
     */
    public static Stream<ChallengeCancelationInd> getValuesStream() {
        return Arrays.stream(values());
    }

    @Override
    public String toString() {
        return getValue();
    }
}
