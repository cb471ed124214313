/*
 * Sets up the SDK service the way an app would, registering one directory server under DS_ID whose
 * encryption key and root certificate come from a key pair generated for each instance. Tests keep
 * dsKeys so they can decrypt what the SDK encrypts for that server. The constructor already
 * initializes the service, so transaction() works right after construction.
 */
package com.dalrivan.threedsecure.sdk.android;

import android.app.Application;

import com.dalrivan.threedsecure.sdk.android.emvco.ConfigParameters;
import com.dalrivan.threedsecure.sdk.android.emvco.Transaction;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.UiCustomization;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import org.robolectric.RuntimeEnvironment;

import stubs.acs.StandInAcs;

/** Initializes the SDK as an app does, with a directory server made from a key pair of the test's. */
class Fixture {
    static final String DS_ID = "T000000001";

    final ThreeDS2ServiceImpl service = new ThreeDS2ServiceImpl();
    final Application app = RuntimeEnvironment.getApplication();
    final KeyPair dsKeys;

    Fixture(String keyAlgorithm, UiCustomization uiCustomization) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(keyAlgorithm);
        // EC gets a 256-bit key and any other algorithm a 2048-bit one; the same check picks the
        // certificate's signature algorithm below.
        generator.initialize("EC".equals(keyAlgorithm) ? 256 : 2048);
        dsKeys = generator.generateKeyPair();
        String certificate = Base64.getEncoder().encodeToString(StandInAcs.selfSignedCertificate(dsKeys,
                "EC".equals(keyAlgorithm) ? "SHA256withECDSA" : "SHA256withRSA").getEncoded());
        ConfigParameters config = new ConfigParameters();
        config.addParam(ConfigParameters.DS_GROUP_NAME, DS_ID, "{\"dsDeviceDataEncKey\":\""
                + Base64.getEncoder().encodeToString(dsKeys.getPublic().getEncoded())
                + "\",\"dsRootCaCertificate\":\"" + certificate + "\"}");
        service.initialize(app, config, "en-US", uiCustomization);
    }

    Transaction transaction() {
        return service.createTransaction(DS_ID, "2.2.0");
    }
}
