package cz.zendavan.sdk.security

import cz.zendavan.sdk.session.PaymentSessionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Session event log | Protokol udalosti relace
 */
internal class EventLogger(private val session: PaymentSessionState) {

    /** Appends "transactionId:event" to the session's eventLog, then hands the event to onStatus on the main thread. */
    suspend fun logEvent(transactionId: String, event: String, onStatus: ((String) -> Unit)?) {
        session.eventLog = session.eventLog.orEmpty() + "$transactionId:$event"
        withContext(Dispatchers.Main) {
            onStatus?.invoke(event)
        }
    }
}
