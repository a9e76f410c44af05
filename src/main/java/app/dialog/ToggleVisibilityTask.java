/*
 * When run, switches a lottery item to its on state by hiding its off group and showing its on
 * group.
 */
package app.dialog;

public final class ToggleVisibilityTask implements Runnable {
    public final LotteryDialog.LotteryItem holder;

    public ToggleVisibilityTask(LotteryDialog.LotteryItem item) {
        this.holder = item;
    }

    @Override
    public final void run() {
        holder.offGroup.setVisible(false);
        holder.onGroup.setVisible(true);
    }
}
