/*
 * Base for behaviours bound to a board element. Subclasses render at a position, report a magic
 * type and pick targets from the board's element map. By default reset does nothing.
 */
package app.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.lorrolix.match3.core.enums.ElementType;
import com.lorrolix.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ElementBase
{
	public GameElement element;
	public LevelBoard board;

	public static boolean isObstacle(GameElement element)
	{
		// An element is an obstacle when it is a hard droppable barrier or has any mark. A null
		// element never is.
		return element != null && (element.elementType == ElementType.hardDropableBarrier || element.mark != null);
	}

	public abstract void render(Vector2 position, Stage stage);

	public abstract MagicType getMagicType();

	public void reset()
	{
	}

	public abstract ArrayList findTargets(HashMap elements, GameElement element, LevelBoard board);
}
