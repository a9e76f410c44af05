/*
 * Writes the transformer action's step id into the board's stepCounter, then asks the scene to
 * drop elements through dropElements2.
 */
package app.action;

public final class ResetAfterTask implements Runnable {
    final TransformerAction owner;

    public ResetAfterTask(TransformerAction transformerAction) {
        this.owner = transformerAction;
    }

    @Override
    public final void run() {
        this.owner.state.stepCounter = this.owner.stepId;
        this.owner.scene.dropElements2();
    }
}
