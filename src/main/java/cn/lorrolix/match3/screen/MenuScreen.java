/*
 * Drives the main menu screen: it binds the menu layout, then on each show picks one of three
 * paths: a dialog when the signature check fails, an immediate login prompt, or the consent and
 * sync checks. A loading flag, set by showLoading and cleared by hideLoading, gates all four
 * button listeners; while it is set, the back key only hides the loading image. A login runs
 * through a prompt whose two buttons choose a login platform and pass this screen as the callback.
 * callback() then either opens LevelScreen with a first-login flag or shows a localized error.
 */
package cn.lorrolix.match3.screen;

import android.content.Intent;
import android.net.ConnectivityManager;

import c.a.g;
import c.a.j.a.d.e_2;
import c.a.j.a.d.f;
import c.a.l.c.d1.d.b_2;
import c.a.l.c.d1.d.i6;
import c.a.l.c.d1.d.k0;
import c.a.l.c.d1.d.l4;
import c.a.l.c.e1.d_2;
import c.a.l.c.e1.j;

import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;
import cn.lorrolix.gdx.VUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import com.lorrolix.common.utils.PhaseResourceLoader;

import d.a.b.a.a_2;
import d.d.b.h.c.a.m;
import d.d.b.k.o;
import d.d.b.k.q;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 游戏的菜单界面 **/
public class MenuScreen extends VScreen implements LorroLixCallback {

    /** 等下是否需要登录 */
    public static final String key_willLogin = "willLogin";
    /** 等下是否需要同步 */
    public static final String key_willSync = "willSync";

    /**
     * Holds the actors looked up by name in initScreenUIs, so showLoading, hideLoading and every
     * listener need that method to have run first.
     */
    public g ui = new g();
    /**
     * Set only through setContextMap; show consumes it once and resets it before calling
     * startLogin, so a later show does not prompt again.
     */
    private boolean willLogin = false;
    /**
     * While true, beforeRender keeps the loading image visible each frame; it is cleared only when
     * j.a().a reads 2.
     */
    private boolean willSync = false;
    /**
     * Latches after the LevelScreen phase resources are handed off in afterRender, so the hand-off
     * happens at most once per instance.
     */
    private boolean setLoaded = false;
    /**
     * Kept in step with quitGameDialog: both are reset together by the dialog's close runnable or
     * by a second back press.
     */
    private boolean isShowingExitDialog;
    private l4 quitGameDialog;
    /**
     * Mirrors the visibility of the actor named loading; every click listener returns early while
     * it is true.
     */
    private boolean isLoading = false;

    public MenuScreen(VGame game) {
        super(game);
        willLogin = false; // 默认不登录
    }

    @Override
    public void initAudios() {
        d.d.b.k.b_2.b("music.level.bg");
    }

    @Override
    public void initScreenUIs() {
        // findActor returns null when no actor has the given name, so the names here must match
        // the ids in menu_screen.xml and the actors must have the cast types.
        this.bindUI("ui/screen/menu_screen.xml");
        Group root = stage.getRoot();
        ui.a = (Group) root.findActor("connectGroup");
        ui.b = (Image) root.findActor("firstLoginReward");
        ui.c = (Image) root.findActor("google");
        ui.d = (Image) root.findActor("loading");
        ui.e = (ImageButton) root.findActor("rate");
        ui.f = (ImageButton) root.findActor("share");
        ui.g = (m) root.findActor("connect");
        ui.h = (m) root.findActor("play");
        // On iOS the actor named google gets the core/gameCenter drawable instead of its layout
        // drawable.
        if (LorroLix.platform == LorroLix.Platform.ios) {
            ui.c.setDrawable(q.d("core/gameCenter"));
        }
        // Runs after the lookups because both helpers dereference ui fields.
        postProcessUI();
        checkVisible();
    }

    @Override
    public void loadResources() {
        // The newStart flag defaults to false, so LevelScreen resources are queued here only when
        // that stored flag is true.
        boolean newStart = game.getBooleanValue("newStart", false);
        if (newStart) {
            // 登陆菜单界面 异步加载资源
            PhaseResourceLoader.a().b(LevelScreen.class.getName());
        }
    }

