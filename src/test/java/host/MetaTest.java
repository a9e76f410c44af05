/*
 * Drives the whole app through GameHost from a fresh start. Each test calls toMap, which waits for
 * the menu, writes the saved preferences the case needs, taps play and waits for the level map.
 * The tests then find actors by name, tap them and advance frames so animations and callbacks
 * finish. They assert on GameDataStore's stored state, on shown dialogs, on started intents, or on
 * user records fetched back through ServerApi. Paid products succeed only after
 * BillingClient.approveForTest, and redeem codes are inserted into the game server over HTTP
 * before the app is asked to use them.
 */
package host;

import static host.GameHost.region;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;
import com.lorrolix.match3.core.utils.GameDataStore;
import com.lorrolix.screens.DailyChallengeScreen;
import com.lorrolix.screens.LevelScreen;
import com.lorrolix.screens.MenuScreen;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import android.os.SystemClock;
import android.view.MotionEvent;
import com.badlogic.gdx.math.Vector2;
import com.lorrolix.match3.core.enums.ElementType;
import com.lorrolix.screens.GameScreen;
import app.board.GameElement;
import app.board.LevelBoard;
import game.board.BoardView;
import level.TargetData;
import ui.screens.LevelNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import api.ResultCallback;
import app.dialog.BuyCoinDialog;
import app.dialog.SavingCoinDialog;
import app.util.RemoteConfig;
import app.util.SoundPlayer;
import server.ServerApi;

/** From the program's start: settings, shop, daily rewards, lottery, lucky pack, daily challenge. */
@RunWith(RobolectricTestRunner.class)
public class MetaTest {

    // ---- settings ----

    @Test
    public void settingsTogglesCopyAndVersion() throws Exception {
        // Works from either starting state: it reads the current flag, taps whichever button shows
        // for it, and expects the flag and its stored preference to flip.
        GameHost host = toMap(prefs());
        host.tap(host.find("setting"));
        host.frames(40);
        boolean music = SoundPlayer.musicOn;
        host.tap(host.find(music ? "musicOn" : "musicOff"));
        assertEquals(!music, SoundPlayer.prefs.getBoolean("musicOn", true));
        assertNotNull(host.find(music ? "musicOff" : "musicOn"));
        boolean sound = SoundPlayer.soundOn;
        host.tap(host.find(sound ? "soundOn" : "soundOff"));
        assertEquals(!sound, SoundPlayer.soundOn);
        assertEquals(!sound, SoundPlayer.prefs.getBoolean("soundOn", true));

        // The label shows "ID: " plus the stored user id, while the copy button puts the bare
        // number on the clipboard.
        int id = GameDataStore.getInstance().loadGameState().user.getId();
        assertEquals("ID: " + id, text(host.find("idLabel")));
        host.tap(host.find("copy"));
        host.frames(5);
        assertEquals(String.valueOf(id), Gdx.app.getClipboard().getContents());
        assertEquals(LorroLix.localization.format("vstring/label_version", "1.0"), text(host.find("version")));
    }

    @Test
    public void editNameAndPickHead() throws Exception {
        GameHost host = toMap(prefs());
        host.tap(host.find("setting"));
        host.frames(40);
        host.tap(host.find("editName"));
        // Two leading spaces, a 30-character name and one trailing space; the expected label has
        // the spaces dropped and the name cut to its first 25 characters plus three dots.
        String typed = "  " + "abcdefghijklmnopqrstuvwxyz0123" + " ";
        enterText(host, typed);
        String expected = "abcdefghijklmnopqrstuvwxy...";
        assertEquals(expected, text(host.find("nameLabel")));
        assertEquals(expected, GameDataStore.getInstance().loadGameState().user.getDisplayName());
        int id = GameDataStore.getInstance().loadGameState().user.getId();
        // The upload is asynchronous, so serverUserField polls the server until the field matches
        // or its tries run out.
        assertEquals("the server gets the name", expected, serverUserField(host, id, "displayName", expected));

        host.tap(host.find("editHead"));
        host.frames(40);
        String current = GameDataStore.getInstance().loadGameState().user.getHeadPicFileName();
        String pick = null;
        // Takes the first head picture other than the current one, so confirming must change the
        // stored choice.
        for (String name : GameDataStore.getHeadPicFileNames()) if (pick == null && !name.equals(current)) pick = name;
        host.tap(host.find(pick));
        host.tap(host.find("confirm"));
        host.frames(40);
        assertEquals(pick, GameDataStore.getInstance().settingsPrefs.getString("headPicFileName"));
        assertEquals(pick, serverUserField(host, id, "headPicFileName", pick));
    }

