/*
 * Builds the bottom booster bar from the "boosterView" layout. Four BoosterItem slots (removeOne,
 * addMoves, bomb, cross) go into the "boosterGroup" child and into itemMap, each with its own
 * BoosterTouchListener, and the setting button gets an ActionButtonListener. The panel and its
 * listeners share selectedItem, and reset clears it along with every slot's highlight. Each
 * BoosterItem reads its stored count and unlock state in refresh, and consume writes the count
 * back one lower and refreshes.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.entities.BoosterType;
import com.lorrolix.match3.core.entity.PassCondition;
import com.lorrolix.match3.core.utils.GameDataStore;

import app.board.BoardScreenLayout;
import app.board.LevelBoard;

import java.util.HashMap;
import java.util.Set;

import app.util.PrefsHelper;
import app.util.UiHelper;
import app.util.UiLoader;

/** Bottom panel holding the booster items, the level label and the setting button. */
public final class BoosterPanel extends Group {

    /**
     * Screen layout of the board; the touch listener reaches the pass condition's booster
     * controller through it.
     */
    public final BoardScreenLayout context;
    /**
     * Maps each BoosterType to its BoosterItem; reset walks all of its values.
     */
    public final HashMap itemMap;
    public Actor settingButton;
    /**
     * The slot picked by the last tap, or null when none is picked; reset sets it back to null.
     */
    public BoosterPanel.BoosterItem selectedItem;
    /**
     * Run by ActionButtonListener when the setting button is clicked; while it is null, a click
     * only plays the sound.
     */
    public Runnable closeCallback;

    public BoosterPanel(BoardScreenLayout context) {
        this.context = context;
        LevelBoard board = context.board;
        PassCondition passCondition = board.passCondition;
        this.itemMap = new HashMap();

        // The layout has to be loaded first, since the findActor lookups below return null for any
        // child it did not add.
        UiLoader.load(this, "boosterView");
        this.settingButton = this.findActor("setting");

        Group boosterGroup = (Group) this.findActor("boosterGroup");

        // Build booster items
        BoosterPanel.BoosterItem removeItem = new BoosterPanel.BoosterItem(BoosterType.removeOne);
        // Slots sit 125 units apart on one row, at x = 0, 125, 250 and 375, all at y = 6.
        removeItem.setPosition(0.0f, 6.0f);
        this.itemMap.put(BoosterType.removeOne, removeItem);
        boosterGroup.addActor(removeItem);

        BoosterPanel.BoosterItem addMovesItem = new BoosterPanel.BoosterItem(BoosterType.addMoves);
        addMovesItem.setPosition(125.0f, 6.0f);
        this.itemMap.put(BoosterType.addMoves, addMovesItem);
        boosterGroup.addActor(addMovesItem);

        BoosterPanel.BoosterItem bombItem = new BoosterPanel.BoosterItem(BoosterType.bomb);
        bombItem.setPosition(250.0f, 6.0f);
        this.itemMap.put(BoosterType.bomb, bombItem);
        boosterGroup.addActor(bombItem);

        BoosterPanel.BoosterItem crossItem = new BoosterPanel.BoosterItem(BoosterType.cross);
        crossItem.setPosition(375.0f, 6.0f);
        this.itemMap.put(BoosterType.cross, crossItem);
        boosterGroup.addActor(crossItem);

        // Add touch listeners
        removeItem.addListener(new BoosterTouchListener(this, removeItem));
        bombItem.addListener(new BoosterTouchListener(this, bombItem));
        crossItem.addListener(new BoosterTouchListener(this, crossItem));
        addMovesItem.addListener(new BoosterTouchListener(this, addMovesItem));

        // Level label
        Label levelLabel = (Label) this.findActor("levelLabel");
        // Concatenating with an empty string turns the int level into the label text.
        levelLabel.setText(board.level + "");
        Group levelGroup = (Group) this.findActor("levelGroup");
        // Daily challenges hide the whole level group, label included.
        if (board.levelData.isDailyChallenge()) {
            levelGroup.setVisible(false);
        }

        this.settingButton.addListener(new ActionButtonListener(this));
    }

