/*
 * Mutable Serializable bean holding the identifiers and signed content needed to start a
 * challenge, plus the requestor app URL. Gson maps it to and from JSON, and toString prints it as
 * JSON. Nothing is validated, so any field may be null.
 */
package com.dalrivan.threedsecure.sdk.android.emvco;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;

import java.io.Serializable;

public class ChallengeParameters implements Serializable {
    private static final long serialVersionUID = -4714218741217235266L;

    /**
     * Reached through get3DSServerTransactionID and set3DSServerTransactionID, whose names differ
     * from the field and its JSON key.
     */
    @SerializedName("serverTransactionID")
    private String serverTransactionID;

    @SerializedName("acsTransactionID")
    private String acsTransactionID;

    @SerializedName("acsRefNumber")
    private String acsRefNumber;

    /**
     * Held as one opaque string, with no parsing or signature check in this class.
     */
    @SerializedName("acsSignedContent")
    private String acsSignedContent;

    @SerializedName("threeDSRequestorAppURL")
    private String threeDSRequestorAppURL;

    public String get3DSServerTransactionID() {
        return serverTransactionID;
    }

    public void set3DSServerTransactionID(String serverTransactionID) {
        this.serverTransactionID = serverTransactionID;
    }

    public String getAcsTransactionID() {
        return acsTransactionID;
    }

    public void setAcsTransactionID(String acsTransactionID) {
        this.acsTransactionID = acsTransactionID;
    }

    public String getAcsRefNumber() {
        return acsRefNumber;
    }

    public void setAcsRefNumber(String acsRefNumber) {
        this.acsRefNumber = acsRefNumber;
    }

    public String getAcsSignedContent() {
        return acsSignedContent;
    }

    public void setAcsSignedContent(String acsSignedContent) {
        this.acsSignedContent = acsSignedContent;
    }

    public String getThreeDSRequestorAppURL() { return threeDSRequestorAppURL; }

    public void setThreeDSRequestorAppURL(String threeDSRequestorAppURL) {
        this.threeDSRequestorAppURL = threeDSRequestorAppURL;
    }

    @Override
    public String toString() {
        return GsonParserFactory.getInstance().toJson(this);
    }

}
