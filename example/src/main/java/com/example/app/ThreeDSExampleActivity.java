/*
 * Sets up the 3-D Secure service with one directory server whose RSA keys it generates itself. On
 * Pay it creates a transaction, asks a StandInAcs built on the same keys for a text challenge, and
 * starts the SDK's challenge flow. pay() needs both service and acs from onCreate. Each result of
 * the flow is stored as text in the volatile outcome field, and challenge keeps the ACS's answer
 * for the caller.
 */
package com.example.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.dalrivan.threedsecure.sdk.android.ChallengeStatusReceiver;
import com.dalrivan.threedsecure.sdk.android.ThreeDS2ServiceImpl;
import com.dalrivan.threedsecure.sdk.android.emvco.AuthenticationRequestParameters;
import com.dalrivan.threedsecure.sdk.android.emvco.ChallengeParameters;
import com.dalrivan.threedsecure.sdk.android.emvco.ConfigParameters;
import com.dalrivan.threedsecure.sdk.android.emvco.Transaction;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.UiCustomization;
import com.dalrivan.threedsecure.sdk.android.emvco.event.CompletionEvent;
import com.dalrivan.threedsecure.sdk.android.emvco.event.ProtocolErrorEvent;
import com.dalrivan.threedsecure.sdk.android.emvco.event.RuntimeErrorEvent;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import stubs.acs.StandInAcs;

/**
 * The app's part of a 3-D Secure payment: it initializes the SDK with its directory server, and
 * "Pay" asks the issuer (the stand-in ACS) for a text challenge and hands it to the SDK.
 */
public class ThreeDSExampleActivity extends Activity {

    /**
     * The same id registers the directory server config in onCreate and selects it in
     * createTransaction.
     */
    static final String DS_ID = "T000000001";

    private final ThreeDS2ServiceImpl service = new ThreeDS2ServiceImpl();
    StandInAcs acs;
    StandInAcs.Challenge challenge;
    volatile String outcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button pay = new Button(this);
        pay.setText("Pay");
        pay.setOnClickListener(v -> pay());
        setContentView(pay);
        try {
            // A new 2048-bit RSA pair per activity. Its public key becomes dsDeviceDataEncKey, a
            // certificate self-signed with it becomes dsRootCaCertificate, and StandInAcs gets the
            // whole pair, so the SDK and the ACS share these keys.
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair dsKeys = generator.generateKeyPair();
            acs = new StandInAcs(dsKeys);
            // Standard Base64 of the DER bytes returned by getEncoded.
            Base64.Encoder base64 = Base64.getEncoder();
            ConfigParameters config = new ConfigParameters();
            config.addParam(ConfigParameters.DS_GROUP_NAME, DS_ID, "{\"dsDeviceDataEncKey\":\""
                    + base64.encodeToString(dsKeys.getPublic().getEncoded()) + "\",\"dsRootCaCertificate\":\""
                    + base64.encodeToString(StandInAcs.selfSignedCertificate(dsKeys, "SHA256withRSA").getEncoded()) + "\"}");
            // The locale is en-US with a default UiCustomization; any exception in this block
            // becomes an IllegalStateException, so onCreate fails.
            service.initialize(getApplicationContext(), config, "en-US", new UiCustomization());
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private void pay() {
        // The transaction uses message version 2.2.0 with the directory server configured above.
        Transaction transaction = service.createTransaction(DS_ID, "2.2.0");
        AuthenticationRequestParameters params = transaction.getAuthenticationRequestParameters();
        try {
            // The ACS gets the SDK's ephemeral public key and reference number from this
            // transaction, so the challenge matches it.
            challenge = acs.newChallenge(params.getSDKEphemeralPublicKey(), params.getSDKReferenceNumber(),
                    StandInAcs.TEXT, null);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
        // The ids and signed content from the ACS challenge link the SDK's flow to that ACS
        // transaction.
        ChallengeParameters parameters = new ChallengeParameters();
        parameters.set3DSServerTransactionID(challenge.threeDSServerTransID);
        parameters.setAcsTransactionID(challenge.acsTransID);
        parameters.setAcsSignedContent(challenge.acsSignedContent);
        // Each callback writes a single line to outcome; 5 is the timeout argument of doChallenge.
        transaction.doChallenge(this, parameters, new ChallengeStatusReceiver() {
            @Override
            public void completed(CompletionEvent event) {
                outcome = "completed, transaction status " + event.getTransactionStatus();
            }

            @Override
            public void cancelled() {
                outcome = "cancelled";
            }

            @Override
            public void timedout() {
                outcome = "timed out";
            }

            @Override
            public void protocolError(ProtocolErrorEvent event) {
                outcome = "protocol error " + event.getErrorMessage().getErrorCode();
            }

            @Override
            public void runtimeError(RuntimeErrorEvent event) {
                outcome = "runtime error " + event.getErrorCode();
            }
        }, 5);
    }

    @Override
    protected void onDestroy() {
        // Stops the StandInAcs created in onCreate.
        acs.stop();
        super.onDestroy();
    }
}
