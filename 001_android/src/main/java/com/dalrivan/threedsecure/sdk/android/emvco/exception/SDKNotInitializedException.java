package com.dalrivan.threedsecure.sdk.android.emvco.exception;

/**
 * Thrown when the SDK is used before initialize.
 */
public class SDKNotInitializedException extends RuntimeException {

    private static final long serialVersionUID = -3650925640152358461L;

    public SDKNotInitializedException(String message) {
        super(message);
    }
}
