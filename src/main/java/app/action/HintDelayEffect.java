/*
 * Step that sets the board stage to 3. When delayPending is set, it clears the flag and waits 1 s
 * before FinishCallbackRunnable continues the flow; otherwise it continues at once.
 */
package app.action;

import app.flow.StepRunner;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import game.board.BoardView;

import java.util.Map;

public final class HintDelayEffect extends BaseEffect {
   public HintDelayEffect(BoardView scene) {
      super(scene);
      this.stepId = 3;
   }

   @Override
   public final void execute(Map<String, Object> params, StepRunner callback) {
      this.state.stage = this.stepId;
      if(this.state.delayPending) {
         this.state.delayPending = false;
         DelayAction action = Actions.delay(1.0F, Actions.run(new FinishCallbackRunnable(this, callback, params)));
         this.scene.addAction(action);
      } else {
         callback.next(params);
      }

   }
}
