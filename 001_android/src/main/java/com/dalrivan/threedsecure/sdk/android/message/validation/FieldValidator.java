package com.dalrivan.threedsecure.sdk.android.message.validation;

/**
 * Interface used to validate a message field that needs common and specific
 * logic including regex
 *
 * @param <R> The Request Message
 * @param <S> The response Message
 */
public interface FieldValidator<R,S> {

    /**
     * Test if the field is valid
     *
     * @param cReq Challenge request message
     * @param cRes Challenge response message
     */
    void testField(R cReq, S cRes) throws FieldValidationException;

    /**
     * Return the name of the attribute in the CRes message
     *
     * @return The getter name
     */
    String getFieldName();

}
