/*
 * Runs when one flying actor reaches its target: calls onArrive, plays the coin sound and reports
 * the index to the listener; the step with index count-1 removes the effect, then runs onComplete.
 */
package app.effects;

import app.util.SoundPlayer;

public final class FlyEffectStep implements Runnable {
    public final FlyEffect effect;

    public final int index;

    public FlyEffectStep(FlyEffect effect, int i) {
        this.effect = effect;
        this.index = i;
    }

    @Override
    public final void run() {
        effect.onArrive();
        SoundPlayer.play("common/sound.coin");
        if (effect.listener != null) {
            effect.listener.onStep(this.index);
        }
        if (this.index == this.effect.count - 1) {
            this.effect.remove();
            if (effect.onComplete != null) {
                effect.onComplete.run();
            }
        }
    }
}
