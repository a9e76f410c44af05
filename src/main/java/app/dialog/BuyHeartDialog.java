/*
 * Offers two ways to get lives. The first row either plays a rewarded ad or sells one life for 200
 * coins, and the second row refills lives to five for 1000 coins. initProperties reads today's
 * ad-watch count, and initUI combines it with whether an ad is loaded to choose the first row.
 * Each row loads the "buyHeartLine" layout, fills its widget holder and hooks its button to
 * activate. A successful activation writes the new lives count to preferences, hides the panels,
 * syncs the user to the server and then hides the dialog with afterHide. With too few coins, the
 * player is sent to the coin dialog instead.
 */
package app.dialog;

import app.core.AdUtils;
import app.core.UserUpdater;
import app.screens.ActorBinder;
import app.screens.BuyLineWidgets;
import ads.ActionFactory;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import com.lorrolix.match3.core.utils.GameDataStore;
import base.BaseGroup;
import widgets.MoreButton;
import app.util.PrefsHelper;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;

import java.util.Date;

/**
 * 购买心的对话框：一行购买一个心（或看广告获得），一行补满心。
 */

public final class BuyHeartDialog extends BaseAnimDialog {
    /**
     * Number of ads watched for lives today, taken from GameDataStore in initProperties. It must
     * be set before initUI reads it, because the ad row is offered only while it is below 3.
     */
    public int adWatchCount;
    /**
     * Handed to hide once a purchase or ad reward has been applied; nothing in this file assigns
     * it.
     */
    public Runnable afterHide;

    public BuyHeartDialog(boolean runCloseCallback) {
        super(runCloseCallback);
        spacing = 50;
    }

    @Override
    public void bindUI() {
        UiLoader.load(this,"ui/dialog/buy_heart_dialog.xml");
    }

    @Override
    public void initProperties() {
        adWatchCount = GameDataStore.getInstance().getWatchAdLivesCount();
    }

    /** the bound user interface */
    public final ActorBinder layoutHelper = new ActorBinder(2);

    @Override
    public void initUI() {
        // Binding must come first, because layoutHelper.first is read right after.
        layoutHelper.bindActors(this);

        Table content = new Table();
        // The bound first actor must be a Group, or this cast throws; the rows are placed inside
        // it through the table.
        Group content2 = (Group) layoutHelper.first;
        content2.addActor(content);

        UiHelper.centerInParent(content);

        BuyLine buyHeartLine;
        // 如果广告已经加载，且次数小于3次，则添加看广告程序
        if(AdUtils.isAdLoaded() && adWatchCount<3){
            buyHeartLine = new WatchAdLine();
        }else{
            buyHeartLine = new BuyLine(1, 200);
        }
        // heartCount 0 marks the refill row: its initUI shows labelFull instead of a count, and
        // activate writes exactly 5 lives.
        BuyLine buyCoinLine = new BuyLine(0, 1000);
        content.row();
        content.add(buyHeartLine);
        content.row();
        content.add(buyCoinLine);

        addPanel(false);
        addContent();

        animateIn();
    }

    /**
     * 购买行，用金币购买一个心或补满心
     */
    public class BuyLine extends BaseGroup{

        /**
         * Lives this row adds; 0 means refill to full rather than adding.
         */
        public final int heartCount;
        /**
         * Coin cost shown on the buy button; the ad row passes 0 and hides that button.
         */
        public final int price;
        public final BuyLineWidgets ui = new BuyLineWidgets();

        /**
         * Looks up named children of the loaded layout; numLabel, labelFull and buy are used
         * without null checks, so the layout must contain them. For example, BuyLine(1, 200) shows
         * "x 1" and a button reading "200".
         */
        public void initUI() {
            ui.numLabel = this.findActor("numLabel");
            ui.watchAd = this.findActor("watchAd");
            ui.buy = this.findActor("buy");
            ui.img = this.findActor("img");
            ui.labelFull = this.findActor("labelFull");
            if(heartCount==0){
                ui.numLabel.setVisible(false);
                ui.labelFull.setVisible(true);
            }else{
                ui.numLabel.setVisible(true);
                ui.labelFull.setVisible(false);
                ui.numLabel.setText("x "+heartCount);
            }
            ui.buy.setText(price+"");

            // Runs last so that an overriding bindClick, such as the ad row's, finds the widgets
            // already resolved.
            bindClick();
        }

