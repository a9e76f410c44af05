/*
 * Runs as each swap animation finishes: it brings its element to the front. Only the task whose
 * count equals the pair map's size, the last one created, runs the reset callback, and only when
 * one is set.
 */
package app.action;

import app.board.GameElement;

import java.util.HashMap;
import java.util.Map;

public final class CountdownTask implements Runnable {
    final GameElement element;
    final int count;
    final Map map;
    final Runnable callback;

    public CountdownTask(GameElement gameElement, int i, HashMap hashMap, ResetTask resetTask) {
        this.element = gameElement;
        this.count = i;
        this.map = hashMap;
        this.callback = resetTask;
    }

    @Override
    public final void run() {
        this.element.toFront();
        if (this.count == this.map.size() && this.callback != null) {
            this.callback.run();
        }
    }
}
