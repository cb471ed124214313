/*
 * Carries a validation failure for ACSClient: the ErrorCode, a message, the message type it
 * concerns, and whether the failure should be reported back as an error message. The
 * three-argument constructor sets that flag to true; ACSClient's catch block reads it through
 * sendErrorMessage to choose onSendMessageError or onSendMessageFail. The SerializedName
 * annotations fix the JSON keys when Gson serializes the exception.
 */
package com.dalrivan.threedsecure.sdk.android.net;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.message.MessageType;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.ValidationException;

public class MsgValidationException extends ValidationException {

    private static final long serialVersionUID = 1383522302946478015L;

    @SerializedName("errorCode")
    private final ErrorCode errorCode;
    @SerializedName("errorMessage")
    private final String errorMessage;
    @SerializedName("errorSource")
    private final MessageType errorSource;
    @SerializedName("sendErrorMsg")
    private final boolean sendErrorMsg;

    public MsgValidationException(final ErrorCode errCode,
                                  final String errMessage,
                                  final MessageType errSource) {
        this(errCode, errMessage, errSource, true);
    }

    /**
     * Passing false routes the failure to onSendMessageFail in ACSClient.
     */
    public MsgValidationException(final ErrorCode errCode,
                                  final String errMessage,
                                  final MessageType errSource,
                                  final boolean sendErrorMsg) {
        super(errMessage);
        this.errorCode = errCode;
        this.errorMessage = errMessage;
        this.errorSource = errSource;
        this.sendErrorMsg = sendErrorMsg;
    }

    @Override
    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public boolean sendErrorMessage() {
        return sendErrorMsg;
    }

    @Override
    public MessageType getErrorSource() {
        return errorSource;
    }
}
