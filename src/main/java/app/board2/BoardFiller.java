/*
 * Runs one turn of cell activations. refill clears every cell's order indexes and numbers the
 * pending cells from 1. It then advances a counter that plays an effect each time it wraps past 8,
 * and hands each pending cell to activateChain. activateChain spreads recursively to linked
 * targets and adjacent tiles, delaying each cell by lastIndex * 0.06 s. board.startPoints is the
 * visited list shared across the whole pass.
 */
package app.board2;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.board.ActionDispatcher;
import app.board.CellResetTask;
import app.board.ElementBase;
import app.board.GameElement;
import app.board.LevelBoard;

import app.core.BoardHelper;

import game.board.BoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.spine.SpineActor;
import app.animation.ActionAnimator;

public class BoardFiller {

	public final BoardView game;
	public final LevelBoard board;

	public BoardFiller(BoardView screen) {
		this.game = screen;
		this.board = screen.board;
	}

	/**
	 * Spends a move only on an ordinary turn of a level whose move limit is positive.
	 */
	public void checkMoveLimit(boolean specialNode) {
		LevelBoard b = board;
		if (!specialNode && b.levelData.getPassCondition().getMoveLimit() > 0) {
			game.decreaseMoves();
		}
	}

	/**
	 * Centres an idle spine actor on the cell in stage coordinates and tracks it in board.actors;
	 * its animation gets a random rise of 120 to 200 and a random duration of 0.1 to 0.6 s.
	 */
	public final void playPreCreateEffect(GameElement cell) {
		SpineActor magic = new SpineActor("game/elfin", 0.7f);
		magic.setAnimation("idle", true);
		magic.setTouchable(Touchable.disabled);
		Vector2 p = cell.localToStageCoordinates(new Vector2(cell.getWidth() / 2f, cell.getHeight() / 2f));
		magic.setPosition(p.x, p.y, Align.center);
		game.getStage().addActor(magic);
		board.actors.add(magic);

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("bmb.y", MathUtils.random(120, 200));
		map.put("d.duration", MathUtils.random(0.1f, 0.6f));
		ActionAnimator.play(magic, "action_screen_game/GamePreCreateMagic", map);
	}

	public final void refill(boolean specialNode) {
		LevelBoard b = board;
		b.locked = false;
		// The board takes no press until this turn's last step (ChainMarkAction) or the moves offer ends it.
		b.paused = true;
		b.pointBonus.clear();
		// Zeroing both indexes leaves a positive turnIndex only on pending cells, which
		// activateChain requires before spreading to neighbours.
		for (int y = b.minY; y < b.maxY; y++) {
			for (int x = b.minX; x < b.maxX; x++) {
				GameElement cell = b.getElementAt(x, y);
				if (cell != null) {
					cell.turnIndex = 0;
					cell.lastIndex = 0;
				}
			}
		}
		for (int i = 0; i < b.pending.size(); i++) {
			GameElement pendingCell = b.pending.get(i);
			pendingCell.lastIndex = i + 1;
			pendingCell.turnIndex = i + 1;
		}
		if (!specialNode) {
			LevelBoard b1 = board;
			b1.ownerCount = b1.pending.size();
		} else {
			LevelBoard b2 = board;
			b2.ownerCount = 0;
		}
		if (!specialNode && !b.resolved) {
			// Short chains add nodeCount; reaching 8 plays the effect on the last pending cell and
			// keeps the remainder, e.g. counter 5 plus 4 gives 9, so the effect plays and counter
			// becomes 1.
			if (b.nodeCount < 7) {
				int add = b.nodeCount;
				int sum = b.counter + add;
				int hack = sum - 8;
				if (hack >= 0) {
					GameElement cell = b.pending.get(b.pending.size() - 1);
					playPreCreateEffect(cell);
					b.counter = hack;
				} else {
					b.counter = sum;
				}
			} else {
				int size = b.pending.size();
				int idx = 0;

				// Long chains add how far the pending count exceeds the first threshold it
				// reaches, scanning from the end, e.g. thresholds [5, 7] with 9 pending give 2.
				for (int i = b.thresholds.size() - 1; i >= 0; i--) {
					int next = b.thresholds.get(i).intValue();
					if (size >= next) {
						idx = size - next;
						break;
					}
				}
				// A cell whose 1-based position equals a threshold value also gets the effect.
				for (int i = 0; i < b.pending.size(); i++) {
					GameElement cell = b.pending.get(i);
					int index = i + 1;
					if (b.thresholds.contains(index)) {
						playPreCreateEffect(cell);
					}
				}
				int sum = b.counter + idx;
				int hack = sum - 8;
				if (hack >= 0) {
					GameElement cell = b.pending.get(b.pending.size() - 1);
					playPreCreateEffect(cell);
					b.counter = hack;
				} else {
					b.counter = sum;
				}
			}
		}
		// Each chain head gets a fresh args map, and heads already reached by an earlier chain are
		// skipped.
		for (int i = 0; i < b.pending.size(); i++) {
			HashMap<String, Object> playArgs = new HashMap<String, Object>();
			GameElement cellA = b.pending.get(i);
			if (!b.startPoints.contains(cellA)) {
				activateChain(cellA, playArgs);
			}
		}
		checkMoveLimit(specialNode);
	}

	public final void activateChain(final GameElement start, HashMap<String, Object> playArgs) {
		final ElementBase link = start.upperLink;
		if (!board.startPoints.contains(start)) {
			final ArrayList<GameElement> visited = board.startPoints;
			visited.add(start);
			start.refresh(playArgs);
			start.addAction(Actions.sequence(
					Actions.delay(start.lastIndex * 0.06f, Actions.run(new ActionDispatcher(start, playArgs))),
					Actions.delay(start.getMoveDuration(), Actions.run(new CellResetTask(start, playArgs)))
			));

			if (link != null) {
				if (start.upperLink != null) {
					ElementBase circleLink = start.upperLink;
					LevelBoard lb = circleLink.board;
					List<GridPoint2> points = circleLink.findTargets(lb.elements, circleLink.element, lb);
					if (points != null && points.size() > 0) {
						for (GridPoint2 point : points) {
							// Chebyshev distance delays each linked target further, e.g. lastIndex
							// 2 and a target three rows away give 5, which is 0.3 s.
							int dis = Math.abs(point.x - start.posX);
							if (dis < Math.abs(point.y - start.posY)) {
								dis = Math.abs(point.y - start.posY);
							}
							GameElement g = board.getElementAt(point.x, point.y);
							if (g != null && g.isBlocked(start) && !visited.contains(g)) {
								g.lastIndex = start.lastIndex + dis;
								activateChain(g, null);
							}
						}
					}
				}
			}

			// Neighbours share the start's lastIndex, so they fire together; recursion passes them
			// null args.
			if (start.turnIndex > 0 && start.canSelect()) {
				ArrayList array = new ArrayList();
				BoardHelper r = board.moveController;
				r.addAdjacentTiles(board.minX, board.maxX, board.minY, board.maxY, start, array, board.elements);
				if (array.size() > 0) {
					for (int i = 0; i < array.size(); i++) {
						GameElement g = (GameElement) array.get(i);
						if (!visited.contains(g)) {
							g.lastIndex = start.lastIndex;
							activateChain(g, null);
						}
					}
				}
			}
		}
	}
}
