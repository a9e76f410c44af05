/*
 * Checks a redeem code returned by the server and routes it down one of several paths. A valid
 * private code is redeemed directly. A public code must fall within its optional start and end
 * times, then needs a logged-in user, and its redeem history is checked through
 * RedeemHistoryCallback. Any other code is reported as expired, a missing code as an error, and a
 * failed lookup calls showRedeemDialog. UI follow-ups are posted to the render thread.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import com.lorrolix.restful.entity.RedeemCode;
import com.lorrolix.restful.entity.SocializeUser;
import app.status.StatusChecker;
import services.LoginService;
import util.ParseUtils;
import api.ResultCallback;
import server.ServerApi;
import com.lorrolix.match3.core.utils.GameDataStore;

import java.util.Date;

public final class RedeemCodeCallback implements ResultCallback {
	public final RedeemCodeDialog page;
	public final int index;

	public RedeemCodeCallback(RedeemCodeDialog e, int i) {
		page = e;
		index = i;
	}

	@Override
	public final void callback(final CallbackResult result) {
		if (result.success) {
			RedeemCode code = (RedeemCode) result.data;
			if (code != null) {
				boolean canUse = false;

				if (code.getValid() != null && code.getValid().intValue() == 1 && code.getIsPublic() != null
						&& code.getIsPublic().intValue() == 0) {
					// 有效，不是公共兑换码
					ServerApi.instance.redeem(index, new RedeemCallback2(this, code));
				} else if (code.getIsPublic() != null && code.getIsPublic().intValue() == 1) {
					// A public code starts usable, and the time checks below can only revoke that,
					// so a code with neither a start nor an end time stays usable.
					canUse = true;
					// 临时兑换码
					do {
						RedeemCodeDialog cd = this.page;
						try {
							final Date currentDate = new Date();
							if (ParseUtils.isNotEmpty(code.getStartTime())) {
								if (ParseUtils.isNotEmpty(code.getEndTime())) {
									final Date startDate = cd.dateFormat.parse(code.getStartTime());
									final Date endDate = cd.dateFormat.parse(code.getEndTime());
									// Both bounds are inclusive: a current time equal to the start
									// or the end still passes.
									if (currentDate.compareTo(startDate) >= 0
											&& currentDate.compareTo(endDate) <= 0) {
										break;
									} else {
										canUse = false;
										break;
									}
								} else {
									final Date startDate = cd.dateFormat.parse(code.getStartTime());
									if (currentDate.compareTo(startDate) >= 0) {
										break;
									} else {
										canUse = false;
										break;
									}
								}
							} else if (ParseUtils.isNotEmpty(code.getEndTime())) {
								final Date endDate = cd.dateFormat.parse(code.getEndTime());
								canUse = currentDate.compareTo(endDate) <= 0;
							}
						} catch (final Exception e) {
							e.printStackTrace();
							// An unparsable start or end time counts as outside the window.
							canUse = false;
						}
					} while (false);
					if (canUse) {
						LoginService service = LorroLix.loginService;
						if (service != null && ((StatusChecker) service).isEnabled()) {
							SocializeUser user = GameDataStore.getInstance().loadGameState().user;
							ServerApi.instance.findUserRedeemHistory(user.getId(), code.getId(),
									new RedeemHistoryCallback(this, code, user));
						} else {
							RedeemCodeDialog cd = this.page;
							Gdx.app.postRunnable(new ShowRedeemLoginTask(cd));
						}
					} else {
						RedeemCodeDialog cd = this.page;
						Gdx.app.postRunnable(new RedeemExpiredTask(cd));
					}
				} else {
					RedeemCodeDialog cd = this.page;
					Gdx.app.postRunnable(new RedeemExpiredTask(cd));
				}
			} else {
				RedeemCodeDialog cd = this.page;
				Gdx.app.postRunnable(new ShowRedeemErrorTask(cd));
			}
		} else {
			RedeemCodeDialog.showRedeemDialog(this.page);
		}
	}
}
