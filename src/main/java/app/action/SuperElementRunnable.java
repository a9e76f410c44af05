/*
 * Turns a board element into a new element of the given type. It plays a creation sound, creates
 * the replacement at the same cell and screen position, removes the old actor, plays a beehive
 * explode animation for some codes, and then runs onDone.
 */
package app.action;

import app.board.GameElement;
import app.util.BonusTimeSound;
import app.util.SoundPlayer;
import com.badlogic.gdx.math.Vector2;
import com.lorrolix.match3.core.enums.ElementType;
import game.board.BoardView;

import java.util.HashMap;

public final class SuperElementRunnable implements Runnable {
   public final ElementEffects owner;
   public final ElementType type;
   public final GameElement element;
   public final Runnable onDone;

   public SuperElementRunnable(ElementEffects owner, ElementType type, GameElement element, ElementEffects.DoneCallback onDone) {
      this.owner = owner;
      this.type = type;
      this.element = element;
      this.onDone = onDone;
   }

   public final void run() {
      SoundPlayer.play("game/sound.create.super.element");
      HashMap data = new HashMap();
      ElementType elementType = this.type;
      data.put("elements", elementType.code);
      GameElement target = this.element;
      // A linked upper element's magic type is passed on to the replacement under the magics key.
      if(target.upperLink != null) {
         data.put("magics", target.upperLink.getMagicType().code);
      }

      BaseEffect base = this.owner;
      base.scene.createElement(target.posX, target.posY, data).setPosition(target.getX(), target.getY());
      target.remove();
      int posX = target.posX;
      int posY = target.posY;
      BoardView view = base.scene;
      Vector2 center = view.getCellCenter(posX, posY);
      String code = elementType.code;
      // contains checks for a substring of ABCDEF, so a single letter from A to F, or a run such
      // as CD, plays the animation.
      if("ABCDEF".contains(code)) {
         BonusTimeSound.play("game/eleBeehive", code, "explode", center.x, center.y, view.getStage());
      }

      // onDone is optional; when it is null, the task simply ends here.
      if(this.onDone != null) {
         this.onDone.run();
      }

   }
}
