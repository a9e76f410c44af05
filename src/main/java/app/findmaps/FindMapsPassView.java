package app.findmaps;

import app.board.BoardScreenLayout;
import board.view.UnderObjectLayer;
import game.board.BoardView;

/**
 * Board view of a find-maps level: the maps hidden under the cells ("maps" and "numbers" layers)
 * lie between the base cells and the pieces.
 */
public final class FindMapsPassView extends BoardView {

    public UnderObjectLayer underLayer;

    public FindMapsPassView(BoardScreenLayout holder) {
        super(holder);
    }

    @Override
    public final void initUI() {
        super.initUI();
        underLayer = new UnderObjectLayer(this);
        underLayer.setPosition(boardGroup.getWidth() / 2 - underLayer.getWidth() / 2,
                boardGroup.getHeight() / 2 - underLayer.getHeight() / 2);
        boardGroup.addActorAfter(baseLayer, underLayer);
        board.gateMap = underLayer.cellMap;
    }
}
