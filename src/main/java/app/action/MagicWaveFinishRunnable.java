/*
 * Runs after a magic flight and turns its element into a wave carrier. It plays the super-element
 * sound, shows the "wave" tip and the pop animation, and has the scene animate the neighbours
 * quickly. It then sets the element's upper and side links from two separate createMagic calls for
 * the stored type, and finally runs onFinish if one was given.
 */
package app.action;

import app.util.SoundPlayer;
import app.board.GameElement;
import app.game.level.MagicFactory;
import com.lorrolix.match3.core.enums.MagicType;

public final class MagicWaveFinishRunnable implements Runnable {
    public final MagicFlightStep owner;
    public final GameElement element;
    public final MagicType magicType;
    public final Runnable onFinish;

    public MagicWaveFinishRunnable(MagicFlightStep owner, GameElement element, MagicType magicType, Runnable onFinish) {
        this.owner = owner;
        this.element = element;
        this.magicType = magicType;
        this.onFinish = onFinish;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public final void run() {
        SoundPlayer.play("game/sound.create.super.element");

        GameElement element = this.element;

        element.showTip("wave");
        element.playPopAnimation();

        owner.scene.animateNeighborsFast(element);

        // 冲击波魔法效果
        MagicType magicType = this.magicType;

        GameElement element2 = this.element;
        element2.setUpperLink(MagicFactory.createMagic(magicType));
        element2.setSideLink(MagicFactory.createMagic(magicType));

        // onFinish may be null, in which case nothing else happens.
        if (onFinish != null) {
            onFinish.run();
        }
    }

}
