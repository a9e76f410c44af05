package app.board2;

import game.board.BoardView;

/**
 * Keeps the board playable: when no chain of three is left, the board is shuffled. The add-moves
 * booster's flights (BoosterFlyHitRunnable) also report to it.
 */
public final class BoosterEffect {
   public final BoardView boardView;

   public BoosterEffect(BoardView boardView) {
      this.boardView = boardView;
   }

   /**
    * Shuffles the board; true when a shuffle with a chain of three was found. The shuffled
    * elements then report their landing to the chain controller, which goes on from there.
    */
   public final boolean isAvailable() {
      return new BoardShuffler(this.boardView).shuffleBoard();
   }

   /**
    * Used at the level start, when the first board holds no chain of three.
    */
   public final void refresh() {
      this.isAvailable();
   }
}
