package app.action;

/**
 * Sets state.stepCounter to the owner's stepId, then refreshes the level rules, in that order.
 */
public final class RestoreAndRefreshRunnable implements Runnable {
    public final MagicSwapStep owner;

    public RestoreAndRefreshRunnable(MagicSwapStep owner) {
        this.owner = owner;
    }
    /**
     * 恢复锁定优先级并刷新规则
     */
    @Override
    public final void run() {
        MagicSwapStep item = owner;

        item.state.stepCounter = item.stepId;

        item.scene.dropElements2();
    }
}
