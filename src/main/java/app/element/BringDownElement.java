/*
 * Static element for the bring-down goal. It loads its image by the bringDown pass-condition key
 * and reports its value as the top view's current count for that target. duplicate keeps position,
 * type and level and copies the attached overlay, mark and frame.
 */
package app.element;

import app.board.ElementImageFactory;
import app.board.GameElement;
import app.util.UiHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.match3.core.enums.ElementType;
import com.lorrolix.match3.core.enums.PassConditionType;
import game.board.BoardView;

import java.util.Map;

public final class BringDownElement
        extends StaticBaseElement {
    @Override
    public final GameElement duplicate() {
        GameElement element = new BringDownElement(this.posX, this.posY, this.elementType, this.level);
        element.overlay = this.overlay;
        element.mark = this.mark;
        element.frame = this.frame;
        return element;
    }

    @Override
    public final Image createImage() {
        Image image = ElementImageFactory.loadImage(PassConditionType.bringDown.type);
        // The image keeps its loaded size, and centering the origin makes any scale or rotation
        // pivot on its middle.
        image.setSize(image.getWidth(), image.getHeight());
        UiHelper.centerOrigin(image);
        return image;
    }

    @Override
    public final int resolveValue(Map<String, ?> moves) {
        // The moves map is ignored; the value depends only on the current target count.
        return this.level.screenContext.topView.countTarget(PassConditionType.bringDown.type);
    }

    public BringDownElement(int posX, int posY, ElementType type, BoardView level) {
        super(posX, posY, type, level);
    }
}
