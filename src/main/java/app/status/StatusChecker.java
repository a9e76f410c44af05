/*
 * Reports the login state recorded in the saved game state, reloading it from GameDataStore on
 * each call.
 */
package app.status;

import com.lorrolix.match3.core.utils.GameDataStore;

import java.util.HashMap;

import services.LoginService;

public final class StatusChecker implements LoginService {
    public StatusChecker() {
        new HashMap<>();
    }

    @Override
    public final boolean isEnabled() {
        return GameDataStore.getInstance().loadGameState().isLoggedIn();
    }
}