    @Override
    public void beforeRender(float deltaTime) {
        // The base frame work runs first; the sync polling below only changes the visibility of
        // the loading image.
        super.beforeRender(deltaTime);

        if (willSync) {//正在同步
            // Example: show sets willSync when j.a().a is 1. Each frame the value is not 2, the
            // loading image stays up, and any other value, including 0, counts as not completed.
            boolean completed = j.a().a == 2;
            if (!completed) {
                // 尚未同步完成，则显示loading
                showLoading();

            } else {//同步完成
                hideLoading();
                willSync = false;

            }
        }
    }

    @Override
    public void afterRender(float delta) {
        // The check keeps running every frame until PhaseResourceLoader.a().d() first returns
        // true, and then stops for good.
        if (!setLoaded) {
            if (PhaseResourceLoader.a().d()) {
                PhaseResourceLoader.a().e(LevelScreen.class.getName());
                setLoaded = true;
            }
        }
    }

    /**
     * Always pair visibility with isLoading through these two methods, so that the input gate
     * matches what the player sees.
     */
    private void showLoading() {
        ui.d.setVisible(true);
        isLoading = true;
    }

    private void hideLoading() {
        ui.d.setVisible(false);
        isLoading = false;

    }

    private void postProcessUI() {
        q.q(ui.f, stage, Align.right);
        q.q(ui.e, stage, Align.right);
    }

    /**
     * All three actors are hidden first. When d_2.f().s().b is true, only play is shown again;
     * otherwise the connect group, the firstLoginReward image and play are shown, so play is
     * visible in both cases.
     */
    private void checkVisible() {
        ui.a.setVisible(false);
        ui.h.setVisible(false);
        ui.b.setVisible(false);
        if (d_2.f().s().b) {
            ui.h.setVisible(true);
        } else {
            ui.a.setVisible(true);
            ui.b.setVisible(true);
            ui.h.setVisible(true);
        }
    }

    /**
     * Returns true, meaning the dialog is needed, when the stored acceptConsent value is false or
     * absent.
     */
    private boolean checkConsent() {//检测登录界面的同意弹窗
        // 判断是否同意过
        return !d.d.b.k.e_2.i(d_2.f().a, "acceptConsent", false);
    }

    private void showConsentDialog() {
        // 展示同意框
        Runnable yesAction = new Runnable() {
            @Override
            public void run() {
                // Accepting the consent passes only 1, while show passes 1 and 2 when consent was
                // already given.
                checkShowPopAdDialog(Arrays.asList(1));
            }
        };
        k0 dialog = new k0();
        dialog.f_2 = yesAction;
        stage.addActor(dialog);
        q.b(dialog, stage);

    }

    private void checkShowPopAdDialog(List<Integer> list) {//检测弹窗广告
    }


    @Override
    public void show() {
        super.show();
        // The signature check comes first: when it fails, show runs neither login, consent nor
        // sync checks.
        boolean apkSigned = checkApkSign();
        if (!apkSigned) {//检测apk签名
            showApkCrackDialog();

            // The user's objectId is sent with a true flag only when a login service exists and
            // its f() returns true.
            if (LorroLix.loginService != null && ((c.a.j.a.c.a_2) LorroLix.loginService).f()) {
                SocializeUser user = d_2.f().s().a;
                d.d.a.a_2.c.setCrack(user.getObjectId(), true, null);
            }
        } else {// apk校验正常
            if (willLogin) {
                willLogin = false;
                startLogin();
            } else {
                if (checkConsent()) {
                    showConsentDialog();
                } else {
                    checkShowPopAdDialog(Arrays.asList(1, 2));
                }
                // This overwrites any willSync value from setContextMap; on the login path that
                // value is kept.
                willSync = j.a().a == 1;//仍然在同步中
            }
        }


    }

