package game.board;

import com.lorrolix.frame.GameHolder;
import com.lorrolix.screens.LevelScreen;

import java.util.HashMap;

import app.util.SoundPlayer;

/** Stops the sounds and goes to the level screen positioned at the current level. */
public final class LevelRestartRunnable implements Runnable {

    public final HintView host;

    public LevelRestartRunnable(HintView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // Sounds are stopped before the screen switch so none carry over. The level screen gets
        // the current level under positionLevel.
        SoundPlayer.stopAll();
        HashMap<String, Object> params = new HashMap<>();
        params.put("positionLevel", this.host.layout.board.level);
        GameHolder.get().goScreen(LevelScreen.class, params);
    }
}
