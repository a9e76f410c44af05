package game.board;

/** No moves were bought: the level is lost. */
public final class SupplyCancelRunnable implements Runnable {

    public final HintView host;

    public SupplyCancelRunnable(HintView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        new ShowFailedDialogRunnable(this.host).run();
    }
}
