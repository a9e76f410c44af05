/*
 * Deferred placement step. When run, it moves the element to x, y, adds it to the producer's level
 * piece layer, and stores it on the board at the element's own posX, posY. The producer only
 * supplies the level and board to act on.
 */
package app.element;

import app.board.GameElement;

public final class ElementPlacer implements Runnable {
    public final float x;
    public final float y;
    public final GameElement element;
    public final BarrierProducer producer;

    public ElementPlacer(BarrierProducer producer, GameElement element, float x, float y) {
        this.producer = producer;
        this.element = element;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        this.element.setPosition(this.x, this.y);
        this.producer.level.elementLayerPieces.addPiece(this.element);
        this.producer.level.board.putElement(this.element.posX, this.element
                .posY, this.element);
    }
}
