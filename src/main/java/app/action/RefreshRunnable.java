/*
 * Runnable that calls dropElements2 on the owning PopGenerateAction's scene when run.
 */
package app.action;

public final class RefreshRunnable implements Runnable {
    public final PopGenerateAction owner;

    public RefreshRunnable(PopGenerateAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scene.dropElements2();
    }
}
