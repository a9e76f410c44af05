/*
 * Wraps a Runnable so that running it does nothing when the wrapped one is null.
 */
package app.dialog;

public final class SafeRunnable implements Runnable{
    public final Runnable runnable;

    public SafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if(runnable != null) runnable.run();
    }
}
