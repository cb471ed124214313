package com.dalrivan.threedsecure.sdk.android.crypto;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * {@link DeviceInfoEncryptor} provider.
 * It returns the correct implementation based on the Directory Server's public key type
 */
public class DeviceInfoEncryptorProvider {

    private static final String EC = "EC";
    private static final String RSA = "RSA";

    /**
     * Keys match the names returned by PublicKey.getAlgorithm(). The same encryptor instances are
     * shared by all callers, so implementations must keep no per-call state.
     */
    private static final Map<String, DeviceInfoEncryptor> ENCRYPTORS = new HashMap<String, DeviceInfoEncryptor>() {
        private static final long serialVersionUID = 6922722705994624038L;

        {
            put(EC, new ECDeviceInfoEncryptor());
            put(RSA, new RSADeviceInfoEncryptor());
        }
    };

    private DeviceInfoEncryptorProvider() {
    }

    /**
     * Creates an {@link DeviceInfoEncryptor} based on the given key algorithm.
     *
     * @param keyAlgorithm the key algorithm
     * @return the corresponding {@link DeviceInfoEncryptor}
     * @throws IllegalArgumentException if the key algorithm is not supported
     */
    public static DeviceInfoEncryptor getInstance(String keyAlgorithm) {
        // Lookup is case-sensitive. A null or unknown algorithm gives IllegalArgumentException.
        return Optional.ofNullable(ENCRYPTORS.get(keyAlgorithm))
                .orElseThrow(() -> new IllegalArgumentException("Invalid key format"));
    }
}
