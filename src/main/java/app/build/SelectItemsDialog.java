/*
 * Lays out a row of item tiles from the item data, centers it over a backing image sized to fit,
 * and puts an oversized backdrop behind everything. initUI reads views.third, so bindUI must have
 * bound the layout's actors first. bindListeners only covers tiles that initUI already created.
 * Clicks and selectItem both highlight and then run the matching action. The close button hides
 * the dialog with onHide.
 */
package app.build;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.frame.BaseDialog;

import app.screens.ActorBinder;
import app.screens.SelectItemViews;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one ItemView per name in info.images, side by side in a row. Clicking an item
 * highlights it and runs the matching entry of itemActions.
 */
public class SelectItemsDialog extends BaseDialog {
    /**
     * views.second is used as the close button and views.third as the backing image after
     * bindActors.
     */
    public final ActorBinder views = new ActorBinder(1);
    public final ArrayList<ItemView> items = new ArrayList<>();
    public Image background;

    public Runnable onHide;

    /**
     * Index-aligned with items; ignored unless its size equals the item count, so a partial list
     * disables every action.
     */
    public List<Runnable> itemActions;

    public final CellLink info;

    public SelectItemsDialog(CellLink info) {
        super(false);
        this.info = info;
    }

    @Override
    public final void initUI() {
        String[] names = info.images;
        int cols = names.length;
        Group content = new Group();
        for (int i = 0; i < cols; i++) {
            String name = names[i];
            ItemView item = new ItemView(name, info.level);
            // Each tile is offset by its width plus a 14-unit gap; with width 100, the tile at i=2
            // sits at x=(100+14)*2=228.
            item.setPosition((item.getWidth() + 14) * i, 0);
            // Actor names are 1-based (item1, item2…), while listeners and itemActions use 0-based
            // indexes.
            int index = i + 1;
            item.setName("item" + index);
            content.addActor(item);
            items.add(item);
        }
        // info.images must not be empty, or get(0) throws. The row is sized from the first
        // item, so all items are assumed to share its size. Three items of width 100 give 100*3 +
        // 14*2 = 328.
        ItemView sample = items.get(0);
        content.setSize(sample.getWidth() * cols + 14 * (cols - 1), sample.getHeight());
        addActor(content);
        UiHelper.centerInParent(content);

        ((Image) views.third).setWidth(content.getWidth() + 50);
        UiHelper.centerInParent((Image) views.third);

        background = UiHelper.loadImage("core/blank");
        // The backdrop is centered on the dialog and inserted at index 0 so it draws beneath all
        // other actors.
        background.setSize(1920, 3168);
        background.setPosition(getWidth() / 2 - background.getWidth() / 2, getHeight() / 2 - background.getHeight() / 2);
        addActorAt(0, background);
    }

    @Override
    public final void bindListeners() {
        for (int i = 0; i < items.size(); i++) {
            ItemView item = items.get(i);
            final int index = i;
            item.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("common/sound.button.click");
                    highlightItem(item, index);

                    if (itemActions != null && itemActions.size() == items.size()) {
                        itemActions.get(index).run();
                    }
                }
            });
        }

        ((ImageButton) views.second).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                hide(onHide);
            }
        });
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "buildSelectItemsDialog");
        views.bindActors(this);
    }

    /**
     * Resets every tile to the plain background, then marks the chosen one; ItemInfoDialog
     * overrides this to add its popup.
     */
    public void highlightItem(ItemView item, int index) {
        for (ItemView i : items) {
            i.views.bg.setDrawable(UiHelper.getDrawable("roomCommon/itemBg1"));
        }
        item.views.bg.setDrawable(UiHelper.getDrawable("roomCommon/itemBg2"));
        // When info.highlight is set, the tile pulses to 1.1 scale and back, 0.2 s in total.
        if (info.highlight) {
            item.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
        }
    }

    /**
     * Acts as a click without the sound; index is 0-based and must lie within items, or get
     * throws.
     */
    public final void selectItem(int index) {
        ItemView item = items.get(index);

        highlightItem(item, index);

        if (itemActions != null && itemActions.size() == items.size()) {
            itemActions.get(index).run();
        }
    }

    public static final class ItemView extends Group {
        public final SelectItemViews views = new SelectItemViews();

        public ItemView(String icon, int level) {
            UiLoader.load(this, "buildSelectItem");

            views.bg = (Image) findActor("bg");
            views.img = (Image) findActor("img");
            views.lv = (Image) findActor("lv");

            views.img.setDrawable(UiHelper.getDrawable(icon));
            // Only levels 1 to 3 get a badge drawable; other values keep the layout's default lv
            // image.
            if (level >= 1 && level <= 3) {
                views.lv.setDrawable(UiHelper.getDrawable("interface/lv" + level));
            }
        }
    }
}
