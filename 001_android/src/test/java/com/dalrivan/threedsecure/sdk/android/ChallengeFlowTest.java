/*
 * Robolectric tests that run whole challenges against a StandInAcs and check what the app's
 * receiver hears and which CReqs reached the ACS. On first use within a test, prepare creates the
 * Fixture, an ACS built with its DS keys and a host activity. Each prepare call then makes a fresh
 * transaction and a matching ACS challenge, and doChallenge starts it. Tests then wait with await,
 * open each screen the SDK launches through screen, act on it, and read Receiver.outcome and
 * acs.received. JUnit makes a new instance for each test, so these fields are shared only within
 * one test.
 */
package com.dalrivan.threedsecure.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.graphics.drawable.PaintDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrivan.threedsecure.sdk.android.emvco.AuthenticationRequestParameters;
import com.dalrivan.threedsecure.sdk.android.emvco.ChallengeParameters;
import com.dalrivan.threedsecure.sdk.android.emvco.Transaction;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.ButtonCustomization;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.LabelCustomization;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.TextBoxCustomization;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.ToolbarCustomization;
import com.dalrivan.threedsecure.sdk.android.emvco.customization.UiCustomization;
import com.dalrivan.threedsecure.sdk.android.emvco.event.CompletionEvent;
import com.dalrivan.threedsecure.sdk.android.emvco.event.ProtocolErrorEvent;
import com.dalrivan.threedsecure.sdk.android.emvco.event.RuntimeErrorEvent;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.ui.MultiSelectChallengeActivity;
import com.dalrivan.threedsecure.sdk.android.ui.OOBChallengeActivity;
import com.dalrivan.threedsecure.sdk.android.ui.SDKChallengeActivity;
import com.dalrivan.threedsecure.sdk.android.ui.SDKWebViewClient;
import com.dalrivan.threedsecure.sdk.android.ui.SingleSelectChallengeActivity;
import com.dalrivan.threedsecure.sdk.android.ui.TextChallengeActivity;
import com.dalrivan.threedsecure.sdk.android.ui.WebChallengeActivity;
import com.android.volley.NetworkDispatcher;
import com.google.gson.JsonObject;
import com.ults.listeners.SdkChallengeInterface;
import com.ults.listeners.challenges.TextChallenge;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubs.acs.StandInAcs;

@RunWith(RobolectricTestRunner.class)
public class ChallengeFlowTest {

    /**
     * Null until the first prepare; stopAcs checks for that.
     */
    private StandInAcs acs;
    /**
     * The default receiver; a test that needs a second outcome passes its own Receiver.
     */
    private final Receiver receiver = new Receiver();
    private Fixture sdk;
    private Transaction transaction;
    private AuthenticationRequestParameters params;
    private StandInAcs.Challenge challenge;
    private Activity host;

    /**
     * Runs even when a test fails midway, so the ACS is stopped after every test that created one.
     */
    @After
    public void stopAcs() {
        if (acs != null) {
            acs.stop();
        }
    }

    /** What the app's receiver was told, as "completed:Y", "cancelled", "protocolError:302", ... */
    static class Receiver extends ChallengeStatusReceiver {
        /**
         * volatile so that a value written by a callback on another thread is seen by await's
         * polling loop.
         */
        volatile String outcome;

        @Override
        public void completed(CompletionEvent event) {
            // Appends the transaction status, e.g. "completed:Y" or "completed:N".
            outcome = "completed:" + event.getTransactionStatus();
        }

        @Override
        public void cancelled() {
            outcome = "cancelled";
        }

        @Override
        public void timedout() {
            outcome = "timedout";
        }

        @Override
        public void protocolError(ProtocolErrorEvent event) {
            // The code comes from the event's ErrorMessage, e.g. "protocolError:302".
            outcome = "protocolError:" + event.getErrorMessage().getErrorCode();
        }

        @Override
        public void runtimeError(RuntimeErrorEvent event) {
            outcome = "runtimeError:" + event.getErrorCode();
        }
    }

    /**
     * Polls for up to 10 seconds. Each round idles the main looper so that tasks posted to it run,
     * then sleeps 10 ms to give background threads time. The final assert checks the condition
     * once more, so a condition met on the last round still passes.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Initializes the SDK and has the ACS set up a challenge for a new transaction, as a 3DS Server would. */
    private void prepare(String uiType, String answer, UiCustomization customization) throws Exception {
        // Only the first call in a test builds the SDK, so the customization of any later prepare
        // is ignored; all transactions in the test share the same ACS and host.
        if (sdk == null) {
            sdk = new Fixture("EC", customization);
            acs = new StandInAcs(sdk.dsKeys);
            host = Robolectric.buildActivity(Activity.class).setup().get();
        }
        transaction = sdk.transaction();
        params = transaction.getAuthenticationRequestParameters();
        // The ACS challenge is bound to this transaction's ephemeral public key and SDK reference
        // number.
        challenge = acs.newChallenge(params.getSDKEphemeralPublicKey(), params.getSDKReferenceNumber(), uiType, answer);
    }

