/*
 * Defines a fixed directory-server identity as a PaymentNetworkInfo subclass: an identifier, plus
 * an encryption key for device information and a root CA certificate that SDKCryptoUtils parses
 * from embedded encoded strings. The parsing runs once, during class initialization, so every
 * instance carries the same key and certificate objects. PaymentNetworkProvider creates one
 * instance for its built-in map and returns it from getInstance for this identifier.
 */
package com.dalrivan.threedsecure.sdk.android.cert;

import com.dalrivan.threedsecure.sdk.android.util.SDKCryptoUtils;

import java.security.PublicKey;
import java.security.cert.X509Certificate;

public class Mastercard extends PaymentNetworkInfo {

    /**
     * Pins the serialization version of this subclass. Serialized instances stay readable while
     * the value is unchanged, rather than depending on the version the JVM would compute from the
     * class shape.
     */
    private static final long serialVersionUID = -9113283266075544724L;

    /**
     * Key under which PaymentNetworkProvider registers this identity. Because it is a compile-time
     * constant, reading it does not trigger static initialization; that happens when the
     * constructor is first called.
     */
    public static final String DIRECTORY_SRV_ID = "A000000004";

    /**
     * Initialized before DS_ROOTCA_CERT in declaration order. Both are ready before any
     * constructor body runs, since static initialization completes first.
     */
    private static final PublicKey PUBLIC_KEY = SDKCryptoUtils.toPublicKey(
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApotEmif0j2SO+1jkga0s" +
                    "hPNCO1QnRhuWIZ+qlAPlGyR+cjT446cnQk/8fPtty2i5Hr2jsVXj8dYOc/M16Npe" +
                    "53xcMywiRKzdVkinrFq2kvrs8I6a8EMOVPbJZezMmHDzd4X0sRYQ9yEMA9/DsMrj" +
                    "Y+lmKCOvhKuvvhpP20DS3v23I0oeJtR+bsYMBnx9okVXBOnNziF/yOoT9V21eG6W" +
                    "14zje/p2wS+q43OK5+by00gz38GiacP5dsfxzepmfXlhuVDy193Cv0UR/TLRW/E1" +
                    "P/AYNZTmBgjmO5zNO8Xx6RWyJKt56W1a01LB/nf36BVyGWnfHiPreCPeee17rB/9" +
                    "UwIDAQAB");