        public void bindClick() {
            ui.buy.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("common/sound.button.click");
                    activate();
                }
            });
        }

        /** 进行购买
         */
        public void activate() {
            // With 150 coins and a price of 200, this goes to the else branch and opens the coin
            // dialog.
            if(GameDataStore.getInstance().getCoins()>=price){
                // Blocks further touches on the dialog so a second tap cannot buy again during the
                // animation.
                BuyHeartDialog.this.setCanTouch(false);
                float _x = ui.buy.icon.getWidth()/2;
                float _y = ui.buy.icon.getHeight()/2;
                // Centre of the buy button's icon in stage coordinates; the flying coin ends here.
                Vector2 posIn = ui.buy.icon.localToStageCoordinates(new Vector2(_x, _y));

                //购买：扣除金币并补充心
                Runnable imgFlyRun = new Runnable() {
                    @Override
                    public void run() {
                        // This runnable is the first action in the coin's sequence, so coins are
                        // spent and lives written as the flight starts, not when it lands.
                        GameDataStore.getInstance().spendCoins(price);
                        if(heartCount>0){
                            GameDataStore gameDataStore = GameDataStore.getInstance();
                            int livesCount = gameDataStore.getLives()+heartCount;
                            // Capped at five: 4 lives plus 1 gives 5, and 5 plus 1 also stores 5.
                            PrefsHelper.putInt(gameDataStore.settingsPrefs, "lives", livesCount>5?5:livesCount, true);
                        }else{
                            // The refill row ignores the current count and always stores the full
                            // 5.
                            PrefsHelper.putInt(GameDataStore.getInstance().settingsPrefs, "lives", 5, true);
                        }
                        BuyHeartDialog.this.hidePanels();
                        // Server sync follows the local preference writes so it sends the updated
                        // lives.
                        UserUpdater.updateServerUser();
                        ((MoreButton)ui.buy).setTouchable(Touchable.enabled);
                    }
                };

                SoundPlayer.play("common/sound.buy.success");
                Actor coinImg = ActionFactory.createActor("coin");
                // The coin starts at the header panel's image and flies to the buy icon.
                Vector2 posOut = BuyHeartDialog.this.headerPanel.getImageStageCenter();
                coinImg.setPosition(posOut.x, posOut.y, Align.center);
                UiHelper.centerOrigin(coinImg);
                getStage().addActor(coinImg);
                // The coin actor is added to the stage rather than the dialog, so its flight is
                // not clipped or moved with the dialog, and removeActor discards it after the 0.6
                // s move.
                coinImg.addAction(
                    Actions.sequence(
                        Actions.run(imgFlyRun),
                        Actions.moveToAligned(posIn.x, posIn.y,
                                Align.center, 0.6f, Interpolation.exp5),
                        Actions.removeActor()
                    )
                );

                //延时关闭
                addAction(Actions.delay(1.0f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after a 1.0 s delay, longer than the 0.6 s coin flight, so the
                        // flight is visible before the dialog closes.
                        BuyHeartDialog.this.hide(afterHide);
                    }
                })));
            }else{
                SoundPlayer.play("common/sound.button.click");
                BuyHeartDialog.this.animateOut();
                // With too few coins, the dialog animates out and a BuyCoinDialog(0) opens on the
                // same stage. Its close callback replays this dialog's entry animation.
                BuyCoinDialog buildingTask = new BuyCoinDialog(0);
                buildingTask.<BuyCoinDialog>build(BuyHeartDialog.this.getStage())
                        .setCloseCallback(new RefreshRunnable(BuyHeartDialog.this));
            }
        }

        /**
         * Fields are assigned before load and initUI, because initUI reads heartCount and price.
         */
        public BuyLine(int heartCount, int price){
            this.heartCount = heartCount;
            this.price = price;
            UiLoader.load(this, "buyHeartLine");
            initUI();
        }
    }

    /**
     * 观看广告行
     */
    public final class WatchAdLine extends BuyLine{

        /**
         * One life for no coins; initUI below swaps the buy button for the watch-ad button.
         */
        public WatchAdLine(){
            super(1, 0);
        }

        @Override
        public void bindClick() {
            // Listens on watchAd instead of buy, which this row hides.
            ui.watchAd.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("common/sound.button.click");
                    activate();
                }
            });
        }

        @Override
        public void activate() {
            LorroLixCallback callback = new LorroLixCallback() {
                @Override
                public void callback(CallbackData data) {
                if(data.result){
                    // 广告播放成功：增加生命、增加观看计数
                    GameDataStore dataStore = GameDataStore.getInstance();
                    int livesCount = dataStore.getLives() + heartCount;
                    // Same five-life cap as a coin purchase.
                    livesCount = livesCount>5?5:livesCount;
                    PrefsHelper.putInt(dataStore.settingsPrefs, "lives", livesCount, true);

                    BuyHeartDialog.this.hidePanels();
                    UserUpdater.updateServerUser();
                    // 更新今天的广告看完次数
                    dataStore = GameDataStore.getInstance();
                    int watchCount = dataStore.getWatchAdLivesCount();
                    // Stored as the formatted current date, a comma and the new count; after two
                    // earlier watches today, the text ends in ",3".
                    String watchAdLives = dataStore.dateFormat.format(new Date()) + "," + (watchCount+1);
                    PrefsHelper.putString(dataStore.settingsPrefs, "watchAdGetLives", watchAdLives, true);
                    // 延时关闭
                    BuyHeartDialog.this.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Hides 0.2 s after the reward is applied; this path has no coin
                            // flight to wait for.
                            BuyHeartDialog.this.hide(afterHide);
                        }
                    })));
                }else {
                    //提示错误
                    app.effects.Toast.make(LorroLix.localization.get(data.msg))
                            .show(WatchAdLine.this.getStage());
                }
                }
            };

            if(AdUtils.isAdLoaded()){
                AdUtils.showAd(callback);
            }
        }

        @Override
        public void initUI() {
            // super.initUI sets the labels and calls bindClick; this override runs from the
            // BuyLine constructor, then swaps which button is visible.
            super.initUI();
            ((MoreButton)ui.watchAd).setVisible(true);
            ((MoreButton)ui.buy).setVisible(false);
        }
    }
}
