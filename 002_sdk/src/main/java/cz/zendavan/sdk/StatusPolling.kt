package cz.zendavan.sdk

import cz.zendavan.sdk.network.HttpClient
import cz.zendavan.sdk.network.PaymentStatusPoller
import cz.zendavan.sdk.network.PollingState
import cz.zendavan.sdk.security.EventLogger
import cz.zendavan.sdk.session.PaymentSessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Start payment status polling | Spustit dotazovani na stav platby
 *
 * Polls off the main thread and hands each status to [onResult] on the main thread. Does nothing
 * while the session's pollingEnabled is false. Cancel the returned job to stop.
 */
public fun startStatusPolling(
    session: PaymentSessionState,
    checkoutId: String,
    userAgent: String,
    onResult: (PaymentResult) -> Unit,
): Job = CoroutineScope(Dispatchers.IO).launch {
    if (!session.pollingEnabled) return@launch
    val state = PollingState()
    // Events logged during this run end it, so a longer log marks the status as a logged event.
    val loggedBefore = session.eventLog?.size ?: 0
    PaymentStatusPoller(HttpClient(), EventLogger(session)).pollStatus(
        session.sessionId, session.statusUrl, checkoutId, userAgent,
        session.pollIntervalMs, session.sessionTimeoutMs, session.requestTimeoutMs, state,
    ) { status ->
        onResult(
            when {
                status == "PAID" -> PaymentResult.Paid
                status == "AUTHORIZED" -> PaymentResult.Authorized
                state.isActive -> PaymentResult.Pending
                (session.eventLog?.size ?: 0) > loggedBefore -> PaymentResult.Failed(IllegalStateException(status))
                else -> PaymentResult.Cancelled(status)
            }
        )
    }
}
