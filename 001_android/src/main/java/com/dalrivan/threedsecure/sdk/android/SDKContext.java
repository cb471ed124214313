/*
 * Holds the SDK-wide settings for a transaction as one immutable value: each field is set once
 * through the Builder and read through its getter, so a change means building a new instance.
 * ChallengeManager keeps one and exposes it through getSdkContext. The SerializedName annotations
 * fix the Gson JSON keys, so renaming a Java field does not change its key.
 */
package com.dalrivan.threedsecure.sdk.android;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.threedsecure.sdk.android.emvco.ConfigParameters;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.UiCustomization;

import java.io.Serializable;

public class SDKContext implements Serializable {

    /**
     * Fixed so that serialized forms stay compatible as the class changes; altering it makes
     * instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = -7770986217172029657L;

    @SerializedName(value = "sdkReferenceNo")
    private final String sdkReferenceNo;

    @SerializedName(value = "sdkVersion")
    private final String sdkVersion;

    /**
     * Stored as given; the builder does not switch it to the application-wide context.
     */
    @SerializedName(value = "applicationContext")
    private final Context applicationContext;

    @SerializedName(value = "configParameters")
    private final ConfigParameters configParameters;

    @SerializedName(value = "userLocale")
    private final String userLocale;

    @SerializedName(value = "uiCustomization")
    private final UiCustomization uiCustomization;

    /**
     * Each field takes the builder's value at build time; any field that was never set stays null.
     */
    private SDKContext(Builder builder) {
        this.sdkReferenceNo = builder.sdkReferenceNo;
        this.sdkVersion = builder.sdkVersion;
        this.applicationContext = builder.applicationContext;
        this.configParameters = builder.configParameters;
        this.userLocale = builder.userLocale;
        this.uiCustomization = builder.uiCustomization;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getSdkReferenceNo() {
        return sdkReferenceNo;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public ConfigParameters getConfigParameters() {
        return configParameters;
    }

    public String getUserLocale() {
        return userLocale;
    }

    public UiCustomization getUiCustomization() {
        return uiCustomization;
    }

    /**
     * Each setter returns the builder for chaining; calls may come in any order, and a later call
     * overwrites an earlier one.
     */
    public static class Builder {

        private String sdkReferenceNo;
        private String sdkVersion;
        private Context applicationContext;
        private ConfigParameters configParameters;
        private String userLocale;
        private UiCustomization uiCustomization;

        public Builder() {
        }

        public Builder sdkReferenceNo(String sdkReferenceNo) {
            this.sdkReferenceNo = sdkReferenceNo;
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder applicationContext(Context applicationContext) {
            this.applicationContext = applicationContext;
            return this;
        }

        public Builder configParameters(ConfigParameters configParameters) {
            this.configParameters = configParameters;
            return this;
        }

        public Builder userLocale(String userLocale) {
            this.userLocale = userLocale;
            return this;
        }

        public Builder uiCustomization(UiCustomization uiCustomization) {
            this.uiCustomization = uiCustomization;
            return this;
        }

        /**
         * Performs no checks, so a missing reference number or context only shows up where that
         * value is read.
         */
        public SDKContext build() {
            return new SDKContext(this);
        }
    }

}
