/*
 * Finishes dropping one generated element. It moves the element to the target coordinates, adds it
 * to the level's element layer and places it on the board at the element's own posX and posY.
 */
package app.element;

import app.board.GameElement;

import java.util.List;

public final class ElementDropTask implements Runnable {
    public final GeneratorElement generator;
    public final GameElement element;
    public final float targetX;
    public final float targetY;
    public final int index;
    public final List elements;

    @Override
    public final void run() {
        float x = this.targetX;
        float y = this.targetY;
        GameElement ele = this.element;
        ele.setPosition(x, y);
        this.generator.level.elementLayerPieces.addPiece(ele);
        this.generator.level.board.putElement(ele.posX, ele.posY, ele);
        // Only the index equal to the list's last index resets the counter, so with four elements
        // only index 3 does; with an empty list max is -1.
        int max = this.elements.size() - 1;
        // The last dropped element resets the generator
        if (this.index == max) {
            this.generator.generateCount = 3;
        }
    }

    public ElementDropTask(GeneratorElement generator, GameElement element, float x, float y, int index, List elements) {
        this.generator = generator;
        this.element = element;
        this.targetX = x;
        this.targetY = y;
        this.index = index;
        this.elements = elements;
    }
}
