/*
 * Robolectric tests of the SDK service. Device data is decrypted with the Fixture's
 * directory-server private key to check which algorithms and fields the SDK uses. The exceptions
 * thrown check that initialize, createTransaction and cleanup are called in the right order.
 * Further tests cover configuration groups, EC key encoding, customization input checks and the
 * progress dialog.
 */
package com.dalrivan.threedsecure.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;

import com.dalrivan.threedsecure.sdk.android.emvco.AuthenticationRequestParameters;
import com.dalrivan.threedsecure.sdk.android.emvco.ConfigParameters;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.ButtonCustomization;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.LabelCustomization;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.TextBoxCustomization;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.UiCustomization;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.InvalidInputException;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKAlreadyInitializedException;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKNotInitializedException;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKRuntimeException;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;
import com.dalrivan.threedsecure.sdk.android.ui.SDKProgressDialog;
import com.dalrivan.threedsecure.sdk.android.util.SDKCryptoUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPrivateKeySpec;
import java.util.Base64;

import org.apache.cxf.rs.security.jose.jwa.ContentAlgorithm;
import org.apache.cxf.rs.security.jose.jwa.KeyAlgorithm;
import org.apache.cxf.rs.security.jose.jwe.AesCbcHmacJweDecryption;
import org.apache.cxf.rs.security.jose.jwe.DirectKeyDecryptionAlgorithm;
import org.apache.cxf.rs.security.jose.jwe.JweCompactConsumer;
import org.apache.cxf.rs.security.jose.jwe.JweUtils;
import org.apache.cxf.rs.security.jose.jwk.JsonWebKey;
import org.apache.cxf.rs.security.jose.jwk.JwkUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThreeDS2ServiceImplTest {

    @Test
    public void deviceDataIsEncryptedForAnRsaDirectoryServer() throws Exception {
        Fixture sdk = new Fixture("RSA", new UiCustomization());
        AuthenticationRequestParameters params = sdk.transaction().getAuthenticationRequestParameters();

        // Decryption only succeeds if the SDK used RSA-OAEP-256 for the key and A128CBC-HS256 for
        // the content; any other pair makes this call throw.
        String json = new String(JweUtils.decrypt(sdk.dsKeys.getPrivate(), KeyAlgorithm.RSA_OAEP_256,
                ContentAlgorithm.A128CBC_HS256, params.getDeviceData()), StandardCharsets.UTF_8);
        JsonObject deviceInfo = JsonParser.parseString(json).getAsJsonObject();
        // The codes are compared as plain strings. C014 and C018 must match the app and
        // transaction IDs that the same parameters object reports.
        assertEquals("1.4", deviceInfo.get("DV").getAsString());
        JsonObject dd = deviceInfo.getAsJsonObject("DD");
        assertEquals("Android", dd.get("C001").getAsString());
        assertEquals(params.getSDKAppID(), dd.get("C014").getAsString());
        assertEquals(params.getSDKTransactionID(), dd.get("C018").getAsString());
        assertEquals("RE04", deviceInfo.getAsJsonObject("DPNA").get("A001").getAsString());
        assertTrue(deviceInfo.has("SW"));
        assertEquals("2.2.0", params.getMessageVersion());
        assertEquals(ThreeDS2ServiceImpl.SDK_REF_NUMBER, params.getSDKReferenceNumber());
        // The ephemeral key must be an EC JWK; conversion fails for any other key type.
        assertNotNull(JwkUtils.toECPublicKey(JwkUtils.readJwkKey(params.getSDKEphemeralPublicKey())));
        assertEquals("1.0.25.0", sdk.service.getSDKVersion());
        // A Robolectric environment is expected to raise no warnings.
        assertTrue(sdk.service.getWarnings().isEmpty());
    }

    @Test
    public void deviceDataIsEncryptedForAnEcDirectoryServerWithItsIdAsPartyInfo() throws Exception {
        Fixture sdk = new Fixture("EC", new UiCustomization());
        String jwe = sdk.transaction().getAuthenticationRequestParameters().getDeviceData();

        JweCompactConsumer consumer = new JweCompactConsumer(jwe);
        // For an EC server the JWE header carries the sender's ephemeral public key as "epk".
        ECPublicKey epk = JwkUtils.toECPublicKey(consumer.getJweHeaders().getJsonWebKey("epk"));
        // The CEK is derived from that epk and the server's private key with DS_ID as the third
        // argument. Decryption below matches only if the SDK passed the same ID when it encrypted.
        byte[] cek = SDKCryptoUtils.prepareECDHCek(epk, (ECPrivateKey) sdk.dsKeys.getPrivate(), Fixture.DS_ID);
        String json = new AesCbcHmacJweDecryption(new DirectKeyDecryptionAlgorithm(cek)).decrypt(jwe).getContentText();
        assertTrue(JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("DD").has("C018"));
    }

    @Test
    public void lifecycleErrorsAreReported() throws Exception {
        // Never initialized, so every call that needs state should be refused.
        ThreeDS2ServiceImpl fresh = new ThreeDS2ServiceImpl();
        assertThrows(SDKNotInitializedException.class, () -> fresh.createTransaction(Fixture.DS_ID, "2.2.0"));
        // A null config is rejected as invalid input, not as a missing initialization.
        assertThrows(InvalidInputException.class, () -> fresh.initialize(
                RuntimeEnvironment.getApplication(), null, "en-US", null));

        // A null UI customization is accepted.
        Fixture sdk = new Fixture("RSA", null);
        // A second initialize fails even with a valid empty config, so re-initializing requires
        // cleanup first.
        assertThrows(SDKAlreadyInitializedException.class,
                () -> sdk.service.initialize(sdk.app, new ConfigParameters(), "en-US", null));
        SDKRuntimeException unknown = assertThrows(SDKRuntimeException.class,
                () -> sdk.service.createTransaction("X000000000", "2.2.0"));
        assertEquals(ErrorCode.PERMANENT_SYSTEM_FAILURE.getValue(), unknown.getErrorCode());
        // Fixture registered only DS_ID, yet this ID still yields a transaction while "X000000000"
        // above does not.
        assertNotNull(sdk.service.createTransaction("A000000003", "2.1.0"));

        sdk.service.cleanup(sdk.app);
        // After cleanup the service counts as uninitialized, so a second cleanup throws.
        assertThrows(SDKNotInitializedException.class, () -> sdk.service.cleanup(sdk.app));
    }

    @Test
    public void configParametersKeepGroupsAndRefuseDuplicateOrNullNames() throws Exception {
        ConfigParameters config = new ConfigParameters();
        config.addParam("g", "name", "one");
        // Names are unique within a group, and a null name is refused.
        assertThrows(InvalidInputException.class, () -> config.addParam("g", "name", "two"));
        assertThrows(InvalidInputException.class, () -> config.addParam("g", null, "two"));
        config.addParam("plain", "value");
        assertEquals("one", config.getParamValue("g", "name"));
        assertEquals("value", config.getParamValue("plain"));
        // removeParam returns the name it removed ("name"), not the stored value ("one").
        assertEquals("name", config.removeParam("g", "name"));
        // The group still exists after its only entry is removed, so this returns null, while an
        // unknown group throws.
        assertNull(config.getParamValue("g", "name"));
        assertThrows(InvalidInputException.class, () -> config.getParamValue("missing", "name"));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(config);
        // A serialization round trip keeps parameters added without a group.
        ConfigParameters copy = (ConfigParameters) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("value", copy.getParamValue("plain"));
    }

    @Test
    public void ecKeyValuesKeepTheCurvesFullLength() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        // A private value of 1 has a one-byte minimal encoding. The generator only supplies the
        // 256-bit curve parameters.
        ECPrivateKey one = (ECPrivateKey) KeyFactory.getInstance("EC").generatePrivate(new ECPrivateKeySpec(
                BigInteger.ONE, ((ECPrivateKey) generator.generateKeyPair().getPrivate()).getParams()));
        String d = SDKCryptoUtils.fromECPrivKey(one).getStringProperty(JsonWebKey.EC_PRIVATE_KEY);
        // For a 256-bit curve "d" must decode to 32 bytes, so the value 1 has to become 31 zero
        // bytes followed by 0x01.
        assertEquals(32, Base64.getUrlDecoder().decode(d).length);
    }

    @Test
    public void customizationsRefuseMalformedColoursAndNegativeSizes() {
        // Colours must be hex: "red" and the four-digit "#FF00" are refused, while eight digits
        // with alpha ("#80FF0000") are kept as given.
        assertThrows(InvalidInputException.class, () -> new ButtonCustomization("red", 4));
        assertThrows(InvalidInputException.class, () -> new ButtonCustomization("#FF0000", -1));
        assertThrows(InvalidInputException.class, () -> new LabelCustomization("#FF00", 12));
        TextBoxCustomization textBox = new TextBoxCustomization();
        assertThrows(InvalidInputException.class, () -> textBox.setBorderWidth(-1));
        // Border width may not be negative and font size must be above zero.
        assertThrows(InvalidInputException.class, () -> textBox.setTextFontSize(0));
        textBox.setTextColor("#80FF0000");
        assertEquals("#80FF0000", textBox.getTextColor());
    }

    @Test
    public void progressViewIsTheSdkDialog() throws Exception {
        Fixture sdk = new Fixture("RSA", null);
        // A real activity from Robolectric is needed for the dialog to show.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog dialog = sdk.transaction().getProgressView(activity);
        assertTrue(dialog instanceof SDKProgressDialog);
        dialog.show();
        assertTrue(dialog.isShowing());
    }
}
