package app.dialog;

import app.actors.ButtonActor;

/**
 * Makes the RewardDialog's slotC visible when run, which lets it be delayed in an action sequence;
 * slotC must be a ButtonActor.
 */
public final class ShowActorRunnable implements Runnable {

	public final RewardDialog targetC;
	
	public ShowActorRunnable(RewardDialog targetC){
		super();
		this.targetC = targetC;
	}

	@Override
	public void run() {
		ButtonActor buttonC = (ButtonActor)targetC.ui.slotC;
		buttonC.setVisible(true);
	}

}
