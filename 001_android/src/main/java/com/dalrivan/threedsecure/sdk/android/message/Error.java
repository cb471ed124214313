/*
 * Error message assembled with chained setters that each return the same instance, then serialized
 * by Gson under its fields' JSON names. messageType is set to MessageType.Erro at construction, so
 * getType reports an error message. getMessageId returns null because the transaction IDs sit in
 * their own three fields. The fields are public, so they can also be assigned directly without the
 * setters.
 */
package com.dalrivan.threedsecure.sdk.android.message;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;

public class Error implements Message {

    /**
     * Fixed stream version for Java serialization required through Message; changing it breaks
     * reading back previously serialized errors.
     */
    private static final long serialVersionUID = -2408650984534098616L;

    /**
     * Set to Erro when the object is built. ErrorProvider relies on getType returning Erro before
     * it casts a received message to Error.
     */
    @SerializedName("messageType")
    public final MessageType messageType = MessageType.Erro;

    @SerializedName("messageVersion")
    public MessageVersion messageVersion;

    @SerializedName("errorCode")
    public String errorCode;

    @SerializedName("errorDescription")
    public String errorDescription;

    @SerializedName("errorDetail")
    public String errorDetail;

    @SerializedName("errorComponent")
    public String errorComponent;

    /**
     * The type of the message this error is about, distinct from messageType, which names this
     * message itself.
     */
    @SerializedName("errorMessageType")
    public MessageType errorMessageType;

    @SerializedName("acsTransID")
    public String acsTransID;

    @SerializedName("sdkTransID")
    public String sdkTransID;

    @SerializedName("threeDSServerTransID")
    public String threeDSServerTransID;

    /**
     * Returns this, so a chain such as new Error().setErrorCode(code).setErrorComponent(c) builds
     * the message in one expression.
     */
    public Error setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public Error setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
        return this;
    }

    public Error setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
        return this;
    }

    public Error setErrorComponent(String errorComponent) {
        this.errorComponent = errorComponent;
        return this;
    }

    public Error setErrorMessageType(MessageType errorMessageType) {
        this.errorMessageType = errorMessageType;
        return this;
    }

    public Error setMessageVersion(MessageVersion messageVersion) {
        this.messageVersion = messageVersion;
        return this;
    }

    public Error setAcsTransID(String acsTransID) {
        this.acsTransID = acsTransID;
        return this;
    }

    public Error setSdkTransID(String sdkTransID) {
        this.sdkTransID = sdkTransID;
        return this;
    }

    public Error setThreeDSServerTransID(String threeDSServerTransID) {
        this.threeDSServerTransID = threeDSServerTransID;
        return this;
    }

    @Override
    public MessageType getType() {
        return messageType;
    }

    /**
     * No single id applies to an error, so callers of Message.getMessageId must allow for null.
     */
    @Override
    public String getMessageId() {
        return null;
    }

    @Override
    public MessageVersion getVersion() {
        return messageVersion;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getErrorComponent() {
        return errorComponent;
    }

    public MessageType getErrorMessageType() {
        return errorMessageType;
    }

    public String getAcsTransID() {
        return acsTransID;
    }

    public String getSdkTransID() {
        return sdkTransID;
    }

    public String getThreeDSServerTransID() {
        return threeDSServerTransID;
    }

    /**
     * JSON text from the Gson instance returned by GsonParserFactory.getInstance().
     */
    @Override
    public String toString() {
        return GsonParserFactory.getInstance().toJson(this);
    }
}
