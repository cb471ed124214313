package com.dalrivan.threedsecure.sdk.android.crypto;

import java.security.PublicKey;

/**
 * Encryptor module for the DeviceInfo data elements
 */
public interface DeviceInfoEncryptor {

    /**
     * Encrypt the given device data
     *
     * @param dsPublicKey             the Directory Server's Public Key
     * @param deviceInfo              the Device Information
     * @param directoryServerRID      the directory server RID
     * @return the encrypted device data
     */
    String encrypt(PublicKey dsPublicKey, String deviceInfo, String directoryServerRID);
}
