/*
 * Drives the program under Robolectric through GameHost, from launch to the menu, and checks where
 * the menu's controls lead: a user id saved locally and known to the server, a quit dialog that
 * back opens and closes, the play path through phase loading to the level map, and the privacy
 * link opened as a view intent. Each test starts its own host and waits for MenuScreen before it
 * acts.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorrolix.match3.core.utils.GameDataStore;
import com.lorrolix.screens.LevelScreen;
import com.lorrolix.screens.MenuScreen;
import com.lorrolix.screens.PhaseLoadingScreen;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ResultCallback;
import app.util.RemoteConfig;
import server.ServerApi;

/** The program's start: logo, loading, then the menu, and the menu's own jobs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartReachesTheMenuAndRegistersTheUser() throws Exception {
        GameHost host = GameHost.start();
        assertTrue(host.waitFor(MenuScreen.class, 900));
        assertNotNull(host.find("gameName"));
        assertNotNull(host.find("play"));
        assertNotNull(host.find("privacyPolicy"));

        int id = 0;
        // Registration finishes asynchronously, so the loop steps one frame at a time, up to 300
        // frames, until the saved state holds an id; a null id counts as 0, meaning not saved yet.
        for (int i = 0; i < 300 && id == 0; i++) {
            host.frames(1);
            Integer saved = GameDataStore.getInstance().loadGameState().user.getId();
            id = saved == null ? 0 : saved;
        }
        assertTrue("the server's id is kept", id > 0);
        CountDownLatch done = new CountDownLatch(1);
        ResultCallback.CallbackResult[] found = new ResultCallback.CallbackResult[1];
        // The callback may run on another thread, so a one-element array carries the result out,
        // and the latch makes the read of found[0] wait until after the write.
        ServerApi.instance.getUser(id, result -> {
            found[0] = result;
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull("the user is on the server", found[0].data);
    }

    @Test
    public void backTogglesTheQuitDialogAndConfirmEndsTheProgram() {
        GameHost host = GameHost.start();
        assertTrue(host.waitFor(MenuScreen.class, 900));
        // Before any back press the menu shows no confirm actor, so the dialog's later appearance
        // can only come from back.
        assertNull(host.find("confirm"));
        host.back();
        host.frames(30);
        assertNotNull("back opens the quit dialog", host.find("confirm"));
        host.back();
        host.frames(30);
        assertNull("back again closes it", host.find("confirm"));

        // A third back press opens the dialog again so that its confirm button can be tapped.
        host.back();
        host.frames(30);
        host.tap(host.find("confirm"));
        host.frames(5);
        assertTrue("confirm ends the program", host.activity.isFinishing());
    }

    @Test
    public void playGoesThroughThePhaseLoadingScreenToTheLevelMap() {
        GameHost host = GameHost.start();
        assertTrue(host.waitFor(MenuScreen.class, 900));
        host.tap(host.find("play"));
        // Checked right after the tap, before any further frames are stepped.
        assertTrue(host.screen() instanceof PhaseLoadingScreen);
        assertTrue(host.waitFor(LevelScreen.class, 900));
    }

    @Test
    public void privacyPolicyOpensTheConfiguredUrl() {
        GameHost host = GameHost.start();
        assertTrue(host.waitFor(MenuScreen.class, 900));
        // Nothing has been started before the tap, so the intent read afterwards can only come
        // from the privacy link.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        host.tap(host.find("privacyPolicy"));
        host.frames(5);
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(RemoteConfig.getInstance().values.get("privacy_policy_url"), intent.getDataString());
        assertFalse(host.activity.isFinishing());
    }
}
