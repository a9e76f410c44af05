/*
 * Plays the failure sound, builds a FailureDialog for the host's screen layout on that layout's
 * stage, and hands the built dialog and the stage to UiHelper.placeOnStage.
 */
package game.board;

import app.board.BoardScreenLayout;
import app.dialog.FailureDialog;
import app.util.SoundPlayer;
import app.util.UiHelper;

/** Plays the failure sound and shows the failure dialog. */
public final class ShowFailedDialogRunnable implements Runnable {

    public final HintView host;

    public ShowFailedDialogRunnable(HintView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.game.failed");
        FailureDialog dialog = new FailureDialog(this.host.layout);
        BoardScreenLayout layout = this.host.layout;
        UiHelper.placeOnStage((FailureDialog) dialog.build(layout.stage), layout.stage);
    }
}
