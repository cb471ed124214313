/*
 * Carries the ACS URL and two ephemeral public keys, one for the ACS and one for the SDK, as a
 * Gson-mapped bean whose JSON keys come from the SerializedName annotations. It is Serializable,
 * so EphemPubKey must be serializable too. toString renders the whole object as JSON through the
 * shared GsonParserFactory instance.
 */
package com.dalrivan.threedsecure.sdk.android.dto;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.util.GsonParserFactory;

import java.io.Serializable;

public class ACSData implements Serializable {
    private static final long serialVersionUID = 5574876754717435268L;

    /**
     * Stored exactly as given, with no URL format check in this class.
     */
    @SerializedName("acsURL")
    private String acsURL;

    @SerializedName("acsEphemPubKey")
    private EphemPubKey acsEphemPubKey;

    @SerializedName("sdkEphemPubKey")
    private EphemPubKey sdkEphemPubKey;

    public String getAcsURL() {
        return acsURL;
    }

    public void setAcsURL(String acsURL) {
        this.acsURL = acsURL;
    }

    public EphemPubKey getAcsEphemPubKey() {
        return acsEphemPubKey;
    }

    public void setAcsEphemPubKey(EphemPubKey acsEphemPubKey) {
        this.acsEphemPubKey = acsEphemPubKey;
    }

    public EphemPubKey getSdkEphemPubKey() {
        return sdkEphemPubKey;
    }

    public void setSdkEphemPubKey(EphemPubKey sdkEphemPubKey) {
        this.sdkEphemPubKey = sdkEphemPubKey;
    }

    @Override
    public String toString() {
        return GsonParserFactory.getInstance().toJson(this);
    }
}
