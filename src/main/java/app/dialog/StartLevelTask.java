/*
 * Runs after the pass-condition dialog hides. For a level that is not a daily challenge, it takes
 * one life, clamped at zero, and records lastLostLifeTime when dropping from a full five. It then
 * opens GameScreen with the level under the key "levelData".
 */
package app.dialog;

import com.lorrolix.frame.GameHolder;
import com.lorrolix.match3.core.utils.GameDataStore;
import com.lorrolix.screens.GameScreen;
import app.util.PrefsHelper;

import java.util.HashMap;

public final class StartLevelTask implements Runnable{
    public final PlayClickListener listener;

    public StartLevelTask(PlayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 得到battle需要对应的关卡数据
        PassConditionDialog dialog = listener.owner;
        if(!dialog.level.isDailyChallenge()){
            GameDataStore dataStore = GameDataStore.getInstance();
            int lives = dataStore.getLives();
            // Going from 5 to 4 records the time, while 3 to 2 does not, so the timestamp marks
            // the first loss from full.
            if(lives==5){
                //发生了失去心的事件
                PrefsHelper.putLong(dataStore.settingsPrefs, "lastLostLifeTime", System.currentTimeMillis(), true);
            }

            int remaining = lives-1;
            // With 0 lives, this stores 0 rather than -1.
            PrefsHelper.putInt(dataStore.settingsPrefs, "lives", remaining<0?0:remaining, true);
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("levelData", dialog.level);
        GameHolder.get().goScreen(GameScreen.class, params);
    }
}
