/*
 * A match-3 magic effect whose findTargets collects grid cells on a thick cross: the element's row
 * and the rows just above and below, plus its column and the columns just left and right. Each ray
 * walks outward from next to the element and adds each cell. It stops after adding the first cell
 * that isObstacle reports, so an obstacle is hit but shields what lies beyond it. render adds the
 * bigCross animation at a given stage position, and reset plays the cross sound.
 */
package magic;

import com.badlogic.gdx.math.GridPoint2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.lorrolix.match3.core.enums.MagicType;

import app.board.ElementBase;
import app.board.GameElement;
import app.board.LevelBoard;

import java.util.ArrayList;
import java.util.HashMap;

import effect.MagicEffectActor;
import app.util.SoundPlayer;

public final class BigCrossMagic extends ElementBase
{
    /**
     * Returns points only, never elements; x runs from minX inclusive to maxX exclusive, y
     * likewise, and the element's own cell is never added. The four diagonal neighbours appear
     * twice when on the board, e.g. (x+1, y+1) comes from the upper row's right ray and again from
     * the right column's upward ray.
     */
    @Override
    public ArrayList findTargets(HashMap elementsMap, GameElement firstElement, LevelBoard board) {
        // three rows and three columns around the element, each ray stopping at an obstacle
        ArrayList targets = new ArrayList();
        int x = firstElement.posX;
        int y = firstElement.posY;

        // Example: x=3, minX 0 and an obstacle at (1, y) give (2, y) and (1, y), and the ray stops
        // before (0, y).
        for(int target = x - 1; target >= board.minX; --target) {
        	targets.add(new GridPoint2(target, y));
            if (isObstacle(LevelBoard.elementAt(target, y, elementsMap))) {
                break;
            }
        }

        for(int target = x + 1; target < board.maxX; ++target) {
        	targets.add(new GridPoint2(target, y));
            if (isObstacle(LevelBoard.elementAt(target, y, elementsMap))) {
                break;
            }
        }

        int left = x - 1;
        int right = x + 1;

        // The neighbouring rows are scanned only if they lie on the board. Their rays start at
        // left and right, so (x, y+1) and (x, y-1) come from the column rays instead.
        if(y + 1 < board.maxY) {
        	int upperY = y + 1;

            int target;
            for(target = left; target >= board.minX; --target) {
            	targets.add(new GridPoint2(target, upperY));
                if (isObstacle(LevelBoard.elementAt(target, upperY, elementsMap))) {
                    break;
                }
            }

            for(target = right; target < board.maxX; ++target) {
            	targets.add(new GridPoint2(target, upperY));
                if (isObstacle(LevelBoard.elementAt(target, upperY, elementsMap))) {
                    break;
                }
            }

        }

        if(y - 1 >= board.minY) {
        	int lowerY = y - 1;

            int target;
            for(target = left; target >= board.minX; --target) {
            	targets.add(new GridPoint2(target, lowerY));
                if (isObstacle(LevelBoard.elementAt(target, lowerY, elementsMap))) {
                    break;
                }
            }

            for(target = right; target < board.maxX; ++target) {
            	targets.add(new GridPoint2(target, lowerY));
                if (isObstacle(LevelBoard.elementAt(target, lowerY, elementsMap))) {
                    break;
                }
            }

        }

        int below = y - 1;
        
        for(int target = below; target >= board.minY; --target) {
        	targets.add(new GridPoint2(x, target));
            if (isObstacle(LevelBoard.elementAt(x, target, elementsMap))) {
                break;
            }
        }

        for(int target = y + 1; target < board.maxY; ++target) {
        	targets.add(new GridPoint2(x, target));
            if (isObstacle(LevelBoard.elementAt(x, target, elementsMap))) {
                break;
            }
        }

        // Side columns are skipped when they fall off the board. They start one row away from y
        // because (right, y) and (left, y) were already added by the row rays.
        if (right < board.maxX) {
            for(int target = below; target >= board.minY; --target) {
            	targets.add(new GridPoint2(right, target));
                if (isObstacle(LevelBoard.elementAt(right, target, elementsMap))) {
                    break;
                }
            }

            for(int target = y + 1; target < board.maxY; ++target) {
            	targets.add(new GridPoint2(right, target));
                if (isObstacle(LevelBoard.elementAt(right, target, elementsMap))) {
                    break;
                }
            }

        }

        if (left >= board.minX) {
            for(int target = below; target >= board.minY; --target) {
            	targets.add(new GridPoint2(left, target));
                if (isObstacle(LevelBoard.elementAt(left, target, elementsMap))) {
                    break;
                }
            }

            for(int target = y + 1; target < board.maxY; ++target) {
            	targets.add(new GridPoint2(left, target));
                if (isObstacle(LevelBoard.elementAt(left, target, elementsMap))) {
                    break;
                }
            }

        }

        return targets;
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.bigCross;
    }

    @Override
    public void render(Vector2 pos, Stage stage) {
    	Actor magicEffect = new MagicEffectActor("game/magicEffect", element.getElementType().code, "bigCross", null);
    	magicEffect.setPosition(pos.x, pos.y);
    	stage.addActor(magicEffect);
    }

    @Override
    public void reset() {
    	SoundPlayer.play("game/sound.magic.cross");
    }
}
