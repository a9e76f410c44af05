/*
 * Pushes the locally saved user's progress to the server when a login service exists and reports
 * itself enabled. Only the id, levels, coins, saving coins, stars and booster info are copied into
 * a fresh SocializeUser. The update is sent with a null callback, so no response is handled here.
 */
package app.core;

import com.lorrolix.common.LorroLix;
import com.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.match3.core.utils.GameDataStore;

import app.status.StatusChecker;
import app.user.UserSession;

import services.LoginService;

import server.ServerApi;

public final class UserUpdater {
	public static void updateServerUser() {
		LoginService loginService = LorroLix.loginService;
		// The login service is cast to StatusChecker, so a service that does not implement it
		// throws ClassCastException.
		if (loginService != null && ((StatusChecker) loginService).isEnabled()) {
			// Lấy dữ liệu user từ GameDataStore
			UserSession session = GameDataStore.getInstance().loadGameState();
			SocializeUser user = session.user;

			// Tạo SocializeUser mới cho server update
			SocializeUser update = new SocializeUser();
			update.setId(user.getId());
			update.setPassLevel(user.getPassLevel());
			update.setChallengeLevel(user.getChallengeLevel());
			update.setCoin(user.getCoin());
			update.setSavingCoin(user.getSavingCoin());
			update.setStar(user.getStar());
			update.setBoosterInfo(user.getBoosterInfo());

			ServerApi.instance.updateUser(update, null);
		}
	}
}
