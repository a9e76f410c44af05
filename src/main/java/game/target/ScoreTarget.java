/*
 * Shows a score goal as a Spine character, a label with the goal total, and a CoinProgressBar
 * placed inside the "progressGroup" actor of the "scoreTargetItem" layout. init runs from the base
 * constructor, builds the bar and hides the number group. onStart reveals the number group once
 * the start animation completes. addCount copies the clamped count into the bar's value, while the
 * label keeps showing maxCount. playFinish hides the numbers, pops in the ok mark, and switches to
 * the finish clip followed by a looping idle.
 */
package game.target;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

import level.TargetData;

import app.ui.CoinProgressBar;
import app.spine.SpineActor;

import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;

public final class ScoreTarget extends TargetActor {
	public Group numGroup;
	public Label numLabel;
	public CoinProgressBar scoreProgress;
	public SpineActor roleActor;
	public Actor okActor;
	
	public ScoreTarget(TargetData targetData){
		super(targetData);
	}
	
	@Override
	public final void init() {
		// As in BasicTarget, this runs inside the base constructor, before this class's field
		// initializers.
		UiLoader.load(this,"scoreTargetItem");
		this.numGroup=(Group) findActor("numGroup");
		Group targetGroup=(Group) findActor("targetGroup");
		
		Group progressGroup=(Group) findActor("progressGroup");
		
		this.roleActor=(SpineActor) findActor("roleActor");
		this.numLabel=(Label) findActor("numLabel");
		this.okActor=findActor("ok");
		
		Group progressBarGroup=(Group) findActor("progressGroup");
		
		TextureAtlas.AtlasRegion bgRu=UiHelper.findRegion("game/scoreProgressBg");
		TextureAtlas.AtlasRegion fgRu=UiHelper.findRegion("game/scoreProgress");
		
		// The bar is built with the goal total, which equals maxCount.
		scoreProgress=new CoinProgressBar(target.count, bgRu, fgRu);
		scoreProgress.setSize(progressBarGroup.getWidth(), progressBarGroup.getHeight());
		// Centers the bar in the group using the bar's own size after setSize.
		scoreProgress.setPosition(progressBarGroup.getWidth()/2-scoreProgress.getWidth()/2, progressBarGroup.getHeight()/2-scoreProgress.getHeight()/2);
		progressBarGroup.addActor(scoreProgress);
		
		numGroup.setVisible(false);
		// The label holds the goal total, not progress; the bar's value carries the progress.
		numLabel.setText(maxCount+"");
		scoreProgress.value=count;
	}
	
	public final Vector2 tmpPosition=new Vector2();
	@Override
	public final Vector2 getEffectPosition() {
		// Gives the point 50 units above roleActor's origin in stage coordinates, reusing
		// tmpPosition for every call.
		return roleActor.localToStageCoordinates(tmpPosition.set(0, 50));
	}
	
	@Override
	public final void onStart() {
		SoundPlayer.play("game/sound.target.open");
		
		TrackEntry trackEntry = roleActor.setAnimation("start", false);
		roleActor.addAnimation("idle2", true, 0, null);
		trackEntry.setListener(new AnimationStateAdapter(){
			@Override
			public void complete(TrackEntry entry){
				// The number group appears only after "start" finishes; "idle2" is already queued
				// to loop.
				numGroup.setVisible(true);
			}
		});
	}
	
	@Override
	public final void addCount(int c){
		super.addCount(c);
		numLabel.setText(maxCount+"");
		// count is already clamped to maxCount by the base class here.
		scoreProgress.value=count;
	}
	
	@Override
	public final void onTap() {
		
	}
	@Override
	public final void onUpdate() {
		
	}
	
	@Override
	public final void playFinish(){
		numGroup.setVisible(false);
		// Same pop as BasicTarget: the mark goes from 0 to 1.2 over 0.2s, then to 1 over 0.1s.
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
