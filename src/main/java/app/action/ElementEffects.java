package app.action;

import app.board.GameElement;
import app.flow.StepRunner;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.match3.core.enums.ElementType;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Flies each seed released by a beehive (board.seedActors) onto a random special element, which
 * SuperElementRunnable then turns into an element of the seed's type.
 */
public final class ElementEffects extends BaseEffect {

   public ElementEffects(BoardView scene) {
      super(scene);
      this.stepId = 110;
   }

   @Override
   public final void execute(Map<String, Object> params, StepRunner callback) {
      ArrayList<Actor> seeds = this.state.seedActors;
      if(seeds.size() > 0) {
         ArrayList<Actor> flying = new ArrayList<Actor>(seeds);
         seeds.clear();
         ArrayList<GameElement> targets = this.state.moveController.pickRandomElements(flying.size());
         // Seeds without a target are dropped; the callback runs once every flight has landed.
         DoneCallback onDone = new DoneCallback(targets.size(), flying, callback, params);
         if(targets.size() == 0) {
            onDone.finish();
            return;
         }
         for(int i = 0; i < targets.size(); i++) {
            Actor seed = flying.get(i);
            GameElement target = targets.get(i);
            Vector2 pos = this.scene.getCellCenter(target.posX, target.posY);
            SuperElementRunnable change = new SuperElementRunnable(this, (ElementType)seed.getUserObject(), target, onDone);
            seed.addAction(Actions.sequence(Actions.moveToAligned(pos.x, pos.y, Align.center, 0.4F), Actions.run(change)));
         }
      } else {
         callback.next(params);
      }
   }

   /**
    * Counts the landed seeds; after the last one the seed images go and the next step starts.
    */
   public static final class DoneCallback implements Runnable {
      public int left;
      public final ArrayList<Actor> seeds;
      public final StepRunner callback;
      public final Map params;

      public DoneCallback(int left, ArrayList<Actor> seeds, StepRunner callback, Map params) {
         this.left = left;
         this.seeds = seeds;
         this.callback = callback;
         this.params = params;
      }

      public final void run() {
         this.left--;
         if(this.left <= 0) {
            this.finish();
         }
      }

      public final void finish() {
         for(Actor seed : this.seeds) {
            seed.remove();
         }
         this.callback.next(this.params);
      }
   }
}
