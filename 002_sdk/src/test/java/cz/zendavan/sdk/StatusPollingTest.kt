/*
 * Runs startStatusPolling against the JDK's HttpServer on localhost, which replays canned replies,
 * and idles the main looper until the returned Job completes. The tests cover the request path and
 * User-Agent, and how subPaymentStatus maps to PaymentResult. They also cover failures from HTTP
 * errors, bad JSON and session timeout, what reaches eventLog, one retry of a timed-out request,
 * and that cancelling or disabling polling stops requests.
 */
package cz.zendavan.sdk

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import cz.zendavan.sdk.session.PaymentSessionState
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StatusPollingTest {

    /**
     * Every server started by session() is stopped after each test. requests gathers the URI and
     * User-Agent from all of them and is a CopyOnWriteArrayList because handlers run on server
     * threads.
     */
    private val servers = mutableListOf<HttpServer>()
    private val requests = CopyOnWriteArrayList<String>()

    @After
    fun stopServers() = servers.forEach { it.stop(0) }

    /**
     * Builds a 200 reply carrying the two JSON fields the poller reads.
     */
    private fun status(sub: String, reason: String = "") =
        200 to """{"subPaymentStatus":"$sub","paymentErrorReason":"$reason"}"""

    /** A session polling a local server that answers with [replies] in turn, then repeats the last. */
    private fun session(vararg replies: Pair<Int, String>, firstDelayMs: Long = 0): PaymentSessionState {
        // Port 0 lets the OS pick a free port, which is read back below for statusUrl.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val served = AtomicInteger()
        server.createContext("/") { exchange ->
            val n = served.getAndIncrement()
            requests += "${exchange.requestURI} ${exchange.requestHeaders.getFirst("User-Agent")}"
            // Only the first reply can be delayed, so a test can make one request outlast its
            // timeout.
            if (n == 0) Thread.sleep(firstDelayMs)
            // Once the replies run out the last one repeats; with three replies, the fourth
            // request and every later one get replies[2].
            val (code, body) = replies[minOf(n, replies.size - 1)]
            val bytes = body.toByteArray()
            try {
                exchange.sendResponseHeaders(code, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            } catch (e: java.io.IOException) {
                exchange.close()
            }
        }
        server.start()
        servers += server
        return PaymentSessionState().apply {
            sessionId = "tx 1"
            statusUrl = "http://127.0.0.1:${server.address.port}"
            pollIntervalMs = 10
            pollingEnabled = true
        }
    }

    /**
     * Uses real sleeps because the HTTP work runs on other threads; each pass runs the work posted
     * to the main looper, and the loop gives up after 5 s.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun poll(session: PaymentSessionState): List<PaymentResult> {
        val results = mutableListOf<PaymentResult>()
        val job = startStatusPolling(session, "co/1", "test-agent") { results += it }
        idleUntil { job.isCompleted }
        assertTrue(job.isCompleted)
        return results
    }

    private fun failure(results: List<PaymentResult>) = (results.single() as PaymentResult.Failed).error.message

    @Test
    fun pendingThenPaidBecomePendingThenPaid() {
        assertEquals(listOf(PaymentResult.Pending, PaymentResult.Paid), poll(session(status("PENDING"), status("PAID"))))
        assertEquals(2, requests.size)
        // The space in the id is encoded as + in the path, and the / in checkoutId as %2F in the
        // query.
        assertEquals("/v2.0/payment/transId/tx+1.json?checkoutId=co%2F1 test-agent", requests[0])
    }

    @Test
    fun cancelReasonAndOtherStatuses() {
        assertEquals(listOf(PaymentResult.Cancelled("INSUFFICIENT_FUNDS")), poll(session(status("CANCELLED", "INSUFFICIENT_FUNDS"))))
        // A blank reason falls back to CANCELLED, and a cancel writes nothing to eventLog.
        val blank = session(status("CANCELLED", " "))
        assertEquals(listOf(PaymentResult.Cancelled("CANCELLED")), poll(blank))
        assertNull(blank.eventLog)
        // WAITING is reported as Pending until AUTHORIZED ends the run.
        assertEquals(listOf(PaymentResult.Pending, PaymentResult.Authorized), poll(session(status("WAITING"), status("AUTHORIZED"))))
    }

    @Test
    fun errorsEndThePollingAsLoggedEvents() {
        val httpError = session(500 to "oops")
        // A 500 ends polling at once with no retry. That means one request, the code in the error
        // message and a transactionId:event entry in eventLog.
        assertEquals("STATUS_POLLING_HTTP_500", failure(poll(httpError)))
        assertEquals(listOf("tx 1:STATUS_POLLING_HTTP_500"), httpError.eventLog)
        assertEquals(1, requests.size)

        assertEquals("STATUS_POLLING_EXCEPTION", failure(poll(session(200 to "not json"))))

        // With sessionTimeoutMs at 0 the timeout fires before any request, so the count stays at
        // the 2 made by the two earlier cases.
        val timedOut = session(status("PENDING")).apply { sessionTimeoutMs = 0 }
        assertEquals("POLLING_TIMEOUT", failure(poll(timedOut)))
        assertEquals(2, requests.size)
    }

    @Test
    fun aRequestThatTimesOutIsRetriedOnce() {
        // The first reply is held 400 ms against a 100 ms request timeout, so the first request
        // times out and the single retry gets PAID; the retry leaves eventLog null.
        val slow = session(status("PAID"), firstDelayMs = 400).apply { requestTimeoutMs = 100 }
        assertEquals(listOf(PaymentResult.Paid), poll(slow))
        assertEquals(2, requests.size)
        assertNull(slow.eventLog)
    }

    @Test
    fun pollingStopsWhenCancelledAndNeverStartsWhileDisabled() {
        // With pollingEnabled false the job completes without any request or result.
        assertEquals(emptyList<PaymentResult>(), poll(session(status("PAID")).apply { pollingEnabled = false }))
        assertEquals(0, requests.size)

        val results = mutableListOf<PaymentResult>()
        val job: Job = startStatusPolling(session(status("PENDING")), "co", "ua") { results += it }
        idleUntil { results.isNotEmpty() }
        // Cancelled after the first result while the server keeps answering PENDING.
        job.cancel()
        idleUntil { job.isCompleted }
        val seen = requests.size
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        // With a 10 ms interval, polling that was still running would have sent several requests
        // in these 100 ms.
        assertEquals(seen, requests.size)
        assertTrue(results.all { it == PaymentResult.Pending })
    }
}
