/*
 * Encrypts device information into a compact JWE string when the directory server's public key is
 * an RSA key. Each call generates a random AES content key and IV, wraps the content key under the
 * server key with RSA-OAEP-256, and encrypts the UTF-8 data with A128CBC-HS256. The
 * directory-server identifier is part of the shared interface but is not used here. Any failure,
 * such as a key that is not RSA, is rethrown as SDKRuntimeException with the
 * invalid-data-element-format code.
 */
package com.dalrivan.threedsecure.sdk.android.crypto;

import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKRuntimeException;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;
import com.dalrivan.threedsecure.sdk.android.util.SDKCryptoUtils;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.apache.cxf.rs.security.jose.jwa.ContentAlgorithm;
import org.apache.cxf.rs.security.jose.jwa.KeyAlgorithm;
import org.apache.cxf.rs.security.jose.jwe.AesCbcHmacJweEncryption;
import org.apache.cxf.rs.security.jose.jwe.JweCompactBuilder;
import org.apache.cxf.rs.security.jose.jwe.JweEncryption;
import org.apache.cxf.rs.security.jose.jwe.JweEncryptionInput;
import org.apache.cxf.rs.security.jose.jwe.JweEncryptionOutput;
import org.apache.cxf.rs.security.jose.jwe.JweUtils;
import org.apache.cxf.rs.security.jose.jwe.KeyEncryptionProvider;
import org.apache.cxf.rs.security.jose.jwk.JsonWebKey;
import org.apache.cxf.rs.security.jose.jwk.JwkUtils;

/**
 * Encryption engine for the Device Information when using RSA keys
 */
public class RSADeviceInfoEncryptor implements DeviceInfoEncryptor {

    /**
     * 2 * 128 = 256 bits, that is 32 bytes: A128CBC-HS256 splits its key into a 16-byte HMAC half
     * and a 16-byte AES half, so a 128-bit key would be too short.
     */
    private static final int CEK_LENGTH = 2 * 128;
    private static final int IV_LENGTH = 16;
    private static final String RSA_KEY = "RSA";
    private static final String AES_KEY = "AES";
    /**
     * Algorithm label attached to the JSON Web Key built from the server's RSA key; it matches the
     * RSA_OAEP_256 key algorithm requested next.
     */
    private static final String KEY_ALGORITHM = "RSA-OAEP-256";

    public RSADeviceInfoEncryptor() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String encrypt(PublicKey publicKey, String deviceData, String directoryServerId) {

        try {
            // If the supplied key is not an RSA key, this cast throws, and the catch below wraps
            // the exception.
            RSAPublicKey pk = (RSAPublicKey) publicKey;
            JsonWebKey jsonWebKey = JwkUtils.fromRSAPublicKey(pk, KEY_ALGORITHM);

            KeyEncryptionProvider keyEncryptionProvider =
                    JweUtils.getKeyEncryptionProvider(jsonWebKey, KeyAlgorithm.RSA_OAEP_256);


            // Random per call, unlike the EC path where the key is derived; the receiver recovers
            // it by unwrapping the second compact segment.
            byte[] cek = generateCek();
            byte[] iv = generateIV();

            JweEncryption jweEncryption =
                    new AesCbcHmacJweEncryption(ContentAlgorithm.A128CBC_HS256, cek, iv, keyEncryptionProvider);

            JweEncryptionInput input = new JweEncryptionInput(null, deviceData.getBytes(StandardCharsets.UTF_8), cek, iv);
            JweEncryptionOutput jwe = jweEncryption.getEncryptionOutput(input);

            // The wrapped content key fills the second segment, so all five compact segments carry
            // data.
            JweCompactBuilder serializer = new JweCompactBuilder(jwe.getHeaders(),
                    jwe.getEncryptedContentEncryptionKey(), jwe.getIv(), jwe.getEncryptedContent(), jwe.getAuthTag());

            return serializer.getJweContent();

        } catch (Exception e) {
            throw new SDKRuntimeException("Unable to encrypt device data", ErrorCode.INVALID_DATA_ELEMENT_FORMAT.getValue(), e);
        }
    }

    /**
     * Generates the Content Encryption Key (CEK)
     *
     * @return the generated CEK
     * @throws NoSuchAlgorithmException if the AES key generator is not present
     */
    protected byte[] generateCek() throws NoSuchAlgorithmException {
        KeyGenerator keyGen = KeyGenerator.getInstance(AES_KEY);
        // Asking the AES generator for 256 bits yields a 32-byte array; if the provider rejects
        // that size, the exception reaches encrypt and is wrapped there.
        keyGen.init(CEK_LENGTH);
        SecretKey secretKey = keyGen.generateKey();
        return secretKey.getEncoded();
    }

    /**
     * Generates the Initialization Vector
     *
     * @return the generated IV
     */
    protected byte[] generateIV() {
        // Delegates to the shared SDKCryptoUtils generator; it is protected so a subclass can
        // return a fixed IV.
        return SDKCryptoUtils.generateIV();
    }

}
