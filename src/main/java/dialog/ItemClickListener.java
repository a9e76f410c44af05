/*
 * Routes a click to its CountDialog. The click is ignored unless showAdd is set; otherwise
 * onShowCallback, if any, runs before the item's onAttached, which the coin, life and saving-coin
 * rows use to open dialogs.
 */
package dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ItemClickListener extends ClickListener {
    public final CountDialog item;

    public ItemClickListener(CountDialog item) {
        this.item = item;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        CountDialog item = this.item;
        if (!item.showAdd) {
            return;
        }
        Runnable callback = item.onShowCallback;
        if (callback != null) {
            callback.run();
        }
        item.onAttached();
    }
}
