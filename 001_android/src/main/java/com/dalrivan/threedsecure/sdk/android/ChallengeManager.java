/*
 * Drives one challenge flow: it sends the initial and cancellation CReq messages to the ACS URL,
 * opens a challenge screen chosen by the CRes UI type, and turns ACS replies, errors and timeouts
 * into calls on the status receiver. ACSClientCresListener and ACSClientCresFinalListener call
 * back into this manager, so control loops between sendMessage, a listener and the methods here.
 * The shared state is the message counter, the last CRes and the challengeTimedOut flag set by the
 * timer task. Once that flag is true, the error-finishing methods do nothing and the error-send
 * replies report only timedout(). sendInitialCReq comes first because it starts the timeout timer.
 */
package com.dalrivan.threedsecure.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalrivan.threedsecure.sdk.android.emvco.ChallengeParameters;
import com.dalrivan.threedsecure.sdk.android.emvco.ErrorMessage;
import com.dalrivan.threedsecure.sdk.android.emvco.event.CompletionEvent;
import com.dalrivan.threedsecure.sdk.android.emvco.event.ProtocolErrorEvent;
import com.dalrivan.threedsecure.sdk.android.emvco.event.RuntimeErrorEvent;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.InvalidInputException;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKRuntimeException;
import com.dalrivan.threedsecure.sdk.android.message.AcsUiType;
import com.dalrivan.threedsecure.sdk.android.message.CReq;
import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.CResFinal;
import com.dalrivan.threedsecure.sdk.android.message.ChallengeCancelationInd;
import com.dalrivan.threedsecure.sdk.android.message.Counter;
import com.dalrivan.threedsecure.sdk.android.message.Error;
import com.dalrivan.threedsecure.sdk.android.message.LiteralBoolean;
import com.dalrivan.threedsecure.sdk.android.message.Message;
import com.dalrivan.threedsecure.sdk.android.message.MessageType;
import com.dalrivan.threedsecure.sdk.android.message.MessageVersion;
import com.dalrivan.threedsecure.sdk.android.net.ACSClient;
import com.dalrivan.threedsecure.sdk.android.net.ACSClientListener;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;
import com.dalrivan.threedsecure.sdk.android.ui.MultiSelectChallengeActivity;
import com.dalrivan.threedsecure.sdk.android.ui.OOBChallengeActivity;
import com.dalrivan.threedsecure.sdk.android.ui.SDKChallengeActivity;
import com.dalrivan.threedsecure.sdk.android.ui.SingleSelectChallengeActivity;
import com.dalrivan.threedsecure.sdk.android.ui.TextChallengeActivity;
import com.dalrivan.threedsecure.sdk.android.ui.WebChallengeActivity;

