/*
 * Step that bursts fully charged magic collectors. It first gathers every collector with
 * collectorLevel 4 or more. Each one then spawns four elfin actors pushed 100 units left, right,
 * up and down, is removed from the stage and from its board cell, and plays an explode animation
 * at its cell centre. After 0.5 s, StageRefreshRunnable asks the drop controller to check whether
 * explosions are done; the callback is not called on that path. With no such collector, the flow
 * advances immediately.
 */
package app.action;

import app.animation.ActionAnimator;
import app.board.GameElement;
import app.board.LevelBoard;
import app.element.MagicCollectorElement;
import app.util.BonusTimeSound;
import app.spine.SpineActor;
import app.flow.StepRunner;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ElfinEffect extends BaseEffect {
   public ElfinEffect(BoardView scene) {
      super(scene);
      this.stepId = 130;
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
               if(collector.collectorLevel >= 4) {
                  collectors.add(collector);
               }
            }
         }
      }

      if(collectors.size() > 0) {
         Iterator iterator = collectors.iterator();

         while(iterator.hasNext()) {
            MagicCollectorElement collector = (MagicCollectorElement)iterator.next();
            // Takes the collector's centre in stage coordinates, because the elfins are added to
            // the stage rather than to the collector.
            Vector2 center = collector.localToStageCoordinates(new Vector2(collector.getWidth() / 2.0F, collector.getHeight() / 2.0F));
            this.spawnElfin(center, -100.0F, 0.0F);
            this.spawnElfin(center, 100.0F, 0.0F);
            this.spawnElfin(center, 0.0F, 100.0F);
            this.spawnElfin(center, 0.0F, -100.0F);
            collector.remove();
            // The board cell is cleared as well as the actor, so later lookups at this position
            // find no collector.
            board.putElement(collector.posX, collector.posY, null);
            Vector2 cellCenter = this.scene.getCellCenter(collector.posX, collector.posY);
            BonusTimeSound.play("game/eleMagicCollecter", "explode", cellCenter.x, cellCenter.y, this.scene.getStage());
         }

         this.scene.addAction(Actions.delay(0.5F, Actions.run(new StageRefreshRunnable(this))));
      } else {
         callback.next(params);
      }

   }

   /**
    * Creates an idle, non-touchable elfin at origin and registers it in the board's effectActors.
    * It then plays the preset action with the offset as bmb.x and bmb.y and a random d.duration
    * between 0.1 and 0.6 s, so the four elfins do not move in step.
    */
   public final void spawnElfin(Vector2 origin, float offsetX, float offsetY) {
      SpineActor elfin = new SpineActor("game/elfin", 0.7F);
      elfin.setAnimation("idle", true);
      elfin.setTouchable(Touchable.disabled);
      elfin.setPosition(origin.x, origin.y, Align.center);
      this.scene.getStage().addActor(elfin);
      this.state.effectActors.add(elfin);
      HashMap actionParams = new HashMap();
      actionParams.put("bmb.x", Float.valueOf(offsetX));
      actionParams.put("bmb.y", Float.valueOf(offsetY));
      actionParams.put("d.duration", Float.valueOf(MathUtils.random(0.1F, 0.6F)));
      ActionAnimator.play(elfin, "action_screen_game/GamePreCreateMagic", actionParams);
   }
}
