package effects;

import com.badlogic.gdx.utils.Pools;

/**
 * Ends a score popup: removes it from the stage and frees it to its pool.
 */
public final class ScorePopupTask implements Runnable {
	public final ScorePopup popup;

	public ScorePopupTask(ScorePopup popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		popup.remove();
		Pools.free(popup);
	}
}
