package game.board;

import app.dialog.SuccessDialog;
import app.util.SoundPlayer;

/** Stops the sounds, plays the success sound and shows the success dialog. */
public final class ShowSuccessDialogRunnable implements Runnable {

    public final HintView host;

    public ShowSuccessDialogRunnable(HintView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // Stops every sound before the success sound plays, so it is not mixed with sounds still
        // running.
        SoundPlayer.stopAll();
        SoundPlayer.play("game/sound.game.success");
        SuccessDialog dialog = new SuccessDialog(this.host.layout);
        SuccessDialog built = (SuccessDialog) dialog.build(this.host.layout.stage);
    }
}
