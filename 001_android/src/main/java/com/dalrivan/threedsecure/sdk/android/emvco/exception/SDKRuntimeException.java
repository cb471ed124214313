package com.dalrivan.threedsecure.sdk.android.emvco.exception;

/**
 * Thrown when the SDK meets an internal error; carries the EMV 3DS error code.
 */
public class SDKRuntimeException extends RuntimeException {

    private static final long serialVersionUID = -2947012853640785431L;

    private final String errorCode;

    public SDKRuntimeException(String message, String errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public SDKRuntimeException(String message, String errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
