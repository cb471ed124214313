/*
 * Mutable holder for one payment session's identifiers, URLs, timing settings and error state.
 * Each field is volatile, so a write on one thread is visible to readers on other threads, but
 * updates to several fields together are not atomic.
 */
package cz.zendavan.sdk.session;

import java.util.List;

public final class PaymentSessionState {

    public volatile String sessionId = "";

    public final String getSessionId() {
        return sessionId;
    }

    public volatile boolean pollingEnabled;

    public final boolean isPollingEnabled() {
        return pollingEnabled;
    }

    public volatile String redirectUrl;

    public final String getRedirectUrl() {
        return redirectUrl;
    }

    public volatile String returnUrl = "";

    public final String getReturnUrl() {
        return returnUrl;
    }

    public volatile String statusUrl = "";

    public final String getStatusUrl() {
        return statusUrl;
    }

    /**
     * With these defaults, 120_000 / 1_000 gives 120 poll intervals within one session timeout.
     */
    public volatile long sessionTimeoutMs = 120_000L;

    public volatile long pollIntervalMs = 1_000L;

    public volatile int requestTimeoutMs = 30_000;

    public final int getRequestTimeoutMs() {
        return requestTimeoutMs;
    }

    public volatile int retryDelayMs = 15_000;

    public final int getRetryDelayMs() {
        return retryDelayMs;
    }

    /**
     * errorMessage, redirectUrl and eventLog start as null, while the other strings start empty,
     * so readers must handle null.
     */
    public volatile String errorMessage;

    public volatile List eventLog;
}
