package session;

import com.badlogic.gdx.Gdx;
import com.lorrolix.match3.core.utils.GameDataStore;

import api.ResultCallback;
import app.user.UserSession;
import server.ServerApi;

/**
 * Registers the local player on the game server and keeps the id the server gives.
 */
public final class SessionManager {

	/**
	 * Registers the local user as a new server user; on success the new id is saved locally.
	 */
	public static void start() {
		UserSession session = GameDataStore.getInstance().loadGameState();
		session.user.setId(null);
		ServerApi.instance.saveUser(session.user, new ResultCallback() {
			@Override
			public void callback(final CallbackResult result) {
				if (result.success) {
					// Saved on the render thread: the preferences are not safe to write from two threads.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							UserSession current = GameDataStore.getInstance().loadGameState();
							current.user.setId((Integer) result.data);
							// The name was made up at load time: the one the server got is kept.
							current.user.setDisplayName(session.user.getDisplayName());
							GameDataStore.getInstance().saveGameState(current);
						}
					});
				}
			}
		});
	}

	/**
	 * The server has no user under the local id: registers again.
	 */
	public static void refresh() {
		start();
	}
}
