/*
 * Shows coins being added to a savings jar: the dialog fades in, swaps a counter group for a
 * result group, plays jar animations and stores the coins in timed chunks. It then closes through
 * closeCallback, or, when savings first reach the savingCoin cap, reveals the buy group instead.
 * initUI finds actors in the layout that bindUI loads, and showCoinsSaved needs the fields that
 * initUI sets.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.entities.BuyCoinType;
import com.lorrolix.frame.BaseDialog;
import com.lorrolix.match3.core.utils.GameDataStore;

import ads.ActionFactory;
import app.screens.InfoPanel;
import app.actors.ButtonActor;
import app.spine.SpineActor;
import app.util.PrefsHelper;
import app.util.UiLoader;

import java.util.ArrayList;

public final class SavingCoinDialog2 extends BaseDialog {
    public final InfoPanel widgets = new InfoPanel();

    public SavingCoinDialog2() {
        super(false);
    }

    @Override
    public final void show() {
        setColor(Color.CLEAR);
        addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 0.2f)));
    }

    @Override
    public final void hide(final Runnable completion) {
        // Runs the completion only if it is non-null, and before removeActor, so the callback runs
        // while the dialog is still on its stage.
        addAction(Actions.sequence(Actions.alpha(0f, 0.2f), Actions.run(new Runnable() {public void run() {if(completion != null) completion.run();} }), Actions.removeActor()));
    }

    @Override
    public final void initUI() {
        widgets.titleLabel = (Label) findActor("numLabel1");
        widgets.descriptionLabel = (Label) findActor("numLabel2");
        widgets.topGroup = (Group) findActor("buyGroup");
        widgets.middleGroup = (Group) findActor("numGroup1");
        widgets.bottomGroup = (Group) findActor("numGroup2");
        Group savingCoinGroup = (Group) findActor("savingCoinGroup");
        Image coinImage = (Image) findActor("coin");
        widgets.firstButton = (ButtonActor) findActor("buyLater");
        widgets.secondButton = (ButtonActor) findActor("buyNow");
        widgets.valueLabel = (Label) findActor("infoLabel");
        widgets.listPanel = (SpineActor) findActor("moneyBox");
        // The buy group stays hidden until a first fill; the result group starts transparent at
        // zero scale so showCoinsSaved can pop it in.
        widgets.topGroup.setVisible(false);
        widgets.valueLabel.setText(LorroLix.localization.format("vstring/label_saving_coins_info",
                Integer.valueOf(BuyCoinType.savingCoin.count)));
        widgets.bottomGroup.getColor().a = 0.0F;
        widgets.bottomGroup.setScale(0.0F);
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/success_show_saving_coin_dialog.xml");
    }

    @Override
    public final void bindListeners() {
        // Opens SavingCoinDialog; this dialog hides, passing on its own closeCallback, only when
        // that dialog closes.
        widgets.secondButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ((BaseDialog) new SavingCoinDialog().build(getStage())).setCloseCallback(new Runnable() {
                    public void run() {
                        hide(closeCallback);
                    }
                });
            }
        });
        widgets.firstButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide(closeCallback);
            }
        });
    }

    public final void showCoinsSaved(int coin){
        // A zero or negative amount closes the dialog at once and stores nothing.
        if (coin <= 0){
            hide(closeCallback);
            return;
        }
        int saving = GameDataStore.getInstance().getSavingCoins();
        int currSaving = saving + coin;
        boolean isSavingFull = currSaving >= BuyCoinType.savingCoin.count;
        // With a cap of 100, saving 90 plus coin 20 gives 110: the jar is full, and full for the
        // first time since 90 was below the cap; with saving already at 100 it is full but not a
        // first fill.
        boolean firstGetFull = isSavingFull && saving < BuyCoinType.savingCoin.count;

        widgets.titleLabel.setText(coin);
        widgets.descriptionLabel.setText(saving);

        DelayAction delay_1 = Actions.delay(2);
        // When full, the result group fades and shrinks after two more seconds; otherwise it just
        // waits and stays shown.
        DelayAction delay_2 = isSavingFull ? Actions.delay(2, Actions.parallel(Actions.alpha(0, 0.2f), Actions.scaleTo(0f, 0f, 0.2f))) : delay_1;

        widgets.middleGroup.addAction(Actions.sequence(Actions.delay(1), Actions.parallel(Actions.scaleTo(0f, 0f, 0.2f), Actions.alpha(0, 0.2f))));
        widgets.bottomGroup.addAction(Actions.sequence(Actions.delay(1), Actions.parallel(Actions.alpha(1f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)), delay_2));
        if (isSavingFull) {
            widgets.listPanel.setAnimation("fullAdd", false);
            if (firstGetFull) {
                widgets.listPanel.addAnimation("fullIdle", true, 0, null);
            } else {
                widgets.listPanel.addAnimation("fullOut", false, 0, null);
            }
        } else {
            widgets.listPanel.setAnimation("add", false);
            widgets.listPanel.addAnimation("out", false, 0, null);
        }

        ArrayList<Integer> rewards = ActionFactory.splitCoins(coin);
        // Actions.sequence returns a SequenceAction, so these steps run in turn: 0.8 seconds, then
        // one 0.1-second step per chunk from splitCoins.
        ParallelAction parallelAction = Actions.sequence();
        parallelAction.addAction(Actions.delay(0.8f));
        for (final Integer value : rewards) {
            parallelAction.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    GameDataStore store = GameDataStore.getInstance();
                    // Reads the stored total at each tick, not the captured saving, then caps it,
                    // so a 95 total plus a 10 chunk is stored as 100 when the cap is 100.
                    int savingValue = store.getSavingCoins() + value;
                    savingValue = savingValue >= BuyCoinType.savingCoin.count ? BuyCoinType.savingCoin.count : savingValue;
                    PrefsHelper.putInt(store.settingsPrefs, "savingCoins", savingValue, true);
                    widgets.descriptionLabel.setText(GameDataStore.getInstance().getSavingCoins());
                }
            })));
        }
        // These steps are queued after all chunk steps, so the buy group appears or the dialog
        // closes only once every chunk is stored.
        if (firstGetFull) {
            parallelAction.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    widgets.topGroup.setVisible(true);
                }
            }));
        } else {
            parallelAction.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
                public void run() {
                    hide(closeCallback);
                }
            })));
        }
        this.addAction(parallelAction);
    }

}
