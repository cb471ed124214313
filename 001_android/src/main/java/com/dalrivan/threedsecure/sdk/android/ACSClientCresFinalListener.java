/*
 * Handles the ACS reply to the cancellation CReq that ChallengeManager.sendCancelCReq sends, with
 * CResFinal as the expected reply type. Each outcome ends the transaction through the manager: a
 * reply reports cancelled, an ACS error is passed on through sendErrorMessage, and a failed send
 * completes with TRANSACTION_DENIED.
 */
package com.dalrivan.threedsecure.sdk.android;

import android.content.Context;

import com.dalrivan.threedsecure.sdk.android.emvco.event.CompletionEvent;
import com.dalrivan.threedsecure.sdk.android.message.CResFinal;
import com.dalrivan.threedsecure.sdk.android.message.Error;
import com.dalrivan.threedsecure.sdk.android.net.ACSClientListener;

public class ACSClientCresFinalListener implements ACSClientListener<CResFinal> {

    private final ChallengeManager challengeManager;
    private final Context context;

    public ACSClientCresFinalListener(Context context, ChallengeManager challengeManager) {
        this.context = context;
        this.challengeManager = challengeManager;
    }

    @Override
    public void onSendMessageSuccess(CResFinal response) {
        challengeManager.cancelTransaction();
    }

    @Override
    public void onSendMessageError(Error error) {
        challengeManager.sendErrorMessage(error);
    }

    @Override
    public void onSendMessageFail(Error error) {
        challengeManager.finishTransaction(CompletionEvent.TRANSACTION_DENIED);
    }

}
