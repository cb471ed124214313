/*
 * Bundles one fixed directory-server identity (a root CA certificate, a device-information
 * encryption key and an identifier) into a PaymentNetworkInfo subclass. The key and certificate
 * are parsed from embedded encoded strings once, when the class is initialized. Every instance
 * then shares them through the no-argument constructor.
 */
package com.dalrivan.threedsecure.sdk.android.cert;

import com.dalrivan.threedsecure.sdk.android.util.SDKCryptoUtils;

import java.security.PublicKey;
import java.security.cert.X509Certificate;

public class FimeMastercard extends PaymentNetworkInfo {

    /**
     * A compile-time constant, so reading it from PaymentNetworkProvider is inlined and does not
     * by itself initialize this class. It is the map key that getInstance looks up.
     */
    public static final String DIRECTORY_SRV_ID = "F070738365";

    /**
     * Converted by SDKCryptoUtils during class initialization. The resulting object is what
     * getDeviceInfoEncryptionKey later returns, unchanged.
     */
    private static final PublicKey PUBLIC_KEY = SDKCryptoUtils.toPublicKey(
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA8hMkV2Sc0LKwt5+mcL3C74cAypp" +
                    "fE6ZRn1X8uhgWhKbbPMgv+TkHREtT/ct1Nu8rAuQyl450M3HSAmKOaUJrVhjcGNJOFugXE2QZ" +
                    "S7zBUScduN3Cg47pNNzEJKUoNuXG2F137gRTXTgQzaldC+luqfo5eWgORM5mxBsu5k/gzQVMCWM" +
                    "YaJd0PKPf00oxeWOvuhDY0tQCty4BJ7ILn3OORjLu3Ez9vPrxHbGcbS9WLTB1Orj4lGQdzaWoEE" +
                    "70kY9JQrr4v7P+pQ3+WCmf6/dcUZI3zHyQCuqXKcps3/MPA1rd0SzmcWVn6VyC7log18YFgCyc1" +
                    "KSq85JzS870rkilvQIDAQAB");

    /**
     * Holds the same encoded certificate text as FimeVisa's root certificate, so both identifiers
     * resolve to equal root certificates while keeping different encryption keys.
     */
    private static final X509Certificate DS_ROOTCA_CERT = SDKCryptoUtils.toX509Certificate("MIIC/DCCAeSgAwIBAgIE" +
            "Vti+nzANBgkqhkiG9w0BAQsFADAhMR8wHQYDVQQDExYzZHNwcnYuZmltZWNvbm5lY3QuY29tMB4XDTE5MDgw" +
            "NzEyNDg1M1oXDTQ2MTIyMzEyNDg1M1owITEfMB0GA1UEAxMWM2RzcHJ2LmZpbWVjb25uZWN0LmNvbTCCASIw" +
            "DQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAIoiGWzGZ/TIGlMnLxjjIv3zBhPGyKn8UQCccr0EqOCNI5Zu" +
            "qzTfP6x4pnsvGUFzTGC0m4KLMWJA4MlRSZMa/nDWRAxCU0ADn7wAPVKKOrktcXI1PyxS9H89OkGNavPLrcuk" +
            "iJVCS4z383H6xkgTLItWdfuLolmSRy/JQRL7WtsxIpxBIlRhIA2KUkc3GN3mnHiuQUrsXV3ayZcnbTvERzNB" +
            "5WyIO/BUYBX/wPGSu9GAHlrK/p7zMiUS1rH6mv9Gp+HzXHX+a3Cw658zwKA4xDoj/ke93BZzLvx5kf3DLt6c" +
            "qLx33GtLSa22QdlE8KuDmXoE6RtqovH7oNqyHgi1kAECAwEAAaM8MDowDAYDVR0TBAUwAwEB/zALBgNVHQ8E" +
            "BAMCAqQwHQYDVR0OBBYEFAGKCkPRaUPf/AbI5VD2juWUV8hgMA0GCSqGSIb3DQEBCwUAA4IBAQALdmSPqELn" +
            "BNEbm+XTEKfIJhYPBGN0PvBG+3v6cgiR7fxR8E8qdVY/6eVWCfoRHuLECO+75Cn4mFjlyYbkCDuCC0Fd36Y8" +
            "MUgSnkP4IxSXSF8I1owL7fZ0GYTaHeZ6c/JTP973f0fs8DzbI3/+izR3gMFs4W0VlPDHMoEemc5V6jppfC+G" +
            "K6+8ncZyMaHiHTXqi4rEJbXcuSwm7EAUE/VqVF8OUq7dHjTKVt+GZwrBXsUYqscLIri3yBLwIA7ovTROC5T6" +
            "JLk5Si8+GkQPxq2VbS3f7TMLk0rU2KzOEcovAxNbD1O5Q4W0uAtBQdTwC27AHsEZbMpn82zimoYpMu8H");

    public FimeMastercard() {
        // The order is certificate, key, id, matching the superclass constructor rather than
        // PaymentNetworkProvider.registerNetworkInfo, which takes id, key, certificate.
        super(DS_ROOTCA_CERT, PUBLIC_KEY, DIRECTORY_SRV_ID);
    }
}
