/*
 * Click handler for a LevelEntryGroup. On an unlocked entry with a completion callback, it clears
 * the "new" flag for every level name, refreshes the entry's look and then runs the callback.
 */
package ui.screens;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.match3.core.utils.GameDataStore;

import app.util.PrefsHelper;

public final class LevelStartListener extends ClickListener {
    public final LevelEntryGroup owner;

    public LevelStartListener(LevelEntryGroup startLevel) {
        this.owner = startLevel;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        LevelEntryGroup group2 = this.owner;
        if (group2.isLevelUnlocked() && group2.onComplete != null) {
            for (String name : group2.levelNames) {
                Preferences pref = GameDataStore.getInstance().settingsPrefs;
                // Writing false hides the "new" badge, since hasDownloadedLevel treats a missing
                // key as true.
                PrefsHelper.putBoolean(pref, name, false, true);
            }

            // The refresh runs after all flags are written, so the badge reflects the cleared
            // values.
            group2.refreshState();
            group2.onComplete.run();
        }
    }
}
