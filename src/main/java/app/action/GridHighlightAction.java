/*
 * Builds the set of cells to highlight from state.endPoints and hands it to the tile layer. For
 * each end point it asks the grid magic for its target cells and keeps those that are not blank
 * and not yet listed, then appends the end points themselves. endPoints is then cleared, and the
 * chain resumes 0.3 s later through DelayedCallbackRunnable.
 */
package app.action;

import app.board.BoardTile;
import app.board.GameElement;
import app.game.level.MagicFactory;
import app.flow.StepRunner;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.match3.core.enums.MagicType;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//高亮终点及其格子特效范围内的格子
public final class GridHighlightAction extends BaseEffect {

    public GridHighlightAction(BoardView scene) {
        super(scene);
        stepId = 2;
    }

    @Override
    public void execute(Map<String, Object> data, final StepRunner callback) {
        if (state.endPoints.size() > 0) {
            //高亮点逻辑:1:获取所有特效的范围,2:加入收集点.仅此而已.
            //注意去重
            ArrayList<GridPoint2> magics = new ArrayList<GridPoint2>();
            for (GameElement ele : (ArrayList<GameElement>) state.endPoints) {
                List<GridPoint2> mc = MagicFactory.createMagic(MagicType.grid).findTargets(state.elements, ele, state);
                if (mc != null && mc.size() > 0) {
                    for (GridPoint2 p : mc) {
                        // GridPoint2 compares by coordinates, so a cell shared by two end points'
                        // ranges is listed once.
                        if (!magics.contains(p)) {
                            // Requires a BoardTile in portalMap for every target cell; blank tiles
                            // are left out of the highlight.
                            BoardTile tile = (BoardTile) state.portalMap.get(new GridPoint2(p.x, p.y));
                            if (!tile.blank) {
                                magics.add(p);
                            }
                        }
                    }
                }
            }
            // End points are added even when their own tile is blank, because this loop does no
            // blank check.
            for (GameElement e : (ArrayList<GameElement>) state.endPoints) {
                GridPoint2 p = new GridPoint2(e.posX, e.posY);
                if (!magics.contains(p)) {
                    magics.add(p);
                }
            }

            // Without a tileLayer nothing is highlighted, but endPoints is still cleared and the
            // chain still resumes.
            if (scene.tileLayer != null) {
                scene.tileLayer.onLayersChanged(magics);
            }

            // Cleared before the delay so a later pass does not highlight the same points again.
            state.endPoints.clear();
            DelayedCallbackRunnable r0 = new DelayedCallbackRunnable(this, callback, data);
            // The callback follows after 0.3s, once stage is set.
            scene.addAction(Actions.delay(0.3f, Actions.run(r0)));
        } else {
            callback.next(data);
        }
    }


}
