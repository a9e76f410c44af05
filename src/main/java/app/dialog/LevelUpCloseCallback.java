package app.dialog;

/**
 * The first-clear coin dialog has closed: the success dialog's coin counter is refreshed and its
 * star animation starts.
 */
public final class LevelUpCloseCallback implements Runnable {
    public final SuccessDialog dialog;
    public final Runnable next;

    public LevelUpCloseCallback(SuccessDialog dialog, Runnable next) {
        this.dialog = dialog;
        this.next = next;
    }

    @Override
    public final void run() {
        dialog.hidePanels();
        next.run();
    }
}
