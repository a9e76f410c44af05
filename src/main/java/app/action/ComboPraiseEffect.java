/*
 * Step that rewards long combos. When the board's ownerCount is 7 or more it plays a praise sound
 * and a tip animation at the stage centre, then after 0.4 s ResetComboRunnable resets the count
 * and advances the flow. Below 7 it resets the count and advances at once.
 */
package app.action;

import app.board.LevelBoard;
import app.util.BonusTimeSound;
import app.util.SoundPlayer;
import app.flow.StepRunner;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import game.board.BoardView;

import java.util.Map;

public final class ComboPraiseEffect extends BaseEffect {
   public ComboPraiseEffect(BoardView scene) {
      super(scene);
      // ResetComboRunnable writes this id into the board's stepCounter when the delayed praise
      // finishes.
      this.stepId = 1010;
   }

   @Override
   public final void execute(Map<String, Object> params, StepRunner callback) {
      LevelBoard board = this.state;
      int combo = board.ownerCount;
      if(combo >= 7) {
         Runnable onDone = new ResetComboRunnable(this, callback, params);
         if(combo < 7) {
            onDone.run();
         } else {
            String tip = "great";
            String sound = "game/sound.contnuous.match.5";
            // Thresholds are checked from high to low: 18+ unbelievable, 15–17 amazing, 13–14
            // excellent, 10–12 keep great, 7–9 good; e.g. a combo of 14 gives excellent with
            // match.7.
            if(combo >= 18) {
               tip = "unbelievable";
               sound = "game/sound.contnuous.match.11";
            } else if(combo >= 15) {
               tip = "amazing";
               sound = "game/sound.contnuous.match.9";
            } else if(combo >= 13) {
               tip = "excellent";
               sound = "game/sound.contnuous.match.7";
            } else {
               if(combo < 10) {
                  tip = "good";
                  sound = "game/sound.contnuous.match";
               }
            }

            SoundPlayer.play(sound);
            BoardView view = this.scene;
            BonusTimeSound.play("game/tips", tip, view.getStage().getWidth() / 2.0F, view.getStage().getHeight() / 2.0F, view.getStage());
            view.addAction(Actions.delay(0.4F, Actions.run(onDone)));
         }
      } else {
         board.ownerCount = 0;
         callback.next(params);
      }

   }
}
