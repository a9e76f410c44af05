/*
 * Runs when a collect icon lands on a collector: it increments initialLevel and, on the
 * collector's CreatureActor, plays the one-shot create animation for the actor data's
 * collectorLevel and then loops that level's idle, for example create3 then idle3.
 */
package app.action;

import game.actors.CreatureActor;
import app.element.MagicCollectorElement;
import app.spine.SpineActor;

//神兽加一级,跳出动画,变成下一级待机
public final class CreatureIdleRunnable implements Runnable {
    public final MagicCollectorElement target;

    public CreatureIdleRunnable(MagicCollectorElement element) {
        target = element;
    }

    @Override
    public void run() {
        target.initialLevel++;
        CreatureActor cactor = (CreatureActor) target.renderer;
        int level = cactor.data.collectorLevel;
        SpineActor sp = cactor.spine;
        sp.setAnimation("create" + level, false);
        sp.addAnimation("idle" + level, true, 0, null);
    }
}
