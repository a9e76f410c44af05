/*
 * Leaves the board for LevelScreen through GameHolder, passing the current board level in a
 * parameter map under "positionLevel".
 */
package game.board;

import com.lorrolix.frame.GameHolder;
import com.lorrolix.screens.LevelScreen;

/** Goes to the level screen positioned at the current level. */
public final class LevelExitRunnable implements Runnable {

    public final HintView host;

    public LevelExitRunnable(HintView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        HintView h = this.host;
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        // The level is read when run executes, not when the runnable is built.
        params.put("positionLevel", h.layout.board.level);
        GameHolder.get().goScreen(LevelScreen.class, params);
    }
}
