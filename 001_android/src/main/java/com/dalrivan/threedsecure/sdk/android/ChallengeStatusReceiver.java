/*
 * Gives apps a base for receiving the challenge outcomes that ChallengeManager reports: completed,
 * cancelled, timedout, protocol error and runtime error. An app that overrides none of them still
 * compiles, but it receives no results.
 */
package com.dalrivan.threedsecure.sdk.android;

import com.dalrivan.threedsecure.sdk.android.emvco.event.CompletionEvent;
import com.dalrivan.threedsecure.sdk.android.emvco.event.ProtocolErrorEvent;
import com.dalrivan.threedsecure.sdk.android.emvco.event.RuntimeErrorEvent;

/**
 * No-op implementation; subclasses override only the callbacks they need.
 */
public abstract class ChallengeStatusReceiver implements com.dalrivan.threedsecure.sdk.android.emvco.ChallengeStatusReceiver {

    @Override
    public void completed(CompletionEvent sdkCompletionEvent) {
    }

    @Override
    public void cancelled() {
    }

    @Override
    public void timedout() {
    }

    @Override
    public void protocolError(ProtocolErrorEvent protocolErrorEvent) {
    }

    @Override
    public void runtimeError(RuntimeErrorEvent runtimeErrorEvent) {
    }
}
