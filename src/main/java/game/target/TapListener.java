/*
 * Forwards each click on a target to its owner's onTap, then lets ClickListener finish its own
 * click handling.
 */
package game.target;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class TapListener extends ClickListener{
	public final TargetActor owner;
	
	public TapListener(TargetActor owner){
		this.owner=owner;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		owner.onTap();
		super.clicked(event, x, y);
	}
	
}
