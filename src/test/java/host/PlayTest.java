/*
 * Drives the game from its start under Robolectric and checks the level map, opening a level and
 * playing it. toMap writes saved progress into GameDataStore's preferences once the menu shows,
 * then opens the map. play opens a level's dialog and waits until the board takes input. Each test
 * then taps, drags and lets frames pass through GameHost before checking the board, the shared
 * store and the visible dialogs. The tests read progress.collectedCount as moves left,
 * progress.rowCount as the score and progress.columnCount as stars. The chain finders pick
 * adjacent pieces of one kind so that a drag is a valid move.
 */
package host;

import static host.GameHost.anyChain;
import static host.GameHost.move;
import static host.GameHost.playToTarget;
import static host.GameHost.region;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.match3.core.utils.GameDataStore;
import com.lorrolix.screens.GameScreen;
import com.lorrolix.screens.LevelScreen;
import com.lorrolix.screens.MenuScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.board.GameElement;
import app.board.LevelBoard;
import com.lorrolix.match3.core.enums.ElementType;
import com.lorrolix.match3.core.enums.MagicType;
import level.TargetData;
import game.board.BoardView;
import game.board.BoosterPanel;
import app.dialog.BuyBoosterDialog;
import app.consent.AdmobAdService;
import app.dialog.SuccessDialog;
import app.dialog.PassConditionDialog;
import app.dialog.PauseDialog;
import app.dialog.QuitLevelDialog;
import app.util.SoundPlayer;
import app.dialog.SupplyDialog;
import app.dialog.FailureDialog;
import app.dialog.RewardDialog;
import com.lorrolix.entities.BoosterType;
import ui.screens.LevelEntryGroup;
import ui.screens.LevelNode;

