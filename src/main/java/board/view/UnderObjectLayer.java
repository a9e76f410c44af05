/*
 * Builds an UnderObjectActor for each cell whose data has both a "maps" and a "numbers" entry,
 * grouping the actors by their "numbers" string. For each group it sorts the members by column
 * plus row and takes the first and last as opposite corners to get the group's size in cells. The
 * first member then becomes one visible image stretched across that whole area.
 */
package board.view;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorrolix.match3.core.enums.UnderObjectType;

import app.board.LevelBoard;
import app.board.UnderObjectActor;

import game.board.BoardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.UiHelper;

public final class UnderObjectLayer extends Group {
    public final LevelBoard map;
    /**
     * Maps a group name (the "numbers" string) to its list of actors; a list is created only when
     * an actor is added, so no list is empty.
     */
    public final HashMap groupsByName = new HashMap();
    /**
     * Maps a group name to its width and height in cells.
     */
    public final HashMap groupSizes = new HashMap();
    public HashMap cellMap;

    public UnderObjectLayer(BoardView game){
        this.map = game.board;
        cellMap = new HashMap();
        UnderObjectActor actor = null;
        for (int y=0;y<map.sizeY;++y)
            for (int x=0;x<map.sizeX;++x){
                // Every cell must have a data map entry; a missing one makes the get below throw
                // NullPointerException.
                Map<String, String> boxMap = (Map) map.levelData.getDataMap().get(new GridPoint2(x, y));
                String mapsStr = boxMap.get("maps");
                String numbersStr = boxMap.get("numbers");

                // Resetting the actor for each cell means a previous cell's actor is never reused.
                if (mapsStr == null || numbersStr == null){
                    actor = null;
                }
                else{
                    UnderObjectType type = UnderObjectType.getUnderObjectType(mapsStr);
                    actor = new UnderObjectActor(x, y, type);
                    actor.imageName = numbersStr;
                }

                if (actor != null) {
                    cellMap.put(new GridPoint2(x, y), actor);
                    this.addActor(actor);

                    String name = actor.imageName;
                    List boxList = (List) this.groupsByName.get(name);
                    if (boxList == null) {
                        boxList = new ArrayList();
                        this.groupsByName.put(actor.imageName, boxList);
                    }

                    boxList.add(actor);
                }
            }

        setSize(map.sizeX * 98.0F, map.sizeY * 98.0F);
        setTouchable(Touchable.disabled);

        Set keys;
        keys = this.groupsByName.keySet();
        Iterator i = keys.iterator();

        // The outer loop computes each group's size. Once the key iterator runs out, a second pass
        // over the same keys applies those sizes and returns.
        while(true) {
            List list;
            String key;
            do {
                if (!i.hasNext()) {
                    keys = this.groupsByName.keySet();
                    i = keys.iterator();

                    while(i.hasNext()) {
                        String type = (String)i.next();
                        // Every key has a size from the first pass, because no group list is
                        // empty.
                        UnderObjectActor minBox = (UnderObjectActor)((List)this.groupsByName.get(type)).get(0);
                        GridPoint2 size = (GridPoint2)this.groupSizes.get(type);
                        // For example, a group from (2, 3) to (4, 5) is 3 x 3 cells, which gives
                        // 294 x 294 pixels.
                        float width = size.x * 98.0F;
                        float height = size.y * 98.0F;
                        // 把minBox变成大块
                        minBox.visible = true;
                        minBox.region = UiHelper.getRegion(minBox.underType.imageName);
                        minBox.setSize(width, height);
                    }

                    return;
                }

                key = (String)i.next();
                list = (List)this.groupsByName.get(key);
            } while(list == null);

            if (list.size() > 0) {
                Collections.sort(list, new UnderObjectOrderComparator());

                UnderObjectActor minBox = (UnderObjectActor)list.get(0);
                UnderObjectActor maxBox = (UnderObjectActor)list.get(list.size() - 1);
                // This assumes the group fills a rectangle, so the members with the smallest and
                // largest column plus row are its opposite corners.
                int xSize = maxBox.column - minBox.column + 1;
                int ySize = maxBox.row - minBox.row + 1;
                this.groupSizes.put(key, new GridPoint2(xSize, ySize));
            }
        }
    }

}
