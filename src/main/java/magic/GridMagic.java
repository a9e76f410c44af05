/*
 * A bomb-like magic effect that targets the up to eight cells around the element, excluding its
 * own, with no obstacle checks. Each neighbour is added only if its column and row are on the
 * board, with minX and minY inclusive and maxX and maxY exclusive. render shows the booster bomb
 * animation and reset plays the grid sound.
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

public final class GridMagic extends ElementBase
{
    @Override
    public ArrayList findTargets(HashMap elementsMap, GameElement firstElement, LevelBoard board) {
    	ArrayList targets = new ArrayList(9);
        int x = firstElement.posX;
        int y = firstElement.posY;
        int left = x - 1;
        int right = x + 1;
        int up = y + 1;
        int down = y - 1;

        // The order is the y+1 row from left to right, then left and right on row y, then the y-1
        // row. Example: an element at (minX, minY) keeps only (x, y+1), (x+1, y+1) and (x+1, y).
        if(left >= board.minX && up < board.maxY) {
        	targets.add(new GridPoint2(left, up));
        }

        if(x >= board.minX && up < board.maxY) {
        	targets.add(new GridPoint2(x, up));
        }

        if(right < board.maxX && up < board.maxY) {
        	targets.add(new GridPoint2(right, up));
        }

        if(left >= board.minX && y < board.maxY) {
        	targets.add(new GridPoint2(left, y));
        }

        if(right < board.maxX && y < board.maxY) {
        	targets.add(new GridPoint2(right, y));
        }

        if(left >= board.minX && down >= board.minY) {
        	targets.add(new GridPoint2(left, down));
        }

        if(x >= board.minX && down >= board.minY) {
        	targets.add(new GridPoint2(x, down));
        }

        if(right < board.maxX && down >= board.minY) {
        	targets.add(new GridPoint2(right, down));
        }

        return targets;
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.grid;
    }

    @Override
    public void render(Vector2 pos, Stage stage) {
    	Actor magicEffect = new MagicEffectActor("game/boosterBomb");
    	magicEffect.setPosition(pos.x, pos.y);
    	stage.addActor(magicEffect);
    }

    @Override
    public void reset() {
    	SoundPlayer.play("game/sound.magic.grid");
    }
}