    /**
     * Clears the selection and returns every slot's highlight to rest: hidden, with running
     * actions removed, scale 1, and alpha 1 from a zero-length action. Clearing the actions is
     * what stops the endless pulse started by the touch listener.
     */
    public void reset() {
        this.selectedItem = null;
        Set keys = this.itemMap.keySet();
        for (Object key : keys) {
            BoosterPanel.BoosterItem item = (BoosterPanel.BoosterItem) this.itemMap.get(key);
            item.selectedImage.setVisible(false);
            item.selectedImage.clearActions();
            item.selectedImage.setScale(1.0f);
            item.selectedImage.addAction(Actions.alpha(1.0f, 0.0f));
        }
    }

    /** A single booster slot with its icon, count badge, lock and add markers. */
    public final class BoosterItem extends Group {

        public final BoosterType type;
        public Image selectedImage;
        public ImageButton imageButton;
        public Label countLabel;
        public Image countBg;
        public Actor lockedIcon;
        public Image addIcon;
        /**
         * The touch listener sets this to false while added moves fly out; nothing in this class
         * sets it back to true.
         */
        public boolean clickable;
        public int count;
        public boolean unlocked;

        public BoosterItem(BoosterType type) {
            this.type = type;
            this.clickable = true;

            UiLoader.load(this, "boosterItem");

            this.selectedImage = (Image) this.findActor("boosterSelected");
            this.imageButton   = (ImageButton) this.findActor("boosterImg");
            this.countLabel    = (Label) this.findActor("numLabel");
            this.countBg       = (Image) this.findActor("numBg");
            this.lockedIcon    = this.findActor("boosterLocked");
            this.addIcon       = (Image) this.findActor("boosterAdd");

            // Set booster icon
            this.imageButton.getStyle().imageUp = UiHelper.getDrawable(type.getImage());

            this.refresh();
        }

        public void refresh() {
            GameDataStore store = GameDataStore.getInstance();
            // The count is stored in settingsPrefs under the booster type's code.
            this.count = PrefsHelper.getInt(store.settingsPrefs, this.type.code);

            int playerLevel = GameDataStore.getInstance().loadUser().getPassLevel();
            // A booster unlocks once pass level plus one reaches the type's unlock level. Pass
            // level 4 unlocks a booster whose unlockedLevel is 5, but not one at 6.
            this.unlocked = playerLevel + 1 >= this.type.unlockedLevel;

            this.countLabel.setText(this.count + "");

            if (this.unlocked) {
                this.imageButton.setVisible(true);
                this.lockedIcon.setVisible(false);

                // A zero or negative count swaps the number badge for the add icon.
                if (this.count <= 0) {
                    // Show "add" icon — no booster left
                    this.addIcon.setVisible(true);
                    this.countBg.setVisible(false);
                    this.countLabel.setVisible(false);
                } else {
                    // Show count badge
                    this.addIcon.setVisible(false);
                    this.countBg.setVisible(true);
                    this.countLabel.setVisible(true);
                }
            } else {
                // Locked — show lock icon
                this.imageButton.setVisible(false);
                this.lockedIcon.setVisible(true);
                this.addIcon.setVisible(false);
                this.countLabel.setVisible(false);
                this.countBg.setVisible(false);
            }
        }

        /**
         * Writes count minus one, floored at 0, then refreshes; a locked slot changes nothing.
         * Example: a count of 0 stays 0 instead of becoming -1.
         */
        public void consume() {
            int nextCount = this.count - 1;
            if (this.unlocked) {
                if (nextCount < 0) {
                    nextCount = 0;
                }
                GameDataStore store = GameDataStore.getInstance();
                PrefsHelper.putInt(store.settingsPrefs, this.type.code, nextCount, true);
                this.refresh();
            }
        }
    }
}
