/*
 * A magic effect that targets the element's column with two rays, first downward from y-1 to minY,
 * then upward from y+1 to below maxY. Each ray includes the first obstacle it meets and then
 * stops, and the element's own cell is never added. render shows the vertical animation, and reset
 * plays the horizontal sound.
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

public final class VerticalMagic extends ElementBase {
    @Override
    public ArrayList findTargets(HashMap elementsMap, GameElement firstElement, LevelBoard board) {
    	ArrayList targets = new ArrayList(9);
        int x = firstElement.posX;
        int y = firstElement.posY;

        // Example: y=2, minY 0 and an obstacle at (x, 1) yield only (x, 1) from this ray, leaving
        // (x, 0) out.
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
        return MagicType.vertical;
    }

    @Override
    public void render(Vector2 pos, Stage stage) {
    	Actor magicEffect = new MagicEffectActor("game/magicEffect", element.getElementType().code, "vertical", null);
    	magicEffect.setPosition(pos.x, pos.y);
    	stage.addActor(magicEffect);
    }

    @Override
    public void reset() {
    	SoundPlayer.play("game/sound.magic.horizontal");
    }
}
