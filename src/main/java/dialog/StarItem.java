/*
 * Shows the player's star total from GameDataStore, storing it in count and the label in layoutUI.
 * It passes false to CountDialog and adds no click action of its own.
 */
package dialog;

import com.lorrolix.match3.core.utils.GameDataStore;

import app.util.UiLoader;

public final class StarItem extends CountDialog {
    public StarItem() {
        super(false);
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "myStarItem");
    }

    @Override
    public final void layoutUI() {
        int stars = GameDataStore.getInstance().getStars();
        this.count = stars;
        this.numLabel.setText("" + stars);
    }
}
