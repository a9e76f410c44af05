/*
 * Runs one upload attempt for a transport context. It first queues a store task, then uploads if a
 * network is connected, or else queues a RetryCallback for the next attempt. A
 * SynchronizationException leads to a direct retry with the next attempt number. The completion
 * runnable runs afterwards in every case.
 */
package app.scheduling;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import app.store.TransportStore;
import app.sync.TaskQueue;
import app.transport.DefaultTransportContext;
import app.transport.TransportContext;

import java.util.Objects;

/**
 * Runs a store task, then uploads if the network is connected or queues a retry otherwise.
 */
public final class SchedulerTask implements Runnable {

    /** Owning uploader instance. */
    public final Uploader owner;

    /** Transport context to upload for. */
    public final TransportContext task;

    /** Current attempt number. */
    public final int attempt;

    /** Runs once the task has finished. */
    public final Runnable fallback;

    public SchedulerTask(
            Uploader scheduler, DefaultTransportContext transportContext, int attemptNumber, Runnable completion) {
        this.owner = scheduler;
        this.task = transportContext;
        this.attempt = attemptNumber;
        this.fallback = completion;
    }

    @Override
    public final void run() {
        TransportContext task = this.task;
        int attempt = this.attempt;
        Runnable fallback = this.fallback;
        Uploader owner = this.owner;

        TaskQueue taskQueue = owner.taskQueue;

        try {
            TransportStore store = owner.eventStore;
            // A null store fails here with NullPointerException, which is not caught, though the
            // completion still runs.
            Objects.requireNonNull(store);
            taskQueue.enqueue(new compat.StoreTask(1, store));

            NetworkInfo activeNetworkInfo = ((ConnectivityManager) owner.context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            // A null active network info counts as disconnected.
            boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            if (!connected) {
                // The retry goes through the queue, which raises the attempt by one, and the
                // upload is skipped.
                RetryCallback retry = new RetryCallback(owner, task, attempt);
                taskQueue.enqueue(retry);
                return;
            }

            owner.upload(task, attempt);
        } catch (SynchronizationException e) {
            Uploader uploader = owner;
            // Uses the same next-attempt number as the queued retry, but calls the scheduler
            // directly rather than through the queue.
            uploader.scheduler.retry(task, attempt + 1);
        } finally {
            // Runs after an upload, a queued retry, an early return or an exception alike.
            fallback.run();
        }
    }
}
