/*
 * Supplies another fixed directory-server identity as a PaymentNetworkInfo subclass. It pairs its
 * own identifier and encryption key with a root CA certificate built from embedded encoded text.
 * Both objects are built once during class initialization and shared by every instance.
 */
package com.dalrivan.threedsecure.sdk.android.cert;

import com.dalrivan.threedsecure.sdk.android.util.SDKCryptoUtils;

import java.security.PublicKey;
import java.security.cert.X509Certificate;

public class FimeVisa extends PaymentNetworkInfo {

    /**
     * Differs from FimeMastercard's identifier only in its second character.
     * PaymentNetworkProvider uses it as the lookup key, and being a compile-time constant it is
     * inlined there.
     */
    public static final String DIRECTORY_SRV_ID = "F170738365";

    /**
     * Built from its own encoded text, so this identity encrypts device information with a
     * different key from FimeMastercard, even though the root certificate text matches.
     */
    private static final PublicKey PUBLIC_KEY = SDKCryptoUtils.toPublicKey(
            "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEcPHgVgnFqdPma0Rh1VjkqXMTnoN8Z0ImUraM" +
                    "m3igBORVxpQPfg5ztVr+fWnPJE3GEvtAVGDB3X0UvKM3HAsGrg==");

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

    public FimeVisa() {
        // Hands the shared static objects to the superclass, which stores the references as given.
        super(DS_ROOTCA_CERT, PUBLIC_KEY, DIRECTORY_SRV_ID);
    }
}
