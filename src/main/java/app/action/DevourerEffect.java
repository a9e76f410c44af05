/*
 * Step in which one devourer eats a neighbouring plain cell. It scans the board for devourers with
 * no overlay, frame, obstacle or barrier, pairs them with free neighbours through findTargetPairs
 * and PassableFilter, and picks one paired devourer at random. That devourer draws its prey from
 * its own plain neighbours and, after 0.4 s, runs an AppearAnimationTask given the prey's cell,
 * the prey and a devourer element code. ResetStateRunnable then advances the flow. With no
 * devourer or no pair, the flow advances straight away.
 */
package app.action;

import app.board.GameElement;
import app.board.LevelBoard;
import app.element.AppearAnimationTask;
import app.element.DevourerElement;
import app.util.SoundPlayer;
import app.flow.StepRunner;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.match3.core.enums.Direction;
import com.lorrolix.match3.core.enums.ElementType;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class DevourerEffect extends BaseEffect {
   public DevourerEffect(BoardView scene) {
      super(scene);
      this.stepId = 190;
   }

   @Override
   public final void execute(Map<String, Object> params, StepRunner callback) {
      ArrayList devourers = new ArrayList();
      LevelBoard board = this.state;
      int rowStart = board.minY;
      int rowEnd = board.maxY;
      int colStart = board.minX;
      int colEnd = board.maxX;

      for(int row = rowStart; row < rowEnd; ++row) {
         for(int col = colStart; col < colEnd; ++col) {
            GameElement element = board.getElementAt(col, row);
            // Devourers covered by an overlay, frame, obstacle or barrier are left out of this
            // pass.
            if(element != null && element instanceof DevourerElement && element.overlay == null && element.frame == null && element.getObstacle() == null && element.getBarrier() == null) {
               devourers.add(element);
            }
         }
      }

      if(devourers.size() > 0) {
         HashMap pairs = this.findTargetPairs(devourers, new PassableFilter());
         if(pairs.size() > 0) {
            ArrayList keys = new ArrayList(pairs.keySet());
            // Random index in [0, size-1]; e.g. with two paired devourers each has a 50% chance,
            // and only one acts per step.
            GameElement chosen = (GameElement)keys.get(MathUtils.random(0, keys.size() - 1));
            GameElement target = (GameElement)pairs.get(chosen);
            DevourerElement devourer = (DevourerElement)chosen;
            ResetStateRunnable onDone = new ResetStateRunnable(this, callback, params);
            Array neighbours = new Array();
            GameElement top = devourer.neighbor(Direction.top);
            GameElement bottom = devourer.neighbor(Direction.bottom);
            GameElement left = devourer.neighbor(Direction.left);
            GameElement right = devourer.neighbor(Direction.right);
            if(DevourerElement.isPlainEmptyElement(left)) {
               neighbours.add(left);
            }

            if(DevourerElement.isPlainEmptyElement(right)) {
               neighbours.add(right);
            }

            if(DevourerElement.isPlainEmptyElement(top)) {
               neighbours.add(top);
            }

            if(DevourerElement.isPlainEmptyElement(bottom)) {
               neighbours.add(bottom);
            }

            // With no plain neighbour left, the step still ends through onDone, so stepCounter is
            // set either way.
            if(neighbours.size > 0) {
               GameElement prey = (GameElement)neighbours.random();
               SoundPlayer.play("game/sound.devourer.eat");
               int preyX = prey.posX;
               int preyY = prey.posY;
               HashMap data = new HashMap();
               // The new element's type goes in under the elements key, the same shape
               // SuperElementRunnable passes to createElement.
               data.put("elements", ElementType.devourer.code);
               devourer.addAction(Actions.delay(0.4F, Actions.run(new AppearAnimationTask(devourer, preyX, preyY, data, prey, onDone))));
            } else {
               onDone.run();
            }
         } else {
            callback.next(params);
         }
      } else {
         callback.next(params);
      }

   }
}
