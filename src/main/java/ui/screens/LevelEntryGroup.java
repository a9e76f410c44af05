/*
 * A level entry button loaded from a named layout that shows a locked, normal or "new" look.
 * Whether it is unlocked comes from comparing the user's passed level with the entry's index. The
 * "new" badge shows while any of its level names still has a true flag in the settings
 * preferences. LevelStartListener clears those flags on click, refreshes the look and runs
 * onComplete.
 */
package ui.screens;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.match3.core.utils.GameDataStore;

import app.util.PrefsHelper;
import app.util.UiLoader;

public final class LevelEntryGroup extends Group {
    public final String[] levelNames;
    public final int levelIndex;
    public Actor lockActor;
    public Actor normalActor;
    public Actor newActor;
    public Actor remindActor;
    /**
     * Run after a click on an unlocked entry; while it is null, clicks do nothing.
     */
    public Runnable onComplete;

    public LevelEntryGroup(String levelName, int index, String name) {
        // Single-level form; the argument order differs from the main constructor, because the
        // layout name comes last here.
        this(name, new String[]{levelName}, index);
    }

    public LevelEntryGroup(String name, String[] levels, int index) {
        this.levelNames = levels;
        this.levelIndex = index;

        // Loading has to come before the findActor calls, which look actors up by name in the
        // loaded layout.
        UiLoader.load(this, name);

        this.lockActor = this.findActor("lock");
        this.normalActor = this.findActor("nomal");
        this.newActor = this.findActor("new");
        this.remindActor = this.findActor("remind");

        // The look is computed once here; later progress shows only after refreshState is called
        // again.
        this.refreshState();
        this.addListener(new LevelStartListener(this));
    }

    public final boolean hasDownloadedLevel() {
        for (String name : this.levelNames) {
            Preferences pref = GameDataStore.getInstance().settingsPrefs;
            // Missing keys count as true, so a level whose flag was never written counts as new.
            if (PrefsHelper.getBoolean(pref, name, true)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isLevelUnlocked() {
        // Example: index 5 unlocks once the pass level is at least 4, so each entry opens after
        // the one before it is passed.
        return GameDataStore.getInstance().loadGameState().user.getPassLevel()
                >= this.levelIndex - 1;
    }

    public final void refreshState() {
        if (isLevelUnlocked()) {
            this.lockActor.setVisible(false);
            this.normalActor.setVisible(true);
            if (this.hasDownloadedLevel()) {
                this.newActor.setVisible(true);
            } else {
                this.newActor.setVisible(false);
            }
        } else {
            this.lockActor.setVisible(true);
            this.normalActor.setVisible(false);
            this.newActor.setVisible(false);
        }
    }

}
