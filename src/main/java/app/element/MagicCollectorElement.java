/*
 * Element that blocks passing and holds three numbers set at construction. collectorLevel comes
 * from the magicCollecter0..3 type, and initialLevel holds that starting level. targetNumber is
 * parsed from the cell's numbers layer value. duplicate uses the level-less constructor and copies
 * all three, so nothing is read again.
 */
package app.element;

import app.board.GameElement;
import com.lorrolix.match3.core.enums.ElementType;
import game.actors.MagicCollectorActor;
import game.board.BoardView;

public final class MagicCollectorElement
        extends GameElement {
    /**
     * Stays 0 for a type outside the four collector types.
     */
    public int collectorLevel = 0;
    public int initialLevel = 0;
    public int targetNumber = 0;

    public MagicCollectorElement(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }

    @Override
    public final void initRenderer() {
        this.renderer = new MagicCollectorActor(this);
    }

    @Override
    public final boolean allowsPass(GameElement fromElement) {
        return false;
    }

    @Override
    public final GameElement duplicate() {
        MagicCollectorElement element = new MagicCollectorElement(this.posX, this.posY, this.elementType);
        element.bindLevel(this.level);
        element.collectorLevel = this.collectorLevel;
        element.initialLevel = this.initialLevel;
        element.targetNumber = this.targetNumber;
        element.overlay = this.overlay;
        element.mark = this.mark;
        element.frame = this.frame;
        return element;
    }

    public MagicCollectorElement(int posX, int posY, ElementType type, BoardView level) {
        super(posX, posY, type, level);
        if (type == ElementType.magicCollecter0) {
            this.collectorLevel = 0;
        } else if (type == ElementType.magicCollecter1) {
            this.collectorLevel = 1;
        } else if (type == ElementType.magicCollecter2) {
            this.collectorLevel = 2;
        } else if (type == ElementType.magicCollecter3) {
            this.collectorLevel = 3;
        }
        // Being a separate int, the starting level is kept even if collectorLevel is changed
        // later.
        this.initialLevel = this.collectorLevel;
        String numbers = this.board.levelData.getLayerValue(posX, posY, "numbers");
        // A missing layer value leaves targetNumber at 0; a non-numeric value makes parseInt throw
        // NumberFormatException.
        if (numbers != null) {
            this.targetNumber = Integer.parseInt(numbers);
        }
    }
}
