/*
 * Switches the game to the level screen, passing the failed board's level under the key
 * "positionLevel" in the screen's parameter map.
 */
package app.dialog;

import com.lorrolix.frame.GameHolder;
import com.lorrolix.screens.LevelScreen;

import java.util.HashMap;

public final class OpenLevelTask implements Runnable {
	public final FailureDialog parent;

	public OpenLevelTask(FailureDialog e) {
		this.parent = e;
	}

	@Override
	public final void run() {
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("positionLevel", this.parent.layout.board.level);
		GameHolder.get().goScreen(LevelScreen.class, m);
	}
}
