/*
 * Behaves like BasicTarget but loads the "seqTargetItem" layout, and its label shows only the goal
 * total instead of count/total.
 */
package game.target;

import level.TargetData;

import app.util.UiLoader;

public final class SequenceTarget extends BasicTarget {
	public SequenceTarget(TargetData target){
		super(target);
	}
	
	@Override
	public final void bindUI(){
		UiLoader.load(this, "seqTargetItem");
	}
	
	@Override
	public final void updateLabel(){
		numLabel.setText(maxCount+"");
	}
}
