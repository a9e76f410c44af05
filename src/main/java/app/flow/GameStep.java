package app.flow;

import java.util.Map;

/**
 * One step of the chain the board runs after a move. Steps run in ascending stepId order; a step
 * ends by calling runner.next(params), which starts the next one.
 */
public class GameStep implements Comparable<GameStep> {
   public int stepId;

   /**
    * A step with nothing to do passes straight on to the next one.
    */
   public void execute(Map<String, Object> params, StepRunner runner) {
      runner.next(params);
   }

   @Override
   public int compareTo(GameStep other) {
      return Integer.compare(this.stepId, other.stepId);
   }
}
