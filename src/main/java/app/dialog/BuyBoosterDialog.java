/*
 * Builds a scene2d dialog that sells one booster type in three rows of 1, 5 and 10. It loads an
 * XML layout, reads how many ad rewards were already taken for this booster, and stacks the row
 * groups in a table centered in the content area. A row click either spends coins, grants the
 * boosters, flies a coin sprite and closes the dialog, or, when coins are short, animates this
 * dialog out and opens a BuyCoinDialog whose close callback animates it back in. The 1-booster row
 * becomes a WatchAdBoosterItem when an ad is loaded and fewer than 3 were taken; it grants the
 * booster after a successful ad and stores the raised watch count in settings preferences.
 */
package app.dialog;

import app.core.AdUtils;
import app.core.UserUpdater;
import app.screens.DayBadge;
import app.screens.SceneBinder;
import ads.ActionFactory;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import com.lorrolix.entities.BoosterType;
import com.lorrolix.match3.core.utils.GameDataStore;
import base.BaseGroup;
import widgets.MoreButton;
import app.util.PrefsHelper;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;

import java.util.Date;

public final class BuyBoosterDialog
extends BaseAnimDialog {
    /**
     * Holds actors looked up by name after the layout loads, so titleLabel, descLabel and
     * contentGroup are usable only after bindUI.
     */
    public final SceneBinder widgets = new SceneBinder(0);
    /**
     * Ad-reward count for this booster, read once in initProperties; initUI compares it against 3
     * to pick the single row's kind.
     */
    public int purchaseCount;
    public final BoosterType boosterType;

    public BuyBoosterDialog(BoosterType boosterType) {
        super(true);
        this.boosterType = boosterType;
    }

    @Override
    public final void bindUI() {
        // The layout must load before bindActors, since binding finds actors inside the loaded
        // tree.
        UiLoader.load(this, "ui/dialog/buy_booster_dialog.xml");
        this.widgets.bindActors(this);
    }

    @Override
    public final void initProperties() {
        this.purchaseCount = GameDataStore.getInstance().getWatchAdBoosterCount(this.boosterType);
    }

    @Override
    public final void initUI() {
        ((Label)this.widgets.titleLabel).setText(LorroLix.localization.get(this.boosterType.name));
        ((Label)this.widgets.descLabel).setText(LorroLix.localization.get(this.boosterType.desc));
        // Each row() call starts a new table line, so the three items stack vertically.
        Table table = new Table();
        ((Group)this.widgets.contentGroup).addActor(table);
        UiHelper.centerInParent(table);
        // the single booster is offered for an ad while ads are available and fewer than 3 were watched
        BuyBoosterItem buyBoosterItem = !AdUtils.isAdLoaded() || this.purchaseCount >= 3 ? new BuyBoosterItem(this.boosterType, 1, this.boosterType.price) : new WatchAdBoosterItem(this.boosterType);
        // The bulk rows use the type's own price5 and price10, not multiples of the single price.
        BuyBoosterItem buyBoosterItem2 = new BuyBoosterItem(this.boosterType, 5, this.boosterType.price5);
        BuyBoosterItem buyBoosterItem3 = new BuyBoosterItem(this.boosterType, 10, this.boosterType.price10);
        table.row();
        table.add(buyBoosterItem);
        table.row();
        table.add(buyBoosterItem2);
        table.row();
        table.add(buyBoosterItem3);
        // Panel and content are added only after the table is filled, and the entrance animation
        // starts last.
        this.addPanel(true);
        this.addContent();
        this.animateIn();
    }

    public class BuyBoosterItem
    extends BaseGroup {
        public final DayBadge lineUi;
        public final BoosterType booster;
        public final int price;
        public final int count;

        /**
         * n is the number of boosters granted and n2 the coin price. The row layout loads before
         * initUI, which binds actors from it. Because initUI and addClickListener are overridable
         * and run inside this constructor, subclass overrides execute before any subclass field
         * initializers.
         */
        public BuyBoosterItem(BoosterType boosterType, int n, int n2) {
            super();
            this.lineUi = new DayBadge(1);
            this.booster = boosterType;
            this.count = n;
            this.price = n2;
            UiLoader.load(this, "buyBoosterLine");
            this.initUI();
        }

        public void initUI() {
            // The price is shown as plain text, e.g. count 5 at price 900 shows "x 5" and "900".
            this.lineUi.bindActors(this);
            ((Image)this.lineUi.icon).setDrawable(UiHelper.getDrawable(this.booster.image));
            ((Label)this.lineUi.countLabel).setText("x " + this.count);
            ((MoreButton)this.lineUi.buyButton).setText("" + this.price);
            this.addClickListener();
        }

        public void addClickListener() {
            ((MoreButton)this.lineUi.buyButton).addListener(new ClickListener(){

                @Override
                public final void clicked(InputEvent inputEvent, float f, float f2) {
                    SoundPlayer.play("common/sound.button.click");
                    BuyBoosterItem.this.onBuyClicked();
                }
            });
        }

        /**
         * A purchase goes ahead only when coins are at least the price, e.g. 150 coins buys a
         * 120-coin row, while 100 coins opens the coin shop instead.
         */
        public void onBuyClicked() {
            if (GameDataStore.getInstance().getCoins() >= this.price) {
                // Dialog touch is switched off before anything else, and the dialog then closes
                // itself one second later without waiting for input.
                BuyBoosterDialog.this.setCanTouch(false);
                Actor actor = ((MoreButton)this.lineUi.buyButton).icon;
                // Spending and granting sit in an action at the head of the coin's sequence, so
                // they run on the coin actor's first act, before its move. The buy button's
                // touchable flag is then set back to enabled.
                RunnableAction runnableAction = Actions.run(new Runnable(){

                    @Override
                    public final void run() {
                        GameDataStore.getInstance().spendCoins(BuyBoosterItem.this.price);
                        GameDataStore.getInstance().addBooster(BuyBoosterItem.this.booster, BuyBoosterItem.this.count);
                        BuyBoosterDialog.this.hidePanels();
                        UserUpdater.updateServerUser();
                        ((MoreButton)BuyBoosterItem.this.lineUi.buyButton).setTouchable(Touchable.enabled);
                    }
                });
                SoundPlayer.play("common/sound.buy.success");
                // The coin sprite starts centered on the header panel's image and is added to the
                // stage rather than the row, so it can cross the whole dialog.
                Actor actor2 = ActionFactory.createActor("coin");
                Vector2 vector2 = BuyBoosterDialog.this.headerPanel.getImageStageCenter();
                actor2.setPosition(vector2.x, vector2.y, Align.center);
                UiHelper.centerOrigin(actor2);
                this.getStage().addActor(actor2);
                // The target is the center of the buy button's icon, converted to stage
                // coordinates to match the coin's stage-space start.
                vector2 = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2.0f, actor.getHeight() / 2.0f));
                // The order matters: apply the purchase, move with exp5 easing over 0.6 seconds,
                // then remove the sprite from the stage.
                actor2.addAction(Actions.sequence(runnableAction, Actions.moveToAligned(vector2.x, vector2.y, 1, 0.6f, Interpolation.exp5), Actions.removeActor()));
                // The 1-second delay outlasts the 0.6-second flight, so the dialog hides after the
                // coin lands and passes its own closeCallback on.
                this.addAction(Actions.delay(1.0f, Actions.run(new Runnable(){

                    @Override
                    public final void run() {
                        BuyBoosterDialog.this.hide(BuyBoosterDialog.this.closeCallback);
                    }
                })));
            } else {
                SoundPlayer.play("common/sound.button.click");
                // This dialog is only animated out, not hidden. The BuyCoinDialog built on the
                // same stage gets a BoosterDialogRefreshTask as its close callback, which animates
                // this dialog back in.
                BuyBoosterDialog.this.animateOut();
                ((BuyCoinDialog)new BuyCoinDialog(0).build(BuyBoosterDialog.this.getStage())).setCloseCallback(new BoosterDialogRefreshTask(BuyBoosterDialog.this));
            }
        }

    }

    public final class WatchAdBoosterItem
    extends BuyBoosterItem {
        /**
         * Fixed at count 1 and price 0; coins are never checked, because onBuyClicked is replaced.
         */
        public WatchAdBoosterItem(BoosterType boosterType) {
            super(boosterType, 1, 0);
        }

        @Override
        public final void initUI() {
            // After the base binding, the ad button is shown and the coin button hidden.
            super.initUI();
            ((MoreButton)this.lineUi.watchAdButton).setVisible(true);
            ((MoreButton)this.lineUi.buyButton).setVisible(false);
        }

        /**
         * The listener goes on watchAdButton only, so the hidden buy button gets none.
         */
        @Override
        public final void addClickListener() {
            ((MoreButton)this.lineUi.watchAdButton).addListener(new ClickListener(){

                @Override
                public final void clicked(InputEvent inputEvent, float f, float f2) {
                    SoundPlayer.play("common/sound.button.click");
                    WatchAdBoosterItem.this.onBuyClicked();
                }
            });
        }

        @Override
        public final void onBuyClicked() {
            // Nothing happens if no ad is loaded at click time.
            if (AdUtils.isAdLoaded()) {
                AdUtils.showAd(new LorroLixCallback(){

                    @Override
                    public final void callback(CallbackData callbackData) {
                        // On a watched ad, the booster is granted before the count is written;
                        // then panels hide, the server user is updated and the dialog hides 0.2
                        // seconds later.
                        if (callbackData.result) {
                            GameDataStore.getInstance().addBooster(WatchAdBoosterItem.this.booster, WatchAdBoosterItem.this.count);
                            // store today's date with the raised watch count for this booster
                            GameDataStore gameDataStore = GameDataStore.getInstance();
                            BoosterType boosterType = WatchAdBoosterItem.this.booster;
                            // The count read here is the one before this ad, so n of 2 stores a
                            // value ending in ",3"; the key is built from the booster's code.
                            int n = gameDataStore.getWatchAdBoosterCount(boosterType);
                            String string = gameDataStore.dateFormat.format(new Date()) + "," + (n + 1);
                            String string2 = "watchAdBooster_" + boosterType.code;
                            PrefsHelper.putString(gameDataStore.settingsPrefs, string2, string, true);
                            BuyBoosterDialog.this.hidePanels();
                            UserUpdater.updateServerUser();
                            BuyBoosterDialog.this.addAction(Actions.delay(0.2f, Actions.run(new Runnable(){

                                @Override
                                public final void run() {
                                    BuyBoosterDialog.this.hide(BuyBoosterDialog.this.closeCallback);
                                }
                            })));
                        } else {
                            // On failure, the localized callback message is shown as a toast and
                            // the dialog stays open.
                            app.effects.Toast.make(LorroLix.localization.get(callbackData.msg)).show(WatchAdBoosterItem.this.getStage());
                        }
                    }
                });
            }
        }

    }

}
