/*
 * Places a marker image on each cell flagged in the level's "dropStarts" layer, then on each cell
 * flagged in "dropEnds". The markers are added as children and recorded by cell in dropActors.
 * Both passes write into the same map, so for a cell listed in both layers the map keeps only the
 * end marker, while both images stay on screen.
 */
package board.view;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import app.board.LevelBoard;

import com.lorrolix.match3.core.entity.LevelDataDefinition;

import game.board.BoardView;

import java.util.HashMap;

import app.util.UiHelper;

public final class DropLayer extends Group {

    /*
     * Components
     */
    public HashMap dropActors;

    /*
     * Non-visual rendering data
     */
    public final LevelBoard board;

    public DropLayer(BoardView layout) {
        this.board = layout.board;

        setSize(98.0F * this.board.sizeX, 98.0F * this.board.sizeY);
        setTransform(false);
        setTouchable(Touchable.disabled);

        dropActors = new HashMap();
        LevelDataDefinition levelData = this.board.levelData;

        for (int y = 0; y < this.board.sizeY; y++) {
            for (int x = 0; x < this.board.sizeX; x++) {
                String v = levelData.getLayerValue(x, y, "dropStarts");
                // A null value and an empty string both mean no marker.
                if (v != null && !"".equals(v)) {
                    Actor image = UiHelper.loadImage("game/dropStart");
                    // Markers are 108 wide, 10 more than a cell, so when centred on a cell they
                    // overhang it by 5 pixels on each side.
                    image.setSize(108.0F, 98.0F);
                    // Start markers sit 10 pixels below the cell centre: cell (2,3) centres at
                    // (245,343), so its marker centres at (245,333).
                    image.setPosition(x * 98.0F + 49.0F,
                            y * 98.0F + 49.0F - 10.0F, Align.center);
                    addActor(image);
                    dropActors.put(new GridPoint2(x, y), image);
                }
            }
        }

        for (int y = 0; y < this.board.sizeY; y++) {
            for (int x = 0; x < this.board.sizeX; x++) {
                String v = levelData.getLayerValue(x, y, "dropEnds");

                if (v != null && !"".equals(v)) {
                    Actor image = UiHelper.loadImage("game/dropEnd");
                    image.setSize(108.0F, 98.0F);
                    // End markers sit 10 pixels above the cell centre instead.
                    image.setPosition(x * 98.0F + 49.0F,
                            y * 98.0F + 49.0F + 10.0F, Align.center);
                    addActor(image);
                    dropActors.put(new GridPoint2(x, y), image);
                }
            }
        }
    }
}
