package com.dalrivan.threedsecure.sdk.android.net;

/**
 * EMV 3-D Secure error codes, as carried in the errorCode element of an Error message.
 */
public enum ErrorCode {

    MESSAGE_RECEIVED_INVALID("101"),
    MESSAGE_VERSION_NUMBER_NOT_SUPPORTED("102"),
    SENT_MESSAGES_LIMIT_EXCEEDED("103"),
    REQUIRED_DATA_ELEMENT_MISSING("201"),
    CRITICAL_MESSAGE_EXTENSION_NOT_RECOGNISED("202"),
    INVALID_DATA_ELEMENT_FORMAT("203"),
    DUPLICATE_DATA_ELEMENT("204"),
    TRANSACTION_IDNOT_RECOGNISED("301"),
    DATA_DECRYPTION_FAILURE("302"),
    ACCESS_DENIED_INVALID_ENDPOINT("303"),
    ISO_CODE_INVALID("304"),
    TRANSACTION_DATA_NOT_VALID("305"),
    MCC_NOT_VALID_FOR_PAYMENT_SYSTEM("306"),
    SERIAL_NUMBER_NOT_VALID("307"),
    TRANSACTION_TIMED_OUT("402"),
    TRANSIENT_SYSTEM_FAILURE("403"),
    PERMANENT_SYSTEM_FAILURE("404"),
    SYSTEM_CONNECTION_FAILURE("405");

    private final String value;

    ErrorCode(String value) {
        this.value = value;
    }

    /**
     * The code for the given wire value, or null when the value is no known code.
     */
    public static ErrorCode provideValue(String value) {
        for (ErrorCode code : values()) {
            if (code.value.equals(value)) {
                return code;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
