/*
 * Group that holds board pieces, putting collectible ones in topGroup and all others in baseGroup,
 * sized at 98 pixels per cell.
 */
package board.view;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.board.GameElement;
import app.board.LevelBoard;

import game.board.BoardView;

import java.util.HashMap;

public final class PieceLayer extends Group {
    public final BoardView game;
    public final LevelBoard map;
    public Group topGroup;
    public Group baseGroup;

    public final HashMap cache;

    public PieceLayer(final BoardView game) {
        this.game = game;
        this.map = game.board;
        cache = new HashMap();
        setSize(this.map.sizeX * 98.0F, this.map.sizeY * 98.0F);
        setTransform(false);
    }

    public final void addPiece(GameElement piece){
        // Neither group is assigned in this class, so both must be set before the first call.
        if(piece.isCollectible()){
            topGroup.addActor(piece);
        }
        else baseGroup.addActor(piece);
    }
}