    /**
     * Held as a static final so the long encoded text is parsed once per class load rather than
     * per instance.
     */
    private static final X509Certificate DS_ROOTCA_CERT = SDKCryptoUtils.toX509Certificate("MIIFxzCCA6+gAwIBAgIQ" +
            "FsjyIuqhw80wNMjXU47lfjANBgkqhkiG9w0BAQsFADB8MQswCQYDVQQGEwJVUzETMBEGA1UEChMKTWFzdGVy" +
            "Q2FyZDEoMCYGA1UECxMfTWFzdGVyQ2FyZCBJZGVudGl0eSBDaGVjayBHZW4gMzEuMCwGA1UEAxMlUFJEIE1h" +
            "c3RlckNhcmQgSWRlbnRpdHkgQ2hlY2sgUm9vdCBDQTAeFw0xNjA3MTQwNzI0MDBaFw0zMDA3MTUwODEwMDBa" +
            "MHwxCzAJBgNVBAYTAlVTMRMwEQYDVQQKEwpNYXN0ZXJDYXJkMSgwJgYDVQQLEx9NYXN0ZXJDYXJkIElkZW50" +
            "aXR5IENoZWNrIEdlbiAzMS4wLAYDVQQDEyVQUkQgTWFzdGVyQ2FyZCBJZGVudGl0eSBDaGVjayBSb290IENB" +
            "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAxZF3nCEiT8XFFaq+3BPT0cMDlWE76IBsdx27w3hL" +
            "xwVLog42UTasIgzmysTKpBc17HEZyNAqk9GrCHo0Oyk4JZuXHoW80goZaR2sMnn49ytt7aGsE1PsfVup8gqA" +
            "orfm3IFab2/CniJJNXaWPgn94+U/nsoaqTQ6j+6JBoIwnFklhbXHfKrqlkUZJCYaWbZRiQ7nkANYYM2Td3N8" +
            "7FmRanmDXj5BG6lc9o1clTC7UvRQmNIL9OdDDZ8qlqY2Fi0eztBnuo2DUS5tGdVy8SgqPM3E12ftk4EdlKyr" +
            "WmBqFcYwGx4AcSJ88O3rQmRBMxtk0r5vhgr6hDCGq7FHK/hQFP9LhUO91qxWEtMn76Sa7DPCLas+tfNRVwG1" +
            "2FBuEZFhdS/qKMdIYUE5Q6uwGTEvTzg2kmgJT3sNa6dbhlYnYn9iIjTh0dPGgiXap1Bhi8B9aaPFcHEHSqW8" +
            "nZUINcrwf5AUi+7D+q/AG5ItiBtQTCaaFm74gv51yutzwgKnH9Q+x3mtuK/uwlLCslj9DeXgOzMWFxFguuwL" +
            "GX39ktDnetxNw3PLabjHkDlGDIfx0MCQakM74sTcuW8ICiHvNA7fxXCnbtjsy7at/yXYwAd+IDS51MA/g3OY" +
            "VN4M+0pG843Re6Z53oODp0Ymugx0FNO1NxT3HO1hd7dXyjAV/tN/GGcCAwEAAaNFMEMwDgYDVR0PAQH/BAQD" +
            "AgGGMBIGA1UdEwEB/wQIMAYBAf8CAQEwHQYDVR0OBBYEFNSlUaqS2hGLFMT/EXrhHeEx+UqxMA0GCSqGSIb3" +
            "DQEBCwUAA4ICAQBLqIYorrtVz56F6WOoLX9CcRjSFim7gO873a3p7+62I6joXMsMr0nd9nRPcEwduEloZXwF" +
            "gErVUQWaUZWNpue0mGvU7BUAgV9Tu0J0yA+9srizVoMvx+o4zTJ3Vu5p5aTf1aYoH1xYVo5ooFgl/hI/EXD2" +
            "lo/xOUfPKXBY7twfiqOziQmTGBuqPRq8h3dQRlXYxX/rzGf80SecIT6wo9KavDkjOmJWGzzHsn6Ryo6MEClM" +
            "aPn0te87ukNN740AdPhTvNeZdWlwyqWAJpsv24caEckjSpgpoIZOjc7PAcEVQOWFSxUesMk4Jz5bVZa/ABjz" +
            "cp+rsq1QLSJ5quqHwWFTewChwpw5gpw+E5SpKY6FIHPlTdl+qHThvN8lsKNAQg0qTdEbIFZCUQC0Cl3Ti3q/" +
            "cXv8tguLJNWvdGzB600Y32QHclMpeyabT4/QeOesqpx6Da70J2KvLT1j6Ch2BsKSzeVLahrjnoPrdgiIYYBO" +
            "geA3T8SE1pgagt56R7nIkRQbtesoRKi+NfC7pPb/G1VUsj/cREAHH1i1UKa0aCsIiANfEdQN5Ok6wtFJJhp3" +
            "apAvnVkrZDfOG5we9bYzvGoI7SUnleURBJ+N3ihjARfL4hDeeRHhYyLkM3kEyEkrJBL5r0GDjicxM+aFcR2f" +
            "CBAkv3grT5kz4kLcvsmHX+9DBw==");

    /**
     * Default constructor
     */
    public Mastercard() {
        // The superclass keeps these references as given, so all instances, including the one in
        // PaymentNetworkProvider's map, share the same certificate and key objects.
        super(DS_ROOTCA_CERT, PUBLIC_KEY, DIRECTORY_SRV_ID);
    }
}
