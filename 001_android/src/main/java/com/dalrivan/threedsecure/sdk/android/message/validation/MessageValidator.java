package com.dalrivan.threedsecure.sdk.android.message.validation;

import com.dalrivan.threedsecure.sdk.android.message.Message;
import com.dalrivan.threedsecure.sdk.android.net.MsgValidationException;

/**
 * Interface used to validate all version specific validation logic for a message
 *
 * @param <R> The Request Message
 * @param <S> The response Message
 */
public interface MessageValidator<R extends Message, S extends Message> {
    /**
     * Returns normally when the pair is valid; a failure is reported only by throwing.
     */
    void validate(R request, S response) throws MsgValidationException;
}
