/*
 * Runs after a flag element has taken a piece's place: it clears the flag's triggered state,
 * builds an xCross magic from MagicFactory and asks it for target cells around the target piece on
 * the current board.
 */
package app.action;

import app.board.ElementBase;
import app.board.GameElement;
import app.board.LevelBoard;
import app.element.FlagElement;
import app.element.UnstackableElement;
import app.game.level.MagicFactory;
import com.badlogic.gdx.math.GridPoint2;
import com.lorrolix.match3.core.enums.MagicType;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CrossMagicTask implements Runnable {
    final BaseEffect owner;
    final FlagElement element;
    final UnstackableElement target;
    final app.flow.StepRunner callback;
    final Map map;

    public CrossMagicTask(BaseEffect editProfileDialog, FlagElement flagElement,
                          UnstackableElement specialElement, app.flow.StepRunner callback, Map map) {
        this.owner = editProfileDialog;
        this.element = flagElement;
        this.target = specialElement;
        this.callback = callback;
        this.map = map;
    }

    @Override
    public final void run() {
        this.element.triggered = false;
        BaseEffect owner = this.owner;
        owner.getClass();
        ArrayList<GameElement> arrayList = new ArrayList();
        ElementBase crossVisual = MagicFactory.createMagic(MagicType.xCross);
        LevelBoard state = owner.state;
        List<GridPoint2> findTargets = crossVisual.findTargets(state.elements, this.target, state);
        if (findTargets != null && findTargets.size() > 0) {
            for (GridPoint2 gridPoint2 : findTargets) {
                GameElement elementAt = state.getElementAt(gridPoint2.x, gridPoint2.y);
                // Only targets whose cell holds an element that reports isBlocked(null) as true
                // are gathered.
                if (elementAt != null && elementAt.isBlocked(null)) {
                    arrayList.add(elementAt);
                }
            }
        }
        if (arrayList.size() > 0) {
            BoardView boardView = owner.scene;
            // The gathered elements become the board's pending list and refill(true) runs; the
            // callback is not called on this path.
            boardView.board.pending = arrayList;
            boardView.fillController.refill(true);
            return;
        }
        // With no targets, or none that qualify, the chain continues with the saved map.
        this.callback.next(this.map);
    }
}
