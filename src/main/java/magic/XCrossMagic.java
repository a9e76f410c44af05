/*
 * A magic effect that targets both diagonals through the element, up to 9 steps each way, ignoring
 * obstacles and skipping cells off the board. render draws the cross animation turned 45 degrees
 * to match the diagonal pattern; no reset is defined here.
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

public final class XCrossMagic extends ElementBase
{
    @Override
    public ArrayList findTargets(HashMap elementsMap, GameElement firstElement, LevelBoard board) {
    	ArrayList targets = new ArrayList();
        int x = firstElement.posX;
        int y = firstElement.posY;

        // both diagonals, up to 9 cells in each direction
        for(int i = 1; i <= 9; ++i) {
            // For each step i the order is (x-i, y+i), (x+i, y+i), (x-i, y-i), (x+i, y-i); col and
            // row hold either axis, so read them by their place in the GridPoint2 call. Example:
            // from (1, 1) on a 0..4 board, i=1 adds (0,2), (2,2), (0,0), (2,0) and i=2 adds only
            // (3,3).
            int sum = x - i;
            int col = y + i;
            if(LevelBoard.inBounds(sum, col, board.minX, board.maxX, board.minY, board.maxY)) {
            	targets.add(new GridPoint2(sum, col));
            }

            col = x + i;
            int row = y + i;
            if(LevelBoard.inBounds(col, row, board.minX, board.maxX, board.minY, board.maxY)) {
            	targets.add(new GridPoint2(col, row));
            }

            row = x - i;
            col = y - i;
            if(LevelBoard.inBounds(row, col, board.minX, board.maxX, board.minY, board.maxY)) {
            	targets.add(new GridPoint2(row, col));
            }

            col = x + i;
            row = y - i;
            if(LevelBoard.inBounds(col, row, board.minX, board.maxX, board.minY, board.maxY)) {
            	targets.add(new GridPoint2(col, row));
            }
        }

        return targets;
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.xCross;
    }

    @Override
    public void render(Vector2 pos, Stage stage) {
    	Actor magicEffect = new MagicEffectActor("game/magicEffect", element.getElementType().code, "cross", null);
    	magicEffect.setPosition(pos.x, pos.y);
    	magicEffect.setRotation(45);
    	stage.addActor(magicEffect);
    }
}
