/*
 * Scatter effect whose actors are 200 by 200 coin images loaded through UiHelper, with no extra
 * work on arrival.
 */
package app.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.util.UiHelper;

public final class ScatterCoinEffect extends ScatterEffect {
    public ScatterCoinEffect(int i) {
        super(i);
    }

    @Override
    public final Actor createActor() {
        Actor actor = UiHelper.loadImage("interface/coin");
        actor.setSize(200.0f, 200.0f);
        return actor;
    }

    @Override
    public final void onArrive() {
    }
}
