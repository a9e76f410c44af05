package app.dialog;

/**
 * A reward box's chest has closed: the box's callback runs (an ad box records the ad watch), the
 * coin counter is refreshed and the remaining boxes' hint shows again.
 */
public final class RewardCloseCallback implements Runnable {
    public final SuccessDialog dialog;
    public final Runnable callback;

    public RewardCloseCallback(SuccessDialog dialog, Runnable callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.run();
        }
        dialog.hidePanels();
        dialog.ui.rightGroup.setVisible(true);
    }
}
