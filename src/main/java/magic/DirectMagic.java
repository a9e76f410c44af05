/*
 * A magic effect that fires along one diagonal chosen by the MagicType given to the constructor,
 * which is also what getMagicType reports. findTargets steps up to 9 cells from the element along
 * that diagonal, keeping only cells on the board and ignoring obstacles. render picks the matching
 * explode animation and reset plays the horizontal sound.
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

public final class DirectMagic extends ElementBase
{
	/**
	 * Meant to be directLT, directRT, directLB or directRB; for any other type findTargets returns
	 * an empty list.
	 */
	public final MagicType type;
	
    public DirectMagic(MagicType type) 
    {
    	this.type = type;
    }

    @Override
    public ArrayList findTargets(HashMap elementsMap, GameElement firstElement, LevelBoard board) {
        ArrayList targets = new ArrayList(9);
        int x = firstElement.posX;
        int y = firstElement.posY;

        int g;
        int sum;
        // Steps per type, for g from 1 to 9: directLT (x-g, y+g), directRT (x+g, y+g), directLB
        // (x-g, y-g), directRB (x+g, y-g).
        if(type == MagicType.directLT) {
            g = 1;

            // This loop runs g from 1 to 9, the same as the for loops below.
            while(true) {
                if(g > 9) {
                    break;
                }

                sum = x - g;
                int y1 = y + g;
                // Cells off the board are skipped, but the walk goes on. Example: directLT from
                // (2, 3) with minX 0 adds (1, 4) and (0, 5); from g=3 on, x is negative and
                // nothing more is added.
                if(LevelBoard.inBounds(sum, y1, board.minX, board.maxX, board.minY, board.maxY)) {
                	targets.add(new GridPoint2(sum, y1));
                }

                ++g;
            }
        } else if(type == MagicType.directRT) {
            for(g = 1; g <= 9; ++g) {
                sum = x + g;
                int targetY = y + g;
                if(LevelBoard.inBounds(sum, targetY, board.minX, board.maxX, board.minY, board.maxY)) {
                	targets.add(new GridPoint2(sum, targetY));
                }
            }
        } else if(type == MagicType.directLB) {
            for(g = 1; g <= 9; ++g) {
                sum = x - g;
                int targetY = y - g;
                if(LevelBoard.inBounds(sum, targetY, board.minX, board.maxX, board.minY, board.maxY)) {
                	targets.add(new GridPoint2(sum, targetY));
                }
            }
        } else if(type == MagicType.directRB) {
            for(g = 1; g <= 9; ++g) {
                sum = x + g;
                int targetY = y - g;
                if(LevelBoard.inBounds(sum, targetY, board.minX, board.maxX, board.minY, board.maxY)) {
                	targets.add(new GridPoint2(sum, targetY));
                }
            }
        }

        return targets;
    }

    @Override
    public MagicType getMagicType() {
        return type;
    }

    @Override
    public void render(Vector2 pos, Stage stage) {
    	// The animation name follows the type, e.g. directRB plays explodeRB from game/eleDirect.
    	Actor magicEffect = null;
        if(type == MagicType.directLT) {
        	magicEffect = new MagicEffectActor("game/eleDirect", element.getElementType().code, "explodeLT", null);
        } else if(type == MagicType.directRT) {
        	magicEffect = new MagicEffectActor("game/eleDirect", element.getElementType().code, "explodeRT", null);
        } else if(type == MagicType.directLB) {
        	magicEffect = new MagicEffectActor("game/eleDirect", element.getElementType().code, "explodeLB", null);
        } else if(type == MagicType.directRB) {
        	magicEffect = new MagicEffectActor("game/eleDirect", element.getElementType().code, "explodeRB", null);
        }
        magicEffect.setPosition(pos.x, pos.y);
    	stage.addActor(magicEffect);
    }

	@Override
	public void reset() {
		SoundPlayer.play("game/sound.magic.horizontal");
	}
}
