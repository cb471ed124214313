package com.dalrivan.threedsecure.sdk.android.util;

import android.util.Pair;

import com.google.gson.Gson;
import com.dalrivan.threedsecure.sdk.android.crypto.CReqEncryptor;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKRuntimeException;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.Message;
import com.dalrivan.threedsecure.sdk.android.message.MessageType;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import org.apache.cxf.rs.security.jose.jwe.JweUtils;
import org.apache.cxf.rs.security.jose.jwk.JsonWebKey;
import org.apache.cxf.rs.security.jose.jwk.KeyType;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.util.BigIntegers;

/**
 * Utility class with cryptographic features
 */
public class SDKCryptoUtils implements Serializable {

    /** constant Elliptic Curve OID */
    private static final String EC_OID = "1.2.840.10045.2.1";
    /** constant RSA OID */
    private static final String RSA_OID = "1.2.840.113549.1.1.1";
    /** the algorithm identifier */
    private static final String ALGORITHM_ID = "";
    /** the key bits len */
    private static final int KEY_BIT_LEN = 256;
    /** the IV len */
    private static final int IV_LENGTH = 16;
    /** The PartyUInfo is set to NULL (See Spec).*/
    private static final byte[] PARTY_U_INFO = null;

    /**
     * Private constructor, this class only has static members.
     */
    private SDKCryptoUtils() {
        // The class is never instantiated; all members are static.
        super();
    }

    /**
     * Generates an ephemeral KeyPair using P-256 EllipticCurve.
     *
     * @return the public and the private key as {@link JsonWebKey} pair
     */
    public static Pair<JsonWebKey, JsonWebKey> provideSDKEphemeralKeyPair() {
        // Any failure, including an unavailable "SC" provider, is reported as
        // PERMANENT_SYSTEM_FAILURE. The pair holds the public key first and the private key
        // second.
        try {
            KeyPair keyPair = generateECEphemeralKeyPair();
            // The casts hold because the generator below is created for "EC".
            JsonWebKey jsonWebKeyPub = fromECPubKey((ECPublicKey) keyPair.getPublic());
            JsonWebKey jsonWebKeyPriv = fromECPrivKey((ECPrivateKey) keyPair.getPrivate());
            return new Pair<>(jsonWebKeyPub, jsonWebKeyPriv);
        } catch (Exception e) {
            throw new SDKRuntimeException("Unable to generate ephemeral key pair",
                    ErrorCode.PERMANENT_SYSTEM_FAILURE.getValue(), e);
        }
    }

