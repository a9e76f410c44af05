/*
 * Starts the Android host for the libGDX game. It sets shared names, starts consent gathering, and
 * on Android P and later draws into the display cutout in full screen. It then builds the game
 * view and, when an AdMob ad service is registered, wraps that view in a layout with an adaptive
 * banner. After that it fills the static LorroLix registry with server settings and the platform,
 * analytics, sharing, billing and other services, and runs init() on the analytics and ad services
 * through the shared AppLifecycle list. Every later Activity callback calls super first and then
 * forwards to each entry in that list.
 */
package com.lorrolix.fruitsplashmania

import ads.ActivityHolder
import ads.AdvertisingIdFetcher
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import android.view.WindowManager
import app.consent.AdmobAdListener
import app.consent.AdmobAdService
import app.consent.AdmobInitListener
import app.consent.ConsentManager
import app.screens.FruitSplashGame
import app.status.StatusChecker
import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.pay.Offer
import com.badlogic.gdx.pay.OfferType
import com.lorrolix.common.LorroLix
import com.lorrolix.entities.BuyCoinType
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import game.billing.BillingService
import kotlin.jvm.internal.f_2
import services.AnalysisService
import platform.FreeListener
import platform.NotchContext
import platform.NotchParamsTask
import services.PlatformService
import services.RemoteConfigService
import server.ServerApi
import server.ServerConfig
import services.AdService
import services.AppLifecycle
import services.BillingApi
import services.ShareService
import util.Log2
import util.ResourceLoader

class MainActivity : AndroidApplication() {
    @JvmField var consentManager: ConsentManager? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Forwarding to super lets the libGDX backend and its listeners still receive the result
        // after it is logged.
        Log2.debug("onActivityResult($requestCode,$resultCode,$intent")
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both names are set before super.onCreate so everything created from here on sees them.
        // GameDataStore builds its preference file names from f_2.n, so changing this string makes
        // the game read and write a different set of saved data.
        f_2.n = "FruitSplashMania"
        Log2.tag = "FruitSplashMania"
        super.onCreate(savedInstanceState)

