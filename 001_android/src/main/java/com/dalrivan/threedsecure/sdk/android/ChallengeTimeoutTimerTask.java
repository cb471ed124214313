/*
 * Runs on ChallengeManager's Timer when the challenge timeout elapses and turns that into a
 * timeout error sent to the ACS. It shares the challengeTimedOut flag with the manager, which then
 * reports timedout() and makes the error-finishing methods return early.
 */
package com.dalrivan.threedsecure.sdk.android;

import com.dalrivan.threedsecure.sdk.android.message.Error;
import com.dalrivan.threedsecure.sdk.android.net.ErrorCode;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChallengeTimeoutTimerTask extends TimerTask {

    static final String ERROR_CODE = ErrorCode.TRANSACTION_TIMED_OUT.getValue();
    static final String ERROR_DESCRIPTION = "Challenge timed-out";

    private final ChallengeManager challengeManager;
    private final AtomicBoolean challengeTimedOut;

    public ChallengeTimeoutTimerTask(ChallengeManager challengeManager,
                                     AtomicBoolean challengeTimedOut) {
        this.challengeManager = challengeManager;
        this.challengeTimedOut = challengeTimedOut;
    }

    @Override
    public void run() {
        Error error = createError();
        // The flag is set before sending, so the reply handlers in sendErrorMessage report
        // timedout() rather than an error.
        challengeTimedOut.set(true);
        challengeManager.sendErrorMessage(error);
    }

    Error createError() {
        Error error = new Error();
        error.setErrorCode(ERROR_CODE);
        error.setErrorDescription(ERROR_DESCRIPTION);
        error.setErrorDetail(ERROR_DESCRIPTION);
        return error;
    }

    ChallengeManager getChallengeManager() {
        return challengeManager;
    }

    AtomicBoolean getChallengeTimedOut() {
        return challengeTimedOut;
    }

}