    /**
     * Get a public key for the key specification. The identifier into specification is parsed and key factory is instantiated
     * according to the algorithm. Now it supports only EC and RSA key factories.
     *
     * @param key the base64-encoded keySpec
     * @return the generated public key
     * @throws SDKRuntimeException in case the given key format is invalid
     */
    public static PublicKey toPublicKey(String key) {
        try {
            // The input must be a base64 DER SubjectPublicKeyInfo. A top-level element that is not
            // an ASN.1 sequence fails the cast and is wrapped like any other error.
            byte[] byteKey = Base64Util.decode(key);
            ASN1Sequence seq = (ASN1Sequence) ASN1Sequence.fromByteArray(byteKey);
            // Collects every OID in nested sequences, so an EC key yields both the key-type OID
            // and its curve OID.
            Set<String> objectIds = findObjectIds(seq);
            String algorithm;
            // EC is tested before RSA, so a structure carrying both OIDs is parsed as EC.
            if (objectIds.contains(EC_OID)) {
                algorithm = "EC";
            } else if (objectIds.contains(RSA_OID)) {
                algorithm = "RSA";
            } else {
                throw new IllegalArgumentException("Invalid public key format");
            }
            // The algorithm only picks the factory; the full encoded bytes, not just the sequence,
            // go to the key spec.
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm, "SC");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(byteKey);
            return keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            throw new SDKRuntimeException("Unable to create Public Key from given spec",
                    ErrorCode.PERMANENT_SYSTEM_FAILURE.getValue(), e);
        }
    }

    /**
     * This method generates a {@link JsonWebKey} object representing the Public Key, with 'crv', 'x' and 'y' value set.
     * It uses the EC 'P-256' curve.
     *
     * @param ecPub an {@link ECPublicKey} instance
     * @return A {@link JsonWebKey} representing the give key
     */
    public static JsonWebKey fromECPubKey(ECPublicKey ecPub) {
        JsonWebKey jwk = new JsonWebKey();
        // kty comes from the key's own algorithm name, but "crv" is fixed, so the key must be on
        // P-256.
        jwk.setKeyType(KeyType.getKeyType(ecPub.getAlgorithm()));
        jwk.setProperty(JsonWebKey.EC_CURVE, "P-256");
        jwk.setProperty(JsonWebKey.EC_X_COORDINATE, Base64Util.encode(BigIntegers.asUnsignedByteArray(32, ecPub.getW().getAffineX()), true));
        jwk.setProperty(JsonWebKey.EC_Y_COORDINATE, Base64Util.encode(BigIntegers.asUnsignedByteArray(32, ecPub.getW().getAffineY()), true));
        return jwk;
    }

    /**
     * This method generates a {@link JsonWebKey} object representing the Private Key, with 'crv' and 'd' value set.
     * It uses the EC 'P-256' curve.
     *
     * @param ecPriv an {@link ECPrivateKey} instance
     * @return A {@link JsonWebKey} representing the give key
     */
    public static JsonWebKey fromECPrivKey(ECPrivateKey ecPriv) {
        JsonWebKey jwk = new JsonWebKey();
        // Only "crv" and "d" are set; this JWK carries no public coordinates.
        jwk.setKeyType(KeyType.getKeyType(ecPriv.getAlgorithm()));
        jwk.setProperty(JsonWebKey.EC_CURVE, "P-256");
        jwk.setProperty(JsonWebKey.EC_PRIVATE_KEY, Base64Util.encode(BigIntegers.asUnsignedByteArray(32, ecPriv.getS()), true));
        return jwk;
    }

    /**
     * Generates an ephemeral {@link KeyPair} using the SpongyCastle provider and the "P-256" EllipticCurve.
     *
     * @return the ephemeral {@link KeyPair}
     */
    public static KeyPair generateECEphemeralKeyPair() throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        ECGenParameterSpec ecGenSpec = new ECGenParameterSpec("P-256");
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance("EC", "SC");

        // A fresh SecureRandom per call; nothing is cached between key pairs.
        keyGen.initialize(ecGenSpec, new SecureRandom());
        return keyGen.generateKeyPair();
    }

    /**
     * This method trims any leading zero byte from the given BigInteger value, returning it as an unsigned byte array.
     *
     * @param value the BigInteger value to convert
     * @return an unsigned byte to represent the given value
     */
    public static byte[] trimSignedNumber(BigInteger value) {
        // A null value gives a null result rather than an exception.
        if (value == null) {
            return null;
        }
        // toByteArray is minimal two's complement, so a positive value has at most one leading
        // 0x00 sign byte. A 256-bit coordinate with its top bit set gives 33 bytes, trimmed here
        // to 32.
        byte[] data = value.toByteArray();
        int firstNonZero;
        for (firstNonZero = 0; firstNonZero < data.length; firstNonZero++) {
            if (data[firstNonZero] != 0) {
                break;
            }
        }
        // Zero encodes as a single 0x00 and comes back as one zero byte. Output is never
        // left-padded, so a value below 2^248 yields 31 bytes or fewer.
        if (firstNonZero == data.length) {
            return new byte[1]; // all zeroes...
        } else if (firstNonZero == 0) {
            // Negative values also land here because their first byte is nonzero.
            return data; // no leading zero
        } else {
            byte[] result = new byte[data.length - firstNonZero];
            System.arraycopy(data, firstNonZero, result, 0, data.length - firstNonZero);
            return result;
        }
    }

    /**
     * Decrypt CRes
     *
     * @param encoded base64 encoded JWE with CRes inside
     * @param cek the CEK
     * @return a Message of type CRes
     */
    public static Message cresDecrypt(String encoded, String cek) {
        String cresJson = CReqEncryptor.decrypt(encoded, cek);
        Gson gson = GsonParserFactory.getInstance();
        CRes cres = gson.fromJson(cresJson, CRes.class);
        // Gives callers a non-null message type when the decrypted JSON has none.
        if (cres.getType() == null) {
            cres.setMessageType(MessageType.Unkn);
        }
        return cres;
    }

    /**
     * Prepare CEK for ECDH algorithm
     *
     * @param pubKey the public key
     * @param prvKey the private key
     * @param apv the Agreement PartyV Info
     * @return the CEK
     */
    public static byte[] prepareECDHCek(ECPublicKey pubKey, ECPrivateKey prvKey, String apv) {
        // apv must be non-null; its UTF-8 bytes become the PartyVInfo. KEY_BIT_LEN 256 yields a
        // 32-byte key.
        return JweUtils.getECDHKey(prvKey, pubKey, PARTY_U_INFO , apv.getBytes(StandardCharsets.UTF_8), ALGORITHM_ID, KEY_BIT_LEN);
    }

    /**
     * Generate a random IV bytes
     * @return the IV
     */
    public static byte[] generateIV() {
        // 16 bytes is 128 bits.
        byte[] iv = new byte[IV_LENGTH];
        SecureRandom secure = new SecureRandom();
        secure.nextBytes(iv);

        return iv;
    }

    /**
     * Return a X.509 certificate
     *
     * @param dsRootCaCertificate the directory server root CA certificate in base64 format.
     *
     * @return the decoded certificate
     *
     * @throws IllegalArgumentException in case of X.509 certificate decode error
     */
    public static X509Certificate toX509Certificate(String dsRootCaCertificate) {
        // Try-with-resources closes the stream on both success and failure.
        try (InputStream stream = new ByteArrayInputStream(Base64Util.decode(dsRootCaCertificate))) {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X509", "SC");
            return (X509Certificate) certificateFactory.generateCertificate(stream);
        } catch (GeneralSecurityException | IOException exception) {
            // Only the message is kept; the original exception is not chained as the cause.
            throw new IllegalArgumentException("Invalid x509 certificate format: " + exception.getMessage());
        }
    }

    /**
     * Recurses into nested sequences only; OIDs under other ASN.1 types are not collected. A null
     * sequence gives an empty set.
     */
    private static Set<String> findObjectIds(ASN1Sequence seq) {
        Set<String> idHashSet = new HashSet<>();
        if (seq == null) {
            return idHashSet;
        }
        Enumeration objects = seq.getObjects();
        while (objects.hasMoreElements()) {
            Object obj = objects.nextElement();
            if (obj instanceof ASN1Sequence) {
                idHashSet.addAll(findObjectIds((ASN1Sequence) obj));
            } else if (obj instanceof ASN1ObjectIdentifier) {
                idHashSet.add(((ASN1ObjectIdentifier) obj).getId());
            }
        }
        return idHashSet;
    }
}
