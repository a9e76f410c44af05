/*
 * Base for board steps that keeps the view, its board, its drop controller and a refiller, and
 * pairs elements with neighbouring target cells. findTargetPairs takes elements in list order,
 * collects the left, right, upper and lower cells the filter accepts, and picks one of them at
 * random. The upper and lower cells follow the refiller's drop start and drop end when it reports
 * them. DevourerEffect uses it to choose which devourer acts.
 */
package app.action;

import app.board.GameElement;
import app.board.LevelBoard;
import app.board2.BoardRefiller;
import app.board2.ChainController;
import app.flow.GameStep;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.match3.core.entity.Size;
import com.lorrolix.match3.core.enums.Direction;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BaseEffect extends GameStep {
   public final BoardView scene;
   public final LevelBoard state;
   public final ChainController levelRules;
   public final BoardRefiller elementFinder;

   public BaseEffect(BoardView scene) {
      this.scene = scene;
      this.state = scene.board;
      this.levelRules = scene.dropController;
      this.elementFinder = new BoardRefiller(scene);
   }

   // Maps each element to a random neighbour accepted by the filter; a neighbour is used at most once.
   public final HashMap findTargetPairs(ArrayList elements, BaseEffect.Filter filter) {
      HashMap pairs = new HashMap(4);
      // Shared by every pass of the loop and handed to the filter, so a target claimed for an
      // earlier element can be refused later; list order decides which element picks first.
      ArrayList taken = new ArrayList(4);
      Array candidates = new Array(4);
      Iterator iterator = elements.iterator();

      while(iterator.hasNext()) {
         GameElement element = (GameElement)iterator.next();
         candidates.clear();
         GameElement top = element.neighbor(Direction.top);
         GameElement bottom = element.neighbor(Direction.bottom);
         GameElement left = element.neighbor(Direction.left);
         GameElement right = element.neighbor(Direction.right);
         // Size carries a cell here: width is the column and height is the row.
         Size dropStart = this.elementFinder.findDropStartFor(element.posX, element.posY);
         Size dropEnd = this.elementFinder.findDropEndFor(element.posX, element.posY);
         if(dropEnd != null) {
            LevelBoard finderBoard = this.elementFinder.board;
            // A drop end outside [minX, maxX) × [minY, maxY) is discarded, so the plain
            // bottom neighbour is tried instead.
            if(dropEnd.width < finderBoard.minX || dropEnd.width >= finderBoard.maxX || dropEnd.height < finderBoard.minY || dropEnd.height >= finderBoard.maxY) {
               dropEnd = null;
            }
         }

         if(filter.isCandidate(left, taken)) {
            candidates.add(left);
         }

         if(filter.isCandidate(right, taken)) {
            candidates.add(right);
         }

         // A drop start replaces the top neighbour, and unlike the drop end it is not
         // range-checked before the lookup.
         if(dropStart != null) {
            GameElement above = this.state.getElementAt(dropStart.width, dropStart.height);
            if(filter.isCandidate(above, taken)) {
               candidates.add(above);
            }
         } else if(filter.isCandidate(top, taken)) {
            candidates.add(top);
         }

         GameElement chosen;
         if(dropEnd != null) {
            chosen = this.state.getElementAt(dropEnd.width, dropEnd.height);
            if(filter.isCandidate(chosen, taken)) {
               candidates.add(chosen);
            }
         } else if(filter.isCandidate(bottom, taken)) {
            candidates.add(bottom);
         }

         // Uniform pick among up to four cells; e.g. if only left and bottom are accepted, each
         // has a one-in-two chance, and with no candidate the element gets no entry.
         if(candidates.size > 0) {
            chosen = (GameElement)candidates.random();
            taken.add(chosen);
            pairs.put(element, chosen);
         }
      }

      return pairs;
   }

   /**
    * Decides whether a cell may become a target, given the targets already claimed in this pass.
    */
   public interface Filter {
      boolean isCandidate(GameElement element, ArrayList taken);
   }
}
