package com.dalrivan.threedsecure.sdk.android.emvco.exception;

/**
 * Thrown when a parameter passed to the SDK is invalid. Unchecked, as callers declare no throws.
 */
public class InvalidInputException extends RuntimeException {

    private static final long serialVersionUID = 5380722939587447423L;

    public InvalidInputException(String message) {
        super(message);
    }

    public InvalidInputException(String message, Throwable cause) {
        super(message, cause);
    }
}
