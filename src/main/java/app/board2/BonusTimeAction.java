/*
 * Plays the bonus-time intro: every special element in the scanned area spins once, staggered by
 * column, and then has its state set. Meanwhile the bonus sound plays, and a stage-centred bonus
 * animation is given onFinish.
 */
package app.board2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.board.GameElement;
import app.board.LevelBoard;
import app.board.SetCellStateTask;

import app.element.SpecialElement;

import app.util.BonusTimeSound;
import app.util.SoundPlayer;

public final class BonusTimeAction implements Runnable {
	
	public final BonusEffects owner;
	public final Runnable onFinish;

    public BonusTimeAction(BonusEffects owner, Runnable onFinish) {
        this.owner = owner;
        this.onFinish = onFinish;
    }
    
    public void run() {
		LevelBoard b = owner.board;
        for (int y = b.minY; y < b.maxY; y++) {
            // Columns run from 0 to sizeX, and each special cell starts posX * 0.08 s late, so
            // column 5 starts at 0.4 s and stops 0.5 s later.
            for (int x = 0; x < b.sizeX; x++) {
                GameElement cell = b.getElementAt(x, y);
                if (cell != null && cell instanceof SpecialElement) {
                    cell.setOrigin(cell.getWidth() / 2, cell.getHeight() / 2);
                    cell.addAction(Actions.sequence(
                            Actions.delay((float) cell.posX * 0.08f),
                            Actions.rotateBy(360, 0.5f, Interpolation.exp5),
                            Actions.run(new SetCellStateTask(cell))
                    ));
                }
            }
        }
        SoundPlayer.play("game/sound.bonus.time");
		Actor game = owner.game;
        Stage stage = game.getStage();
        // onFinish is passed on only when the owner view is on a stage.
        if (stage != null) {
            float cx = stage.getWidth() / 2;
            float cy = stage.getHeight() / 2;
            BonusTimeSound.play("game/bonusTime", null, "play", cx, cy, stage.getRoot(), onFinish);
        }
    }
}
