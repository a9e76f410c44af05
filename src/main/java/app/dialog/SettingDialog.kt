/*
 * Settings pop-up showing the player's name, ID, avatar and app version, with toggles for music
 * and sound effects and buttons that open other dialogs. initProperties loads the saved game
 * state. initUI fills the labels and makes one image of each on/off pair visible, matching
 * SoundPlayer's flags. Each toggle click swaps the pair, updates SoundPlayer and stores the flag
 * through PrefsHelper. Name edits use the platform text input, avatar changes open
 * SelectHeadDialog with a DelegateRunnable on hide, and the ID label or copy button puts the ID on
 * the clipboard.
 */
package app.dialog

import android.app.Activity
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.audio.Music
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.common.LorroLix
import com.lorrolix.frame.PopDialog
import com.lorrolix.match3.core.utils.GameDataStore
import app.screens.LabelPanel
import app.user.UserSession
import app.util.PrefsHelper
import app.util.SoundPlayer
import app.util.UiHelper
import app.util.UiLoader
import services.PlatformService
import app.actors.ButtonActor

class SettingDialog : PopDialog() {
    @JvmField
    var userInfo: UserSession? = null
    @JvmField
    val widgets: LabelPanel = LabelPanel()

    /**
     * initUI and copyId dereference userInfo with !!, so it must be non-null by the time they run.
     */
    override fun initProperties() {
        /**载入用户信息*/
        userInfo = GameDataStore.getInstance().loadGameState()
    }

    override fun initUI() {
        // A null display name shows as an empty label, not as the text null.
        var name = userInfo!!.user.displayName
        if (name == null) name = ""
        widgets.subtitleLabel.setText(name)
        widgets.titleLabel.setText("ID: " + userInfo!!.user.id)

        showVersion()
        // On iOS the redeem-code group is hidden and the privacy-policy group is centred in its
        // parent instead.
        if (LorroLix.platform === LorroLix.Platform.ios) {
            widgets.fourthButtonLabelGroup.setVisible(false)
            UiHelper.centerInParent(widgets.thirdButtonLabelGroup)
        }
        userInfo = GameDataStore.getInstance().loadGameState()

        // 背景音乐

        if (SoundPlayer.musicOn) {
            // The musicOn image is visible while music is on and the musicOff image while it is
            // off; clicking the visible image switches to the other state.
            widgets.leftImage.setVisible(true)
            widgets.bottomImage.setVisible(false)
        } else {
            widgets.leftImage.setVisible(false)
            widgets.bottomImage.setVisible(true)
        }

        // 音效

        if (SoundPlayer.soundOn) {
            // The soundOn image is visible while effects are on, and the soundOff image while they
            // are off.
            widgets.badgeImage.setVisible(true)
            widgets.rightImage.setVisible(false)
        } else {
            widgets.badgeImage.setVisible(false)
            widgets.rightImage.setVisible(true)
        }

        // 加载头像
        loadHeadPic()
    }

    private val headPic: String?
        get() {
            // Reads the stored name fresh on each access and accepts only names starting with head
            // that exist as drawables under common/. For example, head3 becomes common/head3 if
            // that drawable exists; anything else gives null.
            val fileName = GameDataStore.getInstance().loadGameState()!!.user.headPicFileName
            if (fileName != null && fileName.startsWith("head")) {
                val drawable = "common/$fileName"
                if (UiHelper.hasDrawable(drawable)) {
                    return drawable
                }
            }
            return null
        }

    fun loadHeadPic() {
        val picFile = headPic
        // With no usable picture, the head image keeps whatever drawable the layout gave it.
        if (picFile != null) {
            widgets.topImage.drawable = UiHelper.getDrawable(picFile)
        }
    }

    /**
     * Looks up the versionName of this app's own package. Any failure there is logged and the
     * version shows as empty. When f_2.l is set, "-test" is appended.
     */
    fun showVersion() {
        // Reaches the Android Activity through the platform service cast to PlatformService; the
        // cast throws if the service is null or of another type.
        val activity: Activity = (LorroLix.platformService as PlatformService).activity
        var name: String?
        try {
            name = activity.application.packageManager
                .getPackageInfo(activity.application.packageName, 0).versionName
        } catch (e: Exception) {
            e.printStackTrace()
            name = ""
        }
        val version = LorroLix.localization.format("vstring/label_version", name)
        val versionText = if (kotlin.jvm.internal.f_2.l) {
            version + "-test"
        } else {
            version
        }
        widgets.valueLabel.setText(versionText)
    }

    companion object {
        @JvmStatic
        fun showEditNameInput(dialog: SettingDialog) {
            // The current name label text is prefilled in the input box, with an empty hint; the
            // listener receives this dialog.
            val listener: NameInputListener = NameInputListener(dialog)
            val title = LorroLix.localization.get("vstring/title_edit")
            val oldName = dialog.widgets.subtitleLabel.text.toString()
            Gdx.input.getTextInput(listener, title, oldName, "")
        }

        @JvmStatic
        fun copyId(dialog: SettingDialog) {
            val clipboard = Gdx.app.getClipboard()
            // The ID is copied as text, and a localized toast on the dialog's stage confirms it.
            clipboard.setContents(dialog.userInfo!!.user.id.toString() + "")
            val copyText = LorroLix.localization.get("vstring/msg_copied")
            app.effects.Toast.make(copyText).show(dialog.stage)
        }
    }