        try {
            val applicationContext: Context = this.applicationContext
            // The manager is created only once per process, with the application context rather
            // than this Activity. A recreated Activity reuses the existing manager.
            if (ConsentManager.instance == null) {
                ConsentManager.instance = ConsentManager(applicationContext)
            }

            consentManager = ConsentManager.instance
            // Any exception from consent gathering is printed and startup carries on.
            consentManager!!.gatherConsent(this, ActivityHolder(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Cutout and system UI settings apply only from API 28 up. requestWindowFeature must
            // run before setContentView, which this method calls further down.
            if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                val attributes = window.attributes
                // SHORT_EDGES lets the window's content extend into the cutout area along the
                // short screen edges.
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = attributes

                // hiding system ui: immersive sticky fullscreen
                try {
                    // The same value is written again in onResume, so the flags are set each time
                    // the Activity comes back to the foreground.
                    window.decorView.systemUiVisibility = 5894
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val config: AndroidApplicationConfiguration = AndroidApplicationConfiguration()
        // The game and the NotchContext refer to each other. The game is built first and only then
        // stored on the context, so the game's constructor sees no game on notchContext.
        val notchContext = NotchContext(this)
        val fsg = FruitSplashGame(notchContext)
        notchContext.game = fsg
        Log2.debug("getNotchParams()")
        try {
            if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
                val decorView = notchContext.activity.window.decorView
                // Posting to the decor view runs NotchParamsTask later on the UI thread, after the
                // current startup work, instead of during onCreate.
                decorView.post(NotchParamsTask(notchContext, decorView))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Declared var because the ad block below may replace it with a layout that wraps it.
        var gameView: View = initializeForView(fsg, config)

        // When f_2.l is false, libGDX logging is switched off and Log2.enabled is left as it was.
        // Otherwise both Log2 and libGDX log at debug level.
        if (!f_2.l) {
            Gdx.app.setLogLevel(Application.LOG_NONE)
        } else {
            Log2.enabled = true
            Gdx.app.setLogLevel(Application.LOG_DEBUG)
        }

        // ServerApi.config is set here, with the project name and one endpoint URL per key, before
        // any of the services below are constructed.
        val serverConfig: ServerConfig = ServerConfig()
        serverConfig.project = "fruitsplash"
        serverConfig.put("URL_USER", "https://api.gameserver.example/fruitsplash/api.php/records/SocializeUser")
        serverConfig.put("URL_REMOTE_CONFIG", "https://api.gameserver.example/fruitsplash/api.php/records/RemoteConfig")
        serverConfig.put("URL_BUILD_ROOM", "https://api.gameserver.example/fruitsplash/api.php/records/BuildRoom")
        serverConfig.put("URL_REDEEM_CODE", "https://api.gameserver.example/fruitsplash/api.php/records/RedeemCode")
        serverConfig.put("URL_REDEEM_HISTORY", "https://api.gameserver.example/fruitsplash/api.php/records/RedeemHistory")
        serverConfig.put("URL_RANK", "https://api.gameserver.example/fruitsplash/api.php/rank/SocializeUser")
        ServerApi.config = serverConfig

        // 初始化广告服务
        LorroLix.adService = AdmobAdService(this)

        // 在主线程提交任务到后台线程
        val advertisingFetchTask = Thread(AdvertisingIdFetcher(this))
        // The fetcher runs on its own thread, and onCreate never waits for it to finish.
        advertisingFetchTask.start()

        val currentAdService: AdService? = LorroLix.adService
        if (currentAdService != null) {
            // The cast assumes the registered service is an AdmobAdService; any other AdService
            // type throws ClassCastException here.
            val adService: AdmobAdService = currentAdService as AdmobAdService
            val activity = adService.activity
            val adView = AdView(activity)
            adView.setAdUnitId(adService.adUnitId)
            val defaultDisplay = activity.windowManager.defaultDisplay
            val metrics = DisplayMetrics()
            defaultDisplay.getMetrics(metrics)
            // The banner width is given in dp as pixels divided by density. For example, 1080 px
            // at density 2.75 gives 392 dp, and the SDK picks a matching adaptive banner height
            // for the current orientation.
            adView.setAdSize(
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    activity,
                    (metrics.widthPixels / metrics.density).toInt()
                )
            )
            adView.setAdListener(AdmobAdListener(adService))
            adService.adView = adView

            // Children are added in order, game view first, so the banner is drawn above the game
            // view wherever the two overlap.
            val layout: RelativeLayout = RelativeLayout(getBaseContext())

            val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            // 广告条显示在屏幕底部
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layout.addView(gameView)
            layout.addView(adView, params)

            val initAdService = LorroLix.adService as AdmobAdService
            Log2.debug("AdmobAdServiceNew.init() - installed=" + initAdService.installed)
            // The SDK is initialized only after the AdView has been configured and attached to the
            // layout. AdmobInitListener is handed the service so it can act when initialization
            // completes.
            MobileAds.initialize(initAdService.activity, AdmobInitListener(initAdService))

            // With an ad service the layout becomes the content. Without one, setContentView shows
            // the bare game view.
            gameView = layout
        }
        setContentView(gameView)

        val loginService: StatusChecker = StatusChecker()
        // Each service below is stored in a static LorroLix field and is created after the content
        // view has been set.
        LorroLix.loginService = loginService

        LorroLix.shareService = ShareService(1, this)
        LorroLix.platformService = PlatformService(this)
        LorroLix.analysisSevice = AnalysisService(this)
        LorroLix.remoteConfigService = RemoteConfigService(this)
        LorroLix.freeListener = FreeListener(this)
        LorroLix.resourceLoader = ResourceLoader()

        // Every product, including passLevel and savingCoin, is registered as CONSUMABLE, so each
        // one can be bought repeatedly. The identifiers come from BuyCoinType.produceId.
        val offers: MutableList<Offer> = ArrayList<Offer>()
        offers.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins1.produceId))
        offers.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins2.produceId))
        offers.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins3.produceId))
        offers.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins4.produceId))
        offers.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins5.produceId))
        offers.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins6.produceId))
        offers.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.passLevel.produceId))
        offers.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.savingCoin.produceId))
        val billingService: BillingApi = BillingService(this, offers)
        LorroLix.billingService = billingService

        // Only the analysis and ad services are added here, and only if they implement
        // AppLifecycle. The init loop that follows then covers every entry already in the shared
        // list.
        if (LorroLix.analysisSevice is AppLifecycle) {
            LorroLix.lifecycles.add(LorroLix.analysisSevice as AppLifecycle)
        }

        if (LorroLix.adService is AppLifecycle) {
            LorroLix.lifecycles.add(LorroLix.adService as AppLifecycle)
        }
        for (appLifecycle in LorroLix.lifecycles) {
            appLifecycle.init()
        }
    }

    override fun onDestroy() {
        // The static lifecycle list is cleared after each entry's onDestroy so that a later
        // onCreate starts with an empty list. Billing is disposed and its reference nulled. The
        // cast assumes the registered BillingApi is a BillingService.
        super.onDestroy()
        for (lifecycle in LorroLix.lifecycles) {
            lifecycle.onDestroy()
        }
        LorroLix.lifecycles.clear()
        val billingService: BillingApi? = LorroLix.billingService
        if (billingService != null) {
            (billingService as BillingService).dispose()
        }
        LorroLix.billingService = null
    }

    override fun onPause() {
        super.onPause()
        // Pause, resume, start and stop are forwarded to the list in registration order, each
        // after super.
        for (lifecycle in LorroLix.lifecycles) {
            lifecycle.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        for (lifecycle in LorroLix.lifecycles) {
            lifecycle.onResume()
        }
        try {
            // The system UI flags from onCreate are written again each time the Activity resumes.
            window.decorView.systemUiVisibility = 5894
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        for (lifecycle in LorroLix.lifecycles) {
            lifecycle.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        for (lifecycle in LorroLix.lifecycles) {
            lifecycle.onStop()
        }
    }


}
