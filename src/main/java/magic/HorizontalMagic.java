/*
 * A magic effect that targets the element's row with two rays, first leftward from x-1 down to
 * minX, then rightward from x+1 to below maxX. Each ray includes the first obstacle it meets and
 * stops there, and the element's own cell is never added. render shows the horizontal animation
 * and reset plays the horizontal sound.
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

public final class HorizontalMagic extends ElementBase {
    @Override
    public ArrayList findTargets(HashMap elementsMap, GameElement firstElement, LevelBoard board) {
    	ArrayList targets = new ArrayList(9);
        int x = firstElement.posX;
        int y = firstElement.posY;

        for(int target = x - 1; target >= board.minX; --target) {
        	targets.add(new GridPoint2(target, y));
            if (isObstacle(LevelBoard.elementAt(target, y, elementsMap))) {
                break;
            }
        }

        // Example: x=3 with an obstacle at (5, y) and maxX 8 gives (4, y) and (5, y) from this
        // ray, while (6, y) and (7, y) are shielded.
        for(int target = x + 1; target < board.maxX; ++target) {
        	targets.add(new GridPoint2(target, y));
            if (isObstacle(LevelBoard.elementAt(target, y, elementsMap))) {
                break;
            }
        }

        return targets;
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.horizontal;
    }

    @Override
    public void render(Vector2 pos, Stage stage) {
    	Actor magicEffect = new MagicEffectActor("game/magicEffect", element.getElementType().code, "horizontal", null);
    	magicEffect.setPosition(pos.x, pos.y);
    	stage.addActor(magicEffect);
    }

    @Override
    public void reset() {
    	SoundPlayer.play("game/sound.magic.horizontal");
    }
}
