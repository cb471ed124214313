/*
 * Polls one transaction's payment-status endpoint until it reaches a final sub-status, gets an
 * HTTP error, throws, times out or is stopped from outside. Each status goes to an optional
 * callback on the main dispatcher. The caller's PollingState is shared: pollStatus sets isActive
 * true on entry and clears it on every final outcome except cancellation. Clearing it elsewhere
 * ends the loop at its next check. Each request goes through retryWithBackoff, so an IOException
 * gets one retry before the loop gives up.
 */
package cz.zendavan.sdk.network

import cz.zendavan.sdk.security.EventLogger
import java.io.IOException
import java.net.URLEncoder
import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class PaymentStatusPoller(
    private val httpClient: HttpClient,
    private val eventLogger: EventLogger
) {
    suspend fun pollStatus(
        transactionId: String,
        baseUrl: String,
        checkoutId: String,
        userAgent: String,
        initialDelayMs: Long,
        timeoutMs: Long,
        httpTimeout: Int,
        state: PollingState,
        onStatus: ((String) -> Unit)?
    ) {
        state.isActive = true

        val endpointPath = "/v2.0/payment/transId/${URLEncoder.encode(transactionId, "UTF-8")}.json?checkoutId=${URLEncoder.encode(checkoutId, "UTF-8")}"
        val fullUrl = "$baseUrl$endpointPath"

        val startTs = System.currentTimeMillis()
        var delay = initialDelayMs
        val maxDelay = 5000L

        while (state.isActive) {
            delay(delay)
            // The wait grows by 1.5 times, capped at 5000 ms. For example, 1000 becomes 1500,
            // 2250, 3375, then 5000 instead of 5062.
            delay = (delay * 1.5).toLong().coerceAtMost(maxDelay)

            // Checked again after sleeping, so a stop requested during the wait skips the request.
            if (!state.isActive) break

            // Measured from before the first sleep, so initialDelayMs counts toward timeoutMs. The
            // timeout is only noticed after waking.
            val elapsed = System.currentTimeMillis() - startTs

            if (elapsed > timeoutMs) {
                state.isActive = false
                eventLogger.logEvent(transactionId, "POLLING_TIMEOUT", onStatus)
                break
            }

            try {
                val resp = retryWithBackoff(initialDelay = 300) {
                    val headers = mapOf("User-Agent" to userAgent)
                    httpClient.get(fullUrl, headers, httpTimeout)
                }

                // Any non-2xx response ends polling and logs an event whose name includes the
                // status code.
                if (resp.statusCode !in 200..299) {
                    state.isActive = false
                    eventLogger.logEvent(transactionId, "STATUS_POLLING_HTTP_${resp.statusCode}", onStatus)
                    break
                }

                val json = JSONObject(resp.body)
                // A missing field falls through to the else branch, so polling continues.
                val subStatus = json.optString("subPaymentStatus", "")

                when (subStatus) {
                    "PAID" -> {
                        state.isActive = false
                        withContext(Dispatchers.Main) {
                            onStatus?.invoke("PAID")
                        }
                        break
                    }

                    "PENDING" -> {
                        onStatus?.let { callback ->
                            withContext(Dispatchers.Main) {
                                callback("PENDING")
                            }
                        }
                    }

                    "CANCELLED" -> {
                        state.isActive = false
                        // A blank reason is replaced by "CANCELLED" in the callback.
                        val reason = json.optString("paymentErrorReason", "").takeIf { it.isNotBlank() }
                        withContext(Dispatchers.Main) {
                            onStatus?.invoke(reason ?: "CANCELLED")
                        }
                        break
                    }

                    "AUTHORIZED" -> {
                        state.isActive = false
                        withContext(Dispatchers.Main) {
                            onStatus?.invoke("AUTHORIZED")
                        }
                        break
                    }

                    else -> {
                        onStatus?.let { callback ->
                            withContext(Dispatchers.Main) {
                                callback(subStatus)
                            }
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation is not swallowed by the generic catch. In
                // that case state.isActive is left true.
                throw e
            } catch (e: Exception) {
                // JSON parse errors and a second IOException from the retry both end up here and
                // stop polling.
                state.isActive = false
                eventLogger.logEvent(transactionId, "STATUS_POLLING_EXCEPTION", onStatus)
                break
            }
        }
    }

    // Runs the block; on an I/O failure waits a jittered delay (at least 50 ms) and runs it once more.
    suspend fun <T> retryWithBackoff(
        initialDelay: Long,
        block: () -> T
    ): T {
        return try {
            block()
        } catch (e: IOException) {
            // With initialDelay 300, the jitter lies in ±75, so the wait falls between 225 and 375
            // ms.
            val jitter = ((Random.nextDouble() * 2.0 - 1.0) * (initialDelay * 0.25)).toLong()
            val finalDelay = maxOf(50L, initialDelay + jitter)
            delay(finalDelay)
            // A failure on this second attempt propagates to the caller.
            block()
        }
    }

}
