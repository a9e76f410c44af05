/*
 * Delegates run to the wrapped runnable, and does nothing if it was constructed with null.
 */
package app.build;

public final class OptionalRunnable implements Runnable {
    public final Runnable inner;

    public OptionalRunnable(Runnable inner) {
        this.inner = inner;
    }

    @Override
    public void run() {
        Runnable task = inner;
        if (task != null) {
            task.run();
        }
    }
}
