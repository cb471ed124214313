package com.dalrivan.threedsecure.sdk.android.emvco.exception;

/**
 * Thrown when initialize is called on an SDK that is already initialized.
 */
public class SDKAlreadyInitializedException extends RuntimeException {

    private static final long serialVersionUID = 2915843261487926075L;

    public SDKAlreadyInitializedException(String message) {
        super(message);
    }
}
