/*
 * Checks that runPendingCallbacks runs the queued callbacks in order, each once. A callback added
 * during a run waits for a later run and then also runs only once.
 */
package cz.zendavan.sdk

import cz.zendavan.sdk.session.SessionCallbacks
import org.junit.Assert.assertEquals
import org.junit.Test

class SessionCallbacksTest {

    @Test
    fun eachQueuedCallbackRunsOnceAndLateOnesWaitForTheNextRun() {
        val callbacks = SessionCallbacks()
        val runs = mutableListOf<String>()
        callbacks.pendingCallbacks.add {
            runs += "a"
            callbacks.pendingCallbacks.add { runs += "late" }
        }
        callbacks.pendingCallbacks.add { runs += "b" }

        callbacks.runPendingCallbacks()
        assertEquals(listOf("a", "b"), runs)
        callbacks.runPendingCallbacks()
        callbacks.runPendingCallbacks()
        assertEquals(listOf("a", "b", "late"), runs)
    }
}
