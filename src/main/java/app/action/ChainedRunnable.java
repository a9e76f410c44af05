/*
 * Runs a MagicTargetStep's finishing sequence. Leftover collect icons are first sent by
 * playMagicChain to random board elements; then playJumpCrossMagic runs. Its completion stores the
 * owner's stepId in stepCounter and calls levelRules.processPending.
 */
package app.action;

import app.board.LevelBoard;
import app.board.GameElement;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

//先处理剩余的收集图标,再调用 playJumpCrossMagic,最后结束本效果
public final class ChainedRunnable implements Runnable {
    public final MagicTargetStep owner;

    public ChainedRunnable(MagicTargetStep owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Built first but run last: directly when no icons remain, or as the completion of
        // playMagicChain.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Runnable clearCA = new Runnable() {
                    @Override
                    public void run() {
                        MagicTargetStep self = owner;
                        self.state.stepCounter = self.stepId;
                        self.levelRules.processPending();
                    }
                };
                MagicTargetStep.playJumpCrossMagic(owner, clearCA);
            }
        };
        MagicTargetStep self = owner;
        LevelBoard state = self.state;
        if (state.actors.size() > 0) {
            // Icons are copied before actors is cleared, so the list given to playMagicChain
            // survives the clear; one random element is requested for each icon.
            ArrayList<Actor> icons = new ArrayList<Actor>(state.actors);
            state.actors.clear();
            List<GameElement> list = state.moveController.pickRandomElements(icons.size());
            self.playMagicChain(list, icons, runnable);
        } else {
            runnable.run();
        }
    }
}
