/*
 * Holds one directory server's identity (root CA certificate, device-information encryption key
 * and identifier) as final fields set in the constructor and read through getters. The class is
 * Serializable, and the Gson annotations keep the JSON field names fixed even if the Java fields
 * are renamed.
 */
package com.dalrivan.threedsecure.sdk.android.cert;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

public class PaymentNetworkInfo implements Serializable {

    /**
     * Fixes the serialization version so stored instances remain compatible while it stays
     * unchanged.
     */
    private static final long serialVersionUID = 8257372771436796377L;

    /**
     * Directory server root CA certificate
     */
    @SerializedName("dsRootCertificate")
    private final X509Certificate dsRootCertificate;

    /**
     * DS key used to encrypt the device information
     */
    @SerializedName("deviceInfoEncryptionKey")
    private final PublicKey deviceInfoEncryptionKey;

    /**
     * Directory server ID
     */
    @SerializedName("directoryServerId")
    private final String directoryServerId;

    /**
     * Arguments are stored without checks, so a null argument makes the matching getter return
     * null. The order is certificate, key, id.
     */
    public PaymentNetworkInfo(final X509Certificate dsRootCertificate,
                              final PublicKey deviceInfoEncKey,
                              final String directoryServerId) {
        this.dsRootCertificate = dsRootCertificate;
        this.deviceInfoEncryptionKey = deviceInfoEncKey;
        this.directoryServerId = directoryServerId;
    }

    public X509Certificate getDsRootCertificate() {
        return dsRootCertificate;
    }

    public PublicKey getDeviceInfoEncryptionKey() {
        return deviceInfoEncryptionKey;
    }

    public String getDirectoryServerId() {
        return directoryServerId;
    }
}
