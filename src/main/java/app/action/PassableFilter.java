/*
 * Accepts a cell only when DevourerElement reports it as plain and empty and it is not already in
 * the taken list.
 */
package app.action;

import app.board.GameElement;
import app.element.DevourerElement;

import java.util.ArrayList;

public final class PassableFilter implements BaseEffect.Filter {
   public final boolean isCandidate(GameElement element, ArrayList taken) {
      return DevourerElement.isPlainEmptyElement(element) && !taken.contains(element);
   }
}