    @Test
    public void languageChangeReloadsTheMenuInThatLanguage() {
        GameHost host = toMap(prefs());
        host.tap(host.find("setting"));
        host.frames(40);
        host.tap(host.find("language"));
        host.frames(40);
        Actor french = null;
        // The entry is found by the text it shows, and the tap goes to the label's parent, which
        // holds the entry.
        for (Actor a : host.visible()) if (a instanceof Label && "Français".contentEquals(((Label) a).getText())) french = a;
        assertNotNull(host.describe(), french);
        Stage left = host.stage();
        host.tap(french.getParent());
        assertEquals("the screen left behind is released", 0, left.getActors().size);
        assertTrue(host.waitFor(MenuScreen.class, 900));
        host.frames(60);
        // The locale, a translation lookup, the on-screen play label and the stored setting must
        // all be French.
        assertEquals("fr", LorroLix.localization.getLocale().getLanguage());
        assertEquals("Jouer", LorroLix.localization.get("vstring/btn_play"));
        assertTrue(host.describe(), host.describe().contains("\"Jouer\""));
        assertEquals("fr", GameDataStore.getInstance().settingsPrefs.getString("language"));
        // A second start from scratch shows that the stored language is read at startup.
        host = GameHost.start();
        assertTrue("the choice is kept: the next start is in French", host.waitFor(MenuScreen.class, 900));
        assertTrue(host.describe(), host.describe().contains("\"Jouer\""));
    }

