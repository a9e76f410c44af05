/*
 * Base for goal widgets. It holds the goal data, clamps progress to maxCount, and defines hooks
 * for subclasses. The constructor calls init before attaching a TapListener, so init runs before
 * subclass field initializers. addCount calls onUpdate and then notifies controller, which must be
 * set beforehand.
 */
package game.target;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

import game.board.LevelProgressPanel;

import level.TargetData;

public class TargetActor extends Group {
	public final TargetData target;
	public final int maxCount;
	public int count=0;
	
	public LevelProgressPanel controller;
	
	public final Vector2 effectPos=new Vector2();
	public Vector2 getEffectPosition(){
		return effectPos;
	}
	
	public TargetActor(TargetData target){
		this.target=target;
		this.maxCount=target.count;
		this.count=0;
		
		init();
		addListener(new TapListener(this));
	}
	
	public void init(){
		
	}
	
	public void onStart(){
		
	}
	
	public void playFinish(){
		
	}
	
	public void addCount(int c){
		count+=c;
		// With count 8, maxCount 10 and addCount(5), count becomes 10.
		if(count>maxCount)
			count=maxCount;
		onUpdate();
		controller.onEnter();
	}
	
	public void onUpdate(){
		
	}
	
	public void onTap(){
		
	}
}
