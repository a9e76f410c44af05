/*
 * Chain controller for sequence levels that keeps board.matchCount and board.targetReached up to
 * date while elements are selected, and drives the CounterOverlay from touch events.
 * updateElementStates counts the current and pending elements whose code equals the screen's
 * current item. Touch down over a pending element shows the counter, dragging moves or refreshes
 * it, and touch up hides it. The constructor casts the view to CounterOverlay, so this controller
 * works only with that view, which is how CounterOverlay.initDropController creates it.
 */
package game.sequence;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.action.HintDelayEffect;
import app.board.GameElement;
import app.board2.ChainController;
import game.board.BoardView;

import java.util.ArrayList;

public final class SequenceGroup extends ChainController
{
    public final CounterOverlay overlay;

    public SequenceGroup(BoardView game)
    {
        super(game);

        // Throws ClassCastException if the view is not a CounterOverlay.
        overlay = ((CounterOverlay) game);
    }

    @Override
    public void buildFollowUpSteps()
    {
        super.buildFollowUpSteps();

        // Added after the parent's steps, so the hint delay runs last.
        var effect = new HintDelayEffect(context);
        steps.add(effect);
    }

    @Override
    public ArrayList updateElementStates()
    {
        var states = super.updateElementStates();

        // Working on a copy leaves the list returned by super untouched; only the copy gets the
        // pending elements, and the original states are returned.
        var list = new ArrayList(states);

        // Merges without duplicates: states [A, B] with pending [B, C] gives [A, B, C].
        for (var gameElement: board.pending)
        {
            if (!list.contains(gameElement))
            {
                list.add(gameElement);
            }
        }

        var screen = ((SequenceScreen) context.screenContext.screen);

        var target = screen.currentItem;
        // With no current item or nothing pending, matchCount and targetReached keep their
        // previous values.
        if (target != null && board.pending.size() > 0)
        {
            var count = 0;

            // counts the matching elements among the current and the pending ones
            for (var element: (ArrayList<GameElement>) list)
            {
                // Example: 4 of the merged elements share the target's code and targetCount is 3,
                // so matchCount becomes 4 and targetReached becomes true.
                if (element.getElementType().code.equals(target.code))
                {
                    count++;
                }
            }
            board.matchCount = count;

            if (count >= target.targetCount)
            {
                board.targetReached = true;
            }
            else
            {
                board.targetReached = false;
            }
        }
        return states;
    }

    @Override
    public void onTouchUp(GameElement gameElement)
    {
        super.onTouchUp(gameElement);

        overlay.hideCounter();
    }

    @Override
    public void onTouchDrag(GameElement gameElement)
    {
        super.onTouchDrag(gameElement);

        // Only drags over a pending element change the counter.
        if (board.pending.contains(gameElement))
        {
            var target = ((SequenceScreen) overlay.screenContext.screen).currentItem;
            var overlayBoard = overlay.board;
            if (overlayBoard.elementType != null && target != null && overlayBoard.matchCount > 0)
            {
                // A hidden counter gets the full pop-in; a visible one only slides to the new
                // spot, without replaying the scale animation. A counter still running its hide
                // animation reads as visible here.
                if (!overlay.counterActor.isVisible())
                {
                    overlay.showCounterAt(gameElement);
                }
                else
                {
                    overlay.position = gameElement.localToStageCoordinates(overlay.position.set(gameElement.getWidth() / 2.0f, 150.0f));

                    overlay.counterActor.countLabel.setText(overlayBoard.matchCount + "/" + target.targetCount);

                    // Alignment 1 is Align.center, matching how showCounterAt positions the
                    // counter; the slide takes 0.2 s with exp5 easing.
                    var move = Actions.moveToAligned(overlay.position.x, overlay.position.y, 1, 0.2f, Interpolation.exp5);
                    overlay.counterActor.addAction(move);
                }
            }
            else
            {
                // Reached when, for example, matchCount has dropped to 0 during the drag.
                overlay.hideCounter();
            }
        }
    }

    @Override
    public void onTouchDown(GameElement gameElement)
    {
        super.onTouchDown(gameElement);

        if (board.pending.contains(gameElement))
        {
            overlay.showCounterAt(gameElement);
        }
    }
}
