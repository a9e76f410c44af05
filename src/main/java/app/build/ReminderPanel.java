/*
 * A group loaded from the buildNewReminder layout that shows a step's localized name and its star
 * cost on a button.
 */
package app.build;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;
import app.screens.ActorBinder;
import app.actors.ButtonActor;
import app.util.UiLoader;

public final class ReminderPanel extends Group {

    public final CellLink link;

    public final ActorBinder binder = new ActorBinder(0);

    public ReminderPanel(CellLink link) {
        this.link = link;
        UiLoader.load(this,"buildNewReminder");
        // The casts below rely on bindActors having filled second with a Label and first with a
        // ButtonActor.
        binder.bindActors(this);
        ((Label) binder.second).setText(LorroLix.localization.get(link.nameKey));
        ((ButtonActor) binder.first).setText("" + link.starCost);
    }
}