    private void doChallenge(String uiType, String answer, UiCustomization customization) throws Exception {
        prepare(uiType, answer, customization);
        transaction.doChallenge(host, challengeParameters(challenge.acsTransID), receiver, 5);
    }

    /**
     * The ACS transaction id is a parameter so that a test can send one the ACS doesn't know, as
     * the 301 test does.
     */
    private ChallengeParameters challengeParameters(String acsTransID) {
        ChallengeParameters parameters = new ChallengeParameters();
        parameters.set3DSServerTransactionID(challenge.threeDSServerTransID);
        parameters.setAcsTransactionID(acsTransID);
        parameters.setAcsRefNumber("ACS-REF");
        parameters.setAcsSignedContent(challenge.acsSignedContent);
        return parameters;
    }

    /** The screen the SDK started from the given activity, built as the host would start it. */
    private <T extends SDKChallengeActivity> ActivityController<T> screen(Activity from, Class<T> type) throws Exception {
        // peek leaves the intent in place and get consumes it, so the next call on the same
        // activity waits for the next start.
        await(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        // Fails at once if the SDK launched a different screen type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with the SDK's own intent.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private JsonObject lastCReq() {
        // received holds the CReqs in arrival order; index 0 is the first.
        return acs.received.get(acs.received.size() - 1);
    }

    @Test
    public void textChallengeSubmitsTheCodeAndCompletes() throws Exception {
        doChallenge(StandInAcs.TEXT, "1234", new UiCustomization());
        TextChallengeActivity screen = screen(host, TextChallengeActivity.class).get();
        assertEquals("Purchase authentication",
                ((TextView) screen.findViewById(R.id.challenge_information_header_text)).getText().toString());
        // The first CReq carries counter 000, and the one sent after submit carries 001.
        assertEquals("000", acs.received.get(0).get("sdkCounterStoA").getAsString());

        ((EditText) screen.findViewById(R.id.challenge_data_entry)).setText("1234");
        screen.findViewById(R.id.submit_button).performClick();
        await(() -> receiver.outcome != null);

        assertEquals("completed:Y", receiver.outcome);
        assertEquals("1234", lastCReq().get("challengeDataEntry").getAsString());
        assertEquals("001", lastCReq().get("sdkCounterStoA").getAsString());
        assertTrue(screen.isFinishing());
        assertTimerStopped();
        // The entered code must not appear in any log line.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("1234")));
        // Waits until no Volley NetworkDispatcher thread is left, so the request queue's threads
        // have ended after completion.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread instanceof NetworkDispatcher));
    }

    /** A stopped java.util.Timer refuses new tasks, so no timeout can follow. */
    private void assertTimerStopped() {
        // Looks up the manager of the transaction made by the last prepare.
        ChallengeManager manager = ChallengeManagerProvider.provideBySdkTransId(params.getSDKTransactionID());
        // A running timer would accept this 1 ms task, and then the missing throw fails the test.
        assertThrows(IllegalStateException.class, () -> manager.monitor().schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1));
    }

    /**
     * Resend starts a second screen from the first screen, not from the host. With nothing typed,
     * submit sends challengeNoEntry Y and no challengeDataEntry, and the ACS, which expects 1234,
     * answers N.
     */
    @Test
    public void resendShowsTheScreenAgainAndAnEmptyEntrySendsNoEntry() throws Exception {
        doChallenge(StandInAcs.TEXT, "1234", new UiCustomization());
        TextChallengeActivity first = screen(host, TextChallengeActivity.class).get();
        first.findViewById(R.id.resend_button).performClick();
        TextChallengeActivity second = screen(first, TextChallengeActivity.class).get();
        assertEquals("Y", lastCReq().get("resendChallenge").getAsString());

        second.clickSubmitButton();
        await(() -> receiver.outcome != null);
        assertEquals("Y", lastCReq().get("challengeNoEntry").getAsString());
        assertFalse(lastCReq().has("challengeDataEntry"));
        assertEquals("completed:N", receiver.outcome);
    }

