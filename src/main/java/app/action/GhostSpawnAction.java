/*
 * Adds at most one ghost element to the board per run. The constructor reads the ghost minimum,
 * maximum and spawn chance from levelData. execute stops early if the level has no "ghosts" layer,
 * or if the current ghost count does not call for a spawn. Otherwise it collects ghost-layer tiles
 * whose cell is free of droppable barriers, bring-down elements and counters, and picks one at
 * random. It replaces that cell's element with a ghost and removes the tile from the ghost layer,
 * then continues the StepRunner after 0.5 seconds through ResumeCallbackRunnable.
 */
package app.action;

import app.board.GameElement;
import app.board.LevelBoard;
import app.board.TileGhost;
import app.element.BringDownElement;
import app.element.DropableBarrierElement;
import app.flow.StepRunner;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.match3.core.enums.ElementType;
import game.board.BoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 在场景上增加鬼影
 *
 */
public final class GhostSpawnAction extends BaseEffect {

    public final int ghostMinNumber; // 鬼影最少个数
    public final int ghostMaxNumber; // 鬼影最多的个数
    public final int ghostSpawnChance; // 鬼宝石的生成概率


    public GhostSpawnAction(BoardView scene) {
        super(scene);
        // stepId 170 is written into state.stepCounter by ResumeCallbackRunnable just before the
        // callback runs.
        stepId = 170;

        this.ghostMinNumber = state.levelData.getGhostMinNumber();
        this.ghostMaxNumber = state.levelData.getGhostMaxNumber();
        state.levelData.getGhostTotalNumber();
        state.levelData.getGhostsTotalNumberLocal();
        this.ghostSpawnChance = state.levelData.getGhostSpawnChance();
        state.levelData.getGhostGemPreferenceChance();
    }

    @Override
    public final void execute(Map<String, Object> params, StepRunner callback) {
        LevelBoard level = state;
        if (!level.levelData.hasLayer("ghosts")) {
            callback.next(params);
            return;
        }

        // 获取鬼宝石的列表
        ArrayList<GameElement> ghostList = level.moveController.findByType(ElementType.ghost);

        // randomGhostMax is the number of ghosts currently on the board.
        int randomGhostMax = 0;
        if (ghostList.size() > 0) {
            randomGhostMax = ghostList.size();
        } else {
            randomGhostMax = 0;
        }

        // Below ghostMinNumber a spawn always happens. At or above it, a ghost spawns only if the
        // count is below ghostMaxNumber and the roll succeeds. For example, with min 1 and max 3,
        // 2 ghosts spawn when the roll is within the chance, and 3 ghosts never spawn.
        if (randomGhostMax >= ghostMinNumber) {
            // MathUtils.random(0, 100) includes both ends, so a chance of 30 passes on 31 of the
            // 101 possible values.
            if (!(randomGhostMax < ghostMaxNumber && MathUtils.random(0, 100) <= ghostSpawnChance)) {
                callback.next(params);
                return;
            }
        }

        Array<TileGhost> safeCells = new Array<TileGhost>();

        for (int rowIndex = level.minY; rowIndex < level.maxY; ++rowIndex) {
            for (int colIndex = level.minX; colIndex < level.maxX; ++colIndex) {
                // Only cells with an entry in level.switches are candidates; others are skipped.
                TileGhost tile = (TileGhost) level.switches.get(new GridPoint2(colIndex, rowIndex));
                if (tile == null) {
                    continue;
                }

                GameElement element = level.getElementAt(colIndex, rowIndex);
                // An empty cell still qualifies; only these three kinds of occupant rule a cell
                // out.
                if (element != null && (element instanceof DropableBarrierElement
                        || element instanceof BringDownElement
                        || element.counter != null)) {
                    continue;
                }

                safeCells.add(tile);
            }
        }

        GridPoint2 selected = null;
        if (safeCells.size > 0) {
            // Array.random picks one of the safe cells with equal probability.
            TileGhost randomGhost = safeCells.random();
            selected = new GridPoint2(randomGhost.col, randomGhost.row);
        }

        // 只生成一个鬼影
        if (selected != null) {
            HashMap<String, String> data = new HashMap<String, String>();

            // The existing element is removed from the stage and cleared from the board before the
            // ghost is created in its place.
            Actor targetElement = level.getElementAt(selected.x, selected.y);
            if (targetElement != null) {
                targetElement.remove();
                level.putElement(selected.x, selected.y, null);
            }

            data.put("elements", ElementType.ghost.code);

            scene.createElement(selected.x, selected.y, data);

            // The tile is removed from both the ghosts array (compared with equals, not identity)
            // and ghostMap, so it cannot be chosen again.
            TileGhost ghost = (TileGhost) level.switches.get(selected);
            if (ghost != null) {
                // 从鬼影层移除该格子
                scene.ghostLayer.ghosts.removeValue(ghost, false);
                scene.ghostLayer.ghostMap.remove(new GridPoint2(ghost.col, ghost.row));
            }

            scene.addAction(Actions.delay(0.5f, Actions.run(new ResumeCallbackRunnable(this, callback, params))));

        } else {
            // If no cell was safe, the step continues at once without a delay.
            callback.next(params);
        }
    }

}
