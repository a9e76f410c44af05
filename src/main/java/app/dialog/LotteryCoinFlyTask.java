/*
 * Starts a coin flight from a lottery card's icon center to the header image. The card's prize is
 * split into chunks, and the effect gets one coin per chunk with 0.1 stagger. The chunk list goes
 * to the step listener so each step can map to an amount. A completion task is also set before the
 * effect starts on the dialog's stage.
 */
package app.dialog;

import app.effects.CoinFlyEffect;
import app.effects.FlyEffect;
import ads.ActionFactory;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public final class LotteryCoinFlyTask
implements Runnable {
    public final LotteryDialog.LotteryItem item;

    public LotteryCoinFlyTask(LotteryDialog.LotteryItem lotteryItem) {
        this.item = lotteryItem;
    }

    @Override
    public final void run() {
        LotteryDialog lotteryDialog = this.item.dialog;
        int n = this.item.prize;
        Actor actor = this.item.icon;
        // Both endpoints are in stage coordinates, because the effect runs on the stage rather
        // than inside the card.
        Vector2 vector2 = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2.0f, actor.getHeight() / 2.0f));
        Vector2 vector22 = lotteryDialog.headerPanel.getImageStageCenter();
        ArrayList list = ActionFactory.splitCoins(n);
        FlyEffect coinFlyEffect = new CoinFlyEffect(list.size());
        coinFlyEffect.stagger = 0.1f;
        coinFlyEffect.startPosition = vector2;
        coinFlyEffect.targetPosition = vector22;
        coinFlyEffect.listener = new CoinSoundListener(lotteryDialog, list);
        coinFlyEffect.onComplete = new ScheduleRefreshTask(lotteryDialog);
        coinFlyEffect.start(lotteryDialog.getStage());
    }
}
