/*
 * Shows a countable goal as a Spine character with a "count/max" label and a finish mark. The base
 * constructor calls init, which loads the layout through bindUI, looks up the named child actors
 * and applies a skin chosen by the target code. onStart plays the opening animation, and only
 * after it completes does it fade and pop the number group in. addCount refreshes the label after
 * the base has clamped the count. onUpdate starts a one-shot hit animation when the skeleton has
 * one, guarded by the hitting flag. playFinish hides the number and pops in the ok mark.
 */
package game.target;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.board.ElementImageFactory;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

import level.TargetData;

import app.spine.SpineActor;

import app.util.SoundPlayer;
import app.util.UiLoader;

public class BasicTarget extends TargetActor {
	public Group numGroup;
	public SpineActor roleActor;
	public Label numLabel;
	public Actor okActor;
	public BasicTarget(TargetData target){
		super(target);
	}
	
	/**
	 * Subclasses override this to load a different layout and keep init's lookups, so any layout
	 * must contain actors named numGroup, roleActor, numLabel and ok.
	 */
	public void bindUI(){
		UiLoader.load(this, "basicTargetItem");
	}
	
	public void updateLabel(){
		// With count 3 and maxCount 10 this shows "3/10".
		numLabel.setText(count+"/"+maxCount);
	}
	
	@Override
	public final void init() {
		// Runs from the TargetActor constructor, before this class's field initializers, so the
		// fields assigned here have no initializers and are not reset afterwards.
		bindUI();
		this.numGroup=(Group) findActor("numGroup");
		this.roleActor=(SpineActor) findActor("roleActor");
		this.numLabel=(Label) findActor("numLabel");
		this.okActor=findActor("ok");
		
		String code=target.code;
		// When the code maps to null or an empty name, roleActor keeps its default skin.
		String skin=(String) ElementImageFactory.codeNames.get(code);
		if(skin!=null && !"".equals(skin))
			roleActor.setSkin(skin);
		
		// Stays hidden until the start animation completes in onStart.
		numGroup.setVisible(false);
		updateLabel();
	}
	
	/**
	 * Reused on every call, so each returned vector is overwritten by the next call to
	 * getEffectPosition.
	 */
	public final Vector2 tmpPosition=new Vector2();
	@Override
	public final Vector2 getEffectPosition() {
		// Gives the point 50 units above roleActor's local origin, converted to stage coordinates.
		return roleActor.localToStageCoordinates(tmpPosition.set(0,50));
	}
	
	@Override
	public final void onStart() {
		SoundPlayer.play("game/sound.target.open");
		
		TrackEntry trackEntry = roleActor.setAnimation("start", false);
		// Queued with zero delay to loop once "start" has played through.
		roleActor.addAnimation("idle2", true, 0, null);
		trackEntry.setListener(new AnimationStateAdapter(){
			@Override
			public void complete(TrackEntry entry){
				// Starts transparent and visible, then fades in over 0.2s while scaling to 1.5 and
				// back to 1 in 0.1s steps.
				numGroup.addAction(Actions.sequence(
						Actions.alpha(0),
						Actions.visible(true),
						Actions.parallel(
								Actions.alpha(1, 0.2f,Interpolation.pow2In),
								Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.1f),Actions.sequence(Actions.scaleTo(1,1,0.1f)))
								)
						));
			}
		}); 
	}
	
	@Override
	public final void addCount(int c){
		super.addCount(c);
		updateLabel();
	}
	
	@Override
	public final void onTap() {
	}
	
	/**
	 * Keeps a running hit from being restarted on every update; the hit animation's completion
	 * listener clears it.
	 */
	public boolean hitting=false;
	@Override
	public final void onUpdate() {
		if(!hitting && roleActor.animations.contains("hit",false)){
			hitting=true;
			roleActor.setAnimation("hit",false).setListener(new AnimationStateAdapter(){
				@Override
				public void complete(TrackEntry entry){
					hitting=false;
				}
			});
			// Idle3 loops after the hit clip ends.
			roleActor.addAnimation("idle3", true, 0, null);
		} 
	}
	
	@Override
	public final void playFinish(){
		numGroup.setVisible(false);
		// Pops the mark: scales to 0 at once, shows it, grows to 1.2 over 0.2s, then settles to 1
		// over 0.1s.
		okActor.addAction(Actions.sequence(
				Actions.scaleTo(0, 0),
				Actions.visible(true),
				Actions.scaleTo(1.2f, 1.2f, 0.2f),
				Actions.scaleTo(1, 1, 0.1f)
						));
		roleActor.setAnimation("finish", false);
		roleActor.addAnimation("idle", true, 0, null);
	};
}
