/*
 * Schedules a retry action on the main thread after a delay that doubles with each attempt, up to
 * a maximum, and stops once the attempt count reaches the limit. retry checks canRetry, works out
 * the delay from the current attempt, then posts a task that raises the shared counter before
 * running the action. reset sets the counter back to zero.
 */
package com.belvalix.iap;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class ExponentialBackoff {
    private final long baseDelayMillis;
    private final long maxDelayMillis;
    private final int maxAttempt;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int attempt = 0;


    public ExponentialBackoff(int maxAttempt, long baseDelayMillis, long maxDelayMillis) {
        this.maxAttempt = maxAttempt;
        this.baseDelayMillis = baseDelayMillis;
        this.maxDelayMillis = maxDelayMillis;
    }

    private long calculateDelay() {
        // Example: a base of 1000 at attempt 3 gives 2^3*1000 = 8000 ms, which maxDelayMillis then
        // caps. Attempt 0 gives the base delay itself.
        return Math.min((long) (Math.pow(2.0, attempt) * baseDelayMillis), maxDelayMillis);
    }

    public void retry(Runnable retryAction) {
        if (!canRetry()) {
            System.out.println("Max attempts reached. Stopping retries.");
            return;
        }

        long delay = calculateDelay();

        // The counter rises only when the posted task runs, so a second retry before then reuses
        // the same delay and attempt number.
        handler.postDelayed(() -> {
            // Print information about the current retry
            System.out.printf(Locale.getDefault(), "Retrying in %d ms (Attempt: %d/%d)%n", delay, attempt+1, maxAttempt);

            // Increment retry count
            attempt++;

            // Execute the callback action
            retryAction.run();

        }, delay);
    }

    public boolean canRetry() {
        return attempt < maxAttempt;
    }

    public void reset() {
        attempt = 0;
    }
}
