/*
 * Wraps a runnable that may be null; run does nothing when it is null and otherwise delegates.
 */
package app.build;

public final class NullSafeRunnable implements Runnable {

    public final Runnable inner;

    public NullSafeRunnable(Runnable r) {
        this.inner = r;
    }

    @Override
    public void run() {
        Runnable target = this.inner;
        if (target != null) {
            target.run();
        }
    }
}
