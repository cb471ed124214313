/*
 * Common view of protocol messages: type, identifier and version, plus Java serializability.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import java.io.Serializable;

public interface Message extends Serializable {

    MessageType getType();

    String getMessageId();

    MessageVersion getVersion();
}
