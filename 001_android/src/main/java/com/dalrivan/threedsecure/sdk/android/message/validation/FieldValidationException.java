/*
 * Describes one field violation found while checking a challenge response: the field name, the
 * violation message, the ErrorCode and whether an error message should be sent. Its own getters
 * and the ValidationException overrides return the same stored values. It always reports CRes as
 * the error source.
 */
package com.dalrivan.threedsecure.sdk.android.message.validation;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.message.MessageType;
import com.dalrivan.threedsecure.sdk.android.message.validation.common.ValidationException;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

public class FieldValidationException extends ValidationException {

    private static final long serialVersionUID = 7166054633018929594L;

    @SerializedName("fieldName")
    private final String fieldName;

    @SerializedName("violationMsg")
    private final String violationMsg;

    @SerializedName("violationCode")
    private final ErrorCode violationCode;

    @SerializedName("sendErrorMsg")
    private final boolean sendErrorMsg;

    /**
     * Defaults sendErrorMsg to true, so violations built with this constructor ask for an error
     * message to be sent.
     */
    public FieldValidationException(String fieldName, String violationMsg, ErrorCode violationCode) {
        this(fieldName, violationMsg, violationCode, true);
    }

    public FieldValidationException(String fieldName, String violationMsg, ErrorCode violationCode, boolean sendErrorMsg) {
        // The violation message also becomes the exception message, so getMessage() and
        // getViolationMsg() match.
        super(violationMsg);
        this.fieldName = fieldName;
        this.violationMsg = violationMsg;
        this.violationCode = violationCode;
        this.sendErrorMsg = sendErrorMsg;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getViolationMsg() {
        return violationMsg;
    }

    public ErrorCode getViolationCode() {
        return violationCode;
    }

    public boolean isSendErrorMsg() {
        return sendErrorMsg;
    }

    @Override
    public ErrorCode getErrorCode() {
        return violationCode;
    }

    @Override
    public String getErrorMessage() {
        return violationMsg;
    }

    @Override
    public boolean sendErrorMessage() {
        return sendErrorMsg;
    }

    /**
     * Fixed to CRes whatever the field, because these violations are only raised while checking
     * challenge responses.
     */
    @Override
    public MessageType getErrorSource() {
        return MessageType.CRes;
    }
}
