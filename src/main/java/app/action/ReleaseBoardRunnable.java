package app.action;

/**
 * 释放生成障碍物的自锁定
 *
 */
public final class ReleaseBoardRunnable implements Runnable {
    public final BarrierGenerateAction owner;

    public ReleaseBoardRunnable(BarrierGenerateAction owner) {
        this.owner = owner;
    }

    /**
     * Sets state.stepCounter to the owner's stepId before the board drops and refills, in that order.
     */
    @Override
    public final void run() {
        BarrierGenerateAction item = owner;

        item.state.stepCounter = item.stepId;

        item.scene.dropElements2();
    }
}
