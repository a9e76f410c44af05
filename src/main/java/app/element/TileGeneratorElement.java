/*
 * Static element that registers with the board when it is scored. Removal plays a crush sound and
 * an explosion at the cell origin, offset by 49 on both axes. duplicate copies the overlay, mark
 * and frame.
 */
package app.element;

import app.board.GameElement;
import app.util.BonusTimeSound;
import app.util.SoundPlayer;
import com.badlogic.gdx.math.Vector2;
import com.lorrolix.match3.core.enums.ElementType;
import game.board.BoardView;

import java.util.Map;

public final class TileGeneratorElement
        extends StaticBaseElement {
    @Override
    public final boolean canMergeWith(GameElement other) {
        return true;
    }

    @Override
    public final GameElement duplicate() {
        GameElement element = new TileGeneratorElement(this.posX, this.posY, this.elementType, this.level);
        element.overlay = this.overlay;
        element.mark = this.mark;
        element.frame = this.frame;
        return element;
    }

    @Override
    public final void prepareRemove() {
        SoundPlayer.play("game/sound.tile.generator.crush");
    }

    @Override
    public final void onAfterRemove() {
        Vector2 pos = this.level.getCellOrigin(this.posX, this.posY);
        BonusTimeSound.play("game/eleTileGenerator", null, "explode", pos.x + 49.0F, 49.0F + pos.y, this.level.getStage());
    }

    @Override
    public final void showScorePopup(Map<String, ?> moves) {
        super.showScorePopup(moves);
        // Only an active element is added to board.tileGenerators, and only after the base popup
        // has run.
        if (this.isActive) {
            this.board.tileGenerators.add(this);
        }
    }

    public TileGeneratorElement(int posX, int posY, ElementType type, BoardView level) {
        super(posX, posY, type, level);
    }
}
