/*
 * Game class that fills in VGame's lifecycle hooks. beforeStart sets the resource loader's key
 * from remote config and resets shared singletons. dispose repeats that reset, then disposes and
 * nulls the global resource loader, billing and ad services. initTasks resets room sync state and,
 * for a logged-in user with an id, fetches that user from the server. pause stores the current
 * time in settings preferences, and resume reads it back to decide whether to clear the ad
 * callback.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import com.lorrolix.frame.GameHolder;
import com.lorrolix.frame.VGame;
import com.lorrolix.restful.entity.SocializeUser;
import com.lorrolix.screens.LogoScreen;
import com.lorrolix.screens.PhaseLoadingScreen;
import com.lorrolix.match3.core.utils.GameDataStore;
import com.lorrolix.match3.core.utils.RoomSyncState;
import com.lorrolix.match3.core.utils.RoomSyncTask;
import com.lorrolix.match3.core.utils.StateResetTask;
import app.user.UserSession;
import app.core.AdUtils;
import app.core.SyncUserCallback;
import app.consent.AdmobAdService;
import game.billing.BillingService;
import app.status.StatusChecker;
import platform.NotchContext;
import services.AdService;
import services.BillingApi;
import services.LoginService;
import app.ui.Assets;
import util.Log2;
import app.util.PrefsHelper;
import game.ui.ProducerFactory;
import app.util.RemoteConfig;
import util.ResourceLoader;
import app.util.ScreenLoader;
import server.ServerApi;
import ads.ActionFactory;
import particles.ParticleEffectPools;

import java.util.Map;

public final class FruitSplashGame extends VGame {
   public FruitSplashGame(NotchContext notchContext) {
      super(notchContext);
   }

   @Override
   public final void beforeStart() {
      Log2.info("beforeStart()");
      // The game_name remote config value is cast to String and becomes the encode key before any
      // teardown runs.
      String encodeKey = (String) RemoteConfig.getInstance().values.get("game_name");
      LorroLix.resourceLoader.encodeKey = encodeKey;
      Log2.debug("ResourceLoader.setEncodeKey()");
      Assets.dispose();
      ActionFactory actionFactory = ActionFactory.getInstance();
      Log2.debug("ActionFactory.dispose()");
      ((Map) actionFactory.actions).clear();
      actionFactory.actions = null;
      ActionFactory.instance = null;
      Log2.debug("Box2dHelper.dispose()");
      Log2.debug("ParticleEffectPools.dispose()");
      ParticleEffectPools particleEffectPools = ParticleEffectPools.instance;
      if (particleEffectPools != null) {
         particleEffectPools.pools.clear();
         ParticleEffectPools.instance = null;
      }
      ProducerFactory.dispose();
   }

   @Override
   public final void dispose() {
      Gdx.app.log("FruitSplashMania", "MyGame.dispose()");
      // Teardown order: super.dispose first, then the screen loader, then the same singleton reset
      // as beforeStart.
      super.dispose();
      ScreenLoader.getInstance().dispose();
      Assets.dispose();
      ActionFactory actionFactory = ActionFactory.getInstance();
      Log2.debug("ActionFactory.dispose()");
      ((Map) actionFactory.actions).clear();
      actionFactory.actions = null;
      ActionFactory.instance = null;
      Log2.debug("Box2dHelper.dispose()");
      Log2.debug("ParticleEffectPools.dispose()");
      ParticleEffectPools particleEffectPools = ParticleEffectPools.instance;
      if (particleEffectPools != null) {
         particleEffectPools.pools.clear();
         ParticleEffectPools.instance = null;
      }
      ProducerFactory.dispose();
      ResourceLoader resourceLoader = LorroLix.resourceLoader;
      // Each global service is disposed only if set, through a cast to a concrete class that
      // throws if another implementation was installed. All three globals are nulled afterwards.
      if (resourceLoader != null) {
         resourceLoader.dispose();
      }

      BillingApi billingService = LorroLix.billingService;
      if (billingService != null) {
         ((BillingService) billingService).dispose();
      }

      AdService adService = LorroLix.adService;
      if (adService != null) {
         ((AdmobAdService) adService).dispose();
      }

      LorroLix.resourceLoader = null;
      LorroLix.billingService = null;
      LorroLix.adService = null;
   }

   @Override
   public final void initLoadingScreen() {
      this.loadingScreen = new PhaseLoadingScreen(this);
   }

   @Override
   public final void initTasks() {
      RoomSyncState roomSyncState;
      // The lock on the class keeps concurrent callers to one lazily created instance. Its state
      // goes to 0, then to 1 once the saved user is logged in.
      synchronized (RoomSyncState.class) {
         if (RoomSyncState.instance == null) {
            RoomSyncState.instance = new RoomSyncState();
         }
         roomSyncState = RoomSyncState.instance;
      }
      roomSyncState.state = 0;
      UserSession gameUser = GameDataStore.getInstance().loadGameState();
      Log2.info("startSync() - gameUser=" + gameUser.user);
      if (gameUser.isLoggedIn()) {
         roomSyncState.state = 1;
         SocializeUser user = gameUser.user;
         // Without a user id no tasks are built and state stays at 1. The StateResetTask goes both
         // into the RoomSyncTask and to syncUserData.
         if (user != null && user.getId() != null) {
            StateResetTask stateResetTask = new StateResetTask(roomSyncState);
            RoomSyncTask roomSyncTask = new RoomSyncTask(user, stateResetTask);
            syncUserData(gameUser, roomSyncTask, stateResetTask);
         }
      }

   }

   @Override
   public final void pause() {
      super.pause();
      GameDataStore gameStore = GameDataStore.getInstance();
      long currentTime = System.currentTimeMillis();
      PrefsHelper.putLong(gameStore.settingsPrefs, "pauseTime", currentTime, true);
   }

   @Override
   public final void resume() {
      super.resume();
      // A gap of 60000 ms or more clears the ad callback. For example, pausing at 1000 and
      // resuming at 61000 gives exactly 60000, so it clears.
      long val = System.currentTimeMillis() - PrefsHelper.getLong(GameDataStore.getInstance().settingsPrefs, "pauseTime");
      if (val >= 60000L) {
         AdUtils.clearAdCallback();
      }

   }

   @Override
   public final void start() {
      super.start();
      this.setScreen(LogoScreen.class);
      AdService adService = LorroLix.adService;
      if (adService != null) {
         ((AdmobAdService) adService).sendEmptyMessage(2);
      }

      GameHolder.get().setShowBannerBg(false);
   }

   private void syncUserData(UserSession sourceUser, RoomSyncTask task, StateResetTask stateResetTask) {
      Log2.info("syncUserData() - gameUser=" + sourceUser);
      LoginService loginService = LorroLix.loginService;
      // The fetch runs only if a login service exists and reports enabled. The cast throws if that
      // service is not a StatusChecker.
      if (loginService != null && ((StatusChecker) loginService).isEnabled()) {
         SocializeUser user = sourceUser.user;
         ServerApi.instance.getUser(user.getId(), new SyncUserCallback(user, sourceUser, task, stateResetTask));
      }
   }
}
