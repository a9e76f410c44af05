/*
 * Static helpers around the shared LorroLix.adService, cast to AdmobAdService. isAdLoaded checks
 * whether the service holds a loaded ad. The other two set or clear the service's callback before
 * sending it a numbered message, so the callback is already in place when that message goes out.
 */
package app.core;

import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import com.lorrolix.restful.entity.SocializeUser;

import app.consent.AdmobAdService;
import com.lorrolix.match3.core.utils.GameDataStore;

public final class AdUtils {
    /**
     * 广告服务存在且已持有广告对象时返回 true
     */
    public static boolean isAdLoaded() {
        return LorroLix.adService != null &&
               ((AdmobAdService) LorroLix.adService).loadedAd != null;
    }

    /**
     * 未去除广告时清空广告回调并发送消息 4
     */
    public static void clearAdCallback() {
        SocializeUser su = GameDataStore.getInstance().loadGameState().user;
        // Only a stored value of exactly 1 counts as ads removed; a null getRemoveAd() is treated
        // as not removed.
        boolean removeAd = su.getRemoveAd() != null && su.getRemoveAd() == 1;
        
        if (!removeAd && LorroLix.adService != null) {
            ((AdmobAdService) LorroLix.adService).callback = null;
            ((AdmobAdService) LorroLix.adService).sendEmptyMessage(4);
        }
    }

    /**
     * 设置广告回调并发送消息 6
     * @param callback 广告回调
     */
    public static void showAd(LorroLixCallback callback) {
        if (LorroLix.adService != null) {
            ((AdmobAdService) LorroLix.adService).callback = callback;
            ((AdmobAdService) LorroLix.adService).sendEmptyMessage(6);
        }
    }
}
