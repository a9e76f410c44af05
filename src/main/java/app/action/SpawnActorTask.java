/*
 * Runs when the teleport clone reaches its target. It builds a DynamicCovering at the target
 * element's cell using the hole layer's context, registers it in that layer's deepCoverings under
 * the cell's grid point and adds it as a child actor. It then runs the ApplyDoneTask if one was
 * given.
 */
package app.action;

import app.board.DynamicCovering;
import app.board.GameElement;
import board.view.DeepCoveringLayer;
import com.badlogic.gdx.math.GridPoint2;

public final class SpawnActorTask implements Runnable {
    final TeleportStep owner;
    final GameElement element;
    final Runnable callback;

    public SpawnActorTask(TeleportStep teleportStep, GameElement gameElement, ApplyDoneTask applyDoneTask) {
        this.owner = teleportStep;
        this.element = gameElement;
        this.callback = applyDoneTask;
    }

    @Override
    public final void run() {
        DeepCoveringLayer holeLayer = this.owner.scene.holeLayer;
        GameElement gameElement = this.element;
        int i = gameElement.posX;
        int i2 = gameElement.posY;
        DynamicCovering dynamicCovering = new DynamicCovering(i, i2, holeLayer.context);
        holeLayer.deepCoverings.put(new GridPoint2(i, i2), dynamicCovering);
        holeLayer.addActor(dynamicCovering);
        Runnable runnable = this.callback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