    override fun bindListeners() {
        widgets.leftImage
            .addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    // Turning music off pauses the current track only when its name is set and the
                    // resource loader returns it, and records that pause in musicPaused.
                    SoundPlayer.musicOn = false
                    widgets.leftImage.setVisible(false)
                    widgets.bottomImage.setVisible(true)
                    val previousMusic: String? = SoundPlayer.currentMusic
                    if (previousMusic != null) {
                        val music: Music? =
                            LorroLix.resourceLoader.get(Music::class.java, previousMusic)
                        if (music != null) {
                            music.pause()
                            SoundPlayer.musicPaused = true
                        }
                    }
                    // Stores the choice under the key musicOn in SoundPlayer.prefs.
                    PrefsHelper.putBoolean(SoundPlayer.prefs, "musicOn", false, true)
                    SoundPlayer.musicOn = false
                }
            })
        widgets.bottomImage
            .addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    SoundPlayer.musicOn = true
                    widgets.leftImage.setVisible(true)
                    widgets.bottomImage.setVisible(false)
                    // Turning music on plays music.level.bg, whatever track was paused, then
                    // stores musicOn as true.
                    SoundPlayer.playMusic("music.level.bg", 1.0f)
                    PrefsHelper.putBoolean(SoundPlayer.prefs, "musicOn", true, true)
                    SoundPlayer.musicOn = true
                }
            })
        widgets.badgeImage
            .addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    // The sound toggles only flip the flag, swap the images and store soundOn
                    // under that key.
                    SoundPlayer.soundOn = false
                    widgets.badgeImage.setVisible(false)
                    widgets.rightImage.setVisible(true)
                    PrefsHelper.putBoolean(SoundPlayer.prefs, "soundOn", false, true)
                    SoundPlayer.soundOn = false
                }
            })
        widgets.rightImage
            .addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    SoundPlayer.soundOn = true
                    widgets.badgeImage.setVisible(true)
                    widgets.rightImage.setVisible(false)
                    PrefsHelper.putBoolean(SoundPlayer.prefs, "soundOn", true, true)
                    SoundPlayer.soundOn = true
                }
            })
        widgets.secondButtonLabelGroup
            .addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    // Each of these three buttons plays the click sound and builds a new dialog on
                    // this dialog's stage.
                    SelectLanguageDialog()
                        .build<SelectLanguageDialog>(stage)
                }
            })
        widgets.thirdButtonLabelGroup
            .addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    ConsentDialog()
                        .build<ConsentDialog>(stage)
                }
            })
        widgets.fourthButtonLabelGroup
            .addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    RedeemCodeDialog()
                        .build<RedeemCodeDialog>(stage)
                }
            })
        widgets.valueLabel
            .addListener(object : ActorGestureListener() {
                override fun tap(event: InputEvent?, x: Float, y: Float, count: Int, button: Int) {
                    // Tapping the version label does nothing.
                }
            })
        // The name label and the edit button both open the same name input.
        widgets.subtitleLabel
            .addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    showEditNameInput(this@SettingDialog)
                }
            })
        widgets.nextButton
            .addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    showEditNameInput(this@SettingDialog)
                }
            })

        widgets.topImage.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                // The head image and the editHead button share this avatar flow, setting a
                // DelegateRunnable for this dialog as SelectHeadDialog's hide callback.
                val dialog = SelectHeadDialog().build(stage) as SelectHeadDialog
                dialog.onHideCallback = DelegateRunnable(this@SettingDialog)
            }
        })
        widgets.firstButtonLabelGroup.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                val dialog = SelectHeadDialog().build(stage) as SelectHeadDialog
                dialog.onHideCallback = DelegateRunnable(this@SettingDialog)
            }
        })
        // The copy button and the ID label both copy the ID, and neither plays the click sound.
        widgets.backButton
            .addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    copyId(this@SettingDialog)
                }
            })
        widgets.titleLabel
            .addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    copyId(this@SettingDialog)
                }
            })
    }

    override fun bindUI() {
        // Widget roles differ from the field names: titleLabel holds the ID, subtitleLabel the
        // name and valueLabel the version. leftImage and bottomImage are the music on/off images,
        // and badgeImage and rightImage the sound on/off images.
        UiLoader.load(this, "ui/dialog/setting_dialog.xml")
        widgets.titleLabel = findActor("idLabel") as Label?
        widgets.subtitleLabel = findActor("nameLabel") as Label?
        widgets.valueLabel = findActor("version") as Label?
        val infoGroup: Group? = findActor("infoGroup")
        widgets.topImage = findActor("head") as Image?
        widgets.bottomImage = findActor("musicOff") as Image?
        widgets.leftImage = findActor("musicOn") as Image?
        widgets.rightImage = findActor("soundOff") as Image?
        widgets.badgeImage = findActor("soundOn") as Image?
        val closeButton: ImageButton? = findActor("close")
        // backButton is the copy button and nextButton edits the name; the four button groups are
        // editHead, language, privacyPolicy and redeemCode, in that order.
        widgets.backButton = findActor("copy") as ImageButton?
        widgets.nextButton = findActor("editName") as ImageButton?
        widgets.firstButtonLabelGroup = findActor("editHead") as ButtonActor?
        widgets.secondButtonLabelGroup = findActor("language") as ButtonActor?
        val titleLabel: Label? = findActor("title")
        widgets.thirdButtonLabelGroup = findActor("privacyPolicy") as ButtonActor?
        widgets.fourthButtonLabelGroup = findActor("redeemCode") as ButtonActor?
    }
}
