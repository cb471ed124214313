/*
 * Keeps listener and callback lists that share one lock object, and runs queued pending callbacks
 * in batches.
 */
package cz.zendavan.sdk.session;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SessionCallbacks {

    public final Object lock = new Object();

    public final ArrayList listeners = new ArrayList<>();

    public final ArrayList<Function0<Unit>> pendingCallbacks = new ArrayList<>();

    public final ArrayList<Function0<Unit>> completedCallbacks = new ArrayList<>();

    public final ArrayList<Function0<Unit>> failedCallbacks = new ArrayList<>();

    public final void runPendingCallbacks() {
        // Take a snapshot under the lock, then run the callbacks outside it.
        List<Function0<Unit>> batch;
        // Copying and clearing happen in one locked step, so callbacks queued during the run wait
        // for the next call. The lock is not held while callback code runs.
        synchronized (lock) {
            batch = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        // If a callback throws, the rest of this batch is skipped and lost, because the pending
        // list was already cleared.
        for (Function0<Unit> cb : batch) {
            cb.invoke();
        }
    }
}
