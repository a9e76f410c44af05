/*
 * Draws an animated strip for each pair of neighbouring elements in the board's pending list, over
 * an area of 98 pixels per board cell. Each act call advances one shared time value. Draw looks up
 * a looping frame from that time and places one rotated copy per link, choosing the rotation and
 * offset by comparing the two elements' grid positions. Nothing is drawn unless the board has an
 * element type set and at least two pending elements.
 */
package board.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.board.GameElement;
import app.board.LevelBoard;

import app.ui.Assets;

import game.board.BoardView;

import java.util.List;

public final class ConnectionAnimation extends Actor {
    /**
     * Board whose pending list and element type are read on every draw.
     */
    public final LevelBoard map;
    public final Animation<TextureRegion> animation;
    /**
     * Seconds of animation played so far; it only grows, and the looping key frame lookup wraps
     * it.
     */
    public float stateTime;

    public ConnectionAnimation(BoardView game) {
        this.map = game.board;
        animation = Assets.getInstance().getAnimation("animation_game/lineAnimation");
        stateTime = 0;

        // Uses 98 pixels per cell, e.g. an 8 x 9 board gives 784 x 882.
        setSize(this.map.sizeX * 98.0F, this.map.sizeY * 98.0F);
    }

    @Override
    public void act(float delta) {
        stateTime += Gdx.graphics.getDeltaTime(); // Accumulate elapsed animation time
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // A link needs two endpoints, so a single pending element draws nothing.
        if (map.elementType != null && map.pending.size() > 1) {

            // Stopping at size minus one keeps i + 1 in range, so n pending elements give n - 1
            // strips.
            for (int i=0;i < map.pending.size()-1; i++){
                // Links run from element i to element i + 1; stateTime does not change inside the
                // loop, so every strip shows the same frame.
                GameElement bbi=map.pending.get(i);
                GameElement bbj=map.pending.get(i + 1);
                // Get current frame of animation for the current stateTime
                TextureRegion currentFrame = animation.getKeyFrame(stateTime, true);

                // Each branch starts the 110 x 52 strip at the centre of the first element,
                // shifted by this actor's own position, and rotates it about its lower-left
                // origin; 26 is half the strip height. Diagonals stretch the width by 1.2 to span
                // the longer gap, and a pair with equal positions matches no branch and draws
                // nothing.
                if ((bbi.posX == bbj.posX) && (bbi.posY < bbj.posY)) { //up
                    batch.draw(currentFrame,getX() + bbi.getX() + bbi.getWidth() / 2, getY() + bbi.getY() + bbi.getHeight() / 2 - 26, 0, 0, 110, 52, 1, 1, 0);
                } else if ((bbi.posX == bbj.posX) && (bbi.posY > bbj.posY)) //down
                    batch.draw(currentFrame,getX() + bbi.getX() + bbi.getWidth() / 2, getY() + bbi.getY() + bbi.getHeight() / 2 + 26, 0, 0, 110, 52, 1, 1, -180);
                else if ((bbi.posX > bbj.posX) && (bbi.posY == bbj.posY)) //left
                    batch.draw(currentFrame,getX() + bbi.getX() + bbi.getWidth() / 2 - 26, getY() + bbi.getY() + bbi.getHeight() / 2, 0, 0, 110, 52, 1, 1, -90);
                else if ((bbi.posX < bbj.posX) && (bbi.posY == bbj.posY)) //right
                    batch.draw(currentFrame,getX() + bbi.getX() + bbi.getWidth() / 2 + 26, getY() + bbi.getY() + bbi.getHeight() / 2, 0, 0, 110, 52, 1, 1, 90);
                else if ((bbi.posX < bbj.posX) && (bbi.posY < bbj.posY)) //up-right
                    batch.draw(currentFrame,getX() + bbi.getX() + bbi.getWidth() / 2 + 26, getY() + bbi.getY() + bbi.getHeight() / 2, 0, 0, 110, 52, 1.2f, 1, 45);
                else if ((bbi.posX > bbj.posX) && (bbi.posY < bbj.posY)) //up-left
                    batch.draw(currentFrame,getX() + bbi.getX() + bbi.getWidth() / 2 - 26, getY() + bbi.getY() + bbi.getHeight() / 2, 0, 0, 110, 52, 1.2f, 1, -45);
                else if ((bbi.posX > bbj.posX) && (bbi.posY > bbj.posY)) // down-left
                    batch.draw(currentFrame,getX() + bbi.getX() + bbi.getWidth() / 2 - 26, getY() + bbi.getY() + bbi.getHeight() / 2, 0, 0, 110, 52, 1.2f, 1, -135);
                else if ((bbi.posX < bbj.posX) && (bbi.posY > bbj.posY)) //down-right
                    batch.draw(currentFrame,getX() + bbi.getX() + bbi.getWidth() / 2 + 26, getY() + bbi.getY() + bbi.getHeight() / 2, 0, 0, 110, 52, 1.2f, 1, 135);
            }

        }

        super.draw(batch, parentAlpha);
    }
}
