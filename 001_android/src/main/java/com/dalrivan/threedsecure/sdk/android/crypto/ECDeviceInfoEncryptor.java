/*
 * Encrypts device information into a compact JWE string when the directory server's public key is
 * an elliptic-curve key. Each call creates a fresh P-256 key pair and derives the content key
 * through SDKCryptoUtils.prepareECDHCek from the server key, the ephemeral private key and the
 * directory-server identifier. It then encrypts the UTF-8 data with A128CBC-HS256 and publishes
 * the ephemeral public key in the epk header, so the receiver can derive the same key. Any failure
 * is rethrown as SDKRuntimeException with the invalid-data-element-format code.
 */
package com.dalrivan.threedsecure.sdk.android.crypto;

import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKRuntimeException;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;
import com.dalrivan.threedsecure.sdk.android.util.SDKCryptoUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

import org.apache.cxf.rs.security.jose.jwa.ContentAlgorithm;
import org.apache.cxf.rs.security.jose.jwe.AesCbcHmacJweEncryption;
import org.apache.cxf.rs.security.jose.jwe.EcdhDirectKeyEncryptionAlgorithm;
import org.apache.cxf.rs.security.jose.jwe.JweCompactBuilder;
import org.apache.cxf.rs.security.jose.jwe.JweEncryption;
import org.apache.cxf.rs.security.jose.jwe.JweEncryptionInput;
import org.apache.cxf.rs.security.jose.jwe.JweEncryptionOutput;
import org.apache.cxf.rs.security.jose.jwe.JweHeaders;
import org.apache.cxf.rs.security.jose.jwk.JsonWebKey;
import org.apache.cxf.rt.security.crypto.CryptoUtils;

/**
 * Encryption engine for the Device Information when using EC keys
 */
public class ECDeviceInfoEncryptor implements DeviceInfoEncryptor {

    /**
     * Header name under which the ephemeral public key travels; without it the receiver could not
     * repeat the key agreement.
     */
    private static final String EPK_HEADER = "epk";
    private static final String EC_ALGORITHM = "EC";

    public ECDeviceInfoEncryptor() {
        super();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String encrypt(PublicKey dsPub, String deviceData, String directoryServerId) {

        try {
            // A new key pair per call means that two encryptions of the same data under the same
            // server key use different content keys.
            KeyPair sdkEphemeralKeyPair = generateEphemeralKeyPair();
            JsonWebKey sdkPublic = SDKCryptoUtils.fromECPubKey((ECPublicKey) sdkEphemeralKeyPair.getPublic());

            // If dsPub is not an EC key, the cast throws a ClassCastException, which the catch
            // below wraps like any other failure.
            byte[] cek = SDKCryptoUtils.prepareECDHCek(
                    (ECPublicKey) dsPub,
                    (ECPrivateKey) sdkEphemeralKeyPair.getPrivate(),
                    directoryServerId);

            byte[] iv = generateIV();

            JweEncryption jweEncryption = new AesCbcHmacJweEncryption(ContentAlgorithm.A128CBC_HS256,
                    cek, iv, new EcdhDirectKeyEncryptionAlgorithm());

            JweHeaders headers = new JweHeaders();
            headers.setJsonWebKey(EPK_HEADER, sdkPublic);

            JweEncryptionInput input = new JweEncryptionInput(headers, deviceData.getBytes(StandardCharsets.UTF_8), cek, iv);
            JweEncryptionOutput jwe = jweEncryption.getEncryptionOutput(input);

            // The encrypted-key segment is empty because the content key is derived by agreement
            // on both sides rather than sent.
            JweCompactBuilder serializer = new JweCompactBuilder(jwe.getHeaders(),
                    new byte[0],
                    jwe.getIv(),
                    jwe.getEncryptedContent(),
                    jwe.getAuthTag());

            return serializer.getJweContent();

        } catch (Exception e) {
            throw new SDKRuntimeException("Unable to encrypt device data", ErrorCode.INVALID_DATA_ELEMENT_FORMAT.getValue(), e);
        }
    }

    /**
     * Generates an ephemeral key pair used for the ECDH key agreement
     */
    protected KeyPair generateEphemeralKeyPair() {
        // Protected, like generateIV, so a subclass can supply its own key pair or IV in place of
        // random ones.
        return CryptoUtils.generateECKeyPair("P-256");
    }

    /**
     * Generates the Initialization Vector
     *
     * @return the generated IV
     */
    protected byte[] generateIV() {
        return SDKCryptoUtils.generateIV();
    }

}
