/*
 * Step that counts down magic collectors. Each collector with a positive targetNumber loses one,
 * e.g. 3 becomes 2, and a collector already at 0 is not touched, so this step never takes the
 * count below zero. When any was decremented, ResetInputRunnable records stepId 250 in stepCounter
 * after 0.2 s and continues. With none, the flow continues at once without the delay.
 */
package app.action;

import app.board.GameElement;
import app.board.LevelBoard;
import app.element.MagicCollectorElement;
import app.flow.StepRunner;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class MagicTickEffect extends BaseEffect {
   public MagicTickEffect(BoardView scene) {
      super(scene);
      this.stepId = 250;
   }

   @Override
   public final void execute(Map<String, Object> params, StepRunner callback) {
      ArrayList collectors = new ArrayList();
      LevelBoard board = this.state;
      int rowStart = board.minY;
      int rowEnd = board.maxY;
      int colStart = board.minX;
      int colEnd = board.maxX;

      for(int row = rowStart; row < rowEnd; ++row) {
         for(int col = colStart; col < colEnd; ++col) {
            GameElement element = board.getElementAt(col, row);
            if(element != null && element instanceof MagicCollectorElement) {
               MagicCollectorElement collector = (MagicCollectorElement)element;
               if(collector.targetNumber > 0) {
                  collectors.add(collector);
               }
            }
         }
      }

      if(collectors.size() > 0) {
         Iterator iterator = collectors.iterator();

         while(iterator.hasNext()) {
            // Collectors are all gathered before any is decremented, so each one drops by exactly
            // one per step.
            --((MagicCollectorElement)iterator.next()).targetNumber;
         }

         DelayAction action = Actions.delay(0.2F, Actions.run(new ResetInputRunnable(this, callback, params)));
         this.scene.addAction(action);
      } else {
         callback.next(params);
      }

   }
}
