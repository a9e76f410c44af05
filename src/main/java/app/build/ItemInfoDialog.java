/*
 * Extends the item row so each highlight opens a small info panel above the chosen tile, showing
 * the build's localized name, coin cost and whether that index is the stored selection. The shared
 * BuildState supplies the item data for the base row and the panel. show() selects the stored
 * index after a short delay. infoPopup holds the single live panel, and each highlight replaces
 * it.
 */
package app.build;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

import app.animation.ActionAnimator;
import app.screens.DayBadge;
import app.util.UiLoader;

public final class ItemInfoDialog extends SelectItemsDialog {

    public final BuildState state;

    public ItemInfoDialog(BuildState state) {
        super(state.info);
        this.state = state;
    }

    @Override
    public final void highlightItem(ItemView item, int index) {
        // The base call recolors the tile backgrounds first; the old panel is then removed so
        // panels never stack.
        super.highlightItem(item, index);
        if (infoPopup != null) {
            infoPopup.remove();
            infoPopup = null;
        }
        infoPopup = new InfoPopup(state, index);
        // Top-center of the tile in dialog coordinates; the panel is centered on it and raised 20
        // units.
        Vector2 vec = item.localToAscendantCoordinates(this, new Vector2(item.getWidth() / 2, item.getHeight()));
        infoPopup.setPosition(vec.x - infoPopup.getWidth() / 2, vec.y + 20);
        addActor(infoPopup);
    }

    @Override 
    public final void show(){
        ItemInfoDialog dialog=this;
        super.show();
        // The 0.3 s delay lets the show start before selecting; selectItem also runs the matching
        // item action when the actions list is set.
        dialog.addAction(Actions.delay(0.3f,Actions.run(new Runnable(){
            @Override
            public void run() {
                dialog.selectItem(state.selectedIndex);
            }
        })));
    }

    public InfoPopup infoPopup;

    public final class InfoPopup extends Group {
        public InfoPopup(BuildState state, int index) {
            DayBadge views = new DayBadge(0);
            CellLink info = state.info;
            UiLoader.load(this, "buildSelectItemInfo");

            views.bindActors(this);

            ((Label) views.nameLabel).setText(LorroLix.localization.get(info.nameKey));
            ((Label) views.valueLabel).setText("" + info.coinCost);
            if (index == state.selectedIndex) {
                ((Group) views.selectedGroup).setVisible(true);
                ((Group) views.unselectedGroup).setVisible(false);
            } else {
                ((Group) views.selectedGroup).setVisible(false);
                ((Group) views.unselectedGroup).setVisible(true);
            }

            // Starts with alpha 0 before the named show animation plays.
            setColor(Color.CLEAR);
            ActionAnimator.play(this, "action_dialog/DialogShow");
        }
    }
}
