/*
 * Runnable for a MagicTargetStep that makes its element a wave carrier. It plays the super-element
 * sound, the "wave" tip and the pop animation, and animates the neighbours. It then sets the upper
 * and side links from two createMagic calls of the stored type before running onFinish when that
 * is not null.
 */
package app.action;

import app.util.SoundPlayer;
import app.board.GameElement;
import app.game.level.MagicFactory;
import com.lorrolix.match3.core.enums.MagicType;

public final class MagicWaveRunnable implements Runnable {
    public final MagicTargetStep owner;
    public final GameElement element;
    public final MagicType magicType;
    public final Runnable onFinish;

    public MagicWaveRunnable(MagicTargetStep owner, GameElement element, MagicType magicType, Runnable onFinish) {
        this.owner = owner;
        this.element = element;
        this.magicType = magicType;
        this.onFinish = onFinish;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.create.super.element");

        element.showTip("wave");
        element.playPopAnimation();

        owner.scene.animateNeighborsFast(element);

        MagicType magicType = this.magicType;

        GameElement element = this.element;
        element.setUpperLink(MagicFactory.createMagic(magicType));
        element.setSideLink(MagicFactory.createMagic(magicType));

        if (onFinish != null) {
            onFinish.run();
        }
    }

}
