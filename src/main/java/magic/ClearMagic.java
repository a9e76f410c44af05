/*
 * A magic effect that targets every cell of the board and ignores obstacles, the element's
 * position and the elements map. render shows the clear animation and reset plays the cross sound.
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

public final class ClearMagic extends ElementBase
{
    @Override
    public ArrayList findTargets(HashMap elementsMap, GameElement firstElement, LevelBoard board) {
        // 全场清除
        ArrayList targets = new ArrayList(9);

        // Points run column by column: for minX 0, maxX 2, minY 0, maxY 2 the list is (0,0),
        // (0,1), (1,0), (1,1), including the element's own cell.
        for(int x = board.minX; x < board.maxX; ++x) {
            for(int y = board.minY; y < board.maxY; ++y) {
            	// Points are built directly here.
            	GridPoint2 gridPoint = new GridPoint2(x, y);
                targets.add(gridPoint);
            }
        }
        
        return targets;
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.clear;
    }

    @Override
    public void render(Vector2 pos, Stage stage) {
    	Actor magicEffect = new MagicEffectActor("game/magicEffect", element.getElementType().code, "clear", null);
    	magicEffect.setPosition(pos.x, pos.y);
    	stage.addActor(magicEffect);
    }

    @Override
    public void reset() {
    	SoundPlayer.play("game/sound.magic.cross");
    }
}