    @Test
    public void consentLinksAndAccept() {
        GameHost host = toMap(prefs());
        host.tap(host.find("setting"));
        host.frames(40);
        host.tap(host.find("privacyPolicy"));
        host.frames(40);
        // privacyPolicy also names the settings button that opened this panel, so the last visible
        // match is taken; termsOfUse uses the same lookup.
        host.tap(findLast(host, "termsOfUse"));
        host.frames(5);
        // getNextStartedActivity takes the intent off Robolectric's queue, so the later check sees
        // only the second link's intent; each intent's data must equal its URL from remote config.
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(RemoteConfig.getInstance().values.get("terms_of_use_url"), intent.getDataString());
        host.tap(findLast(host, "privacyPolicy"));
        host.frames(5);
        intent = shadowOf(host.activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(RemoteConfig.getInstance().values.get("privacy_policy_url"), intent.getDataString());
        host.tap(host.find("accept"));
        host.frames(40);
        assertTrue(GameDataStore.getInstance().settingsPrefs.getBoolean("acceptConsent", false));
        assertNull(host.find("accept"));
    }

    @Test
    public void redeemCodes() throws Exception {
        // Start and end times go to the server in this format: the public code's window spans a
        // day on either side of now, and the expired code's window ended a day ago.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        int privateCode = insertCode(300, 1, 0, null, null);
        int publicCode = insertCode(500, 1, 1, f.format(new Date(now - 86400000L)), f.format(new Date(now + 86400000L)));
        int expiredCode = insertCode(700, 1, 1, f.format(new Date(now - 2 * 86400000L)), f.format(new Date(now - 86400000L)));
        GameHost host = toMap(prefs("coins", 0));
        host.tap(host.find("setting"));
        host.frames(40);

        redeem(host, privateCode);
        host.frames(240);
        // Coins start at 0, so the 300-coin private code gives 300; the 500-coin public code later
        // brings the total to 800.
        assertEquals(300, GameDataStore.getInstance().getCoins());
        redeem(host, privateCode);
        assertNotNull("a used code shows its message", host.find("expiredLabel"));
        // Both a reused private code and a code whose window has passed show expiredLabel, while
        // an unknown number shows the redeem error text in the last textLabel.
        redeem(host, expiredCode);
        assertNotNull(host.find("expiredLabel"));
        redeem(host, 999999);
        assertEquals(LorroLix.localization.get("vstring/msg_redeem_code_error"), text(findLast(host, "textLabel")));
        redeem(host, publicCode);
        host.frames(240);
        assertEquals(800, GameDataStore.getInstance().getCoins());
        redeem(host, publicCode);
        // Trying the public code a second time shows repeatGroup rather than crediting it again.
        assertNotNull("a public code once per user", host.find("repeatGroup"));
        assertEquals(800, GameDataStore.getInstance().getCoins());
    }

    // ---- shop ----

    @Test
    public void buyCoinsUnpaidGivesNothing() {
        // No product is approved here, so the purchase fails; the shop must list six lines, each
        // starting inside the screen width.
        GameHost host = toMap(prefs("coins", 50));
        host.tap(findIn(host, "myCoinItem", "add"));
        host.frames(60);
        assertTrue(host.screen().getStage().getRoot().findActor("buy") != null);
        List<Actor> buys = all(host, "buy");
        assertEquals(6, buys.size());
        for (Actor b : buys) {
            float x = b.localToStageCoordinates(new com.badlogic.gdx.math.Vector2()).x;
            assertTrue("shop line on screen at " + x, x >= 0 && x < GameHost.WIDTH);
        }
        assertTrue(host.describe(), host.describe().contains("\"$49.99\""));
        host.tap(buys.get(buys.size() - 1));
        host.frames(60);
        // The failure message must show, and after 120 more frames the 50 coins must be unchanged.
        assertTrue(host.describe(), host.describe().contains(LorroLix.localization.get("vstring/msg_buy_failed")));
        host.frames(120);
        assertEquals(50, GameDataStore.getInstance().getCoins());
    }

    @Test
    public void buyCoinsApprovedCreditsCoins() {
        // Approving this product lets the first shop line's purchase succeed at $9.99; 50 coins
        // plus the pack's 1000 gives 1050.
        BillingClient.approveForTest("fls_coins1", "$9.99");
        GameHost host = toMap(prefs("coins", 50));
        host.tap(findIn(host, "myCoinItem", "add"));
        host.frames(60);
        assertTrue(host.describe(), host.describe().contains("\"$9.99\""));
        host.tap(all(host, "buy").get(0));
        host.frames(240);
        assertEquals(1050, GameDataStore.getInstance().getCoins());
    }

    @Test
    public void buyLivesForCoins() {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // watchAdGetLives holds today's date and the count of ads watched, here 3, so the shop
        // shows two lines; the first trades 200 coins for one life, 1500 to 1300 and lives 3 to 4.
        GameHost host = toMap(prefs("coins", 1500, "lives", 3, "watchAdGetLives", today + ",3"));
        host.tap(findIn(host, "myLifeItem", "add"));
        host.frames(60);
        List<Actor> buys = all(host, "buy");
        assertEquals("three ads today: +1 for coins, and refill", 2, buys.size());
        host.tap(buys.get(0));
        host.frames(90);
        assertEquals(4, GameDataStore.getInstance().settingsPrefs.getInteger("lives"));
        assertEquals(1300, GameDataStore.getInstance().getCoins());
    }

    @Test
    public void buyLifeForAnAd() {
        // A null value makes toMap remove watchAdGetLives, so no ad is counted today; one ad adds
        // a life and stores today's date with count 1.
        GameHost host = toMap(prefs("coins", 0, "lives", 3, "watchAdGetLives", null));
        host.tap(findIn(host, "myLifeItem", "add"));
        host.frames(60);
        host.tap(host.find("watchAd"));
        host.frames(60);
        assertEquals(4, GameDataStore.getInstance().settingsPrefs.getInteger("lives"));
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(today + ",1", GameDataStore.getInstance().settingsPrefs.getString("watchAdGetLives"));
    }

    @Test
    public void refillWithoutCoinsOpensTheCoinShop() {
        // 100 coins are too few for the last line, the refill, so the coin shop dialog opens and
        // neither lives nor coins change.
        GameHost host = toMap(prefs("coins", 100, "lives", 3));
        host.tap(findIn(host, "myLifeItem", "add"));
        host.frames(60);
        List<Actor> buys = all(host, "buy");
        host.tap(buys.get(buys.size() - 1));
        host.frames(60);
        assertTrue(host.describe(), dialogOpen(host, BuyCoinDialog.class));
        assertEquals(3, GameDataStore.getInstance().settingsPrefs.getInteger("lives"));
        assertEquals(100, GameDataStore.getInstance().getCoins());
    }

    @Test
    public void savingCoinsApprovedTurnSavingsIntoCoins() {
        BillingClient.approveForTest("fls_saving_coin", "$4.99");
        // The approved saving product moves all 12000 saved coins into the wallet: 10 + 12000 =
        // 12010, and savings drop to 0.
        GameHost host = toMap(prefs("passLevel", 20, "coins", 10, "savingCoins", 12000));
        Actor saving = host.find("savingCoins");
        // The lottery's ripple below it grows over it and back: tapped when the button itself is hit.
        for (int i = 0; i < 120 && !saving.isAscendantOf(host.stage().hit(centre(saving).x, centre(saving).y, true)); i++) host.frames(1);
        host.tap(saving);
        host.frames(60);
        assertTrue(host.describe(), dialogOpen(host, SavingCoinDialog.class));
        assertTrue(host.describe(), host.describe().contains("\"$4.99\""));
        host.tap(host.find("buy"));
        host.frames(180);
        assertEquals(12010, GameDataStore.getInstance().getCoins());
        assertEquals(0, GameDataStore.getInstance().getSavingCoins());
    }

    // ---- daily rewards, lottery, lucky pack ----

    @Test
    public void dailyCheckInOncePerDay() {
        // Claiming stores today's date as yyyyMMdd; day 1 gives 100 coins from 0, and the ad
        // afterwards adds the same again for 200.
        GameHost host = toMap(prefs("passLevel", 20, "coins", 0, "dailyCheckIn", ""));
        host.tap(host.find("dailyCheckIn"));
        host.frames(60);
        host.tap(host.find("reward"));
        host.frames(120);
        host.tap(host.find("ok"));
        host.frames(180);
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(today, GameDataStore.getInstance().settingsPrefs.getString("dailyCheckIn"));
        assertEquals("day 1 gives 100 coins", 100, GameDataStore.getInstance().getCoins());
        host.tap(host.find("watchAd"));
        host.frames(120);
        host.tap(host.find("ok"));
        host.frames(180);
        assertEquals("the ad doubles it", 200, GameDataStore.getInstance().getCoins());
        // Reopened on the same day, the dialog shows its days but no reward button.
        host.tap(host.find("dailyCheckIn"));
        host.frames(60);
        assertNotNull(host.find("day1"));
        assertNull("once a day", host.find("reward"));
    }

    @Test
    public void lotteryAfterAnAdWinsThePrize() {
        // Tapping offGroup plays the lottery; after 300 frames the 100-coin prize is paid and
        // lotteryTimes has gone from 0 to 1.
        GameHost host = toMap(prefs("coins", 0, "lotteryTimes", 0));
        host.tap(host.find("lottery"));
        host.frames(60);
        host.tap(host.find("offGroup"));
        host.frames(300);
        assertEquals(100, GameDataStore.getInstance().getCoins());
        assertEquals(1, GameDataStore.getInstance().settingsPrefs.getInteger("lotteryTimes"));
    }

    @Test
    public void luckyPackDoublesAndReceives() {
        // toMap writes lastShowLuckyPackTime as now before the test state, and this 0 overrides it
        // so the pack is due.
        GameHost host = toMap(prefs("passLevel", 6, "coins", 0, "lastShowLuckyPackTime", 0L));
        Actor pack = host.find("luckyPack");
        assertNotNull("passLevel 5+, an ad loaded, no pack for 4 minutes: it flies in", pack);
        // Waits up to 600 frames until the pack's centre is at x 100 or beyond and the stage hit
        // test there returns the pack itself, so the tap lands on it.
        for (int i = 0; i < 600 && (centre(pack).x < 100 || host.stage().hit(centre(pack).x, centre(pack).y, true) != pack); i++) {
            host.frames(1);
        }
        host.tap(pack);
        host.frames(60);
        // The pack offers 10 coins, the ad doubles the label to 20, and receiving pays 20 into an
        // empty wallet.
        assertEquals("x 10", text(host.find("coinsLabel")));
        host.tap(host.find("doubleReward"));
        host.frames(60);
        assertEquals("an ad doubles it", "x 20", text(host.find("coinsLabel")));
        host.tap(host.find("receive"));
        host.frames(240);
        assertEquals(20, GameDataStore.getInstance().getCoins());
    }

    @Test
    public void dailyChallengeDrawsTenLevelsAndAWinCountsTowardsItsReward() {
        // The null dailyChallengeDate is removed from the preferences, so opening the challenge
        // draws today's list.
        GameHost host = toMap(prefs("passLevel", 20, "dailyChallengeDate", null, "coins", 0, "lives", 5));
        host.tap(host.find("dailyChallenge"));
        assertTrue(host.waitFor(DailyChallengeScreen.class, 600));
        host.frames(60);
        Preferences p = GameDataStore.getInstance().settingsPrefs;
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(today, p.getString("dailyChallengeDate"));
        String[] drawn = p.getString("dailyChallengeList").split(",");
        assertEquals(10, drawn.length);
        for (int i = 0; i < 10; i++) {
            int level = Integer.parseInt(drawn[i]);
            // Ten levels in five bands of two: index i must lie in range[i / 2] up to but not
            // including range[i / 2 + 1], so drawn[5] is in 251..350 and drawn[9] in 451..760.
            int[] range = {51, 151, 251, 351, 451, 761};
            assertTrue(level + " in its range", level >= range[i / 2] && level < range[i / 2 + 1]);
        }

        // Today's list as drawn earlier, one won: the second is level 60 (ten pieces of A).
        p.putString("dailyChallengeList", "52,60,151,152,251,252,351,352,451,452").putInteger("dailyChallengeFinishedCount", 1).flush();
        // The stored list and count take effect only after the challenge screen is left and opened
        // again.
        reopenDailyChallenge(host);
        host.tap(host.find("level2"));
        host.frames(40);
        host.tap(host.find("play"));
        assertTrue(host.waitFor(GameScreen.class, 300));
        BoardView view = ((GameScreen) host.screen()).getView().boardView;
        // Waits up to 400 frames for the board to accept input before the level data is checked
        // and moves start.
        for (int i = 0; i < 400 && !view.board.inputEnabled; i++) host.frames(1);
        assertTrue(view.board.levelData.isDailyChallenge());
        assertEquals("a challenge costs no life", 5, GameDataStore.getInstance().getLives());
        LevelBoard board = view.board;
        TargetData target = board.progress.targets.get(0);
        // playToTarget makes moves that collect eleA pieces; if the target is missed, the message
        // prints done and required counts and the moves left.
        GameHost.playToTarget(host, view, ElementType.eleA);
        assertTrue("target " + target.doneCount + "/" + target.count + ", moves left " + board.progress.collectedCount,
                target.doneCount >= target.count);
        // A win returns to the challenge screen, raises the finished count from 1 to 2 and sets
        // the user's challenge level to 1; the reward dialog's 50 coins are paid after ok.
        assertTrue(host.describe(), host.waitFor(DailyChallengeScreen.class, 2500));
        assertEquals(2, p.getInteger("dailyChallengeFinishedCount"));
        assertEquals(1, (int) GameDataStore.getInstance().loadGameState().user.getChallengeLevel());
        app.dialog.RewardDialog chest = host.shown(app.dialog.RewardDialog.class, 300);
        assertNotNull("two won: the first reward", chest);
        host.frames(120);
        host.tap(host.find("ok"));
        host.frames(240);
        assertEquals(50, GameDataStore.getInstance().getCoins());

        // All ten won: each level shows as passed.
        p.putInteger("dailyChallengeFinishedCount", 10).flush();
        reopenDailyChallenge(host);
        assertEquals("statePass", region(((LevelNode) host.find("level10")).stateImage));
    }

    @Test
    public void rateDialogOnceAtLevel5AndFiveStarsOpenTheStore() {
        // passLevel 4 makes level 5 the next level, comment goes from 0 to 1 when the rate popup
        // shows, and removeOne 25 stocks the shovel that the move loop uses.
        GameHost host = toMap(prefs("passLevel", 4, "lives", 5, "comment", 0, "removeOne", 25));
        host.tap(host.find("level5"));
        host.frames(40);
        host.tap(host.find("play"));
        assertTrue(host.waitFor(GameScreen.class, 300));
        BoardView view = ((GameScreen) host.screen()).getView().boardView;
        LevelBoard board = view.board;
        app.dialog.SuccessDialog success = null;
        // At most 80 moves. Each move first waits up to 400 frames for the board to take input,
        // and the loop stops once the success dialog shows or no moves are left. Otherwise it digs
        // under a goal piece or drags a three-piece chain.
        for (int move = 0; move < 80 && success == null; move++) {
            for (int i = 0; i < 400 && !GameHost.takesInput(board) && success == null; i++) {
                host.frames(1);
                success = host.shown(app.dialog.SuccessDialog.class, 0);
            }
            if (success != null || board.progress.collectedCount <= 0) break;
            List<GameElement> c = null;
            // The shovel digs right under a goal piece so that it comes down; one at the bottom goes with a move.
            for (int y = board.minY + 1; y < board.maxY && c == null; y++)
                for (int x = board.minX; x < board.maxX && c == null; x++)
                    if (board.getElementAt(x, y) != null && board.getElementAt(x, y).getElementType() == ElementType.goal
                            && board.getElementAt(x, y - 1) != null) {
                        host.tap((Actor) view.screenContext.boosterPanel.itemMap.get(com.lorrolix.entities.BoosterType.removeOne));
                        c = java.util.Collections.singletonList(board.getElementAt(x, y - 1));
                    }
            // With no goal to dig under, the first element type for which GameHost.chain finds
            // three pieces is dragged.
            for (ElementType type : ElementType.values()) if (c == null) c = GameHost.chain(board, 3, type);
            host.drag(view, c);
            host.frames(60);
            success = host.shown(app.dialog.SuccessDialog.class, 0);
        }
        // The last move's win can bring the dialog up later, so this waits up to 4000 more frames.
        if (success == null) success = host.shown(app.dialog.SuccessDialog.class, 4000);
        assertNotNull("level 5 won: moves left " + board.progress.collectedCount + ", goals down "
                + board.progress.targets.get(0).doneCount + "\n" + host.describe(), success);
        // Popups with a close button can come before the success dialog's right group shows; each
        // is closed during a wait of up to 600 frames.
        for (int i = 0; i < 600 && !success.ui.rightGroup.isVisible(); i++) {
            if (host.find("close") != null) host.tap(host.find("close"));
            host.frames(1);
        }
        host.frames(30);
        // Tapping the first panel opens a reward chest, which must be closed before the action
        // button shows.
        host.tap(success.ui.firstPanel);
        app.dialog.RewardDialog chest = host.shown(app.dialog.RewardDialog.class, 300);
        assertNotNull(host.describe(), chest);
        host.frames(60);
        host.tap(chest.ui.closeButton);
        for (int i = 0; i < 200 && !success.ui.actionButton.isVisible(); i++) host.frames(1);
        // At level 5 with comment 0, the action button opens the rate popup instead of the map and
        // stores comment 1; five stars then open gp_url from remote config.
        host.tap(success.ui.actionButton);
        host.frames(60);
        assertNotNull("the rate popup instead of the map", host.find("starOff5"));
        assertEquals(1, GameDataStore.getInstance().settingsPrefs.getInteger("comment"));
        host.tap(host.find("starOff5"));
        host.frames(60);
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(RemoteConfig.getInstance().values.get("gp_url"), intent.getDataString());
    }





    // ---- helpers ----

    /** Closes the daily challenge and opens it again from the level map, so it reads the stored state anew. */
    private static void reopenDailyChallenge(GameHost host) {
        host.tap(host.find("close"));
        assertTrue(host.waitFor(LevelScreen.class, 600));
        host.frames(120);
        host.tap(host.find("dailyChallenge"));
        assertTrue(host.waitFor(DailyChallengeScreen.class, 600));
        host.frames(90);
    }

    /**
     * Turns alternating key and value arguments into a map that keeps their order. Keys must be
     * Strings, an odd count throws ArrayIndexOutOfBoundsException, and a repeated key keeps its
     * last value.
     */
    private static Map<String, Object> prefs(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Starts the program, sets the saved state on the menu, then taps play and waits for the map. */
    private static GameHost toMap(Map<String, Object> state) {
        GameHost host = GameHost.start();
        assertTrue(host.waitFor(MenuScreen.class, 900));
        Preferences p = GameDataStore.getInstance().settingsPrefs;
        // These defaults are written before the test's state so that any of them can be
        // overridden; with lastShowLuckyPackTime set to now, the lucky pack is not due unless a
        // test resets it.
        p.putBoolean("initLives", true).putLong("lastLostLifeTime", System.currentTimeMillis())
                .putLong("lastShowLuckyPackTime", System.currentTimeMillis());
        for (Map.Entry<String, Object> e : state.entrySet()) {
            // The value's runtime type picks the setter. Integer, Long and Boolean use their own
            // setters, null removes the key, and anything else must be a String or the cast
            // throws.
            Object v = e.getValue();
            if (v instanceof Integer) p.putInteger(e.getKey(), (Integer) v);
            else if (v instanceof Long) p.putLong(e.getKey(), (Long) v);
            else if (v instanceof Boolean) p.putBoolean(e.getKey(), (Boolean) v);
            else if (v == null) p.remove(e.getKey());
            else p.putString(e.getKey(), (String) v);
        }
        // Flushed before play is tapped so that the map reads the new values.
        p.flush();
        host.tap(host.find("play"));
        assertTrue(host.waitFor(LevelScreen.class, 600));
        host.frames(120);
        return host;
    }

    private static Vector2 centre(Actor a) {
        // Converts the actor's local centre to stage coordinates, which the hit tests use.
        return a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
    }

    private static String text(Actor a) {
        // Throws ClassCastException if the actor is not a Label.
        return String.valueOf(((Label) a).getText());
    }

    private static List<Actor> all(GameHost host, String name) {
        List<Actor> out = new ArrayList<>();
        // Keeps the order of host.visible(), which findLast relies on to take the last match.
        for (Actor a : host.visible()) if (name.equals(a.getName())) out.add(a);
        return out;
    }

    private static Actor findLast(GameHost host, String name) {
        List<Actor> l = all(host, name);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private static Actor findIn(GameHost host, String parent, String name) {
        return ((com.badlogic.gdx.scenes.scene2d.Group) host.find(parent)).findActor(name);
    }

    /**
     * Only the stage root's direct children are checked, so a dialog nested inside another group
     * is not found.
     */
    private static boolean dialogOpen(GameHost host, Class<?> type) {
        for (Actor a : host.stage().getRoot().getChildren()) if (type.isInstance(a)) return true;
        return false;
    }

    /** Types into the platform's text prompt (libGDX's AlertDialog) and presses OK. */
    private static void enterText(GameHost host, String text) {
        // Five frames let the platform prompt open; ShadowAlertDialog returns the latest one, and
        // its decor view is searched for the text field.
        host.frames(5);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("a text prompt is shown", dialog);
        EditText edit = findEdit(dialog.getWindow().getDecorView());
        edit.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.frames(10);
    }

    /**
     * Depth-first search that returns the first EditText, or null when the tree has none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static void redeem(GameHost host, int code) {
        host.frames(150); // the last message goes first
        // If the code panel is not open, any text or message panel left from the last try is
        // closed first, and then redeemCode opens the panel.
        if (host.find("submit") == null) {
            if (host.find("textGroup") != null || host.find("msgGroup") != null) {
                host.tap(findLast(host, "close"));
                host.frames(40);
            }
            host.tap(host.find("redeemCode"));
            host.frames(60);
        }
        // Tapping textGroup opens the text prompt that enterText fills with the code number.
        host.tap(host.find("textGroup"));
        enterText(host, String.valueOf(code));
        host.tap(host.find("submit"));
        host.frames(60);
    }

    private static Object serverUserField(GameHost host, int id, String field, Object expected) throws Exception {
        // Up to 100 tries, each a getUser call waited on for at most 10 seconds, with five frames
        // between tries; returns null if the value never matches.
        for (int i = 0; i < 100; i++) {
            CountDownLatch done = new CountDownLatch(1);
            Object[] value = new Object[1];
            ServerApi.instance.getUser(id, result -> {
                try {
                    // The getter name is built from the field, so displayName reads
                    // getDisplayName. A missing getter or a failing call stores the exception,
                    // which does not equal the expected value, so the loop tries again.
                    value[0] = result.data == null ? null : result.data.getClass().getMethod(
                            "get" + Character.toUpperCase(field.charAt(0)) + field.substring(1)).invoke(result.data);
                } catch (Exception e) {
                    value[0] = e;
                }
                done.countDown();
            });
            assertTrue(done.await(10, TimeUnit.SECONDS));
            if (expected.equals(value[0])) return value[0];
            host.frames(5);
        }
        return null;
    }

    private static int insertCode(int coin, int valid, int isPublic, String start, String end) throws Exception {
        // Builds a JSON body such as {"coin":300,"valid":1,"isPublic":0}, adding startTime and
        // endTime only when they are given.
        String body = "{\"coin\":" + coin + ",\"valid\":" + valid + ",\"isPublic\":" + isPublic
                + (start == null ? "" : ",\"startTime\":\"" + start + "\"")
                + (end == null ? "" : ",\"endTime\":\"" + end + "\"") + "}";
        // Starting the game server yields the base that the RedeemCode records path is appended
        // to.
        String base = gameserver.GameServerStandIn.start();
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/fruitsplash/api.php/records/RedeemCode").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The trimmed response body is parsed as the code number, which redeem later types into
        // the prompt.
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        return Integer.parseInt(answer);
    }
}
