/*
 * Runs the end-of-level bonus. spawnStars locks input, scatters five star popups and, after 1.2 s,
 * starts BonusTimeAction. Its finish callback then refills shaped tiles, converts the moves left
 * through spawnTails, or checks the level end. spawnTails flies a tail from the move label to each
 * picked cell, turns the cell into a line magic, and then refills those cells. Both refills pass
 * true, so neither spends a move nor advances the effect counter.
 */
package app.board2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.board.GameElement;
import app.board.LevelBoard;

import app.game.level.MagicFactory;

import com.lorrolix.match3.core.enums.MagicType;

import game.board.BoardView;

import effects.TextPopup;
import effects.TextStyle;

import app.util.SoundPlayer;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.Iterator;

/** 奖励时间效果: 星星闪光, 剩余步数转换为魔法元素
 *
 */
public final class BonusEffects {

	public final BoardView game;
	public final LevelBoard board;

	public BonusEffects(BoardView screen) {
		this.game = screen;
		this.board = screen.board;
	}

	public final void spawnStars() {
		// The level is won: the bonus plays out the moves left and the board takes no more input.
		board.inputEnabled = false;
		board.actors.clear();
		BoardView game = this.game;
		game.screenContext.board.resetCells();

		TextPopup star1 = new TextPopup(new TextStyle("starA"));
		TextPopup star2 = new TextPopup(new TextStyle("starB"));
		TextPopup star3 = new TextPopup(new TextStyle("starC"));
		TextPopup star4 = new TextPopup(new TextStyle("starD"));
		TextPopup star5 = new TextPopup(new TextStyle("starE"));
		// Each star lands within 50 units of its fixed base point on both axes.
		star1.setPosition(300f + MathUtils.random(-50f, 50f), 500f + MathUtils.random(-50f, 50f));
		star2.setPosition(520f + MathUtils.random(-50f, 50f), 650f + MathUtils.random(-50f, 50f));
		star3.setPosition(200f + MathUtils.random(-50f, 50f), 800f + MathUtils.random(-50f, 50f));
		star4.setPosition(550f + MathUtils.random(-50f, 50f), 950f + MathUtils.random(-50f, 50f));
		star5.setPosition(100f + MathUtils.random(-50f, 50f), 1050f + MathUtils.random(-50f, 50f));
		game.getStage().addActor(star1);
		game.getStage().addActor(star2);
		game.getStage().addActor(star3);
		game.getStage().addActor(star4);
		game.getStage().addActor(star5);

		Runnable onFinish = new Runnable() {
			@Override
			public void run() {
				LevelBoard b = board;
				// The bonus time has played: the next level-end check saves the result.
				b.bonusFinished = true;
				// Remaining shaped tiles are refilled first; leftover moves are spent, or the
				// level end is checked, only when none remain.
				ArrayList items = b.moveController.collectShapedTiles(b.elements, b.minX, b.maxX, b.minY, b.maxY);
				int len = items.size();
				if (len > 0) {
					b.pending = items;
					b.resolved = true;
					game.fillController.refill(true);
				}
				else {
					b.resolved = true;
					if (b.levelState.collectedCount > 0) {
						spawnTails();
					} else {
						game.checkLevelEnd();
					}
				}
			}
		};

		game.addAction(Actions.delay(1.2f, Actions.run(new BonusTimeAction(this, onFinish))));
	}

	public final void spawnTails() {
		// Up to 15 moves convert one per cell, but above 15 only 10 are picked, e.g. 12 moves give
		// 12 cells and 20 give 10.
		int moves = board.levelState.collectedCount;
		if (moves > 0) {
			int count = moves;
			if (moves > 15) {
				count = 10;
			}
			ArrayList picked = board.moveController.pickRandomElements(count);
			Iterator iter = picked.iterator();
			int idx = 0;
			BoardView game = this.game;
			
			while (iter.hasNext()) {
				GameElement cell = (GameElement)iter.next();
				// The zero-size image only carries the staggered action sequence and is removed
				// once its cell gets magic.
				final Image img = UiHelper.loadImage("game/smallPoint");
				img.setSize(0, 0);
				final TextPopup tail = new TextPopup(new TextStyle("bigTail"));
				Vector2 p = game.screenContext.topView.getMoveLabelPosition();
				tail.setPosition(p.x, p.y);
				final int rot = idx;
				
				final GameElement cell1 = cell;
				// Cell idx starts at idx * 0.2 s: it spends a move, and its tail flies to 49 units
				// past the cell's stage origin in 0.6 s, then frees its style and removes itself.
				img.addAction(Actions.sequence(Actions.delay(idx * 0.2f),Actions.run(new Runnable() {
					public void run() {
						game.decreaseMoves();
						SoundPlayer.play("game/sound.step.to.line");
						Vector2 p1 = cell1.localToStageCoordinates(new Vector2());
						SequenceAction act = Actions.sequence(
								Actions.moveTo(p1.x + 49f, p1.y + 49f, 0.6f),
								Actions.run(new Runnable() {
									public void run() {
										tail.finished = true;
										tail.style.free();
										tail.remove();
									}
								})
						);
						tail.addAction(act);
					}
				}),Actions.delay(0.6f),Actions.run(new Runnable() {
					public void run() {
						cell1.showTip("wave");
						cell1.playPopAnimation();
						// Magic alternates by pick order: even indexes get horizontal, odd ones
						// vertical.
						MagicType kind = (rot % 2 == 0) ? MagicType.horizontal : MagicType.vertical;
						cell1.setUpperLink(MagicFactory.createMagic(kind));
						img.remove();
					}
				})));
				game.getStage().addActor(img);
				game.getStage().addActor(tail);
				++idx;
			}

			RunnableAction run = Actions.run(new Runnable() {
				public void run() {
					BonusEffects.this.board.pending = picked;
					BonusEffects.this.game.fillController.refill(true);
				}
			});

			// The last magic is set at (count - 1) * 0.2 + 0.6 s, so this refill comes 0.4 s
			// later, e.g. 3 cells refill at 1.4 s.
			game.addAction(Actions.sequence(
					Actions.delay((float) count * 0.2f + 0.8f),
					run));
		}
	}
	
}