    @Test
    public void singleSelectSendsTheChosenIdAndNothingWithoutAChoice() throws Exception {
        doChallenge(StandInAcs.SINGLE_SELECT, "b", new UiCustomization());
        SingleSelectChallengeActivity screen = screen(host, SingleSelectChallengeActivity.class).get();
        // The test expects exactly three options on the screen.
        assertEquals(3, ((android.widget.RadioGroup) screen.findViewById(R.id.challenge_radio_group)).getChildCount());

        // Submitting with nothing chosen sends no CReq, so only the first CReq has arrived.
        screen.clickSubmitButton();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, acs.received.size());

        // Index 1 is the second option, whose id is b.
        screen.selectObject(1);
        screen.clickSubmitButton();
        await(() -> receiver.outcome != null);
        assertEquals("b", lastCReq().get("challengeDataEntry").getAsString());
        assertEquals("completed:Y", receiver.outcome);
    }

    @Test
    public void multiSelectSendsTheCheckedIdsJoinedByCommas() throws Exception {
        doChallenge(StandInAcs.MULTI_SELECT, "a,c", new UiCustomization());
        MultiSelectChallengeActivity screen = screen(host, MultiSelectChallengeActivity.class).get();
        // Boxes 0 and 2 carry ids a and c, and the checked ids are joined in box order.
        Object[] boxes = screen.getCheckboxesOrdered();
        ((CheckBox) boxes[0]).setChecked(true);
        ((CheckBox) boxes[2]).setChecked(true);
        screen.clickSubmitButton();
        await(() -> receiver.outcome != null);
        assertEquals("a,c", lastCReq().get("challengeDataEntry").getAsString());
        assertEquals("completed:Y", receiver.outcome);
    }

    @Test
    public void outOfBandShowsAddInfoOnReturnAndContinueCompletes() throws Exception {
        doChallenge(StandInAcs.OOB, null, new UiCustomization());
        ActivityController<OOBChallengeActivity> controller = screen(host, OOBChallengeActivity.class);
        // Pausing and resuming acts as the user coming back to the screen, which makes it show the
        // additional information text.
        controller.pause().resume();
        OOBChallengeActivity screen = controller.get();
        assertEquals("Approved in the app? Continue.",
                ((TextView) screen.findViewById(R.id.challenge_information_text)).getText().toString());

        screen.findViewById(R.id.continue_button).performClick();
        await(() -> receiver.outcome != null);
        // Continue sends oobContinue true rather than any entry.
        assertTrue(lastCReq().get("oobContinue").getAsBoolean());
        assertEquals("completed:Y", receiver.outcome);
    }

    @Test
    public void htmlFormPostedToTheChallengeUrlIsSentAsHtmlDataEntry() throws Exception {
        doChallenge(StandInAcs.HTML, "otp=1234", new UiCustomization());
        ActivityController<WebChallengeActivity> controller = screen(host, WebChallengeActivity.class);
        WebChallengeActivity screen = controller.get();
        WebView webView = (WebView) screen.getWebView();
        // The form uses GET, so a submit becomes a load of the challenge URL with the fields as
        // its query string.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("method=\"GET\""));
        controller.pause().resume();
        // After pause and resume, the web view shows a waiting page instead of the form.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Please wait"));

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://emv3ds/challenge?otp=1234");
        await(() -> receiver.outcome != null);
        assertEquals("otp=1234", lastCReq().get("challengeHTMLDataEntry").getAsString());
        assertEquals("completed:Y", receiver.outcome);
    }

    @Test
    public void aChallengeUrlLoadedAsAResourceHandsItsDataOnOnce() {
        List<String> entries = new ArrayList<>();
        SDKWebViewClient client = new SDKWebViewClient(new SDKWebViewClient.SDKWebClientListener() {
            @Override
            public void challengeResendCode() {
            }

            @Override
            public void challengeCodeEntered(String challengeDataEntry) {
                entries.add(challengeDataEntry);
            }
        });
        String url = "https://emv3ds/challenge?otp=1234";
        // Both paths see the same load, yet the listener must get the entry once, not twice.
        client.onLoadResource(null, url);
        client.interceptFormData(Uri.parse(url)); // what shouldInterceptRequest does for the same load
        assertEquals(List.of("otp=1234"), entries);
    }

    /**
     * The toolbar cancel has to tell the ACS with challengeCancel 01 before reporting cancelled to
     * the app.
     */
    @Test
    public void toolbarCancelSendsACancelCReqAndEndsCancelled() throws Exception {
        // an SDK initialized without a UiCustomization shows the screen unstyled
        doChallenge(StandInAcs.TEXT, "1234", null);
        TextChallengeActivity screen = screen(host, TextChallengeActivity.class).get();
        screen.findViewById(R.id.toolbar_cancel_button).performClick();
        await(() -> receiver.outcome != null);
        assertEquals("01", lastCReq().get("challengeCancel").getAsString());
        assertEquals("cancelled", receiver.outcome);
    }

    @Test
    public void aCResWithAWrongCounterIsReportedToTheAcsAndEndsInProtocolError() throws Exception {
        prepare(StandInAcs.TEXT, "1", new UiCustomization());
        // Set before doChallenge, so the very first CRes already carries a wrong counter.
        challenge.wrongCounter = true;
        transaction.doChallenge(host, challengeParameters(challenge.acsTransID), receiver, 5);
        await(() -> receiver.outcome != null);

        // The SDK reports 302 to the app and also sends the ACS an Erro message about the CRes.
        assertEquals("protocolError:302", receiver.outcome);
        assertEquals("Erro", lastCReq().get("messageType").getAsString());
        assertEquals("302", lastCReq().get("errorCode").getAsString());
        assertEquals("CRes", lastCReq().get("errorMessageType").getAsString());
    }

    @Test
    public void anAcsErrorMessageAndAReplyWithoutUiTypeEndInProtocolError() throws Exception {
        prepare(StandInAcs.TEXT, "1", new UiCustomization());
        // A random ACS transaction id is unknown to the ACS, which leads to error 301.
        transaction.doChallenge(host, challengeParameters(UUID.randomUUID().toString()), receiver, 5);
        await(() -> receiver.outcome != null);
        assertEquals("protocolError:301", receiver.outcome);

        Receiver noUiType = new Receiver();
        ChallengeManager manager = startedManager(noUiType);
        // A CRes with no fields, and so no UI type, handed straight to the manager gives 305.
        manager.launchChallengeActivity(host, new CRes());
        await(() -> noUiType.outcome != null);
        assertEquals("protocolError:305", noUiType.outcome);
    }

    /** A new challenge whose first CRes has come, reporting to the given receiver. */
    private ChallengeManager startedManager(Receiver to) throws Exception {
        prepare(StandInAcs.TEXT, "1", new UiCustomization());
        transaction.doChallenge(host, challengeParameters(challenge.acsTransID), to, 5);
        ChallengeManager manager = ChallengeManagerProvider.provideBySdkTransId(params.getSDKTransactionID());
        // Returns only after the first CRes has arrived, so the manager is mid-challenge.
        await(() -> manager.getLastCRes() != null);
        return manager;
    }

    @Test
    public void transportFailureBadSignatureAndUntrustedCertificateEndInRuntimeError() throws Exception {
        prepare(StandInAcs.TEXT, "1", new UiCustomization());
        String signed = challenge.acsSignedContent;
        // Swaps the last four characters for a different four, e.g. "...AAAA" becomes "...BBBB",
        // so the content always differs from what was signed.
        challenge.acsSignedContent = signed.substring(0, signed.length() - 4) + (signed.endsWith("AAAA") ? "BBBB" : "AAAA");
        transaction.doChallenge(host, challengeParameters(challenge.acsTransID), receiver, 5);
        // No await here: this error is reported within doChallenge itself.
        assertEquals("runtimeError:203", receiver.outcome);

        Receiver untrusted = new Receiver();
        prepare(StandInAcs.TEXT, "1", new UiCustomization());
        // A second ACS with its own 256-bit EC key pair rather than the Fixture's DS keys, so the
        // SDK's check rejects its signed content. It is stopped at once, since only its content is
        // used.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        StandInAcs otherDirectory = new StandInAcs(generator.generateKeyPair());
        challenge = otherDirectory.newChallenge(params.getSDKEphemeralPublicKey(), params.getSDKReferenceNumber(), StandInAcs.TEXT, "1");
        otherDirectory.stop();
        transaction.doChallenge(host, challengeParameters(challenge.acsTransID), untrusted, 5);
        assertEquals("runtimeError:203", untrusted.outcome);

        Receiver unreachable = new Receiver();
        prepare(StandInAcs.TEXT, "1", new UiCustomization());
        // With the ACS stopped, nothing answers the request, which ends in 405.
        acs.stop();
        transaction.doChallenge(host, challengeParameters(challenge.acsTransID), unreachable, 5);
        await(() -> unreachable.outcome != null);
        assertEquals("runtimeError:405", unreachable.outcome);
    }

    @Test
    public void challengeTimeoutEndsTimedOutWhetherOrNotError402IsSent() throws Exception {
        doChallenge(StandInAcs.TEXT, "1234", new UiCustomization());
        screen(host, TextChallengeActivity.class);
        ChallengeManager manager = ChallengeManagerProvider.provideBySdkTransId(params.getSDKTransactionID());
        // Runs the timeout task directly instead of waiting for the timer.
        manager.createChallengeTimeoutTimerTask().run();
        await(() -> receiver.outcome != null);
        // The SDK tells the ACS with error 402 before reporting timedout.
        assertEquals("402", lastCReq().get("errorCode").getAsString());
        assertEquals("timedout", receiver.outcome);

        Receiver unsent = new Receiver();
        ChallengeManager unreachable = startedManager(unsent);
        // With the ACS stopped, the 402 can't be delivered, yet the outcome is still timedout.
        acs.stop();
        unreachable.createChallengeTimeoutTimerTask().run();
        await(() -> unsent.outcome != null);
        assertEquals("timedout", unsent.outcome);
    }

    @Test
    public void closeStopsTheChallengeTimer() throws Exception {
        doChallenge(StandInAcs.TEXT, "1234", new UiCustomization());
        // Closing the transaction must stop its timer, which assertTimerStopped checks.
        transaction.close();
        assertTimerStopped();
    }

    @Test
    public void uiCustomizationStylesTheScreen() throws Exception {
        UiCustomization customization = new UiCustomization();
        ToolbarCustomization toolbar = new ToolbarCustomization();
        // Colours use #AARRGGBB, so "#FF003366" is read back as the ARGB int 0xFF003366.
        toolbar.setBackgroundColor("#FF003366");
        toolbar.setHeaderText("Bank");
        toolbar.setButtonText("Close");
        customization.setToolbarCustomization(toolbar);
        // The label colour is expected on the information header text.
        customization.setLabelCustomization(new LabelCustomization("#FF0000AA", 20));
        // Only the SUBMIT button gets this style; its colour is read from the PaintDrawable
        // background.
        customization.setButtonCustomization(new ButtonCustomization("#FF00AA00", 8), UiCustomization.ButtonType.SUBMIT);
        TextBoxCustomization textBox = new TextBoxCustomization(2, "#FF000000", 4);
        // The text box's own text colour, not the label's, goes to the entry field.
        textBox.setTextColor("#FF112233");
        customization.setTextBoxCustomization(textBox);
        doChallenge(StandInAcs.TEXT, "1234", customization);
        TextChallengeActivity screen = screen(host, TextChallengeActivity.class).get();

        assertEquals(0xFF003366, ((ColorDrawable) screen.findViewById(R.id.toolbar_layout).getBackground()).getColor());
        assertEquals("Close", ((TextView) screen.findViewById(R.id.toolbar_cancel_button)).getText().toString());
        assertEquals(0xFF0000AA, ((TextView) screen.findViewById(R.id.challenge_information_header_text)).getCurrentTextColor());
        assertEquals(0xFF112233, ((EditText) screen.findViewById(R.id.challenge_data_entry)).getCurrentTextColor());
        View submit = screen.findViewById(R.id.submit_button);
        assertEquals(0xFF00AA00, ((PaintDrawable) submit.getBackground()).getPaint().getColor());
    }

    @Test
    public void screensBroadcastToTheHarnessAndTakeItsInput() throws Exception {
        doChallenge(StandInAcs.TEXT, "1234", new UiCustomization());
        ActivityController<TextChallengeActivity> controller = screen(host, TextChallengeActivity.class);
        // Recreating twice must not repeat the broadcast, so exactly one HANDLE_CHALLENGE_ACTION
        // is expected on the app.
        controller.recreate().recreate();
        // The recreated screen also serves the harness interface, through which the test types and
        // submits.
        SdkChallengeInterface harness = controller.get();
        assertEquals(1, shadowOf(sdk.app).getBroadcastIntents().stream()
                .filter(intent -> "com.ul.sdk.HANDLE_CHALLENGE_ACTION".equals(intent.getAction())).count());

        TextChallenge text = (TextChallenge) harness.getCurrentChallenge();
        assertEquals(com.ults.listeners.ChallengeType.SINGLE_TEXT_INPUT, text.getChallengeType());
        text.typeTextChallengeValue("1234");
        text.clickSubmitButton();
        await(() -> receiver.outcome != null);
        assertEquals("completed:Y", receiver.outcome);
    }
}
