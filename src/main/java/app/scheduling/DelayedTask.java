/*
 * Serves two jobs chosen by constructor: delaying a Callable on a scheduled executor, or dropping
 * uploaded events and booking the next upload. The fields are reused with different types in each
 * role. So schedule() works only on an instance from the first constructor, and call() only on one
 * from the second.
 */
package app.scheduling;

import app.concurrent.ListenableScheduler.ScheduleAction;
import app.concurrent.ListenableScheduler.ScheduleRequest;
import app.concurrent.ScheduledExecutorHolder;
import app.concurrent.ScheduledTaskRunner;
import app.store.TransportStore;
import app.sync.TaskQueue;
import app.transport.TransportContext;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedTask implements TaskQueue.Callback, ScheduleAction {

    public final Object owner;
    public final Object tasks;
    public final Object unit;
    public final long delay;

    public DelayedTask(ScheduledExecutorHolder scheduledExecutorHolder, Callable callable, long delayMs, TimeUnit timeUnit) {
        this.owner = scheduledExecutorHolder;
        this.tasks = callable;
        delay = delayMs;
        unit = timeUnit;
    }

    @Override
    public final ScheduledFuture schedule(ScheduleRequest request) {
        ScheduledExecutorHolder holder = (ScheduledExecutorHolder) this.owner;
        Callable callable = (Callable) this.tasks;
        TimeUnit timeUnit = (TimeUnit) this.unit;
        ScheduledTaskRunner runner = new ScheduledTaskRunner(holder, callable, request);
        return holder.executor.schedule(runner, delay, timeUnit);
    }

    @Override
    public final Object call() {
        Uploader uploader;
        Iterable iterable;
        TransportContext context;
        long time;

        uploader = (Uploader) this.owner;
        iterable = (Iterable) this.tasks;
        context = (TransportContext) this.unit;
        // The given events are deleted from the store first, then the next upload for the context
        // is set delay ms after the clock's current time.
        uploader.eventStore.removeEvents(iterable);

        TransportStore store = uploader.eventStore;
        // For example, a clock reading of 1000 and a delay of 30000 book the next upload at 31000.
        time = uploader.clock.now() + delay;
        store.scheduleNextUpload(time, context);
        return null;
    }

    public DelayedTask(Uploader uploader, Iterable iterable, TransportContext context, long delayMs) {
        owner = uploader;
        tasks = iterable;
        unit = context;
        delay = delayMs;
    }
}
