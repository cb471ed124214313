/*
 * Unchecked base for validation failures. The message goes to RuntimeException, and subclasses
 * supply the error code, the error message, the source message type and whether to send an error
 * message.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation.common;

import com.dalrivan.threedsecure.sdk.android.message.MessageType;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

public abstract class ValidationException extends RuntimeException {

   private static final long serialVersionUID = -9012083616153431140L;

   public ValidationException(String message) {
      super(message);
   }

   public abstract ErrorCode getErrorCode();

   public abstract String getErrorMessage();

   public abstract  boolean sendErrorMessage();

   public abstract MessageType getErrorSource();
}
