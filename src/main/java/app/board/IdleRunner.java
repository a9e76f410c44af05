/*
 * A Runnable that keeps a target element and does nothing when run. Its map argument is not
 * stored.
 */
package app.board;

import java.util.Map;

public final class IdleRunner implements Runnable {
    public final ElementBase target;

    public IdleRunner(ElementBase target, Map context) {
        this.target = target;
    }

    // Intentionally does nothing.
    @Override
    public void run() {
    }
}