    /**
     * Returns true when there is no platform service. Otherwise it returns true only if b is
     * non-null and, after both sides are trimmed, equals the expected string stored in c.
     */
    private boolean checkApkSign() {
        if (LorroLix.platformService != null) {
            e_2 gdxActivity = (e_2) LorroLix.platformService;
            c.a.j.a.d.g simpleSign = new c.a.j.a.d.g(gdxActivity.a);
            simpleSign.c = "C9:90:38:EF:F8:CE:41:F4:68:72:DF:F8:BF:AB:EB:21:3E:3D:43:70";
            if (simpleSign.b != null) {
                simpleSign.b = simpleSign.b.trim();
                simpleSign.c = simpleSign.c.trim();
                if (simpleSign.b.equals(simpleSign.c)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void setContextMap(Map<String, Object> contextMap) {
        // A null map is ignored, and keys that are absent leave the current field values
        // untouched, so earlier values carry over.
        if (contextMap == null) return;
        if (contextMap.containsKey(key_willLogin)) {
            willLogin = VUtil.getBooleanValue(contextMap, key_willLogin, false);
        }
        if (contextMap.containsKey(key_willSync)) {
            willSync = VUtil.getBooleanValue(contextMap, key_willSync, false);
        }
    }

    @Override
    public void bindListeners() {

        //连接按钮监听器
        ui.g.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isLoading) {
                    return;
                }
                d.d.b.k.b_2.d("sound.button.click");

                if (LorroLix.platformService != null) {
                    e_2 gdxActivity = (e_2) LorroLix.platformService;

                    // Starts as true, so the login goes ahead unless both checks succeed and both
                    // report no connection.
                    boolean connected = true;
                    try {
                        ConnectivityManager manager = (ConnectivityManager) gdxActivity.a.getSystemService("connectivity");
                        // Network types 1 and 0 are the Android wifi and mobile types. On a device
                        // without one of them getNetworkInfo can return null; the call then throws
                        // and the exception is caught below.
                        boolean wifi = manager.getNetworkInfo(1).isConnectedOrConnecting();
                        boolean mobile = manager.getNetworkInfo(0).isConnectedOrConnecting();
                        if (!wifi && !mobile) {
                            connected = false;
                        }
                    } catch (Exception e) {
                        // 检测失败时按有网络处理
                    }

                    if (!connected) {
                        alertNetworkDialog();
                        return;
                    }
                }

                // Also reached when there is no platform service, in which case no network check
                // is made.
                startLogin();
            }

        });

        // 进关
        ui.h.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isLoading) {
                    return;
                }
                // Clearing the listeners first makes later taps on play do nothing while the
                // screen changes.
                ui.h.clearListeners();
                d.d.b.k.b_2.d("sound.button.click");
                game.goScreen(LevelScreen.class);
            }
        });

        // 分享
        ui.f.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isLoading) {
                    return;
                }
                //share
                if (LorroLix.shareService != null) {

                    //分享标题
                    String share_button = LorroLix.localization.d("vstring/btn_share");
                    //商店链接
                    String platform_url = LorroLix.platform == LorroLix.Platform.ios ? "ios_url" : "gp_url";
                    String url = (String) d.d.b.k.d_2.a().a.get(platform_url);
                    //分享信息
                    String text_share = LorroLix.localization.a("vstring/text_share", url);

                    f gdxShareService = (f) LorroLix.shareService;

                    //分享方法
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", text_share);
                    gdxShareService.a.startActivity(Intent.createChooser(intent, share_button));
                }

            }

        });

        //评价游戏
        ui.e.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isLoading) {
                    return;
                }

                String platform_url = LorroLix.platform == LorroLix.Platform.ios ? "ios_url" : "gp_url";
                String url = (String) d.d.b.k.d_2.a().a.get(platform_url);
                // The URI is opened only when o.a accepts the looked-up value.
                if (o.a(url)) {
                    Gdx.net.openURI(url);
                }
            }
        });

    }

    @Override
    public void back() {
        // The click sound plays on every back press, even while loading, and twice when an open
        // quit dialog is being closed.
        d.d.b.k.b_2.d("sound.button.click");

        if (!isLoading) {


            // If the flag is set but the dialog reference is null, the code falls through and
            // opens a new dialog.
            if (this.isShowingExitDialog) {
                if (null != this.quitGameDialog) {
                    // 强制关闭
                    d.d.b.k.b_2.d("sound.button.click");
                    // Passes the dialog's h runnable to its g method, then clears both fields here
                    // as well.
                    this.quitGameDialog.g(this.quitGameDialog.h);
                    this.quitGameDialog = null;
                    this.isShowingExitDialog = false;
                    return;
                }

            }

            isShowingExitDialog = true;

            Runnable onClose = new Runnable() {
                @Override
                public void run() {
                    isShowingExitDialog = false;
                    quitGameDialog = null;
                }
            };
            quitGameDialog = new l4();
            stage.addActor(quitGameDialog);
            q.b(quitGameDialog, stage);
            // onClose is assigned to both g and h, so either close path resets the flag and the
            // dialog reference.
            quitGameDialog.g = onClose;
            quitGameDialog.h = onClose;
            quitGameDialog.f_2 = new Runnable() {
                @Override
                public void run() {
                    Gdx.app.exit();
                }
            };
        } else {
            // Back while loading only hides the image; any login already started keeps running and
            // may still reach callback().
            hideLoading();
        }
    }

    //开始登录
    private void startLogin() {

        // Does nothing without a login service. Each button sets the login platform on the service
        // and passes this screen as the callback, and the loading image stays up until callback()
        // or the back key hides it.
        if (LorroLix.loginService != null) {

            // 1. 显示要求登录的弹窗
            i6 dialog = new i6();

            stage.addActor(dialog);
            q.b(dialog, stage);

            // 2. 设置回调函数
            dialog.f_2 = new Runnable() {
                @Override
                public void run() {
                    showLoading();
                    ((c.a.j.a.c.a_2) LorroLix.loginService).b = LorroLix.LoginPlatform.facebook;
                    ((c.a.j.a.c.a_2) LorroLix.loginService).d(MenuScreen.this);
                }
            };

            dialog.g = new Runnable() {
                @Override
                public void run() {
                    showLoading();
                    LorroLix.LoginPlatform loginPlatform = LorroLix.LoginPlatform.gpgs;
                    // iOS uses gamecenter; all other platforms use gpgs.
                    if (LorroLix.platform == LorroLix.Platform.ios) loginPlatform = LorroLix.LoginPlatform.gamecenter;
                    ((c.a.j.a.c.a_2) LorroLix.loginService).b = loginPlatform;
                    ((c.a.j.a.c.a_2) LorroLix.loginService).d(MenuScreen.this);

                }
            };

        }
    }

    //展示网络问题
    public void alertNetworkDialog() {
        String msg = LorroLix.localization.d("vstring/msg_no_network");
        showErrorMsg(msg);
    }

    @Override
    public void callback(final CallbackData callbackData) {
        // Hides loading on the calling thread, and the rest is posted to the render thread through
        // postRunnable. Example: if firstLogin is true, LevelScreen gets firstLoginReward=true and
        // the map entry is set to false; if the key is absent, the reward flag is false.
        hideLoading();

        final boolean result = callbackData.result;
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                if (result) {//成功获取了用户登录数据

                    // On success, data must be a Map, and any firstLogin value in it must be a
                    // Boolean, or the casts below throw.
                    Map remoteUserMap = (Map) callbackData.data;

                    //是否有首次登录需要奖励的标识
                    boolean firstLoginReward = remoteUserMap.get("firstLogin") == null
                            ? false
                            : (Boolean) remoteUserMap.get("firstLogin");

                    // 将首次登录标识置为false
                    remoteUserMap.put("firstLogin", false);

                    Map<String, Object> contextMap = new HashMap<String, Object>();
                    contextMap.put("firstLoginReward", firstLoginReward);//是否有首次登录需要奖励的标识
                    game.goScreen(LevelScreen.class, contextMap);

                } else {//获取失败
                    String msg = callbackData.msg;
                    // The returned msg is used as a localization key; a null or empty result falls
                    // back to the generic login-failed text.
                    msg = LorroLix.localization.d(msg);
                    if (msg == null || "".equals(msg)) {//默认登录失败
                        msg = LorroLix.localization.d("vstring/msg_login_failed");
                    }
                    showErrorMsg(msg);
                }
            }

        });

    }

    /** 展示错误提示 */
    private void showErrorMsg(String msg) {
        // Does nothing while the screen has no stage, so messages that arrive then are dropped.
        if (getStage() != null) {
            a_2.T(msg).h(stage);
        }
    }

    private void showApkCrackDialog() {
        // Only adds the dialog; show does no further work after it.
        b_2 dialog = new b_2();
        stage.addActor(dialog);
        q.b(dialog, stage);

    }
}
