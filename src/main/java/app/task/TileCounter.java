/*
 * Counts remaining work on a LevelBoard in one of two modes, chosen by the aspect value and stored
 * as kind. Mode 0 walks every placed element and, on cells that have a gate, counts each existing
 * tile layer that isn't cracked. Any other mode sums how far each pass target still falls short,
 * never letting one go negative. For mode 0 the constructor runs countPending once.
 */
package app.task;

import com.badlogic.gdx.math.GridPoint2;

import app.board.GameElement;
import app.board.IceTile;
import app.board.LevelBoard;
import level.TargetData;

public final class TileCounter extends BoardTask {
    public final int kind;

    public TileCounter(LevelBoard board, int aspect) {
        super(board);
        this.kind=aspect;

        switch (aspect) {
            case 1:
                int total = 0;
                for (TargetData t : board.levelData.getPassCondition().getTargets()) {
                    total = t.targetCount;
                }
                break;
            default:
                countPending();
                break;
        }
        
    }


    // kind 0 counts uncracked tile layers on gated cells; other kinds count unmet pass targets
    public final int countPending() {
        int count = 0;
        LevelBoard board = this.board;
        // The default branch is listed first, but switch matching is by value, so kind 0 still
        // reaches the tile case.
        switch (kind) {
            default: {
                for (TargetData p : board.levelData.getPassCondition().getTargets()) {
                    int c = p.doneCount;
                    int t = p.targetCount;
                    // A target of 10 with 12 done adds 0, not -2; a target of 10 with 4 done adds
                    // 6.
                    count += (t - c) < 0 ? 0 : (t - c);
                }
            }
            break;
            case 0: {
                for (Object object : board.elements.keySet()) {
                    GridPoint2 p = (GridPoint2) object;
                    // Gate and layer lookups use the element's own position, not the map key.
                    GameElement e = (GameElement) board.elements.get(p);
                    if (null == e) {
                        continue;
                    }
                    // Only gated cells count; each of the three layers adds at most 1, so an
                    // element contributes 0 to 3.
                    if (null != board.getGateAt(e.posX, e.posY)) {
                        String connector = "tiles";
                        String connector1 = "tiles2";
                        String connector2 = "tiles3";
                        IceTile connectorO = board.getConnectorAt(e.posX, e.posY, connector);
                        IceTile connectorO1 = board.getConnectorAt(e.posX, e.posY, connector1);
                        IceTile connectorO2 = board.getConnectorAt(e.posX, e.posY, connector2);


                        if (null != connectorO2) {
                            if (!((IceTile) connectorO2).cracked) {
                                count++;
                            }
                        }
                        if (null != connectorO1) {
                            if (!((IceTile) connectorO1).cracked) {
                                count++;
                            }
                        }
                        if (null != connectorO) {
                            if (!((IceTile) connectorO).cracked) {
                                count++;
                            }
                        }
                    }


                }
            }
            break;
        }

        return count;
    }
}
