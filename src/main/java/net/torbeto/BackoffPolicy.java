/*
 * Tracks HTTP response codes to decide when the next request may go out. onResponseCode clears the
 * failure count on 2xx, 401 or 404, and otherwise counts the failure and schedules nextRetryTime;
 * isReadyToRetry allows a call when there are no failures or that time has passed.
 */
package net.torbeto;

import java.util.concurrent.TimeUnit;

import java.time.Clock;

public final class BackoffPolicy {

    public static final long NON_RETRYABLE_BACKOFF_MILLIS = TimeUnit.HOURS.toMillis(24);
    public static final long MAX_RETRYABLE_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30);
    public final Clock clock = Clock.systemUTC();
    public long nextRetryTime;
    public int failureCount;

    public final synchronized void onResponseCode(int i) {
        if ((i >= 200 && i < 300) || i == 401 || i == 404) {
            failureCount = 0;
        } else {
            // Incremented before computeBackoff runs, so the first failure uses an exponent of 1.
            failureCount++;
            this.nextRetryTime = System.currentTimeMillis() + computeBackoff(i);
        }
    }

    public final synchronized boolean isReadyToRetry() {
        if (failureCount == 0 || System.currentTimeMillis() > this.nextRetryTime) {
            return true;
        }
        return false;
    }

    public final synchronized void reset() {
        this.failureCount = 0;
    }

    // Rate-limit and server errors back off exponentially with jitter; all other errors wait a full day.
    public final synchronized long computeBackoff(int i) {
        boolean z;
        if (i == 429 || (i >= 500 && i < 600)) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            return NON_RETRYABLE_BACKOFF_MILLIS;
        }
        // A 503 as the third failure gives 2^3 = 8 ms plus 0 to 999 ms of jitter, capped at 30
        // minutes.
        return (long) Math.min(Math.pow(2.0d, (double) this.failureCount) + ((long) (Math.random() * 1000.0d)), MAX_RETRYABLE_BACKOFF_MILLIS);
    }
}
