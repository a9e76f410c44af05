/*
 * Coin variant of the fly effect: each flying actor comes from ActionFactory's "coin" actor, and
 * arrival needs no extra work.
 */
package app.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;

import ads.ActionFactory;

public final class CoinFlyEffect extends FlyEffect {
    public CoinFlyEffect(int i) {
        super(i);
    }

    @Override
    public final Actor createActor() {
        return ActionFactory.createActor("coin");
    }

    @Override
    public final void onArrive() {
    }
}
