/*
 * Declares one authentication transaction. getAuthenticationRequestParameters yields the request
 * data, and doChallenge runs a challenge in the given activity with a ChallengeStatusReceiver for
 * the outcome. getProgressView supplies a progress dialog, and close ends the transaction.
 */
package com.dalrivan.threedsecure.sdk.android.emvco;

import android.app.Activity;
import android.app.ProgressDialog;

import com.dalrivan.threedsecure.sdk.android.emvco.exception.InvalidInputException;
import com.dalrivan.threedsecure.sdk.android.emvco.exception.SDKRuntimeException;

public interface Transaction {
    public AuthenticationRequestParameters getAuthenticationRequestParameters() throws SDKRuntimeException;

    public void doChallenge(Activity currentActivity, ChallengeParameters challengeParameters,
                            ChallengeStatusReceiver challengeStatusReceiver, int timeOut)
        throws InvalidInputException, SDKRuntimeException;

    public ProgressDialog getProgressView(Activity currentActivity) throws InvalidInputException, SDKRuntimeException;

    public void close();
}
