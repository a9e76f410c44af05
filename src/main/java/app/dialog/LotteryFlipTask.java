/*
 * Turns a lottery card face up with a click sound, hiding offGroup and showing onGroup.
 */
package app.dialog;

import app.util.SoundPlayer;

public final class LotteryFlipTask
implements Runnable {
    public final LotteryDialog.LotteryItem item;

    public LotteryFlipTask(LotteryDialog.LotteryItem lotteryItem) {
        this.item = lotteryItem;
    }

    @Override
    public final void run() {
        SoundPlayer.play("common/sound.button.click");
        this.item.offGroup.setVisible(false);
        this.item.onGroup.setVisible(true);
    }
}
