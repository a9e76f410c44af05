/*
 * Replaces an element on the board with a newly created actor that pops in and then keeps pulsing.
 * run asks the level of the held DevourerElement to create an actor at column and row from
 * layerValues. It sets the actor's scale to zero, makes it visible, grows it to full size in 0.2
 * seconds and then pulses it forever. After that it removes oldElement and finally runs onFinish
 * when one is given.
 */
package app.element;

import app.action.ResetStateRunnable;
import app.board.GameElement;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.HashMap;
import java.util.Map;

public final class AppearAnimationTask implements Runnable {
    public final DevourerElement element;
    public final int column;
    public final int row;
    public final Map layerValues;
    public final GameElement oldElement;
    public final Runnable onFinish;

    @Override
    public final void run() {
        Actor newActor = this.element.level.createElement(column, row, layerValues);
        // Clearing first means the pop-in sequence below is the only action on the new actor, and
        // the zero scale is where the 0.2 second grow starts from.
        newActor.clearActions();
        newActor.setScale(0.0F);
        // Pop in, then keep pulsing
        newActor.addAction(Actions.sequence(Actions.visible(true),
                Actions.scaleTo(1.0F, 1.0F, 0.2F),
                Actions.forever(Actions.sequence(Actions.scaleTo(1.1F, 0.9F, 1.0F),
                        Actions.scaleTo(1.0F, 1.0F, 1.0F)))));
        // The old element goes only after the new actor is set up; onFinish runs last and may be
        // null.
        this.oldElement.remove();
        if (this.onFinish != null) {
            this.onFinish.run();
        }
    }

    public AppearAnimationTask(DevourerElement element, int column, int row, HashMap layerValues,
                        GameElement oldElement, ResetStateRunnable onFinish) {
        this.element = element;
        this.column = column;
        this.row = row;
        this.layerValues = layerValues;
        this.oldElement = oldElement;
        this.onFinish = onFinish;
    }
}
