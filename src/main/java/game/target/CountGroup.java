package game.target;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.util.UiLoader;

public final class CountGroup extends Group{
	public Label countLabel;
	public CountGroup(){
		// Layout "currCountLabel" must contain an actor named "countLabel".
		UiLoader.load(this, "currCountLabel");
		
		countLabel=(Label)findActor("countLabel");
		
		// Touches pass through to the actors beneath.
		this.setTouchable(Touchable.disabled);
	}
}
