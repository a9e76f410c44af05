/*
 * Holds a board switch's open flag, a busy flag, and the regions and animations for both states,
 * all loaded in the constructor. Every type other than SwitchType.open starts closed. SwitchToggle
 * flips open and clears busy.
 */
package app.board;

import app.ui.Assets;
import app.util.UiHelper;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.lorrolix.match3.core.enums.SwitchType;
import game.board.BoardView;

public final class Switch
{
	public GameElement element;
	public BoardView boardView;
	public boolean open;
	public boolean busy;
	public final TextureAtlas.AtlasRegion openRegion;
	public final TextureAtlas.AtlasRegion closeRegion;
	public final Animation openAnimation;
	public final Animation closeAnimation;
	public float elapsed;

	public Switch(SwitchType type)
	{
		this.elapsed = 0.0F;
		if (type == SwitchType.open)
		{
			this.open = true;
		} else
		{
			this.open = false;
		}

		// Both regions and both animations are loaded whatever the starting type.
		this.openRegion = UiHelper.getRegion(SwitchType.open.imageName);
		this.closeRegion = UiHelper.getRegion(SwitchType.close.imageName);
		this.openAnimation = Assets.getInstance().getAnimation("animation_game/switchOpen");
		this.closeAnimation = Assets.getInstance().getAnimation("animation_game/switchClose");
	}
}
