package app.action;

import app.flow.StepRunner;
import game.board.BoardView;

import java.util.Map;

/**
 * After the steps that add or take elements, a visible cell left without one makes the board
 * drop and refill once before the remaining steps run.
 */
public final class BoardRefreshStep extends BaseEffect {

   public BoardRefreshStep(BoardView scene) {
      super(scene);
      this.stepId = 155;
   }

   @Override
   public final void execute(Map<String, Object> params, StepRunner callback) {
      if(this.state.stepCounter < this.stepId) {
         for(int y = this.state.minY; y < this.state.maxY; y++) {
            for(int x = this.state.minX; x < this.state.maxX; x++) {
               if(this.state.getElementAt(x, y) == null) {
                  // The steps rebuilt after the refill start above this one.
                  this.state.stepCounter = this.stepId;
                  this.scene.dropElements2();
                  return;
               }
            }
         }
      }
      callback.next(params);
   }
}
