/*
 * Draws the flow path stored in the board's drop table, which maps cells to MoveDirection values,
 * and then puts a boat image on each cell whose direction has the B_ prefix. For each cell, the
 * constructor finds the entry whose target point is that cell, then picks a straight, bend or
 * pass-through piece and a rotation from the pair of directions. Flow images are kept under an
 * "x,y" string key and boats in a list. All boats are added after all flow pieces, so they draw
 * above them.
 */
package board.view;

import app.board.LevelBoard;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import com.lorrolix.match3.core.entity.ContextData;
import com.lorrolix.match3.core.entity.MoveDirection;

import game.board.BoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import app.util.UiHelper;

public final class FlowLayer extends Group {

    /** 水流图标 */
    public final HashMap flowImages = new HashMap();

    /** 流动物品 */
    public final ArrayList boats = new ArrayList();
    public final LevelBoard board;

    public FlowLayer(BoardView context) {
        this.board = context.board;
        ContextData dropTable = board.dropTable;

        setSize(98.0F * this.board.sizeX, 98.0F * this.board.sizeY);
        setTransform(false);
        // A null or empty drop table leaves the layer with only its size and transform set.
        if (dropTable != null && dropTable.data.size() > 0) {
            Set cells = dropTable.data.keySet();
            Iterator iterator = cells.iterator();
            while (iterator.hasNext()) {
                GridPoint2 grid = (GridPoint2) iterator.next();
                MoveDirection dir = (MoveDirection) this.board.dropTable.data.get(grid);

                // 查找指向当前格子的流向
                Iterator nexters = dropTable.data.keySet().iterator();
                MoveDirection nextDir = null;
                while (nexters.hasNext()) {
                    GridPoint2 nexter = (GridPoint2) nexters.next();
                    MoveDirection candidate = (MoveDirection) dropTable.data.get(nexter);
                    GridPoint2 np = candidate.point;
                    if (np.x == grid.x && np.y == grid.y) {
                        nextDir = candidate;
                        break;
                    }
                }

                TextureRegion tr = null;
                Actor flow = null;
                boolean isBorn = false;
                float r = 0;
                String direct = dir.direct;
                // B_ variants choose the same pieces as their plain forms; only the boat pass
                // below tells them apart. The four directional branches read nextDir.direct, so
                // each cell with such a direction needs some entry pointing into it.
                if ("UP".equals(direct) || "B_UP".equals(direct)) {
                    // The same direction in and out gives the straight piece: an UP cell reached
                    // by an UP cell uses flowRight turned 90 degrees.
                    if ("UP".equals(nextDir.direct) || "B_UP".equals(nextDir.direct)) {
                        tr = UiHelper.findRegion("game/flowRight");
                        r = 90;
                    } else if ("LEFT".equals(nextDir.direct) || "B_LEFT".equals(nextDir.direct)) {
                        tr = UiHelper.findRegion("game/flowRightDown");
                        r = 180;
                    } else if ("RIGHT".equals(nextDir.direct) || "B_RIGHT".equals(nextDir.direct)) {
                        tr = UiHelper.findRegion("game/flowRightDown");
                        r = 180;
                        isBorn = true;
                    } else {
                        tr = UiHelper.findRegion("game/flowThrough");
                    }
                } else if ("DOWN".equals(direct) || "B_DOWN".equals(direct)) {
                    if ("DOWN".equals(nextDir.direct) || "B_DOWN".equals(nextDir.direct)) {
                        tr = UiHelper.findRegion("game/flowRight");
                        r = 270;
                    } else if ("RIGHT".equals(nextDir.direct) || "B_RIGHT".equals(nextDir.direct)) {
                        tr = UiHelper.findRegion("game/flowRightDown");
                    } else if ("LEFT".equals(nextDir.direct) || "B_LEFT".equals(nextDir.direct)) {
                        tr = UiHelper.findRegion("game/flowRightDown");
                        isBorn = true;
                    } else {
                        tr = UiHelper.findRegion("game/flowThrough");
                    }
                } else if ("LEFT".equals(direct) || "B_LEFT".equals(direct)) {
                    if ("UP".equals(nextDir.direct) || "B_UP".equals(nextDir.direct)) {
                        tr = UiHelper.findRegion("game/flowRightDown");
                        isBorn = true;
                        r = 270;
                    } else if ("DOWN".equals(nextDir.direct) || "B_DOWN".equals(nextDir.direct)) {
                        tr = UiHelper.findRegion("game/flowRightDown");
                        r = 270;
                    } else if ("LEFT".equals(nextDir.direct) || "B_LEFT".equals(nextDir.direct)) {
                        tr = UiHelper.findRegion("game/flowRight");
                        r = 180;
                    } else {
                        tr = UiHelper.findRegion("game/flowThrough");
                    }
                } else if ("RIGHT".equals(direct) || "B_RIGHT".equals(direct)) {
                    if ("UP".equals(nextDir.direct) || "B_UP".equals(nextDir.direct)) {
                        tr = UiHelper.findRegion("game/flowRightDown");
                        r = 90;
                    } else if ("DOWN".equals(nextDir.direct) || "B_DOWN".equals(nextDir.direct)) {
                        tr = UiHelper.findRegion("game/flowRightDown");
                        r = 90;
                        isBorn = true;
                    } else if ("RIGHT".equals(nextDir.direct) || "B_RIGHT".equals(nextDir.direct)) {
                        tr = UiHelper.findRegion("game/flowRight");
                    } else {
                        tr = UiHelper.findRegion("game/flowThrough");
                    }
                } else if ("THROUGH".equals(direct)) {
                    tr = UiHelper.findRegion("game/flowThrough");
                } else if ("B_THROUGH".equals(direct)) {
                    tr = UiHelper.findRegion("game/flowThrough");
                } else {
                    // 未知方向
                    tr = UiHelper.findRegion(null);
                }
                // flip toggles the region's flip state, so a mirrored piece needs its own copy;
                // flipping the shared atlas region in place would mirror every other image that
                // uses it. With isBorn false, the flip call changes nothing.
                if (isBorn) {
                    tr = new TextureRegion(tr);
                }
                tr.flip(isBorn, false);
                flow = new Image(tr);
                flow.setSize(98.0F, 98.0F);
                flow.setRotation(r);
                UiHelper.centerOrigin(flow);
                // Centred on the cell: cell (3,5) centres at (343,539).
                flow.setPosition(grid.x * 98.0F + 49.0F,
                        grid.y * 98.0F + 49.0F, Align.center);
                this.addActor(flow);
                // Keyed by string, unlike the GridPoint2 keys of the other layers: cell (3,5) is
                // stored under "3,5".
                flowImages.put(grid.x + "," + grid.y, flow);
            }
        }

        if (dropTable != null && dropTable.data.size() > 0) {
            Set cells = dropTable.data.keySet();
            Iterator iterator = cells.iterator();
            while (iterator.hasNext()) {
                GridPoint2 grid = (GridPoint2) iterator.next();
                MoveDirection dir = (MoveDirection) dropTable.data.get(grid);
                Boat boat = null;
                // Only the five B_ values produce a boat, and a boat's column and row start at its
                // table cell.
                if ("B_UP".equals(dir.direct) || "B_DOWN".equals(dir.direct) || "B_LEFT".equals(dir.direct) || "B_RIGHT".equals(dir.direct) || "B_THROUGH".equals(dir.direct)) {
                    boat = new Boat();
                    boat.column = grid.x;
                    boat.row = grid.y;
                    boat.image = UiHelper.loadImage("game/flowBoat");
                }
                if (boat != null) {
                	UiHelper.centerOrigin(boat.image);
                    boat.image.setSize(98.0F, 98.0F);
                    boat.image.setPosition(grid.x * 98.0F + 49.0F,
                            grid.y * 98.0F + 49.0F, Align.center);
                    this.addActor(boat.image);
                    boats.add(boat);
                }
            }
        }

    }

    /**
     * An inner class, so each boat holds a reference to its layer. column and row track the boat's
     * cell apart from its image, and PointAssigner overwrites them.
     */
    public final class Boat {// 流动物品信息类

        public int column, row;

        public Image image;
    }
}
