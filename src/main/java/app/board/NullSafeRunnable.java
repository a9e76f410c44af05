/*
 * Wraps a CountdownTask and runs it on each run() call, doing nothing if the task given was null.
 */
package app.board;

import app.action.CountdownTask;

public final class NullSafeRunnable implements Runnable {
    public final Runnable run;

    public NullSafeRunnable(CountdownTask runnable) {
        this.run = runnable;
    }

    public void run() {
        if (this.run != null) {
            this.run.run();
        }
    }
}
