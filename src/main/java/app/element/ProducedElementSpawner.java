/*
 * Deferred step that turns a barrier producer into a plain barrier. It builds an element from the
 * barrier type code at the producer's cell, adds it to the level's piece layer and stores it on
 * the board in the producer's place. Only after that is the producer removed.
 */
package app.element;

import com.lorrolix.match3.core.enums.ElementType;

import java.util.HashMap;

import app.board.GameElement;
import app.game.level.ElementFactory;

public final class ProducedElementSpawner implements Runnable {
    public final BarrierProducer producer;

    public ProducedElementSpawner(BarrierProducer producer) {
        this.producer = producer;
    }

    @Override
    public final void run() {
        BarrierProducer producer = this.producer;
        HashMap<String, String> params = new HashMap<>();
        params.put("elements", ElementType.barrier.code);
        GameElement element = ElementFactory.createElement(producer.posX, producer.posY, params, producer.level);
        producer.level.elementLayerPieces.addPiece(element);
        producer.board.putElement(producer.posX, producer.posY, element);
        producer.remove();
    }
}
