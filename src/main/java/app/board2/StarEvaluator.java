package app.board2;

import app.board.LevelBoard;
import game.board.BoardView;

/**
 * Gives the end of the level the board whose score is measured against the level's star scores.
 */
public final class StarEvaluator {
	public final BoardView view;
	public final LevelBoard board;

	public StarEvaluator(BoardView view) {
		this.view = view;
		this.board = view.board;
	}
}
