package session;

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
			public void callback(CallbackResult result) {
				if (result.success) {
					UserSession current = GameDataStore.getInstance().loadGameState();
					current.user.setId((Integer) result.data);
					GameDataStore.getInstance().saveGameState(current);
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
