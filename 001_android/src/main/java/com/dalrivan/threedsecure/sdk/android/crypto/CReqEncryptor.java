package com.dalrivan.threedsecure.sdk.android.crypto;

import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKRuntimeException;

import java.security.SecureRandom;

import org.apache.cxf.rs.security.jose.jwa.ContentAlgorithm;
import org.apache.cxf.rs.security.jose.jwe.AesCbcHmacJweDecryption;
import org.apache.cxf.rs.security.jose.jwe.AesCbcHmacJweEncryption;
import org.apache.cxf.rs.security.jose.jwe.DirectKeyDecryptionAlgorithm;
import org.apache.cxf.rs.security.jose.jwe.DirectKeyEncryptionAlgorithm;
import org.apache.cxf.rs.security.jose.jwe.JweCompactBuilder;
import org.apache.cxf.rs.security.jose.jwe.JweDecryption;
import org.apache.cxf.rs.security.jose.jwe.JweDecryptionOutput;
import org.apache.cxf.rs.security.jose.jwe.JweEncryption;
import org.apache.cxf.rs.security.jose.jwe.JweEncryptionInput;
import org.apache.cxf.rs.security.jose.jwe.JweEncryptionOutput;
import org.apache.cxf.rs.security.jose.jwe.JweHeaders;

/**
 * Encryption engine for Creq data elements
 */
public class CReqEncryptor {

    /**
     * default constructor not accessible
     */
    private CReqEncryptor() {
        // utility class
    }

    /**
     * Encrypt the given challenge request data using the given content encryption key
     *
     * @param cek           the content encryption key
     * @param challengeData the challenge data
     * @param acsTransactionID   the ACS Transaction Id
     * @return the encrypted data as a JWE string
     */
    public static String encrypt(byte[] cek, String challengeData, String acsTransactionID) {
        try {
            byte[] iv = generateIV();

            // Direct key mode uses cek as is. A128CBC_HS256 expects 32 bytes: 16 for the HMAC key
            // and 16 for the AES key.
            JweEncryption jweEncryption = new AesCbcHmacJweEncryption(ContentAlgorithm.A128CBC_HS256, cek, iv, new DirectKeyEncryptionAlgorithm());
            JweHeaders headers = new JweHeaders();
            // The ACS transaction ID travels in the "kid" header so the receiver can match the
            // message to its transaction.
            headers.setKeyId(acsTransactionID);
            JweEncryptionInput input = new JweEncryptionInput(headers, challengeData.getBytes(), cek, iv);
            JweEncryptionOutput jwe = jweEncryption.getEncryptionOutput(input);

            // In direct key mode no key is transmitted, so the encrypted-key part of the compact
            // JWE is empty.
            JweCompactBuilder serializer = new JweCompactBuilder(jwe.getHeaders(),
                    new byte[0],
                    jwe.getIv(),
                    jwe.getEncryptedContent(),
                    jwe.getAuthTag());

            return serializer.getJweContent();
        } catch (Exception e) {
            // Any failure, including null input, is rethrown as SDKRuntimeException. Only the
            // cause's message is kept, not the cause itself.
            throw new SDKRuntimeException("Encrryption exception", e.getMessage());
        }
    }

    /**
     * Decrypt the given challenge response data using the given content encryption key
     *
     * @param challengeDataEnc the challenge response data
     * @param cek              the content encryption key
     * @return the CRes data as json string
     */
    public static String decrypt(String challengeDataEnc, String cek) {

        //decoding received jwe
        JweDecryption jweDecryption = new AesCbcHmacJweDecryption(new DirectKeyDecryptionAlgorithm(cek));
        // Library exceptions from decryption or authentication-tag checking reach the caller as
        // they are; nothing here wraps them.
        JweDecryptionOutput output = jweDecryption.decrypt(challengeDataEnc);
        return output.getContentText();
    }

    /**
     * Generates the Initialization Vector
     *
     * @return the generated IV
     */
    private static byte[] generateIV() {
        // 16 bytes equals the AES block size, which CBC mode requires for the IV.
        byte[] iv = new byte[16];
        SecureRandom secure = new SecureRandom();
        secure.nextBytes(iv);
        return iv;
    }
}
