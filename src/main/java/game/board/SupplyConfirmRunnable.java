package game.board;

/** Extra moves were bought: the game goes on with 5 more moves. */
public final class SupplyConfirmRunnable implements Runnable {

    public final HintView host;

    public SupplyConfirmRunnable(HintView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.board.gameOver = false;
        new AddFiveMovesRunnable(this.host).run();
    }
}
