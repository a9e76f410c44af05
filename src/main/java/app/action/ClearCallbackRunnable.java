/*
 * Same finish as ChainedRunnable without its icon pass: playJumpCrossMagic runs with a completion
 * that stores the owner's stepId in stepCounter and calls levelRules.processPending.
 */
package app.action;

//调用 playJumpCrossMagic,结束后记录效果并结束本效果
public final class ClearCallbackRunnable implements Runnable {

    public final MagicTargetStep owner;

    public ClearCallbackRunnable(MagicTargetStep owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                MagicTargetStep self = owner;
                self.state.stepCounter = self.stepId;
                self.levelRules.processPending();
            }
        };
        MagicTargetStep.playJumpCrossMagic(owner, runnable);
    }
}
