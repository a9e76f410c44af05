/*
 * Models a bind laid over a board element, which counts down free turns and is freed and broken
 * once they run out. The constructor picks the movable or unmovable atlas region. Before refresh
 * is called, the boardView, levelBoard and element fields must be set, because refresh reads all
 * three. A freed bind adds progress to the top view's free-bind target and raises the level's
 * point bonus. The Bindable methods report the target count, the top-view target position and the
 * element's cell origin.
 */
package app.board;

import app.util.UiHelper;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.match3.core.enums.PassConditionType;
import game.board.BoardView;

public final class BindElement implements Bindable
{
	public final boolean movable;
	public final TextureAtlas.AtlasRegion region;
	public int freeTurns;
	public int lastFreeTurns;
	public BoardView boardView;
	public LevelBoard levelBoard;
	public int targetCount;
	public Label countLabel;

	public GameElement element;

	public BindElement(boolean movable, int freeTurns)
	{
		this.movable = movable;
		// Both counters start equal, and refresh copies freeTurns into lastFreeTurns again after
		// counting.
		this.lastFreeTurns = this.freeTurns = freeTurns;
		if (movable)
		{
			this.region = UiHelper.getRegion("element/movableBind");
		} else
		{
			this.region = UiHelper.getRegion("element/unmovableBind");
		}

	}

	@Override
	public final Image createImage()
	{
		Image image = ElementImageFactory.loadImage(PassConditionType.freeBind.type);
		image.setSize(image.getWidth(), image.getHeight());
		UiHelper.centerOrigin(image);
		return image;
	}

	// Counts a freed bind towards the level targets and breaks it once no turns are left
	public final void refresh()
	{
		int count;
		// The top view is asked for the free-bind target only once no turns are left (zero or
		// below). While turns remain the count is 0, so no progress or bonus is recorded.
		if (this.freeTurns <= 0)
		{
			count = this.boardView.screenContext.topView.countTarget(PassConditionType.freeBind.type);
		} else
		{
			count = 0;
		}

		this.targetCount = count;
		if (this.targetCount > 0)
		{
			this.boardView.screenContext.topView.addTargetProgress(this.targetCount, 1);
			// The bonus is stored under the target count and grows by 0.05 on each freed bind,
			// starting from 0 when no entry exists. For example, it goes 0.05, then 0.10.
			Float bonus = (Float) this.levelBoard.pointBonus.get(this.targetCount);
			if (bonus == null)
			{
				bonus = 0.0F;
			}

			bonus.floatValue();
			this.levelBoard.pointBonus.put(this.targetCount, bonus + 0.05F);
		}

		this.lastFreeTurns = this.freeTurns;
		// The upper link is cut only when the element has no side link.
		if (this.element.upperLink != null && this.element.sideLink == null)
		{
			this.element.setUpperLink(null);
		}

		this.boardView.addAction(Actions.delay(this.element.getMoveDuration(), Actions.run(new Runnable()
		{
			@Override
			public final void run()
			{
				// The check runs when the delayed action fires, after the element's move time, not
				// when refresh is called. Only a value of exactly 0 at that moment clears the
				// counter and starts the break.
				if (BindElement.this.freeTurns == 0)
				{
					BindElement.this.element.counter = null;
					(new BindBreakAction(BindElement.this, BindElement.this.boardView.getStage())).start();
				}

			}
		})));
	}

	@Override
	public final int getCount()
	{
		return this.targetCount;
	}

	@Override
	public final Vector2 getPosition()
	{
		return this.boardView.screenContext.topView.getTargetPosition(this.targetCount);
	}

	@Override
	public final Runnable getClickAction()
	{
		return new Runnable()
		{
			@Override
			public final void run()
			{
				BindElement.this.boardView.screenContext.topView.collectTarget(BindElement.this.targetCount, 1);
			}
		};
	}

	@Override
	public final Vector2 getScreenPosition()
	{
		return this.boardView.getCellOrigin(this.element.posX, this.element.posY);
	}

	@Override
	public final float getDelay()
	{
		return 0.4F;
	}
}
