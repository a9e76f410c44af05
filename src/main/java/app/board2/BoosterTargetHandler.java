package app.board2;

import app.board.LevelBoard;
import com.badlogic.gdx.scenes.scene2d.Actor;
import game.board.BoardView;

/**
 * What a selected booster acts on: the board, and the actor its effects and delays run on.
 */
public final class BoosterTargetHandler {
   public final BoardView view;
   public final Actor root;
   public final LevelBoard board;

   public BoosterTargetHandler(BoardView view) {
      this.view = view;
      this.root = view;
      this.board = view.board;
   }
}
