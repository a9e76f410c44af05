/*
 * Draws a devourer tile as one atlas region chosen by lives: the two-lives region when lives is
 * exactly 2, otherwise the single one.
 */
package game.actors;

import app.board.GameElement;
import app.element.DevourerElement;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.lorrolix.match3.core.enums.ElementType;

import app.util.UiHelper;

public final class DevourerActor extends ElementBackground {
    public final TextureAtlas.AtlasRegion devourerRegion;
    public final TextureAtlas.AtlasRegion devourerTwoRegion;
    public final DevourerElement devourer;
    public DevourerActor(GameElement element) {
        super(element);
        devourer = (DevourerElement) element;
        devourerRegion = UiHelper.getRegion(ElementType.devourer.imageName);
        devourerTwoRegion = UiHelper.getRegion(ElementType.devourerTwo.imageName);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        TextureAtlas.AtlasRegion icon = devourer.lives == 2 ? devourerTwoRegion : devourerRegion;

        if (icon != null) {
            // Origin (49, 0) is the middle of the 98 unit cell's base edge, so scale and rotation
            // pivot there; a missing region skips drawing.
            batch.draw(icon, getX(), getY(), 49, 0, 98, 98, getScaleX(), getScaleY(), getRotation());
        }
    }
}
