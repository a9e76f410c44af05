/*
 * Holds only the board taken from a board view at construction.
 */
package app.board2;

import app.board.LevelBoard;

import game.board.BoardView;

public final class BoardHolder {

	public final LevelBoard board;
	
	public BoardHolder(BoardView screen) {
		this.board = screen.board;
	}
	
}