/** From the start: the level map, opening a level and playing it. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * The game's own prefs, set as a player who has played would have them, once the menu shows (the store is the
     * game's; the level map reads it when it opens).
     */
    private static GameHost toMap(int passLevel, int lives, int coins, String... records) {
        // The menu must be showing before the store is written, so the values set below replace
        // whatever the program wrote while it started.
        GameHost host = GameHost.start();
        assertTrue(host.waitFor(MenuScreen.class, 900));
        GameDataStore store = GameDataStore.getInstance();
        // Stars are set to three per passed level, so passLevel 3 gives the 9 that the map's star
        // counter is checked for; both timestamps are set to the current time.
        store.settingsPrefs.putInteger("passLevel", passLevel).putInteger("lives", lives).putBoolean("initLives", true)
                .putLong("lastLostLifeTime", System.currentTimeMillis()).putInteger("coins", coins)
                .putInteger("stars", 3 * passLevel).putLong("lastShowLuckyPackTime", System.currentTimeMillis()).flush();
        // Old records are cleared so that only the given ones exist; record i is stored under key
        // i+1, in the score|stars form that meetingTheTarget checks, e.g. "1500|2" is level 1 with
        // 1500 points and 2 stars.
        store.dataPrefs.clear();
        for (int i = 0; i < records.length; i++) store.dataPrefs.putString("" + (i + 1), records[i]);
        store.dataPrefs.flush();
        // Play on the menu opens the map; 90 frames pass before the caller looks up the map's
        // nodes.
        host.tap(host.find("play"));
        assertTrue(host.waitFor(LevelScreen.class, 300));
        host.frames(90);
        return host;
    }

    /** Taps the level's node (0: its dialog is open), then Play in its dialog, and waits until the board takes input. */
    private static BoardView play(GameHost host, int level) {
        // Level 0 skips the node tap, for callers whose level dialog is already open, as after a
        // retry.
        if (level > 0) {
            host.tap(host.find("level" + level));
            host.frames(40);
        }
        // The screen shown before Play is kept so the loop can wait, up to 300 single frames,
        // until it changes; only then is it checked to be a GameScreen.
        Object before = host.screen();
        host.tap(host.find("play"));
        for (int i = 0; i < 300 && host.screen() == before; i++) host.frames(1);
        assertTrue(host.waitFor(GameScreen.class, 300));
        BoardView view = ((GameScreen) host.screen()).getView().boardView;
        // Polls the board frame by frame, up to 400 frames, until inputEnabled is set; callers
        // drag only after this holds.
        for (int i = 0; i < 400 && !view.board.inputEnabled; i++) host.frames(1);
        assertTrue("the board takes input", view.board.inputEnabled);
        return view;
    }

    /**
     * Casts parent to a Group and its named child to a Label, then returns the label's text; a
     * missing child throws a NullPointerException and fails the test.
     */
    private static String text(GameHost host, Actor parent, String name) {
        return String.valueOf(((Label) ((com.badlogic.gdx.scenes.scene2d.Group) parent).findActor(name)).getText());
    }






    @Test
    public void levelMapShowsTheSavedRecordsAndCounters() {
        // Three levels passed, 4 lives and 250 coins, with records for levels 1 and 2 only: level
        // 1 scored 1500 with 2 stars, level 2 scored 900 with 1 star.
        GameHost host = toMap(3, 4, 250, "1500|2", "900|1");

        LevelNode one = (LevelNode) host.find("level1");
        assertEquals("statePass", region(one.stateImage));
        assertEquals("levelStar2", region(one.starsImage));
        assertEquals("levelStar1", region(((LevelNode) host.find("level2")).starsImage));
        assertEquals("no record counts 3 stars", "levelStar3", region(((LevelNode) host.find("level3")).starsImage));
        // With passLevel 3 the current level is 4: it shows the pass state image but no stars, and
        // level 5 beyond it is locked.
        LevelNode current = (LevelNode) host.find("level4");
        assertEquals("statePass", region(current.stateImage));
        assertFalse(current.starsImage.isVisible());
        assertEquals("stateLock", region(((LevelNode) host.find("level5")).stateImage));

        assertEquals("4", text(host, host.find("myLifeItem"), "numLabel"));
        assertEquals("250", text(host, host.find("myCoinItem"), "numLabel"));
        // Stars come from toMap as 3 * passLevel, so 3 * 3 = 9.
        assertEquals("9", text(host, host.find("myStarItem"), "numLabel"));
        assertTrue("saving coins open at level 15", ((LevelEntryGroup) host.find("savingCoins")).lockActor.isVisible());

        // targetGroup belongs to the level dialog, so its absence after tapping the locked node
        // shows that no dialog opened.
        host.tap(host.find("level5"));
        host.frames(30);
        assertNull("a locked level opens nothing", host.find("targetGroup"));

        host.back();
        assertTrue(host.waitFor(MenuScreen.class, 120));
    }

    @Test
    public void levelMapOpensAtTheNextLevelBeyondItsFirstPage() {
        // With 30 levels passed the current level is 31; its node's centre, in stage coordinates,
        // must fall inside the screen height, so the map has scrolled to it.
        GameHost host = toMap(30, 5, 0);
        Actor next = host.find("level31");
        Vector2 c = next.localToStageCoordinates(new Vector2(next.getWidth() / 2, next.getHeight() / 2));
        assertTrue("level31 is on screen at " + c, c.y > 0 && c.y < GameHost.HEIGHT);
        host.tap(next);
        // A tap on the node opens the PassConditionDialog, and its level label must read the
        // tapped level.
        assertEquals("31", text(host, host.shown(PassConditionDialog.class, 40), "levelLabel"));
    }

    @Test
    public void playTakesALifeAndOpensTheGame() {
        // A new player: no level passed, 5 lives, no coins.
        GameHost host = toMap(0, 5, 0);
        host.tap(host.find("level1"));
        host.frames(40);
        // Before Play, the open dialog shows level 1 and a count of 10 in its target description.
        assertEquals("1", text(host, host.find("targetGroup").getParent(), "levelLabel"));
        assertEquals("10", text(host, host.find("targetDescItem"), "numLabel"));
        BoardView view = play(host, 1);
        // Play takes one of the 5 lives; the board starts with collectedCount 20, which the other
        // tests see drop by one per move.
        assertEquals(4, GameDataStore.getInstance().getLives());
        assertEquals(1, view.board.level);
        assertEquals(20, view.board.progress.collectedCount);
        host.frames(5);
        // Five frames later the level-1 help layer is visible; aChainOfThree checks that it goes
        // with the first move.
        assertNotNull("level 1's help shows", host.shown(com.lorrolix.match3.help.HelpLayer.class, 0));
    }

    @Test
    public void withNoLivesPlayOpensBuyLives() {
        // With 0 lives Play keeps the map on screen and shows a BuyHeartDialog instead, and lives
        // stay at 0.
        GameHost host = toMap(0, 0, 0);
        host.tap(host.find("level1"));
        host.frames(40);
        host.tap(host.find("play"));
        host.frames(60);
        assertTrue(host.screen() instanceof LevelScreen);
        boolean buyHeart = false;
        // Scans every visible actor for one of the dialog's type.
        for (Actor a : host.visible()) buyHeart |= a instanceof app.dialog.BuyHeartDialog;
        assertTrue("the buy-lives dialog is shown", buyHeart);
        assertEquals(0, GameDataStore.getInstance().getLives());
    }

    @Test
    public void aChainOfThreeClearsCountsAndRefills() {
        GameHost host = toMap(0, 5, 0);
        BoardView view = play(host, 1);
        LevelBoard board = view.board;
        // Level 1's first target is for kind A, the kind the chains below are built from.
        TargetData target = board.progress.targets.get(0);
        assertEquals("A", target.name);

        // A drag over only two A pieces must spend no move, and each piece must still be the same
        // object at its own position, so nothing was cleared.
        List<GameElement> two = GameHost.chain(board, 2, ElementType.eleA);
        host.drag(view, two);
        host.frames(30);
        assertEquals("fewer than 3 cancels", 20, board.progress.collectedCount);
        for (GameElement e : two) assertSame(e, board.getElementAt(e.posX, e.posY));

        // move is GameHost's full move over three adjacent A pieces; the target's doneCount must
        // grow by exactly 3 and one move is spent.
        List<GameElement> three = GameHost.chain(board, 3, ElementType.eleA);
        assertNotNull(three);
        int done = target.doneCount;
        move(host, view, three);
        host.frames(30);
        assertEquals("a move is spent", 19, board.progress.collectedCount);
        assertEquals("the target counts the pieces", done + 3, target.doneCount);
        assertNull("the help goes with the first move", host.shown(com.lorrolix.match3.help.HelpLayer.class, 0));
        // Every cell in the board's minX..maxX by minY..maxY range, upper bounds excluded, must
        // hold a piece again 30 frames after the clear.
        for (int y = board.minY; y < board.maxY; y++)
            for (int x = board.minX; x < board.maxX; x++)
                assertNotNull("refilled " + x + "," + y, board.getElementAt(x, y));
    }

    /**
     * Counts the pieces in a chain that carry an upperLink, which these tests take as the mark of
     * a special piece.
     */
    private static int specials(List<GameElement> chain) {
        int n = 0;
        for (GameElement e : chain) if (e.upperLink != null) n++;
        return n;
    }

    /**
     * The same count over every cell of the board; empty cells are skipped.
     */
    private static int specials(LevelBoard board) {
        int n = 0;
        for (int y = board.minY; y < board.maxY; y++)
            for (int x = board.minX; x < board.maxX; x++)
                if (board.getElementAt(x, y) != null && board.getElementAt(x, y).upperLink != null) n++;
        return n;
    }

    @Test
    public void eightPiecesInChainsFormASpecial() {
        GameHost host = toMap(0, 5, 0);
        BoardView view = play(host, 1);
        LevelBoard board = view.board;
        assertEquals(0, specials(board));
        // Three moves of three pieces each spend 3 of the 20 moves, leaving 17, and the 9 cleared
        // pieces must leave at least one piece with an upperLink.
        for (int i = 0; i < 3; i++) move(host, view, anyChain(board, 3));
        assertEquals(17, board.progress.collectedCount);
        assertTrue("9 pieces make a special piece", specials(board) > 0);
    }

    @Test
    public void aSpecialInTheChainFiresItsLine() {
        // Level 4, opened after 3 passes, holds 4 special pieces in its layout, one of them
        // horizontal at (1,5).
        GameHost host = toMap(3, 5, 0);
        BoardView view = play(host, 4);
        LevelBoard board = view.board;
        assertEquals(MagicType.horizontal, board.getElementAt(1, 5).upperLink.getMagicType());
        assertEquals("the level's specials", 4, specials(board));
        List<GameElement> path = null;
        // Tries each movable piece as a start with a fresh list until GameHost.extend builds a
        // 3-long path through at least one special; both loops stop once path is set.
        for (int y = board.minY; y < board.maxY && path == null; y++) {
            for (int x = board.minX; x < board.maxX && path == null; x++) {
                GameElement e = board.getElementAt(x, y);
                List<GameElement> p = new ArrayList<>();
                if (e != null && e.canMove() && GameHost.extend(board, p, e, 3) && specials(p) > 0) path = p;
            }
        }
        assertNotNull("a chain through a special", path);
        // Score before the move; the move must spend one move (20 to 19) and add at least 7 * 50 =
        // 350 to rowCount, more than the 3 chained pieces give at the 50 a piece these checks
        // assume.
        int score = board.progress.rowCount;
        move(host, view, path);
        assertEquals(19, board.progress.collectedCount);
        assertTrue("more pieces clear than the chain: " + (board.progress.rowCount - score),
                board.progress.rowCount - score >= 7 * 50);
    }

    @Test
    public void aBoosterClearsAroundTheTappedPieceAndNoneLeftOpensTheShop() {
        GameHost host = toMap(12, 5, 0);
        // One bomb and no removeOne are written before Play, so the booster panel opens with those
        // counts.
        GameDataStore.getInstance().settingsPrefs.putInteger("bomb", 1).putInteger("removeOne", 0).flush();
        BoardView view = play(host, 1);
        LevelBoard board = view.board;
        BoosterPanel panel = view.screenContext.boosterPanel;
        // Tapping the bomb item makes it the panel's selectedItem, so the next board touch aims
        // it.
        BoosterPanel.BoosterItem bomb = (BoosterPanel.BoosterItem) panel.itemMap.get(BoosterType.bomb);
        host.tap(bomb);
        assertSame(bomb, panel.selectedItem);
        int score = board.progress.rowCount;
        // A one-piece drag on (3,4) acts as a tap on that piece for the selected bomb.
        host.drag(view, java.util.Collections.singletonList(board.getElementAt(3, 4)));
        host.frames(150);
        // A 3x3 clear must add at least 9 * 50 = 450 to the score, spend no move, use the one bomb
        // and clear the selection.
        assertTrue("the bomb clears its 3x3: " + (board.progress.rowCount - score), board.progress.rowCount - score >= 9 * 50);
        assertEquals("a booster spends no move", 20, board.progress.collectedCount);
        assertEquals(0, GameDataStore.getInstance().settingsPrefs.getInteger("bomb"));
        assertNull(panel.selectedItem);

        // With no removeOne left, tapping it opens a BuyBoosterDialog instead of selecting it.
        host.tap((Actor) panel.itemMap.get(BoosterType.removeOne));
        host.frames(30);
        boolean shop = false;
        for (Actor a : host.visible()) shop |= a instanceof BuyBoosterDialog;
        assertTrue("none left opens the buy-booster dialog", shop);
    }


    @Test
    public void meetingTheTargetWinsSavesTheRecordAndGoesOn() {
        GameHost host = toMap(0, 5, 0);
        BoardView view = play(host, 1);
        LevelBoard board = view.board;
        // playToTarget moves A chains until level 1's target is met; moves must remain, so the
        // bonus that follows has moves to spend.
        playToTarget(host, view, ElementType.eleA);
        assertTrue("the target is met with moves left", board.progress.collectedCount > 0);

        // Waits up to 1500 frames for the success dialog, by which time the bonus has used every
        // remaining move.
        SuccessDialog success = host.shown(SuccessDialog.class, 1500);
        assertNotNull(success);
        assertEquals("the bonus spends the moves left", 0, board.progress.collectedCount);
        int score = board.progress.rowCount;
        // Stars follow the final score: 3000 or more gives 3, 2000 or more gives 2, else 1; e.g.
        // 2450 gives 2 and the record under key "1" becomes "2450|2".
        int stars = score >= 3000 ? 3 : score >= 2000 ? 2 : 1;
        assertEquals(stars, board.progress.columnCount);
        GameDataStore store = GameDataStore.getInstance();
        assertEquals(score + "|" + stars, store.dataPrefs.getString("1"));
        // Winning level 1 sets passLevel to 1, and the first clear takes coins from 0 to 100.
        assertEquals(1, (int) store.loadGameState().user.getPassLevel());
        assertEquals("the first clear's coins", 100, store.getCoins());

        // Closing the first view leads to a second, polled up to 300 frames, with leftImage,
        // bgImage only at 3 stars, and the free box group.
        host.tap(host.find("close"));
        for (int i = 0; i < 300 && !success.ui.rightGroup.isVisible(); i++) host.frames(1);
        assertTrue(success.ui.leftImage.isVisible());
        assertEquals(stars == 3, success.ui.bgImage.isVisible());
        assertTrue("the free box waits", success.ui.rightGroup.isVisible());
        // The free box opens a RewardDialog; after closing it the scrollPanel button is polled for
        // up to 200 frames.
        host.tap(success.ui.firstPanel);
        RewardDialog chest = host.shown(RewardDialog.class, 60);
        assertNotNull("the box opens the reward chest", chest);
        host.frames(60);
        host.tap(chest.ui.closeButton);
        for (int i = 0; i < 200 && !success.ui.scrollPanel.isVisible(); i++) host.frames(1);
        assertTrue("the ad button shows while an ad is loaded", success.ui.scrollPanel.isVisible());
        // The ad is gone by the time the button is tapped: the dialog can still be left.
        ((AdmobAdService) LorroLix.adService).loadedAd = null;
        ((ClickListener) success.ui.scrollPanel.getListeners().peek()).clicked(null, 0, 0);
        // The click goes straight to the panel's last listener; the next button must still appear
        // within 200 frames.
        for (int i = 0; i < 200 && !success.ui.actionButton.isVisible(); i++) host.frames(1);
        assertTrue("next shows", success.ui.actionButton.isVisible());
        // Next goes back to the map, where level 2 is now current: the pass state image and no
        // stars.
        host.tap(success.ui.actionButton);
        assertTrue(host.waitFor(LevelScreen.class, 120));
        host.frames(200);
        assertEquals("the next level is current", "statePass", region(((LevelNode) host.find("level2")).stateImage));
        assertFalse(((LevelNode) host.find("level2")).starsImage.isVisible());
    }

    @Test
    public void dragsDuringTheBonusLeaveOneSuccessAndTheLives() {
        GameHost host = toMap(0, 5, 0);
        BoardView view = play(host, 1);
        LevelBoard board = view.board;
        // targetReached is set here, so the rest of the level is the bonus run.
        playToTarget(host, view, ElementType.eleA);
        assertTrue(board.targetReached);
        // Up to 6 drags of any 3-chain are sent, 20 frames apart, while no success dialog is
        // shown, to test input during the bonus.
        for (int i = 0; i < 6 && host.shown(SuccessDialog.class, 0) == null; i++) {
            List<GameElement> c = anyChain(board, 3);
            if (c != null) host.drag(view, c);
            host.frames(20);
        }
        assertNotNull(host.shown(SuccessDialog.class, 1500));
        host.frames(300);
        // After 300 more frames exactly one SuccessDialog must be visible and lives must be back
        // at 5, so the life taken by Play is returned once, not once per drag.
        int dialogs = 0;
        for (Actor a : host.visible()) if (a instanceof SuccessDialog) dialogs++;
        assertEquals("one success dialog", 1, dialogs);
        assertEquals("the life taken by Play is given back once", 5, GameDataStore.getInstance().getLives());
    }

    @Test
    public void outOfMovesBuysMovesThenRefusesFailsAndReturnsToTheMap() {
        // Level 100 asks for 20 pieces of A out of five kinds: a play that keeps away from A does not meet it by chance.
        GameHost host = toMap(99, 5, 400);
        // Level 100 after 99 passes, with the 400 coins that the supply dialog shows and the buy
        // spends.
        BoardView view = play(host, 100);
        LevelBoard board = view.board;
        // Up to 30 losing moves are made until gameOver is set; each one spends one of the level's
        // moves.
        for (int i = 0; i < 30 && !board.gameOver; i++) move(host, view, losingChain(board));
        SupplyDialog supply = host.shown(SupplyDialog.class, 60);
        assertNotNull("out of moves offers more", supply);
        assertEquals("400", text(host, supply, "coinsLabel"));
        // Buying spends all 400 coins, sets collectedCount to 5 and clears gameOver, so play goes
        // on.
        host.tap(supply.findActor("buy"));
        host.frames(120);
        assertEquals(0, GameDataStore.getInstance().getCoins());
        assertEquals(5, board.progress.collectedCount);
        assertFalse(board.gameOver);

        // The 5 bought moves are used up the same way; cancelling the second offer shows the
        // FailureDialog for level 100.
        for (int i = 0; i < 30 && !board.gameOver; i++) move(host, view, losingChain(board));
        supply = host.shown(SupplyDialog.class, 60);
        host.tap(supply.findActor("cancel"));
        FailureDialog failure = host.shown(FailureDialog.class, 60);
        assertNotNull("refusing fails the level", failure);
        assertEquals("100", text(host, failure, "levelLabel"));
        host.frames(30);
        // Closing the failure returns to the map with passLevel still 99.
        host.tap(failure.findActor("close"));
        assertTrue(host.waitFor(LevelScreen.class, 120));
        assertEquals("a lost level stays current", 99, (int) GameDataStore.getInstance().loadGameState().user.getPassLevel());
    }

    /** A chain that keeps away from the target (A) and the special pieces where the board allows. */
    private static List<GameElement> losingChain(LevelBoard board) {
        // Prefers a plain chain with no A and no special pieces; failing that it calls anyChain
        // with eleA, and last anyChain with no kind, which can return null.
        List<GameElement> c = plainChain(board, ElementType.eleA);
        if (c == null) c = anyChain(board, 3, ElementType.eleA);
        return c != null ? c : anyChain(board, 3);
    }

    /** A chain of 3 without the given kind and without special pieces. */
    private static List<GameElement> plainChain(LevelBoard board, ElementType not) {
        // Scans from the lowest y up, left to right, starting a path at each movable, non-special
        // piece not of the excluded kind; the first full path found is returned, so the result
        // depends on the scan order, and null means no start reached length 3.
        for (int y = board.minY; y < board.maxY; y++) {
            for (int x = board.minX; x < board.maxX; x++) {
                GameElement e = board.getElementAt(x, y);
                if (e == null || !e.canMove() || e.getElementType() == not || e.upperLink != null) continue;
                List<GameElement> path = new ArrayList<>();
                if (extendPlain(board, path, e)) return path;
            }
        }
        return null;
    }

    /**
     * Depth-first search: adds e and succeeds at length 3, otherwise tries every cell holding an
     * unused, movable piece with no upperLink, adjacent to e and of the first piece's kind; each
     * failed branch removes its own piece, so a false return leaves path as the caller gave it.
     */
    private static boolean extendPlain(LevelBoard board, List<GameElement> path, GameElement e) {
        path.add(e);
        if (path.size() == 3) return true;
        for (int y = board.minY; y < board.maxY; y++) {
            for (int x = board.minX; x < board.maxX; x++) {
                GameElement next = board.getElementAt(x, y);
                if (next != null && !path.contains(next) && next.canMove() && next.upperLink == null && e.isAdjacent(next)
                        && next.getElementType() == path.get(0).getElementType() && extendPlain(board, path, next)) {
                    return true;
                }
            }
        }
        // Backtracks by removing e, so the caller's next candidate starts from the same path.
        path.remove(path.size() - 1);
        return false;
    }

    @Test
    public void pauseTogglesMusicAndSoundRetriesAndQuits() {
        GameHost host = toMap(0, 5, 0);
        BoardView first = play(host, 1);
        // The settings button opens the PauseDialog; tapping musicOn and soundOn turns both off
        // and stores musicOn as false in SoundPlayer.prefs, and the buttons then appear as
        // musicOff and soundOff, which turn them back on.
        host.tap(host.find("setting"));
        host.frames(30);
        assertNotNull("the pause dialog", host.shown(PauseDialog.class, 0));
        host.tap(host.find("musicOn"));
        host.tap(host.find("soundOn"));
        host.frames(10);
        assertFalse(SoundPlayer.musicOn);
        assertFalse(SoundPlayer.soundOn);
        assertFalse(SoundPlayer.prefs.getBoolean("musicOn", true));
        assertNotNull(host.find("musicOff"));
        host.tap(host.find("musicOff"));
        host.tap(host.find("soundOff"));
        host.frames(10);
        assertTrue(SoundPlayer.musicOn);
        assertTrue(SoundPlayer.soundOn);

        // Retry asks first through a QuitLevelDialog; confirming returns to level 1's dialog, and
        // play(host, 0) presses Play there without tapping a node.
        host.tap(host.find("retry"));
        host.frames(30);
        assertNotNull("retry asks first", host.shown(QuitLevelDialog.class, 0));
        host.tap(host.find("confirm"));
        host.frames(60);
        assertEquals("the level dialog again", "1", text(host, host.shown(PassConditionDialog.class, 0), "levelLabel"));
        BoardView second = play(host, 0);
        assertNotSame(first, second);
        // Lives: 5, minus one for the first Play, minus one for Play after the retry, gives 3.
        assertEquals("a retry takes a life", 3, GameDataStore.getInstance().getLives());

        // Quit from the pause dialog, once confirmed, returns to the map.
        host.tap(host.find("setting"));
        host.frames(30);
        host.tap(host.find("quit"));
        host.frames(30);
        host.tap(host.find("confirm"));
        assertTrue("quit goes back to the map", host.waitFor(LevelScreen.class, 120));
    }

    @Test
    public void aBoardWithNoChainLeftIsShuffled() {
        GameHost host = toMap(14, 5, 0);
        // Level 15 after 14 passes; its layout is checked to hold a single A chain, starting at y
        // 8.
        BoardView view = play(host, 15);
        LevelBoard board = view.board;
        // Piece codes before the move, top row first, kept to compare against after it.
        String before = kinds(board);
        List<GameElement> only = GameHost.chain(board, 3, ElementType.eleA);
        assertEquals("the level's one chain", 8, only.get(0).posY);
        move(host, view, only);
        // Ignores the first 7 codes and polls, up to 300 frames, until the rest differ from
        // before; the first three codes must then be I, which the message names barriers, and the
        // rest must differ, showing that the pieces were shuffled.
        for (int i = 0; i < 300 && before.substring(7).equals(kinds(board).substring(7)); i++) host.frames(1);
        host.frames(60);
        assertTrue("only barriers came in: " + kinds(board), kinds(board).startsWith("III"));
        assertNotEquals("the pieces were shuffled", before.substring(7), kinds(board).substring(7));
        // hasThreeInLine over the board's bounds must find a chain again, and only the one move
        // may be spent: 20 to 19.
        assertTrue("a chain again", board.moveController.hasThreeInLine(board.elements, board.minX, board.maxX, board.minY, board.maxY));
        assertEquals(19, board.progress.collectedCount);
    }

    /** The pieces' codes, top row first. */
    private static String kinds(LevelBoard board) {
        // One code per cell and '.' for an empty cell; rows run from maxY-1 down to minY, each
        // from left to right.
        StringBuilder sb = new StringBuilder();
        for (int y = board.maxY - 1; y >= board.minY; y--)
            for (int x = board.minX; x < board.maxX; x++)
                sb.append(board.getElementAt(x, y) == null ? "." : board.getElementAt(x, y).getElementType().code);
        return sb.toString();
    }
}
