package com.dalrivan.threedsecure.sdk.android.net;

import com.dalrivan.threedsecure.sdk.android.message.Error;
import com.dalrivan.threedsecure.sdk.android.message.Message;

/**
 * The listener interface for receiving ACSClient events.
 * @param <T> class type of the response object.
 */
public interface ACSClientListener<T extends Message> {

    /**
     * Fired when an entity has completed successfully.
     * @param t object representing the response.
     */
    void onSendMessageSuccess(T t);

    /**
     * Fired when an error has occurred.
     * @param error object representing the error.
     */
    void onSendMessageError(Error error);

    /**
     * Fired when an unexpected error has occurred.
     * @param error object representing the error.
     */
    void onSendMessageFail(Error error);
}
