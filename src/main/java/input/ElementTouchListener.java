package input;

import app.board.GameElement;
import app.board.IceTile;

/**
 * Receives the player's drag over the board's elements (press, passing over, release), and the
 * cracking of the tiles under them.
 */
public interface ElementTouchListener {
	/**
	 * A tile under the elements has cracked.
	 */
	void onStart(IceTile tile);

	void onTouchDown(GameElement element);

	void onTouchDrag(GameElement element);

	void onTouchUp(GameElement element);
}
