/*
 * Moves a single marker around the level's transformer tiles, one tile per run. The currently
 * marked tile replaces its ordinary piece with a new element picked by weighted chance, and the
 * new piece scales in. The marker then passes to the next tile in ByIndexComparator order,
 * wrapping at the end. When any transformer tile exists, the chain continues through
 * ResetAfterTask after 0.8 s; otherwise callback.next runs at once.
 */
package app.action;

import app.board.GameElement;
import app.board.LevelBoard;
import app.board.TransformTile;
import app.element.BarrierProducer;
import app.element.BringDownElement;
import app.element.DevourerElement;
import app.element.DropableBarrierElement;
import app.element.MagicCollectorElement;
import app.game.level.ElementFactory;
import app.flow.StepRunner;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.lorrolix.match3.core.enums.ElementType;
import com.lorrolix.match3.core.enums.MagicType;
import game.board.BoardView;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//开始在不同的转化器格子之间闪动,并变成某种元素
public final class TransformerAction extends BaseEffect {

    public TransformerAction(BoardView scene) {
        super(scene);
        stepId = 210;
    }

    @Override
    public void execute(Map<String, Object> data, StepRunner callback) {
        LevelBoard boardState = state;
        boolean ret = false;
        // Levels without a transforms layer skip straight to callback.next.
        if (boardState.levelData.hasLayer("transforms")) {
            List<TransformTile> tiles = new ArrayList<TransformTile>();
            for (int offsetY = boardState.minY; offsetY < boardState.maxY; offsetY++) {
                for (int offsetX = boardState.minX; offsetX < boardState.maxX; offsetX++) {
                    TransformTile tile = (TransformTile) boardState.transformMap.get(new GridPoint2(offsetX, offsetY));
                    if (tile != null) {
                        tiles.add(tile);
                    }
                }
            }
            if (tiles.size() > 0) {
                // Sorting fixes the cycle order; the first tile with transformed set is the
                // current one, and any later marked tiles are ignored.
                Collections.sort(tiles, new ByIndexComparator());
                TransformTile currentT = null;
                // idx stays -1 when no tile is marked, so next becomes 0: the first sorted tile
                // gets the marker and no piece is replaced.
                int idx = -1;
                for (int i = 0; i < tiles.size(); i++) {
                    TransformTile t = tiles.get(i);
                    if (t.transformed) {
                        currentT = t;
                        idx = i;
                        break;
                    }
                }
                if (currentT != null) {
                    GridPoint2 pos = new GridPoint2(currentT.column, currentT.row);
                    GameElement element = boardState.getElementAt(pos.x, pos.y);
                    //只有当格子没有特殊棋子时,才会执行
                    boolean replace = element != null && !(element instanceof DevourerElement) && !(element instanceof BringDownElement) && !(element instanceof BarrierProducer) && !(element instanceof DropableBarrierElement) && !(element instanceof MagicCollectorElement) && element.counter == null;
                    if (replace) {
                        Map<String, String> extra = new HashMap<String, String>();
                        // A key outside the branches below leaves extra empty when createElement
                        // is called.
                        String p = ElementFactory.pickWeightedKey(boardState.levelData.getTransformerChance());
                        // dynamic and magic both start from randomAll, magic adds a vertical or
                        // horizontal magic with even odds, and rainbow and gem both use eleF.
                        if (p.equals("dynamic")) {
                            extra.put("elements", ElementType.randomAll.code);
                            extra.put("dynamics", "u");
                        } else if (p.equals("barrier")) {
                            extra.put("elements", ElementType.barrier.code);
                        } else if (p.equals("devourer")) {
                            extra.put("elements", ElementType.devourer.code);
                        } else if (p.equals("rainbow")) {
                            extra.put("elements", ElementType.eleF.code);
                        } else if (p.equals("magic")) {
                            extra.put("elements", ElementType.randomAll.code);
                            boolean vert = MathUtils.randomBoolean();
                            if (vert) {
                                extra.put("magics", MagicType.vertical.code);
                            } else {
                                extra.put("magics", MagicType.horizontal.code);
                            }
                        } else if (p.equals("gem")) {
                            extra.put("elements", ElementType.eleF.code);
                        }
                        // The old piece is removed before the new one is created and placed into
                        // the board at the same cell.
                        element.remove();
                        GameElement ele = ElementFactory.createElement(pos.x, pos.y, extra, scene);
                        // The origin is centred so the scale animation grows from the middle of
                        // the piece.
                        UiHelper.centerOrigin(ele);
                        scene.elementLayerPieces.addPiece(ele);
                        scene.board.putElement(pos.x, pos.y, ele);
                        // Scale starts at 0, overshoots to 1.5 in 0.2 s with pow2In, then settles
                        // to 1 in 0.1 s.
                        ele.setScale(0);
                        ScaleToAction s1 = Actions.scaleTo(1.5f, 1.5f, 0.2f, Interpolation.pow2In);
                        ScaleToAction s2 = Actions.scaleTo(1, 1, 0.1f);
                        ele.addAction(Actions.sequence(s1, s2));
                    }
                }

                // Every mark is cleared first, so exactly one tile is marked after this run.
                for (TransformTile t : tiles) {
                    t.transformed = false;
                }
                // With 4 tiles and the mark at index 3, next wraps to 0; with the mark at 1, it
                // moves to 2.
                int next = idx + 1;
                if (next >= tiles.size()) {
                    next = 0;
                }
                TransformTile tf = tiles.get(next);
                if (tf != null) {
                    tf.transformed = true;
                }
                ret = true;
            }
        }

        // When tiles exist, the callback is not called here; ResetAfterTask runs after 0.8s instead.
        if (ret) {
            // ResetAfterTask receives only this action, not callback or data.
            ResetAfterTask w = new ResetAfterTask(this);
            scene.addAction(Actions.delay(0.8f, Actions.run(w)));
        } else {
            callback.next(data);
        }
    }

}
