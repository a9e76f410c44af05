package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lorrolix.frame.GameHolder;
import com.lorrolix.frame.VScreen;
import com.lorrolix.fruitsplashmania.MainActivity;
import com.lorrolix.screens.GameScreen;

import app.board.GameElement;
import app.board.LevelBoard;
import app.build.BuildRoomManager;
import app.util.RemoteConfig;
import app.util.ScreenLoader;
import com.lorrolix.match3.core.enums.ElementType;
import com.lorrolix.match3.core.utils.GameDataStore;
import game.board.BoardView;
import level.TargetData;
import gameserver.GameServerStandIn;
import server.ServerApi;

import java.io.IOException;
import java.lang.reflect.Field;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host of the game under Robolectric: starts MainActivity as Android does, plays the GL thread (surface
 * created and changed once, then one onDrawFrame per frame), and delivers taps and the back key through
 * libGDX's own input path. It reads what the current screen shows from its stage.
 */
public final class GameHost {
    public static final int WIDTH = 720, HEIGHT = 1280;
    private static final long SEED = 1;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GameHost.class.getClassLoader(), new Class<?>[] {GL10.class},
            (p, m, a) -> m.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    private GameHost() {
        // Each start is a new process as Android runs it: the game's stores are made anew from the saved prefs.
        try {
            Field store = GameDataStore.class.getDeclaredField("instance");
            store.setAccessible(true);
            store.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        BuildRoomManager.instance = null;
        ScreenLoader.getInstance().dispose();
        try {
            System.setProperty(ServerApi.BASE_URL_PROPERTY, GameServerStandIn.start());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The game reads the remote config (the encode key) when it starts: it comes from the server first.
        for (int i = 0; i < 500 && !RemoteConfig.getInstance().values.containsKey("game_name"); i++) {
            idle(10);
        }
        AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    public static GameHost start() {
        return new GameHost();
    }

    /**
     * Runs n frames, about 60 a second of wall-clock time. Until a level is on screen, each frame starts the game's
     * random source from one seed, so a level (and the daily challenge's draw) starts from the same board every run.
     */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            if (!(screen() instanceof GameScreen)) MathUtils.random.setSeed(SEED);
            ((AndroidGraphics) Gdx.graphics).onDrawFrame(gl);
            idle(16);
        }
    }

    /** Lets the main looper run what was posted to it (ads, billing), then waits ms of wall-clock time. */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs frames until the screen of the given class is shown, for at most maxFrames. */
    public boolean waitFor(Class<?> screen, int maxFrames) {
        for (int i = 0; i < maxFrames; i++) {
            if (screen.isInstance(screen())) return true;
            frames(1);
        }
        return screen.isInstance(screen());
    }

    public VScreen screen() {
        return GameHolder.get().getCurrScreen();
    }

    public Stage stage() {
        return screen().getStage();
    }

    public View view() {
        return ((AndroidGraphics) Gdx.graphics).getView();
    }

    /** The first visible actor of that name on the current stage, or null. */
    public Actor find(String name) {
        for (Actor a : visible()) if (name.equals(a.getName())) return a;
        return null;
    }

    /** Taps the centre of the actor, then runs a frame. */
    public void tap(Actor actor) {
        Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(v);
        tap(v.x, v.y);
    }

    /** Taps a point in screen pixels (y grows downward), then runs a frame. */
    public void tap(float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        view().dispatchTouchEvent(down);
        frames(1);
        view().dispatchTouchEvent(up);
        frames(1);
    }

    /** Presses the back key, then runs a frame. */
    public void back() {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(1);
    }

    /** The visible actors of the current stage, depth first. */
    public List<Actor> visible() {
        List<Actor> out = new ArrayList<>();
        collect(stage().getRoot(), out);
        return out;
    }

    private static void collect(Group group, List<Actor> out) {
        for (Actor a : group.getChildren()) {
            if (!a.isVisible()) continue;
            out.add(a);
            if (a instanceof Group) collect((Group) a, out);
        }
    }

    /** A drag on the game view: DOWN on the first cell, a MOVE over each next one, UP on the last. */
    public void drag(BoardView board, List<GameElement> cells) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.size(); i++) {
            GameElement e = cells.get(i);
            Vector2 v = stage().stageToScreenCoordinates(board.getCellCenter(e.posX, e.posY));
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, v.x, v.y, 0));
            frames(2);
            if (i == cells.size() - 1) {
                view().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50 + 20, MotionEvent.ACTION_UP, v.x, v.y, 0));
                frames(1);
            }
        }
    }

    /** Whether the board takes a press now: the gate of the board's own touch listener (a turn or a dialog closes it). */
    public static boolean takesInput(LevelBoard b) {
        return b.inputEnabled && !b.hasDrops && !b.locked && !b.paused;
    }

    /** A chain of n adjacent pieces of one kind on the board, found by the board's own rules, or null. */
    public static List<GameElement> chain(LevelBoard board, int n, ElementType type) {
        for (int y = board.minY; y < board.maxY; y++) {
            for (int x = board.minX; x < board.maxX; x++) {
                List<GameElement> path = new ArrayList<>();
                GameElement e = board.getElementAt(x, y);
                if (e != null && e.canMove() && e.getElementType() == type && extend(board, path, e, n)) return path;
            }
        }
        return null;
    }

    public static boolean extend(LevelBoard board, List<GameElement> path, GameElement e, int n) {
        path.add(e);
        if (path.size() == n) return true;
        for (int y = board.minY; y < board.maxY; y++) {
            for (int x = board.minX; x < board.maxX; x++) {
                GameElement next = board.getElementAt(x, y);
                if (next != null && !path.contains(next) && next.canMove() && e.isAdjacent(next) && e.canMatch(next)
                        && next.getElementType() == path.get(0).getElementType() && extend(board, path, next, n)) {
                    return true;
                }
            }
        }
        path.remove(path.size() - 1);
        return false;
    }

    /** Drags the chain, then runs frames until the turn is over (the board takes a press again) or the level ends. */
    public static void move(GameHost host, BoardView view, List<GameElement> cells) {
        host.drag(view, cells);
        LevelBoard board = view.board;
        for (int i = 0; i < 300 && !takesInput(board) && !board.gameOver && !board.targetReached; i++) host.frames(1);
    }

    public static List<GameElement> anyChain(LevelBoard board, int n, ElementType... not) {
        for (ElementType type : ElementType.values()) {
            if (java.util.Arrays.asList(not).contains(type)) continue;
            List<GameElement> c = chain(board, n, type);
            if (c != null) return c;
        }
        return null;
    }

    /** The name of the atlas region that the image shows. */
    public static String region(Image image) {
        return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name;
    }

    /** Plays chains of the target's kind, longest first, until the target is met or the moves run out. */
    public static void playToTarget(GameHost host, BoardView view, ElementType type) {
        LevelBoard board = view.board;
        TargetData target = board.progress.targets.get(0);
        for (int i = 0; i < 40 && target.doneCount < target.count && board.progress.collectedCount > 0; i++) {
            List<GameElement> c = null;
            for (int n = 6; n >= 3 && c == null; n--) c = chain(board, n, type);
            move(host, view, c != null ? c : anyChain(board, 3));
        }
    }

    /** The first visible actor of that kind, waiting at most maxFrames frames for one (0: now), or null. */
    public <T> T shown(Class<T> kind, int maxFrames) {
        for (int i = 0; i <= maxFrames; i++) {
            for (Actor a : visible()) if (kind.isInstance(a)) return kind.cast(a);
            if (i < maxFrames) frames(1);
        }
        return null;
    }

    /** What the display shows: the screen's class and its visible named actors and texts. */
    public String describe() {
        StringBuilder sb = new StringBuilder("screen " + screen().getClass().getSimpleName() + "\n");
        for (Actor a : visible()) {
            String text = a instanceof Label ? String.valueOf(((Label) a).getText()) : null;
            if (a.getName() == null && text == null) continue;
            sb.append("  ").append(a.getName()).append(" (").append(a.getClass().getSimpleName()).append(')');
            if (text != null) sb.append(" \"").append(text).append('"');
            sb.append('\n');
        }
        return sb.toString();
    }
}
