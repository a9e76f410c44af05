package app.control;

import app.action.PassConditionEffect;
import app.board2.ChainController;
import game.board.BoardView;

/**
 * Chain controller of bring-down levels: after each clearing, a goal standing on an exit is
 * taken off the board first (PassConditionEffect mode 1).
 */
public final class FirstStage extends ChainController {

   public FirstStage(BoardView context) {
      super(context);
   }

   @Override
   public void buildFollowUpSteps() {
      steps.add(new PassConditionEffect(context, 1));
      super.buildFollowUpSteps();
   }
}
