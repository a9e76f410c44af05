package app.board;

/**
 * The screen a level board plays on: told of pause, resume and the end of the game.
 */
public interface Level {
	void eventPause(boolean paused);

	void eventResume();

	void eventGameOver(boolean win);

	int getLevel();

	BoardScreenLayout getView();
}
