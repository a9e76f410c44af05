/*
 * Shows asset-loading progress and moves to MenuScreen once loading is complete. Each frame,
 * afterRender pushes the asset manager's progress into the bar and the percentage label, then
 * calls update. On the first frame where update returns true, it records the start time and flags
 * a new start, then runs the first-play setup and switches screens. jumping makes that hand-off
 * happen once, even though afterRender keeps running until the screen changes.
 */
package com.lorrolix.screens

import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.lorrolix.common.LorroLix
import com.lorrolix.entities.BoosterType
import com.lorrolix.frame.VGame
import com.lorrolix.frame.VScreen
import com.lorrolix.match3.core.utils.GameDataStore

import app.screens.LabelHolder

import app.util.PrefsHelper
import app.util.ScreenLoader
import app.util.SoundPlayer

import app.actors.ProgressBarActor

import kotlin.jvm.internal.f_2

class LoadingScreen(game: VGame?) : VScreen(game) {
    private var ui = LabelHolder()
    private var loadingString: String? = null
    private var jumping = false
    /**
     * Only when f_2.l is true, writes fixed star and coin balances and 20 of each BoosterType code
     * into the settings prefs.
     */
    private fun checkReward() {
        if (f_2.l) {
            PrefsHelper.putInt(GameDataStore.getInstance().settingsPrefs, "stars", 1000, true)
            PrefsHelper.putInt(GameDataStore.getInstance().settingsPrefs, "savingCoins", 11000, true)
            PrefsHelper.putInt(GameDataStore.getInstance().settingsPrefs, "coins", 10000, true)
            for (type in BoosterType.values()) {
                PrefsHelper.putInt(GameDataStore.getInstance().settingsPrefs, type.code, 20, true)
            }
        }
    }

    private fun startPlay() {
        val store: GameDataStore = GameDataStore.getInstance()
        val currentTimeMillis: Long = System.currentTimeMillis()
        PrefsHelper.putLong(store.settingsPrefs, "startTime", currentTimeMillis, true)
    }

    override fun afterRender(delta: Float) {
        val progress: Float = LorroLix.resourceLoader.assetManager.getProgress()
        ui.jumpTarget!!.setProgress(progress)
        // The percentage is truncated by toInt; e.g. progress 0.425 shows 42%.
        ui.label!!.setText(loadingString + " ... " + (progress * 100f).toInt() + "%")
        ScreenLoader.getInstance()
        if (LorroLix.resourceLoader.assetManager.update() && !jumping) {
            jumping = true
            startPlay()
            game.putData("newStart", true)
            if (PrefsHelper.getBoolean(GameDataStore.getInstance().settingsPrefs, "firstPlay", true)) {
                checkReward()
            }
            // firstPlay is stored as false after the check, so checkReward is reached only while
            // the key is missing or still true.
            PrefsHelper.putBoolean(GameDataStore.getInstance().settingsPrefs, "firstPlay", false, true)
            game.goScreen(MenuScreen::class.java)
        }
    }

    override fun initAudios() {
        SoundPlayer.playMusic("music.level.bg", 1f)
    }

    override fun initProperties() {
        // Cleared here so a re-shown screen can hand off again.
        jumping = false
        loadingString = LorroLix.localization.get("vstring/label_loading")
    }

    override fun initScreenUIs() {
        super.bindUI("ui/screen/loading_screen.xml")
        var loadingGroup: Group? = stage!!.getRoot().findActor<Group>("loadingGroup");
        var gameName: Image? = stage.getRoot().findActor<Image>("gameName");
        ui.label = stage.getRoot().findActor<Label>("loadingLabel")
        ui.jumpTarget = stage.getRoot().findActor<ProgressBarActor>("progressBar")
    }

    override fun loadResources() {
        ScreenLoader.getInstance().preload(javaClass.name)
    }

}
