/*
 * Draws a barrier tile as one atlas region picked by the BarrierElement's hitsLeft, at a fixed 98
 * by 98 size, placed at the actor's position and pivoting on the element's origin.
 */
package game.actors;

import app.board.GameElement;
import app.element.BarrierElement;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.lorrolix.match3.core.enums.ElementType;

import app.util.UiHelper;

public final class BarrierActor extends ElementBackground {
    public final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion barrierRegion;
    public final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion barrierTwoRegion;
    public final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion barrierThreeRegion;
    public final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion barrierFourRegion;
    public final BarrierElement state;

    public BarrierActor(GameElement element) {
        super(element);
        state = (BarrierElement) element;
        barrierRegion = UiHelper.getRegion(ElementType.barrier.imageName);
        barrierTwoRegion = UiHelper.getRegion(ElementType.barrierTwo.imageName);
        barrierThreeRegion = UiHelper.getRegion(ElementType.barrierThree.imageName);
        barrierFourRegion = UiHelper.getRegion(ElementType.barrierFour.imageName);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Default for any hitsLeft other than 2, 3 or 4, such as 1, 0 or 5; the three checks below
        // are mutually exclusive, so at most one replaces it.
        TextureAtlas.AtlasRegion icon = barrierRegion;

        if (state.hitsLeft == 2) icon = barrierTwoRegion;
        if (state.hitsLeft == 3) icon = barrierThreeRegion;
        if (state.hitsLeft == 4) icon = barrierFourRegion;

        if (icon != null) {
            // A region the atlas lookup did not find is null, and the tile is then skipped rather
            // than drawn.
            batch.draw(icon, getX(), getY(), element.getOriginX(), element.getOriginY(), 98, 98, getScaleX(), getScaleY(), getRotation());
        }
    }
}
