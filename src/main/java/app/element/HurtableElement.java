/*
 * Collectible element that takes two hits. The level-bound constructor sets hitCount to 2, and
 * each showScorePopup lowers it by one and clears hurt. canFall becomes true with one hit left,
 * and getMoveDuration is then 0.5 instead of 0.2. onAfterRemove picks the animation from the
 * count.
 */
package app.element;

import app.board.GameElement;
import app.util.SoundPlayer;
import com.lorrolix.match3.core.enums.ElementType;
import game.actors.BaseSpineActor;
import game.actors.HurtableActor;
import game.board.BoardView;

import java.util.Map;

public final class HurtableElement
        extends GameElement {
    public boolean hurt;
    /**
     * The level-less constructor leaves this 0, so duplicate copies it along with hurt.
     */
    public int hitCount;

    public HurtableElement(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }

    @Override
    public final void initRenderer() {
        this.renderer = new HurtableActor(this);
    }

    @Override
    public final boolean isCollectible() {
        return true;
    }

    @Override
    public final boolean canFall() {
        return this.hitCount <= 1;
    }

    @Override
    public final void prepareRemove() {
        SoundPlayer.play("game/sound.devourer.crush");
    }

    @Override
    public final void onAfterRemove() {
        // The cast depends on initRenderer having created a HurtableActor.
        BaseSpineActor renderer = (HurtableActor) this.renderer;
        // At 2 (no hits yet) the hurt animation loops; at 1 or below, explode plays once.
        if (this.hitCount == 2) {
            renderer.setAnimation("hurt", true);
        } else {
            renderer.setAnimation("explode", false);
        }
    }

    @Override
    public final boolean canMergeWith(GameElement other) {
        return true;
    }

    @Override
    public final GameElement duplicate() {
        GameElement element = new HurtableElement(this.posX, this.posY, this.elementType);
        element.bindLevel(this.level);
        ((HurtableElement) element).hitCount = this.hitCount;
        ((HurtableElement) element).hurt = this.hurt;
        element.overlay = this.overlay;
        element.mark = this.mark;
        element.frame = this.frame;
        return element;
    }

    @Override
    public final void showScorePopup(Map<String, ?> moves) {
        super.showScorePopup(moves);
        this.hitCount -= 1;
        this.hurt = false;
    }

    @Override
    public final float getMoveDuration() {
        // A fresh element moves in 0.2, after one hit in 0.5, and at 0 or below in 0.2 again.
        return this.hitCount == 1 ? 0.5F : 0.2F;
    }

    public HurtableElement(int posX, int posY, ElementType type, BoardView level) {
        super(posX, posY, type, level);
        this.hitCount = 2;
    }
}
