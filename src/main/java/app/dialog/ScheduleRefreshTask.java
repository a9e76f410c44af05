/*
 * When run, queues a half-second delay on the lottery dialog, after which it hides the dialog's
 * panels and then asks UserUpdater to refresh the user from the server.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.core.UserUpdater;

public final class ScheduleRefreshTask implements Runnable {
    public final LotteryDialog target;

    public ScheduleRefreshTask(LotteryDialog dialog) {
        this.target = dialog;
    }

    @Override
    public final void run() {
        this.target.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                target.hidePanels();
                UserUpdater.updateServerUser();
            }
        })));
    }
}
