/*
 * Runs once all swaps finish: it records SwapStep's id as stepCounter, then has the scene call
 * dropElements2.
 */
package app.action;

public final class ResetTask implements Runnable {
    final SwapStep owner;

    public ResetTask(SwapStep swapStep) {
        this.owner = swapStep;
    }

    @Override
    public final void run() {
        this.owner.state.stepCounter = this.owner.stepId;
        this.owner.scene.dropElements2();
    }
}
