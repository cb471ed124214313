/*
 * Supplies the fixed directory-server data for one payment network: a public key, a root X.509
 * certificate and a string identifier. SDKCryptoUtils parses the key and the certificate from
 * encoded strings once, when the class is initialized. The no-argument constructor hands all three
 * values to PaymentNetworkInfo, so every instance shares the same key and certificate objects.
 * Because parsing happens in static initializers, an exception thrown by SDKCryptoUtils shows up
 * as an ExceptionInInitializerError on first use of the class, not as a failure of the
 * constructor.
 */
package com.dalrivan.threedsecure.sdk.android.cert;

import com.dalrivan.threedsecure.sdk.android.util.SDKCryptoUtils;

import java.security.PublicKey;
import java.security.cert.X509Certificate;

/**
 * Visa Directory Server data
 */
public class Visa extends PaymentNetworkInfo {

    /**
     * Fixed stream identifier for Java serialization of this class; changing it makes instances
     * serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 5371462007285995971L;

    /**
     * Public and constant, so it can be read without creating an instance; it is the third
     * argument the constructor passes to PaymentNetworkInfo.
     */
    public static final String DIRECTORY_SRV_ID = "A000000003";

    /**
     * The adjacent literals are joined at compile time into one encoded string before
     * SDKCryptoUtils.toPublicKey parses it. Being static, the key is built once per class loader
     * and is not one of the instance's own serialized fields.
     */
    private static final PublicKey PUBLIC_KEY = SDKCryptoUtils
            .toPublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkgA" +
                    "SyOWgJ3/AsqZ/7ChExPlN3t2K7mM1JKjaRDB9LDzKQgFtVd9" +
                    "8YpJZuUdEt2RThM85Zi9trUco12gev1iVGuumo0c9g4mPPu" +
                    "8eQnDCTVZcKkujhk5Zr1xjsT1yFc+ocQrAG+5iku3J6RqZI" +
                    "1Q/znuLvGZnlK3D1inXh/nuQX3lqdiHpYfPaVOLaSfOD5T0" +
                    "5S42d0y2tjrrRS7DARMXK+IqVpxHG6ZM7wDwUQAQVWW5Fkw" +
                    "PYlTPb+TFyCRs1w7EFSRDoMZv5MkF3jtybTcrWDmkOrEIvs" +
                    "/YBd9qZT94bK1ENoydxwp2Zjsqx5fLUFsYQCDGf1h6IKbxB" +
                    "rn4teHsgQIDAQAB");

    /**
     * SDKCryptoUtils.toX509Certificate parses this from the concatenated encoded string. Static
     * initializers run in textual order, so this runs after PUBLIC_KEY is built, though neither
     * value depends on the other.
     */
    private static final X509Certificate DS_ROOTCA_CERT = SDKCryptoUtils
            .toX509Certificate("MIIG4TCCBMmgAwIBAgIPUT6WAAAA5aNthPTd5IBlMA0GCSq" +
                    "GSIb3DQEBCwUAMG8xCzAJBgNVBAYTAlVTMQ0wCwYDVQQKDARW" +
                    "SVNBMS8wLQYDVQQLDCZWaXNhIEludGVybmF0aW9uYWwgU2Vy" +
                    "dmljZSBBc3NvY2lhdGlvbjEgMB4GA1UEAwwXVmlzYSBQdWJs" +
                    "aWMgUlNBIFJvb3QgQ0EwHhcNMjEwNjAzMDAwMDAwWhcNNDEw" +
                    "MzExMDAwMDAwWjB2MQswCQYDVQQGEwJVUzENMAsGA1UECgwE" +
                    "VklTQTEvMC0GA1UECwwmVmlzYSBJbnRlcm5hdGlvbmFsIFNl" +
                    "cnZpY2UgQXNzb2NpYXRpb24xJzAlBgNVBAMMHlZpc2EgZUNv" +
                    "bW1lcmNlIElzc3VpbmcgQ0EgLSBHMjCCAiIwDQYJKoZIhvcN" +
                    "AQEBBQADggIPADCCAgoCggIBAI9EkpA/PCs8Rbz8/WTlVKxX" +
                    "vj9Y5BIX6nVHV21IEUafNYAvCqL1o9htrdrmUjZn6ci5Y1g9" +
                    "fGHekTfibDouChkkxyiVs2lz8JoEGuJfuDJ/UjUJRRfs5LlH" +
                    "CvWibhMiX/AtdFYzbVPQOtWpyPmf/fZURwa9tLtlAEHr6erA" +
                    "UqLWjm77pyofQWcyHT9+Ug8EBsFS3RRAW6ILNiKXCV9ZSHNL" +
                    "LWFmkgbvfyvBE7VmAJavYF2cFIOCtBrXDZsV/cxFzObC/EMC" +
                    "yZp9Ooa0iYSFxLaytSx8pwmI0shleFRHKoc76eVcooT7Ym13" +
                    "hrh388Gng3C4ZR4UIuaoNlhSLfUnoFlNRDIPwky5KC62uuPB" +
                    "h6aHlKmMOsp0+zTfq8u1sjMyzuFyJnk/D12kkLPjTpABSv1z" +
                    "eVjlKxzvlrVNlePgY4lSPvtIbLcBn2YHElTe4YoZK12H8RGl" +
                    "huFDzNm4IWDfqIFiPD7KYFWKp069A6EGA8L93mSoPIs9SCIw" +
                    "i2q3shQBOMjeLKhLAB1NgRI1vcL8/deuppey7siKh+15OA0T" +
                    "4vtcLIwtu3SFyMvDzMciQV1YbGZmyIWAZwGlqtH0hkkQyeWC" +
                    "rCviIcVZ3MX6dv+oRE1YhI9lXZIbpkhf+INbAW7VgEzKAwTr" +
                    "uAeme7TLB1UvoYJV3mUCQ0KQaAei/RYeE9tFAgMBAAGjggFx" +
                    "MIIBbTAfBgNVHSMEGDAWgBRLTaYO+6AR6K0L4vDzCgAvrIsW" +
                    "+zAdBgNVHQ4EFgQUvSdjKKSuVLfII7fBNUIX6cZ4X4UwEgYD" +
                    "VR0TAQH/BAgwBgEB/wIBADAOBgNVHQ8BAf8EBAMCAQYwWwYD" +
                    "VR0gBFQwUjAyBggrBgEFBQcCATAmMCQGCCsGAQUFBwIBFhho" +
                    "dHRwczovL3d3dy52aXNhLmNvbS9wa2kwCAYGZ4EMAQICMAgG" +
                    "BmeBAwEBATAIBgZngQMBAQIwHQYDVR0lBBYwFAYIKwYBBQUH" +
                    "AwEGCCsGAQUFBwMCMD8GA1UdHwQ4MDYwNKAyoDCGLmh0dHA6" +
                    "Ly9lbnJvbGwudmlzYWNhLmNvbS9WaXNhUHVibGljUlNBUm9v" +
                    "dC5jcmwwSgYIKwYBBQUHAQEEPjA8MDoGCCsGAQUFBzAChi5o" +
                    "dHRwOi8vZW5yb2xsLnZpc2FjYS5jb20vVmlzYVB1YmxpY1JT" +
                    "QVJvb3QuY3J0MA0GCSqGSIb3DQEBCwUAA4ICAQCBWVbChQzm" +
                    "XCjOwq9UmoDL/MRjfCkh1a+F9+Y3FG+mdI3EbP9q0U9dgH2s" +
                    "SQM6WFh3N5PeAUZ1jqA8d3L1nyS1o9/blRyM2viEzYLxQyiA" +
                    "HlwzAwvCz4LyH9OrNJ9LUXpa4LNl2KkAr8HHC5lRUCX/igAl" +
                    "EXSeQP/hMb7CJXi7rcZjS7EQjogvmBjL2qH04GN2kUluOW5d" +
                    "IfGqTxxKNm9xOgaCGy1mRnr1APcPdYO4dMB/fEcQ6ZF0ONMC" +
                    "esxN2wzHxSQsCAFuAH4yBVusfPDbx7sSkT9sYmsuP0Kj3MxW" +
                    "Xe6vtfkT+PLOf4rmF791yqhBbP4TKjPI9Fkqy0V5EDbPAkFN" +
                    "A3lQpIJ4G2sR8dXiaXJowjCW30HzFlBUvbUJOB9IQwBpfuMz" +
                    "uvSVZl89eyOE26lvNbR0zmEDO2t6FZGOcF5XwUihYigpcsru" +
                    "DulERt7xfXD5DHJPU/zCwr02RsBY1HtvY2DxycvA1bbVvZo4" +
                    "emz2EzQ5VZd7qlb8h7Vaq6CJzHlfiK8SMJY8wwFv0cR3hP7r" +
                    "YzlPGNlfU/2EGt4DOu90o5geZ6DHxD1s5iEXSEbviLzPvgX0" +
                    "BgfvzFrBBQ6pyy5SglS5kcFQvqjNCF99Fe969ttz+7I2+g6q" +
                    "xaOWHz0rNSoAQ/Bw0vCRO67Ep16qvVoyo5k55Mf63yeFxFi3" +
                    "EQ==");

    /**
     * Instantiates a new visa.
     */
    public Visa() {
        // Argument order is certificate, key, identifier, as the PaymentNetworkInfo constructor
        // takes them; the first two cannot be swapped by mistake because their types differ.
        super(DS_ROOTCA_CERT, PUBLIC_KEY, DIRECTORY_SRV_ID);
    }
}
