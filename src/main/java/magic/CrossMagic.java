/*
 * A magic effect that targets the element's whole row and column, excluding its own cell, with
 * four rays walking outward left, right, down and up. Each ray adds a cell before checking it, so
 * the first obstacle is included and ends that ray. render shows the cross animation at the given
 * position; no reset is defined here.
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

public final class CrossMagic extends ElementBase
{
    @Override
    public ArrayList findTargets(HashMap elementsMap, GameElement firstElement, LevelBoard board) {
    	ArrayList targets = new ArrayList(9);
        int x = firstElement.posX;
        int y = firstElement.posY;

        // Bounds are minX inclusive and maxX exclusive, likewise for y. Example: (2, 4) on a row
        // from 0 to 6 with no obstacles gives (1,4), (0,4), then (3,4), (4,4), (5,4), then the
        // column cells.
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

        for(int target = y - 1; target >= board.minY; --target) {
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

        return targets;
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.cross;
    }

    @Override
    public void render(Vector2 pos, Stage stage) {
    	Actor magicEffect = new MagicEffectActor("game/magicEffect", element.getElementType().code, "cross", null);
    	magicEffect.setPosition(pos.x, pos.y);
    	stage.addActor(magicEffect);
    }
}
