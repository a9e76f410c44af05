/*
 * Queued callback that asks the uploader's scheduler to retry a transport context with the attempt
 * number raised by one.
 */
package app.scheduling;

import app.sync.TaskQueue;
import app.transport.TransportContext;

public final class RetryCallback implements TaskQueue.Callback {

    public final Uploader owner;
    public final TransportContext task;
    public final int attempt;

    public RetryCallback(Uploader scheduler, TransportContext transportContext, int retryIndex) {
        owner = scheduler;
        task = transportContext;
        attempt = retryIndex;
    }

    @Override
    public final Object call() {
        Uploader uploader = owner;
        TransportContext context = task;
        // The retry always uses the next attempt, so a callback made with attempt 2 schedules
        // attempt 3.
        int nextAttempt = attempt + 1;
        uploader.scheduler.retry(context, nextAttempt);
        return null;
    }
}