import java.util.Optional;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ChallengeManager {

    /**
     * Minimum gap in milliseconds between OTP generations, checked by otpRegenerationForbidden; at
     * 0 that check is true only when the elapsed time comes out negative.
     */
    private static final long OTP_RESEND_DELAY = 0;

    private final Context context;
    private final com.dalrivan.threedsecure.sdk.android.emvco.ChallengeStatusReceiver challengeStatusReceiver;
    private final ChallengeParameters challengeParameters;
    private final MessageVersion protocolVersion;
    private final String sdkTransactionID;
    /**
     * Source of the sdkCounterStoA value; getAndIncrement gives 0 to the first CReq, 1 to the
     * next, and so on, and getCounter exposes the same instance.
     */
    private final AtomicInteger counter;
    private final SDKContext sdkContext;
    private final String acsUrl;
    /**
     * Timeout in minutes; startMonitor converts it, so 5 becomes 300000 ms.
     */
    private final int challengeTimeout;
    private final ACSClient acsClient;
    /**
     * One Timer per manager; a java.util.Timer cannot schedule again after cancel, so once
     * stopMonitor or a final CRes has cancelled it, startMonitor throws IllegalStateException.
     */
    private final Timer monitor = new Timer();
    /**
     * The same AtomicBoolean instance is handed to each timeout task, so the timer thread and the
     * reply handlers read one value.
     */
    private final AtomicBoolean challengeTimedOut;
    private final ACSClientCresListener acsClientCresListener;
    private final ACSClientCresFinalListener acsClientCresFinalListener;

    /**
     * Most recent CRes from the ACS, stored by ACSClientCresListener before the screen opens; null
     * until the first reply arrives.
     */
    private CRes lastCRes;
    /**
     * Millisecond time of the last OTP generation, written by sendInitialCReq and
     * updateLastOtpGenerationTime.
     */
    private long lastOtpGenerationTime = 0;

    /**
     * Builder values are copied as they are, with no null checks; both listeners get this
     * instance, so their callbacks act on this manager's state.
     */
    private ChallengeManager(Builder builder) {
        context = builder.context;
        challengeStatusReceiver = builder.challengeStatusReceiver;
        protocolVersion = builder.protocolVersion;
        sdkTransactionID = builder.sdkTransactionID;
        sdkContext = builder.sdkContext;
        challengeParameters = builder.challengeParameters;
        acsUrl = builder.acsUrl;
        challengeTimeout = builder.challengeTimeout;
        acsClient = builder.acsClient;
        counter = new AtomicInteger(0);
        challengeTimedOut = new AtomicBoolean(false);
        acsClientCresListener = new ACSClientCresListener(context, this);
        acsClientCresFinalListener = new ACSClientCresFinalListener(context, this);
    }

    public static Builder builder() {
        return new ChallengeManager.Builder();
    }


    Timer monitor() {
        return monitor;
    }

    public void sendInitialCReq()
        throws SDKRuntimeException {

        // The timer starts before the send, so the timeout also covers the wait for the first
        // CRes.
        startMonitor();
        // The first CReq counts as an OTP generation for the resend check.
        lastOtpGenerationTime = System.currentTimeMillis();
        // The counter is read and advanced atomically; on the first call this CReq carries 0.
        CReq creq = new CReq.Builder()
            .threeDSServerTransID(challengeParameters.get3DSServerTransactionID())
            .acsTransID(challengeParameters.getAcsTransactionID())
            .messageVersion(protocolVersion)
            .sdkTransID(sdkTransactionID)
            .sdkCounterStoA(new Counter(counter.getAndIncrement()))
            .threeDSRequestorAppURL(challengeParameters.getThreeDSRequestorAppURL())
            .build();

        // The reply is parsed as CRes and routed to acsClientCresListener, which stores it and
        // opens the challenge screen.
        acsClient.sendMessage(context, acsUrl, creq, CRes.class, acsClientCresListener);
    }

    public void stopMonitor() {
        monitor().cancel();
        monitor().purge();
    }

    void startMonitor() {
        // Schedules a single run of the timeout task, challengeTimeout minutes from now; 5 gives a
        // delay of 300000 ms.
        monitor().schedule(createChallengeTimeoutTimerTask(), TimeUnit.MINUTES.toMillis(challengeTimeout));
    }

    ChallengeTimeoutTimerTask createChallengeTimeoutTimerTask() {
        // The task gets this manager's flag, so a timeout it sets is seen by the reply handlers
        // here.
        return new ChallengeTimeoutTimerTask(this, challengeTimedOut);
    }

    public void sendCancelCReq(ChallengeCancelationInd cancelReason)
        throws SDKRuntimeException, InvalidInputException {

        // Without challenge parameters there are no IDs for the CReq, so the call returns and no
        // callback fires.
        if (challengeParameters == null) {
            return;
        }
        // Carries the cancel reason and the next counter value, for example 1 after a single
        // initial CReq.
        CReq creq = new CReq.Builder()
            .threeDSServerTransID(challengeParameters.get3DSServerTransactionID())
            .acsTransID(challengeParameters.getAcsTransactionID())
            .messageVersion(protocolVersion)
            .sdkTransID(sdkTransactionID)
            .sdkCounterStoA(new Counter(counter.getAndIncrement()))
            .challengeCancel(cancelReason)
            .build();

        // Expects a CResFinal; ACSClientCresFinalListener turns the outcome into cancelled, an
        // error message or a denied completion.
        acsClient.sendMessage(context, acsUrl, creq, CResFinal.class, acsClientCresFinalListener);
    }

    /**
     * Writes the transaction IDs, the version and component C into the given Error, then either
     * reports it at once or sends it to the ACS and reports after the reply.
     */
    public void sendErrorMessage(Error error) {
        error.setThreeDSServerTransID(challengeParameters.get3DSServerTransactionID())
            .setAcsTransID(challengeParameters.getAcsTransactionID())
            .setMessageVersion(protocolVersion)
            .setSdkTransID(sdkTransactionID)
            .setErrorComponent("C");

        // An Error whose message type is already Erro is reported as a protocol error and is not
        // sent.
        if (error.getErrorMessageType() == MessageType.Erro) {
            finishTransactionWithProtocolError(error);
        } else {
            // Any other Error is sent with its message type set to CRes, and the reply is read as
            // a plain Message.
            error.setErrorMessageType(MessageType.CRes);
            acsClient.sendMessage(context, acsUrl, error, Message.class, new ACSClientListener<Message>() {
                @Override
                public void onSendMessageSuccess(Message response) {
                    // A timeout takes precedence over every other outcome, because the timer task
                    // sets the flag before it calls this method.
                    if (challengeTimedOut.get()) {
                        challengeStatusReceiver.timedout();
                    } else if (ErrorCode.TRANSACTION_TIMED_OUT.getValue().equals(error.getErrorCode())) {
                        finishTransactionWithRuntimeError(error);
                    } else {
                        finishTransactionWithProtocolError(error);
                    }
                }

                @Override
                public void onSendMessageError(Error error) {
                    // This error is the one returned by the ACS; it hides the outer error being
                    // sent. A timed-out challenge still ends in timedout.
                    if (challengeTimedOut.get()) {
                        challengeStatusReceiver.timedout();
                    } else if (ErrorCode.TRANSACTION_TIMED_OUT.getValue().equals(error.getErrorCode())) {
                        finishTransactionWithRuntimeError(error);
                    } else {
                        finishTransactionWithProtocolError(error);
                    }
                }

                @Override
                public void onSendMessageFail(Error error) {
                    // Unlike the two handlers above, this one checks no error code: a failed send
                    // becomes a protocol error unless the challenge timed out.
                    if (challengeTimedOut.get()) {
                        challengeStatusReceiver.timedout();
                    } else {
                        finishTransactionWithProtocolError(error);
                    }
                }
            });
        }
    }

    /**
     * Picks the challenge screen and its request code from the CRes UI type, then starts that
     * screen for a result.
     */
    public void launchChallengeActivity(Context context, CRes response) {

        final Intent intent;
        final int requestCode;

        // A null UI type is mapped to UNKNOWN, so it reaches the default branch instead of
        // throwing NullPointerException in the switch.
        switch (Optional.ofNullable(response.getAcsUiType()).orElse(AcsUiType.UNKNOWN)) {
            case TEXT:
                intent = new Intent(context, TextChallengeActivity.class);
                requestCode = TextChallengeActivity.TEXT_CHALLENGE_ACTIVITY_REQUEST;
                break;

            case SINGLE_SELECT:
                intent = new Intent(context, SingleSelectChallengeActivity.class);
                requestCode = SingleSelectChallengeActivity.SINGLE_SELECT_ACTIVITY_REQUEST;
                break;

            case MULTI_SELECT:
                intent = new Intent(context, MultiSelectChallengeActivity.class);
                requestCode = MultiSelectChallengeActivity.MULTI_SELECT_ACTIVITY_REQUEST;
                break;

            case OOB:
                intent = new Intent(context, OOBChallengeActivity.class);
                requestCode = OOBChallengeActivity.OOB_CHALLENGE_ACTIVITY_REQUEST;
                break;

            case HTML:
                intent = new Intent(context, WebChallengeActivity.class);
                requestCode = WebChallengeActivity.WEB_CHALLENGE_ACTIVITY_REQUEST;
                break;

            default:
                // An unknown or missing UI type opens no screen; a TRANSACTION_DATA_NOT_VALID
                // error goes to the ACS instead.
                Error error = new Error();
                error.setErrorCode(ErrorCode.TRANSACTION_DATA_NOT_VALID.getValue());
                error.setErrorDescription("Field acsUiType is required but null or emptyString passed");
                sendErrorMessage(error);
                return;
        }

        // The screen receives the SDK transaction ID; the context passed in has to be an Activity,
        // because the next line casts it to call startActivityForResult.
        intent.putExtra(SDKChallengeActivity.SDK_TRANS_ID, sdkTransactionID);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Reports completion with the given status, such as TRANSACTION_DENIED from
     * ACSClientCresFinalListener.
     */
    public void finishTransaction(String transactionStatus) {

        getChallengeStatusReceiver().completed(
            new CompletionEvent(getSdkTransactionID(), transactionStatus));
    }

    public SDKContext getSdkContext() {
        return sdkContext;
    }

    /**
     * Reports cancellation; reached when the ACS answers a cancel CReq.
     */
    public void cancelTransaction() {
        getChallengeStatusReceiver().cancelled();
    }


    /**
     * Reports a protocol error unless the challenge has timed out; after a timeout, timedout()
     * from the send handlers is the report instead.
     */
    public void finishTransactionWithProtocolError(Error error) {

        if (challengeTimedOut.get()) {
            return;
        }

        // A present detail is appended, so description "Data element missing" and detail
        // "acsUiType" give "Data element missing: acsUiType".
        String errorDescription = error.getErrorDetail() == null
            ? error.getErrorDescription()
            : String.format("%s: %s", error.getErrorDescription(), error.getErrorDetail());

        ErrorMessage errorMessage = new ErrorMessage(error.getErrorCode(), error.getErrorComponent(),
            errorDescription, error.getVersion().getValue());

        challengeStatusReceiver.protocolError(new ProtocolErrorEvent(sdkTransactionID, errorMessage));

    }

    /**
     * Uses the same timeout guard and description rule as the protocol path, but passes only the
     * code and the description to the receiver.
     */
    public void finishTransactionWithRuntimeError(Error error) {

        if (challengeTimedOut.get()) {
            return;
        }

        String errorDescription = error.getErrorDetail() == null
            ? error.getErrorDescription()
            : String.format("%s: %s", error.getErrorDescription(), error.getErrorDetail());

        challengeStatusReceiver.runtimeError(new RuntimeErrorEvent(error.getErrorCode(), errorDescription));

    }

    public Context getContext() {
        return context;
    }

    public com.dalrivan.threedsecure.sdk.android.emvco.ChallengeStatusReceiver getChallengeStatusReceiver() {
        return challengeStatusReceiver;
    }

    public ChallengeParameters getChallengeParameters() {
        return challengeParameters;
    }

    public MessageVersion getProtocolVersion() {
        return protocolVersion;
    }

    public String getSdkTransactionID() {
        return sdkTransactionID;
    }

    public AtomicInteger getCounter() {
        return counter;
    }

    public ACSClient getAcsClient() {
        return acsClient;
    }

    public String getAcsUrl() {
        return acsUrl;
    }

    public CRes getLastCRes() {
        return lastCRes;
    }

    /**
     * A final CRes, one whose challengeCompletionInd is Y, cancels the timeout timer before it is
     * stored.
     */
    public void setLastCRes(CRes lastCRes) {
        if (isFinalCres(lastCRes)) {
            monitor.cancel();
        }
        this.lastCRes = lastCRes;
    }

    private boolean isFinalCres(CRes cres) {
        // Only the exact value Y counts; N or a missing indicator leaves the timer running.
        return LiteralBoolean.Y == cres.getChallengeCompletionInd();
    }

    /**
     * True while fewer than OTP_RESEND_DELAY ms have passed since the last generation.
     */
    public boolean otpRegenerationForbidden() {
        return (System.currentTimeMillis() - lastOtpGenerationTime) < OTP_RESEND_DELAY;
    }

    /**
     * Call after each OTP resend, so that the next check measures from this moment.
     */
    public void updateLastOtpGenerationTime() {
        this.lastOtpGenerationTime = System.currentTimeMillis();
    }

    /**
     * Builder.
     */
    public static class Builder {

        private Context context;
        private com.dalrivan.threedsecure.sdk.android.emvco.ChallengeStatusReceiver challengeStatusReceiver;
        private ChallengeParameters challengeParameters;
        private MessageVersion protocolVersion;
        private String sdkTransactionID;
        private SDKContext sdkContext;
        private String acsUrl;
        private ACSClient acsClient;
        /**
         * Minutes; stays 0 unless challengeTimeout is called, because build applies no default of
         * its own.
         */
        private int challengeTimeout;

        public Builder() {
        }

        public ChallengeManager.Builder acsClient(ACSClient acsClient) {
            this.acsClient = acsClient;
            return this;
        }

        public ChallengeManager.Builder context(Context context) {
            this.context = context;
            return this;
        }

        public ChallengeManager.Builder challengeStatusReceiver(
            com.dalrivan.threedsecure.sdk.android.emvco.ChallengeStatusReceiver challengeStatusReceiver) {
            this.challengeStatusReceiver = challengeStatusReceiver;
            return this;
        }

        public ChallengeManager.Builder challengeParameters(ChallengeParameters challengeParameters) {
            this.challengeParameters = challengeParameters;
            return this;
        }

        public ChallengeManager.Builder protocolVersion(MessageVersion protocolVersion) {
            this.protocolVersion = protocolVersion;
            return this;
        }

        public ChallengeManager.Builder sdkTransactionID(String sdkTransactionID) {
            this.sdkTransactionID = sdkTransactionID;
            return this;
        }

        public ChallengeManager.Builder sdkContext(SDKContext sdkContext) {
            this.sdkContext = sdkContext;
            return this;
        }

        public ChallengeManager.Builder acsUrl(String acsUrl) {
            this.acsUrl = acsUrl;
            return this;
        }

        /**
         * A zero or negative value becomes 5 minutes; -1 gives 5, while 10 stays 10.
         */
        public ChallengeManager.Builder challengeTimeout(int challengeTimeout) {
            if (challengeTimeout > 0) {
                this.challengeTimeout = challengeTimeout;
            } else {
                this.challengeTimeout = 5;
            }
            return this;
        }


        /**
         * No field is checked, so the manager is built with whatever was set, nulls included.
         */
        public ChallengeManager build() {
            return new ChallengeManager(this);
        }
    }

}
