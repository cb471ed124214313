/*
 * Callback contract with one method for each challenge outcome: completion, cancellation, timeout,
 * protocol error or runtime error. Because it extends Serializable, an implementation and its
 * fields must be serializable wherever it gets serialized.
 */
package com.dalrivan.threedsecure.sdk.android.emvco;

import com.dalrivan.threedsecure.sdk.android.emvco.event.CompletionEvent;
import com.dalrivan.threedsecure.sdk.android.emvco.event.ProtocolErrorEvent;
import com.dalrivan.threedsecure.sdk.android.emvco.event.RuntimeErrorEvent;

import java.io.Serializable;

public interface ChallengeStatusReceiver extends Serializable {
    void completed(CompletionEvent completionEvent);
    void cancelled();
    void timedout();
    void protocolError(ProtocolErrorEvent protocolErrorEvent);
    void runtimeError(RuntimeErrorEvent runtimeErrorEvent);
}
