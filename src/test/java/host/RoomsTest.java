/*
 * Runs the program under Robolectric and checks the room screens, the leaderboard and the start-up
 * sync with the game server used by ServerApi. toLevelMap starts the program, waits for a
 * registered user, writes stars and coins and opens the map; toRoom goes on into roomA's screen,
 * and waitInteractive waits until the room accepts drags. Server state is read back through call,
 * which turns a ResultCallback into a blocking wait, and startUpSync writes server records
 * directly with post. Touches reach the program either as MotionEvents sent to the Android view
 * (drag, long press) or through the stage's own input methods (pinch).
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.lorrolix.frame.GameHolder;
import com.lorrolix.match3.core.utils.GameDataStore;
import com.lorrolix.match3.core.utils.RoomSyncState;
import com.lorrolix.restful.entity.BuildRoom;
import com.lorrolix.restful.entity.SocializeUser;
import com.lorrolix.screens.BuildScreen;
import com.lorrolix.screens.LeaderboardScreen;
import com.lorrolix.screens.LevelScreen;
import com.lorrolix.screens.MenuScreen;
import com.lorrolix.screens.RoomAScreen;
import com.lorrolix.screens.RoomKScreen;
import com.lorrolix.screens.RoomPScreen;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ResultCallback;
import app.build.BuildRoomGroup;
import app.build.BuildRoomManager;
import app.build.RoleActor;
import app.effects.Toast;
import com.lorrolix.ui.actors.MultiStateButton;
import app.util.PrefsHelper;
import gameserver.GameServerStandIn;
import ui.screens.LevelEntryGroup;
import server.ServerApi;

/** From the program's start: the rooms, the leaderboard and the start-up sync with the game server. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

    /** Each test starts the program afresh: its stores are read from this test's preferences, not a former one's. */
    @Test
    public void roomButtonOpensTheRoomBeingBuilt() {
        // currRoomName is set to roomK after the menu shows, so the room button opens RoomKScreen
        // rather than the RoomAScreen that the other tests reach without it.
        GameHost host = GameHost.start();
        assertTrue(host.waitFor(MenuScreen.class, 900));
        PrefsHelper.putString(GameDataStore.getInstance().settingsPrefs, "currRoomName", "roomK", true);
        host.tap(host.find("play"));
        assertTrue(host.waitFor(LevelScreen.class, 120));
        host.frames(10);
        host.tap(host.find("room"));
        assertTrue(host.waitFor(RoomKScreen.class, 120));
        host.frames(10);
        // A room not yet started shows 0% with its first step offered as buildNew_1.
        assertEquals("roomK", room(host).roomName);
        assertNotNull(host.find("myCoinItem"));
        assertNotNull(host.find("myStarItem"));
        assertNotNull(host.find("progressBar"));
        assertEquals("0%", text(host, "progressLabel"));
        assertNotNull("the first step is offered", host.find("buildNew_1"));
    }

    @Test
    public void buildAStepWithStarsThenSpeedItUpForCoins() throws Exception {
        GameHost host = toRoom(3, 50);
        BuildRoomGroup room = room(host);
        // Opens step 1's choices and picks item2, whose preview is the actor named "1".
        host.tap(host.find("buildNew_1"));
        host.frames(40);
        host.tap(host.find("item2"));
        host.frames(5);
        assertNotNull("the chosen style is previewed", room.findActor("1"));
        assertEquals("at its step's layer, under the markers", 0, room.findActor("1").getZIndex());
        // Confirming costs 1 of the 3 stars and starts a timed build; the saved currentSteps
        // starts with "1:1:" until the build is done.
        host.tap(host.find("confirm"));
        host.frames(40);
        assertEquals("the star cost is paid", 2, GameDataStore.getInstance().getStars());
        assertNotNull("the timed build runs", host.find("buildState_1"));
        BuildRoom saved = BuildRoomManager.getInstance().getBuildRoom("roomA");
        assertTrue(saved.getCurrentSteps().startsWith("1:1:"));
        // waitForRoomId polls up to 300 frames for a positive id given by the server; 0 means none
        // came.
        int id = waitForRoomId(host);
        assertTrue("the server created the room: user " + userId() + " room "
                + PrefsHelper.getString(BuildRoomManager.getInstance().preferences, "roomA", null), id > 0);

        // Tapping the running build pays 10 coins (50 to 40) to finish it at once; history becomes
        // "1:1", currentSteps "", and the id stays the same.
        host.tap(host.find("buildState_1"));
        host.frames(200);
        assertEquals("the speed-up is paid", 40, GameDataStore.getInstance().getCoins());
        assertNull(host.find("buildState_1"));
        assertNotNull("the item shows", room.findActor("1"));
        assertEquals("progress grows", "33%", text(host, "progressLabel"));
        saved = BuildRoomManager.getInstance().getBuildRoom("roomA");
        assertEquals("1:1", saved.getHistorySteps());
        assertEquals("", saved.getCurrentSteps());
        assertEquals(Integer.valueOf(id), saved.getId());
        // Polls the server once a frame, up to 300 frames, until its copy of roomA has history
        // "1:1", then checks that its id matches the local one.
        BuildRoom remote = null;
        for (int i = 0; i < 300 && (remote == null || !"1:1".equals(remote.getHistorySteps())); i++) {
            host.frames(1);
            remote = serverRoom("roomA");
        }
        assertEquals("the server copy is updated", "1:1", remote.getHistorySteps());
        assertEquals(Integer.valueOf(id), remote.getId());

        // Back on the map with 2 stars left, the room button's remind marker must show.
        host.tap(host.find("back"));
        assertTrue(host.waitFor(LevelScreen.class, 120));
        host.frames(60);
        assertTrue("the next step can be paid: the room button reminds", ((LevelEntryGroup) host.find("room")).remindActor.isVisible());
    }

    @Test
    public void aFinishedBuildIsCollectedFree() {
        GameHost host = toLevelMap(0, 50);
        // The stored string "|1:2:1000" gives roomA an empty history and one current step, which
        // the test expects to be collected free.
        PrefsHelper.putString(BuildRoomManager.getInstance().preferences, "roomA", "|1:2:1000", true);
        host.tap(host.find("room"));
        assertTrue(host.waitFor(RoomAScreen.class, 120));
        BuildRoomGroup room = waitInteractive(host);
        host.tap(host.find("buildState_1"));
        host.frames(200);
        assertEquals("no coins for a finished build", 50, GameDataStore.getInstance().getCoins());
        // Collecting moves the step into history as "1:2", shows item "1" and leaves dragging
        // enabled.
        assertEquals("1:2", BuildRoomManager.getInstance().getBuildRoom("roomA").getHistorySteps());
        assertNotNull(room.findActor("1"));
        assertTrue(room.dragEnabled);
    }

    @Test
    public void longPressRestylesABuiltItemForCoins() {
        GameHost host = toLevelMap(0, 50);
        // roomA starts with step 1 in its history ("1:0|") and nothing current.
        PrefsHelper.putString(BuildRoomManager.getInstance().preferences, "roomA", "1:0|", true);
        host.tap(host.find("room"));
        assertTrue(host.waitFor(RoomAScreen.class, 120));
        BuildRoomGroup room = waitInteractive(host);
        Actor item = room.findActor("1");
        // A press held at the item's centre for 90 frames, DOWN and UP sharing one downTime, acts
        // as a long press and opens the restyle choices.
        Vector2 p = screenPoint(item, item.getWidth() / 2, item.getHeight() / 2);
        long t = SystemClock.uptimeMillis();
        host.view().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        host.frames(90);
        host.view().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p.x, p.y, 0));
        host.frames(40);
        // Picking item3 and confirming costs 20 coins (50 to 30) and stores history "1:2".
        host.tap(host.find("item3"));
        host.frames(5);
        host.tap(host.find("confirm"));
        host.frames(30);
        assertEquals("the change is paid", 30, GameDataStore.getInstance().getCoins());
        assertEquals("1:2", BuildRoomManager.getInstance().getBuildRoom("roomA").getHistorySteps());
        assertTrue("input comes back", room.dragEnabled);
    }

    @Test
    public void charactersAreDraggedAndTappedAndTheRoomPansAndZooms() {
        GameHost host = toRoom(0, 0);
        BuildRoomGroup room = room(host);
        // The first RoleActor of roomA is used for the tap and the drag.
        RoleActor role = room.roles.get(0);

        float rx = room.getX(), ry = room.getY();
        // A drag from (500,1000) to (200,950) in screen pixels must change the room's position.
        drag(host, new float[] {500, 1000}, new float[] {200, 950});
        assertTrue("the room pans", rx != room.getX() || ry != room.getY());

        // The role's centre in screen pixels; a tap there sets busy and plays one of the
        // animations in its states.
        Vector2 r = screenPoint(role, role.getWidth() / 2, role.getHeight() / 2);
        host.tap(r.x, r.y);
        host.frames(2);
        assertTrue("a tap plays an action", role.busy);
        assertTrue(role.states.contains(role.anim.state.getCurrent(0).getAnimation().getName()));

        // Dragging the role by (-120,-80) pixels moves it, and BuildRoomManager keeps its new
        // position under the role's name, to within 0.01.
        float x0 = role.getX();
        drag(host, new float[] {r.x, r.y}, new float[] {r.x - 120, r.y - 80});
        assertNotEquals(x0, role.getX(), 1f);
        Vector2 kept = BuildRoomManager.getSavedPosition(role.getName());
        assertEquals(role.getX(), kept.x, 0.01f);
        assertEquals(role.getY(), kept.y, 0.01f);
        assertTrue(room.dragEnabled);

        // Spreading two fingers from 100 to 300 pixels apart must raise the scale without going
        // past maxScale.
        float scale = room.getScaleX();
        pinch(host, 200, 400, 100, 300);
        assertTrue("the room zooms in", room.getScaleX() > scale);
        assertTrue(room.getScaleX() <= room.maxScale);
    }

    @Test
    public void roomPickerSwitchesRoomsAndShowsHelp() {
        GameHost host = toRoom(0, 0);
        // The info button opens the help pages; next changes titleLabel, and close removes it.
        host.tap(host.find("info"));
        host.frames(40);
        String first = text(host, "titleLabel");
        host.tap(host.find("next"));
        host.frames(10);
        assertNotEquals("the next help page", first, text(host, "titleLabel"));
        host.tap(host.find("close"));
        host.frames(40);
        assertNull(host.find("titleLabel"));

        // The house picker opens with roomAGroup, the current room, on screen; tapping it closes
        // the picker.
        host.tap(host.find("house"));
        host.frames(40);
        Actor current = host.find("roomAGroup");
        Vector2 c = current.localToStageCoordinates(new Vector2(current.getWidth() / 2, current.getHeight() / 2));
        assertTrue("the picker shows the current room", c.y > 0 && c.y < host.stage().getHeight());
        host.tap(current);
        host.frames(10);
        assertNull("the current room closes the picker", host.find("roomBGroup"));
        host.tap(host.find("house"));
        host.frames(40);
        assertNotNull(host.find("roomBGroup"));
        // No toast shows before; tapping the third visible MultiStateButton must show one, and
        // after the second is tapped, roomPGroup opens RoomPScreen.
        assertNull(nth(host, Toast.class, 0));
        host.tap(nth(host, MultiStateButton.class, 2));
        host.frames(5);
        assertNotNull("the locked building: coming soon", nth(host, Toast.class, 0));
        host.tap(nth(host, MultiStateButton.class, 1));
        host.frames(10);
        host.tap(host.find("roomPGroup"));
        assertTrue(host.waitFor(RoomPScreen.class, 120));
        host.frames(10);
        assertEquals("roomP", ((BuildScreen) host.screen()).roomName);
    }

    @Test
    public void playLevelsOpensTheNextLevelsDialog() {
        GameHost host = toRoom(0, 0);
        // passLevel 4 is written while in the room, so playLevels opens the dialog for level 5,
        // one past it.
        PrefsHelper.putInt(GameDataStore.getInstance().settingsPrefs, "passLevel", 4, true);
        host.tap(host.find("playLevels"));
        host.frames(40);
        assertEquals("5", text(host, "levelLabel"));
        assertNotNull(host.find("play"));
    }

    @Test
    public void leaderboardShowsTheServersTopListAndThePlayersRank() throws Exception {
        GameHost host = toLevelMap(0, 0);
        // Saves 55 users named p0 to p54 with pass levels 100 to 154, so p54 ranks highest.
        for (int i = 0; i < 55; i++) {
            SocializeUser u = new SocializeUser();
            u.setDisplayName("p" + i);
            u.setPassLevel(100 + i);
            u.setChallengeLevel(0);
            call(cb -> ServerApi.instance.saveUser(u, cb));
        }
        host.tap(host.find("leaderboard"));
        assertTrue(host.waitFor(LeaderboardScreen.class, 120));
        host.frames(60);
        List<LeaderboardScreen.LeaderboardLineGroup> rows = rows(host);
        // The first page holds 50 rows, p54 first, in non-increasing level order.
        assertEquals("one page of 50", 50, rows.size());
        assertEquals("p54", String.valueOf(((Label) rows.get(0).findActor("nameLabel")).getText()));
        for (int i = 1; i < rows.size(); i++) {
            assertTrue("rank order", level(rows.get(i - 1)) >= level(rows.get(i)));
        }
        // The player's own line must show the rank the server gives for the user's id and the
        // server's display name.
        LeaderboardScreen.MyInfoLineGroup me = null;
        for (Actor a : host.visible()) if (a instanceof LeaderboardScreen.MyInfoLineGroup) me = (LeaderboardScreen.MyInfoLineGroup) a;
        assertNotNull(me);
        Integer rank = (Integer) call(cb -> ServerApi.instance.getUserRankPosition(
                GameDataStore.getInstance().loadGameState().user.getId(), false, cb)).data;
        assertEquals(String.valueOf(rank), String.valueOf(((Label) me.findActor("rankLabel")).getText()));
        SocializeUser mine = (SocializeUser) call(cb -> ServerApi.instance.getUser(userId(), cb)).data;
        assertEquals("the server's name", mine.getDisplayName(), String.valueOf(((Label) me.findActor("nameLabel")).getText()));

        // Scrolling the first ScrollPane to its end and letting 60 frames pass loads the next
        // page, whose first row, index 50, reads rank 51.
        ScrollPane pane = (ScrollPane) nth(host, ScrollPane.class, 0);
        pane.setScrollPercentY(1f);
        pane.updateVisualScroll();
        host.frames(60);
        rows = rows(host);
        assertTrue("the next page follows", rows.size() > 50);
        assertEquals("51", String.valueOf(((Label) rows.get(50).findActor("rankLabel")).getText()));
    }

    private static List<LeaderboardScreen.LeaderboardLineGroup> rows(GameHost host) {
        // Collects the visible list rows, leaving out MyInfoLineGroup, which the instanceof checks
        // allow to also be a LeaderboardLineGroup.
        List<LeaderboardScreen.LeaderboardLineGroup> rows = new ArrayList<>();
        for (Actor a : host.visible()) {
            if (a instanceof LeaderboardScreen.LeaderboardLineGroup && !(a instanceof LeaderboardScreen.MyInfoLineGroup)) {
                rows.add((LeaderboardScreen.LeaderboardLineGroup) a);
            }
        }
        return rows;
    }

    private static int level(Actor row) {
        // Reads a row's levelLabel as an int; text that is not a number throws
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(((Label) ((Group) row).findActor("levelLabel")).getText()));
    }

    @Test
    public void startUpSyncTakesTheServersUserAndRooms() throws Exception {
        // Before the program starts, a user with passLevel 30 and two rooms are posted to the
        // server, and the reply body is parsed as the new user's id.
        String base = GameServerStandIn.start() + "/fruitsplash/api.php/records/";
        int id = Integer.parseInt(post(base + "SocializeUser", "{\"displayName\":\"known\",\"passLevel\":30}"));
        post(base + "BuildRoom", "{\"userId\":" + id + ",\"roomName\":\"roomB\",\"historySteps\":\"1:1\",\"currentSteps\":\"\"}");
        post(base + "BuildRoom", "{\"userId\":" + id + ",\"roomName\":\"roomA\",\"historySteps\":\"1:1\",\"currentSteps\":\"\"}");
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor settings = context.getSharedPreferences("FruitSplashMania_gameSetting", Context.MODE_PRIVATE).edit();
        // The local prefs get that id, passLevel 12 and a local roomA history of "1:0,2:0", so
        // both sides differ.
        settings.putInt("id", id).putInt("passLevel", 12).commit();
        context.getSharedPreferences("FruitSplashMania_buildRoom", Context.MODE_PRIVATE).edit()
                .putString("roomA", "1:0,2:0|").commit();

        GameHost host = GameHost.start();
        assertTrue(host.waitFor(MenuScreen.class, 900));
        // While the sync state is not 2 the menu must show loading, polled up to 300 frames.
        for (int i = 0; i < 300 && RoomSyncState.instance.state != 2; i++) {
            assertNotNull("the menu waits for the sync", host.find("loading"));
            host.frames(1);
        }
        host.frames(2);
        assertNull(host.find("loading"));
        // The sync keeps the higher pass level (30 over 12) and the server's name, and for each
        // room the longer history: roomB takes the server's "1:1", roomA keeps the local
        // "1:0,2:0".
        assertEquals("the higher pass level", 30, PrefsHelper.getInt(GameDataStore.getInstance().settingsPrefs, "passLevel"));
        assertEquals("known", GameDataStore.getInstance().loadGameState().user.getDisplayName());
        BuildRoomManager rooms = BuildRoomManager.getInstance();
        assertEquals("the server's longer history", "1:1", rooms.getBuildRoom("roomB").getHistorySteps());
        assertEquals("the local longer history", "1:0,2:0", rooms.getBuildRoom("roomA").getHistorySteps());

        // A menu shown while the sync still runs holds play back until the sync ends.
        RoomSyncState.instance.state = 1;
        // With state set back to 1, a new MenuScreen is awaited; Play must do nothing until state
        // is 2 again.
        Object left = host.screen();
        GameHolder.get().goScreen(MenuScreen.class);
        for (int i = 0; i < 300 && (host.screen() == left || !(host.screen() instanceof MenuScreen)); i++) host.frames(1);
        host.frames(2);
        assertNotNull(host.find("loading"));
        host.tap(host.find("play"));
        host.frames(30);
        assertTrue(host.screen() instanceof MenuScreen);
        RoomSyncState.instance.state = 2;
        host.frames(2);
        assertNull(host.find("loading"));
        host.tap(host.find("play"));
        assertTrue(host.waitFor(LevelScreen.class, 120));
    }

    // ---- helpers ----

    private static GameHost toLevelMap(int stars, int coins) {
        GameHost host = GameHost.start();
        assertTrue(host.waitFor(MenuScreen.class, 900));
        // Polls up to 600 frames until the server has given the user an id, then writes stars and
        // coins before the map opens.
        for (int i = 0; i < 600 && userId() == 0; i++) host.frames(1);
        assertTrue("the user is registered", userId() > 0);
        PrefsHelper.putInt(GameDataStore.getInstance().settingsPrefs, "stars", stars, true);
        PrefsHelper.putInt(GameDataStore.getInstance().settingsPrefs, "coins", coins, true);
        host.tap(host.find("play"));
        assertTrue(host.waitFor(LevelScreen.class, 120));
        host.frames(10);
        return host;
    }

    private static GameHost toRoom(int stars, int coins) {
        GameHost host = toLevelMap(stars, coins);
        host.tap(host.find("room"));
        assertTrue(host.waitFor(RoomAScreen.class, 120));
        waitInteractive(host);
        return host;
    }

    private static BuildRoomGroup waitInteractive(GameHost host) {
        BuildRoomGroup room = room(host);
        host.frames(2);
        // Polls up to 200 frames until drags are enabled and the room has no actions left.
        for (int i = 0; i < 200 && (!room.dragEnabled || room.hasActions()); i++) host.frames(1);
        assertTrue(room.dragEnabled);
        return room;
    }

    private static BuildRoomGroup room(GameHost host) {
        // The room group of the current BuildScreen; any other screen throws ClassCastException.
        return ((BuildScreen) host.screen()).buildRoomGroup;
    }

    private static int userId() {
        // The stored user's id, or 0 while none is set.
        Integer id = GameDataStore.getInstance().loadGameState().user.getId();
        return id == null ? 0 : id;
    }

    private static int waitForRoomId(GameHost host) {
        // Returns roomA's id once it is positive, or 0 after 300 frames.
        for (int i = 0; i < 300; i++) {
            Integer id = BuildRoomManager.getInstance().getBuildRoom("roomA").getId();
            if (id != null && id > 0) return id;
            host.frames(1);
        }
        return 0;
    }

    private static String text(GameHost host, String name) {
        // The named Label's text, or null when no actor has that name.
        Actor a = host.find(name);
        return a == null ? null : String.valueOf(((Label) a).getText());
    }

    private static Actor nth(GameHost host, Class<?> type, int n) {
        // The n-th visible actor of the type, counting from 0, in host.visible()'s order; n is
        // decremented only on matches, and null means fewer exist.
        for (Actor a : host.visible()) if (type.isInstance(a) && n-- == 0) return a;
        return null;
    }

    private static Vector2 screenPoint(Actor actor, float x, float y) {
        // Local point to stage coordinates, then to screen pixels, for MotionEvents and
        // host.tap(x, y).
        Vector2 v = actor.localToStageCoordinates(new Vector2(x, y));
        return actor.getStage().stageToScreenCoordinates(v);
    }

    private static BuildRoom serverRoom(String name) throws Exception {
        @SuppressWarnings("unchecked")
        List<BuildRoom> rooms = (List<BuildRoom>) call(cb -> ServerApi.instance.findBuildRooms(userId(), cb)).data;
        if (rooms != null) for (BuildRoom r : rooms) if (name.equals(r.getRoomName())) return r;
        return null;
    }

    private interface Call {
        /**
         * One asynchronous ServerApi request, given the callback it reports to.
         */
        void send(ResultCallback cb);
    }

    private static ResultCallback.CallbackResult call(Call call) throws InterruptedException {
        // Blocks the test thread for up to 10 seconds on a latch that the callback counts down,
        // and the one-element array carries the result out of the lambda; if no answer comes in
        // time the test fails.
        CountDownLatch done = new CountDownLatch(1);
        ResultCallback.CallbackResult[] out = new ResultCallback.CallbackResult[1];
        call.send(result -> {
            out[0] = result;
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return out[0];
    }

    private static String post(String url, String json) throws Exception {
        // Posts json and returns the whole response body, trimmed; the \A delimiter makes next()
        // read the stream as one token, and an empty body throws NoSuchElementException.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next().trim();
        }
    }

    /** A one-finger drag in screen pixels, a few moves a frame apart. */
    private static void drag(GameHost host, float[] from, float[] to) {
        // Down at from, 8 equal steps to to, one frame apart, then up, all with downTime t; e.g.
        // from (500,1000) to (200,950) step 1 is at (462.5, 993.75).
        long t = SystemClock.uptimeMillis();
        host.view().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        host.frames(1);
        for (int i = 1; i <= 8; i++) {
            float x = from[0] + (to[0] - from[0]) * i / 8, y = from[1] + (to[1] - from[1]) * i / 8;
            host.view().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            host.frames(1);
        }
        host.view().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to[0], to[1], 0));
        host.frames(2);
    }

    /**
     * Two fingers on a vertical line through (cx, cy) in screen pixels, spreading from gap0 to gap1 apart, given
     * to the stage's own input methods (pointers 0 and 1).
     */
    private static void pinch(GameHost host, int cx, int cy, int gap0, int gap1) {
        // Fingers start at cy minus and plus gap0/2, and after step i are gap0 + (gap1 - gap0) * i
        // / 10 apart in integer division; with 100 to 300 around cy 400, step 1 gives 120, so y
        // 340 and 460. Pointer 1 is lifted first.
        com.badlogic.gdx.scenes.scene2d.Stage stage = host.stage();
        stage.touchDown(cx, cy - gap0 / 2, 0, 0);
        stage.touchDown(cx, cy + gap0 / 2, 1, 0);
        host.frames(1);
        for (int i = 1; i <= 10; i++) {
            int gap = gap0 + (gap1 - gap0) * i / 10;
            stage.touchDragged(cx, cy - gap / 2, 0);
            stage.touchDragged(cx, cy + gap / 2, 1);
            host.frames(1);
        }
        stage.touchUp(cx, cy + gap1 / 2, 1, 0);
        stage.touchUp(cx, cy - gap1 / 2, 0, 0);
        host.frames(2);
    }
}
