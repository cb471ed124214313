/*
 * Handles the ACS reply to the initial CReq from ChallengeManager.sendInitialCReq. A CRes is
 * stored before its challenge screen opens, so a final CRes stops the timeout timer first. An ACS
 * error is passed on through sendErrorMessage, and a failed send ends as a runtime error.
 */
package com.dalrivan.threedsecure.sdk.android;

import android.content.Context;

import com.dalrivan.threedsecure.sdk.android.message.CRes;
import com.dalrivan.threedsecure.sdk.android.message.Error;
import com.dalrivan.threedsecure.sdk.android.net.ACSClientListener;

public class ACSClientCresListener implements ACSClientListener<CRes> {

    private final ChallengeManager challengeManager;
    /**
     * Passed on to launchChallengeActivity, which casts it to Activity, so it has to be an
     * Activity.
     */
    private final Context context;

    public ACSClientCresListener(Context context,
                                 ChallengeManager challengeManager) {

        this.context = context;
        this.challengeManager = challengeManager;
    }

    @Override
    public void onSendMessageSuccess(CRes response) {
        challengeManager.setLastCRes(response);
        challengeManager.launchChallengeActivity(context, response);
    }

    @Override
    public void onSendMessageError(Error error) {
        challengeManager.sendErrorMessage(error);
    }

    @Override
    public void onSendMessageFail(Error error) {
        challengeManager.finishTransactionWithRuntimeError(error);
    }

}
