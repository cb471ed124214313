/*
 * Immutable holder for a transaction's directory server public key, directory server id and
 * message version, built through the nested Builder. Each Builder setter returns the builder so
 * calls can chain. build() passes the builder to the private constructor. Any value never set
 * stays null. The Gson annotations give each JSON field the same name as its Java field.
 */
package com.dalrivan.threedsecure.sdk.android.util;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.security.PublicKey;

public class TransactionContext implements Serializable {

    private static final long serialVersionUID = 8297234435736143200L;

    @SerializedName("directoryServerPublicKey")
    private final PublicKey directoryServerPublicKey;

    @SerializedName("directoryServerId")
    private final String directoryServerId;

    @SerializedName("messageVersion")
    private final String messageVersion;

    /**
     * Copies the builder's values when build() runs, so later changes to the builder do not reach
     * contexts already built.
     */
    private TransactionContext(Builder builder) {
        this.directoryServerPublicKey = builder.directoryServerPublicKey;
        this.directoryServerId = builder.directoryServerId;
        this.messageVersion = builder.messageVersion;
    }

    public PublicKey getDirectoryServerPublicKey() {
        return directoryServerPublicKey;
    }

    public String getDirectoryServerId() {
        return directoryServerId;
    }

    public String getMessageVersion() {
        return messageVersion;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds mutable values until build(). One builder can produce several contexts, each taking
     * the values current at its own build() call.
     */
    public static class Builder {

        private PublicKey directoryServerPublicKey;
        private String directoryServerId;
        private String messageVersion;

        public Builder directoryServerPublicKey(PublicKey directoryServerPublicKey) {
            this.directoryServerPublicKey = directoryServerPublicKey;
            return this;
        }

        public Builder directoryServerId(String directoryServerId) {
            this.directoryServerId = directoryServerId;
            return this;
        }

        public Builder messageVersion(String messageVersion) {
            this.messageVersion = messageVersion;
            return this;
        }

        public TransactionContext build() {
            return new TransactionContext(this);
        }
    }
}
