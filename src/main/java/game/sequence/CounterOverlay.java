/*
 * Board view for the sequence mode that owns a floating counter showing "matches/target" above the
 * element under the finger. onReady creates the counter hidden at zero scale and adds it to the
 * stage, so it must run before showCounterAt or hideCounter, which both use counterActor.
 * showCounterAt reads board.matchCount and the current item of the SequenceScreen in
 * screenContext. The SequenceGroup installed by initDropController calls both from its touch
 * handlers and also writes the shared position vector.
 */
package game.sequence;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.board.BoardScreenLayout;
import app.board.GameElement;
import app.task.CheckJob;
import game.board.BoardView;
import game.target.CountGroup;

public final class CounterOverlay extends BoardView
{
    public CountGroup counterActor;

    public Vector2 position;

    public CounterOverlay(BoardScreenLayout screenLayout)
    {
        super(screenLayout);

        position = new Vector2();
    }

    public void hideCounter()
    {
        var actor = counterActor;
        var swingIn = Interpolation.swingIn;
        var pow2Out = Interpolation.pow2Out;
        // The sequence waits for the longer 0.3 s shrink, then forces alpha 0 and hides, so
        // isVisible() stays true until the whole animation ends.
        actor.addAction(Actions.sequence(Actions.parallel(Actions.alpha(0.0f, 0.2f, pow2Out), Actions.scaleTo(0.0f, 0.0f, 0.3f, swingIn)), Actions.alpha(0.0f), Actions.visible(false)));
    }

    public void showCounterAt(GameElement element)
    {
        var target =  ((SequenceScreen) screenContext.screen).currentItem;

        // If there is no element type, no current item or no match yet, nothing changes and the
        // counter keeps whatever state it had.
        if (board.elementType != null && target != null && board.matchCount > 0)
        {
            // The anchor is the element's horizontal centre, 150 units up in its local space,
            // converted to stage coordinates because the counter sits directly on the stage.
            position = element.localToStageCoordinates(position.set(element.getWidth() / 2.0f, 150.0f));

            counterActor.setPosition(position.x, position.y, Align.center);

            // For example, 3 matches toward a target of 5 shows "3/5".
            counterActor.countLabel.setText(board.matchCount + "/" + target.targetCount);

            // Clearing first stops a running hide sequence from making the counter invisible again
            // after it has been shown.
            counterActor.clearActions();

            var action = Actions.sequence(Actions.alpha(0.0f),
                    Actions.visible(true),
                    Actions.parallel(
                            Actions.alpha(1.0f, 0.2f, Interpolation.pow2In),
                            Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut)));

            counterActor.addAction(action);
        }
    }

    @Override
    public void onReady()
    {
        counterActor = new CountGroup();
        counterActor.setVisible(false);
        // With the origin near the bottom centre, the scale animations grow and shrink the counter
        // toward the point it is anchored to.
        counterActor.setOrigin(counterActor.getWidth() / 2.0f, 10.0f);
        counterActor.setScale(0.0f);
        getStage().addActor(counterActor);
    }

    @Override
    public void initLevelLogic()
    {
        new CheckJob(board.moveController);
    }

    @Override
    public void initDropController()
    {
        dropController = new SequenceGroup(this);
    }
}
