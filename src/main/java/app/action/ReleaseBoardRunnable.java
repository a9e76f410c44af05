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
     * Sets state.lockPriority to the owner's priority before levelRules.release(), in that order.
     */
    @Override
    public final void run() {
        BarrierGenerateAction item = owner;

        item.state.lockPriority = item.priority;

        item.levelRules.release();
    }
}
