package app.animation;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Moves the actor to a point; with arc set, along a jump whose top lies height times the
 * distance above the straight line.
 */
public class JumpAction extends TemporalAction {
   private float startX;
   private float startY;
   private float endX;
   private float endY;
   private boolean arc;
   private float height;

   public static JumpAction jump(float x, float y, float duration, boolean arc, float height, Interpolation interpolation) {
      JumpAction action = new JumpAction();
      action.endX = x;
      action.endY = y;
      action.arc = arc;
      action.height = height;
      action.setDuration(duration);
      action.setInterpolation(interpolation);
      return action;
   }

   @Override
   protected void begin() {
      this.startX = this.target.getX();
      this.startY = this.target.getY();
   }

   @Override
   protected void update(float percent) {
      float x = this.startX + (this.endX - this.startX) * percent;
      float y = this.startY + (this.endY - this.startY) * percent;
      if(this.arc) {
         float dx = this.endX - this.startX;
         float dy = this.endY - this.startY;
         // 4p(1-p) rises from 0 to 1 at the middle and back to 0 at the end.
         y += (float)Math.sqrt(dx * dx + dy * dy) * this.height * 4.0F * percent * (1.0F - percent);
      }
      this.target.setPosition(x, y);
   }
}
