/*
 * Runs the room-building screen. initScreenUIs loads the layout XML and looks up the named actors
 * into the shared ui holder. It then labels the play button with the next level, adds the coin and
 * star counters, places a new BuildRoomGroup in the content group, and aligns everything to the
 * stage edges. The back and house listeners from bindListeners read buildRoomGroup.dragEnabled, so
 * they need initScreenUIs to have set that group. hideButtons and showButtons slide the bottom
 * button bar out of view and back while switching its touchability. showPassConditionDialog opens
 * the level dialog for a given level, or for the level parsed from the play button.
 */
package com.lorrolix.screens

import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.lorrolix.common.LorroLix
import com.lorrolix.frame.VGame
import com.lorrolix.frame.VScreen
import com.lorrolix.match3.core.entity.ElementInfo
import com.lorrolix.match3.core.utils.LevelDataReaderAgent
import com.lorrolix.match3.core.utils.GameDataStore

import app.screens.BuildScreenUI

import app.actors.ButtonActor
import app.actors.ProgressBarActor

import app.dialog.HelpRoomDialog
import app.dialog.RoomSelectDialog
import app.dialog.PassConditionDialog

import app.build.BuildRoomGroup

import util.ParseUtils
import app.util.PrefsHelper
import app.util.SoundPlayer
import app.util.UiHelper

import dialog.CoinItem
import dialog.StarItem
import dialog.CountDialog

import app.util.RowLayout

open class BuildScreen(game: VGame) : VScreen(game) {
    /**
     * Only initScreenUIs fills these actor references; the listeners, layout helpers and
     * showPassConditionDialog all read them from here.
     */
    var ui = BuildScreenUI()
    /**
     * Set once in initScreenUIs; its dragEnabled flag gates the back and house buttons.
     */
    @JvmField
    var buildRoomGroup: BuildRoomGroup? = null
    private var itemsGroup: Group? = null
    var myCoinItem: CountDialog? = null
    var myStarItem: CountDialog? = null
    @JvmField
    var roomName: String? = null

    /**
     * Creates a fresh group bound to this screen on every call, unlike the field of the same name;
     * only initScreenUIs stores the result.
     */
    fun getBuildRoomGroup(): BuildRoomGroup {
        return BuildRoomGroup(this)
    }

    /**
     * Stored passLevel plus one, capped at 760; e.g. a stored 41 gives 42, while 759 or anything
     * higher gives 760.
     */
    private val nextLevel: Int
        private get() {
            val passLevel: Int = PrefsHelper.getInt(GameDataStore.getInstance().settingsPrefs, "passLevel") + 1
            return if (passLevel >= 760) 760 else passLevel
        }

    /**
     * Lays the coin and star counters out in one row with RowLayout, then pins the group to the
     * stage's top-right corner, 8 units in from the right edge. childrenOnly lets the counters
     * take touches while the group itself does not.
     */
    private fun initTopBag() {
        myCoinItem = CoinItem(false)
        myStarItem = StarItem()
        itemsGroup = Group();
        itemsGroup!!.touchable = Touchable.childrenOnly;
        RowLayout.layout(itemsGroup, 8f, 0f, myCoinItem, myStarItem);
        itemsGroup!!.setPosition(stage.width - itemsGroup!!.width - 8, stage.height - itemsGroup!!.height);
        addActor(itemsGroup);


        showTopBag();
    }


    /**
     * The badge stays visible until setNotNew stores false under NEW_KEY; a missing key reads as
     * true, so a first visit shows it.
     */
    private fun checkNew() {
        val nweRoom = PrefsHelper.getBoolean(GameDataStore.getInstance().settingsPrefs, NEW_KEY, true);
        ui.newRoom!!.isVisible = nweRoom;
    }

    /**
     * Passes roomName so the selector knows the current room; roomName is not set anywhere in this
     * class, so it may still be null.
     */
    private fun openHouseDialog() {
        var ccd: RoomSelectDialog = RoomSelectDialog(stage);
        ccd.currentRoom = roomName;
        ccd.build<RoomSelectDialog>(stage);
    }

    /**
     * Must run after initTopBag, because itemsGroup is created there.
     */
    private fun postProcessUI() {
        UiHelper.align(itemsGroup, stage, Align.topRight);
        UiHelper.align(ui.progressGroup, stage, Align.topLeft);
        UiHelper.align(ui.bottomGroup, stage, Align.bottom);
        UiHelper.align(ui.playLevels, stage, Align.bottomRight);
        UiHelper.align(ui.back, stage, Align.bottomLeft);
    }

    /**
     * Persists false under NEW_KEY and hides the badge at once, so checkNew keeps it hidden on
     * later visits.
     */
    private fun setNotNew() {
        PrefsHelper.putBoolean(GameDataStore.getInstance().settingsPrefs, NEW_KEY, false, true);
        ui.newRoom!!.isVisible = (false);
    }

    private fun showTopBag() {
        myCoinItem!!.show()
        myStarItem!!.show()
    }

    override fun bindListeners() {
        ui.back!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                // The click is ignored while buildRoomGroup.dragEnabled is false; buildRoomGroup
                // must already be set, or the !! throws.
                if (!buildRoomGroup!!.dragEnabled) {
                    return
                }
                SoundPlayer.play("common/sound.button.click")
                game.goScreen(LevelScreen::class.java)
            }
        })
        ui.house!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (!buildRoomGroup!!.dragEnabled) {
                    return
                }
                SoundPlayer.play("common/sound.button.click")
                openHouseDialog()
                // Opening the room selector clears the new-room badge permanently.
                setNotNew()
            }
        })
        ui.info!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                val infos = ArrayList<ElementInfo>()
                // Builds four help pages whose key and localization ids share the suffix 1 to 4;
                // e.g. i=2 gives key roomCommon/help2 and title id vgame/help_room_title_2.
                for (i in 1..4) {
                    val info = ElementInfo()
                    info.key = "roomCommon/help" + i
                    info.label = LorroLix.localization.get("vgame/help_room_title_" + i)
                    info.value = LorroLix.localization.get("vgame/help_room_info_" + i)
                    infos.add(info)
                }
                val hrd = HelpRoomDialog(infos)
                hrd.build<HelpRoomDialog>(stage)
            }
        })
        ui.playLevels!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                // Reads nextLevel from prefs again rather than the button label.
                val level = nextLevel
                showPassConditionDialog(level)
            }
        })
    }

    /**
     * Disables touches first so the bar can't be tapped while it slides 300 units down and fades
     * out over 0.3 s; showButtons reverses both.
     */
    fun hideButtons() {
        disableButtonGroupTouchable()
        ui.bottomGroup.addAction(Actions.sequence(
                Actions.parallel(Actions.moveBy(0f, -300f, 0.3f, Interpolation.pow2In),
                        Actions.alpha(0f, 0.3f, Interpolation.pow2In))))
    }

    private fun disableButtonGroupTouchable() {
        ui.bottomGroup.touchable = Touchable.disabled;
    }

    /**
     * childrenOnly restores taps on the buttons without the group itself catching touches.
     */
    private fun enableButtonGroupTouchable() {
        ui.bottomGroup.touchable = Touchable.childrenOnly;
    }

    override fun initScreenUIs() {
        // bindUI must run first, since every findActor below looks up actors that it loads from
        // the XML.
        super.bindUI("ui/screen/build_screen.xml");
        ui.progressLabel = stage.root.findActor<Label>("progressLabel")
        ui.bottomGroup = stage.root.findActor<Group>("bottomGroup")
        ui.contentGroup = stage.root.findActor<Group>("contentGroup")
        ui.progressGroup = stage.root.findActor<Group>("progressGroup")
        ui.newRoom = stage.root.findActor<Image>("newRoom")
        ui.ok = stage.root.findActor<Image>("ok")
        ui.back = stage.root.findActor<ImageButton>("back");
        ui.house = stage.root.findActor<ImageButton>("house");
        ui.info = stage.root.findActor<ImageButton>("info");
        ui.progressBar = stage.root.findActor<ProgressBarActor>("progressBar");
        ui.playLevels = stage.root.findActor<ButtonActor>("playLevels");

        // The play button shows the same capped value as nextLevel, e.g. 42 after passing level
        // 41.
        var passLevel: Int = nextLevel
        ui.playLevels!!.setText("" + passLevel);


        checkNew()
        // initTopBag has to come before postProcessUI, which aligns itemsGroup.
        initTopBag()

        //---显示 内容 层
        ui.contentGroup!!.setSize(stage.width, stage.height)
        // The content layer is stretched to the full stage so the room group can be centered in
        // it.
        UiHelper.centerInParent(ui.contentGroup)

        //----显示房间
        buildRoomGroup = getBuildRoomGroup()
        ui.contentGroup!!.addActor(buildRoomGroup)
        UiHelper.centerInParent(buildRoomGroup)

        //----初始化上下信息
        showTopBag()
        // Aligns last, once itemsGroup and every looked-up group exist.
        postProcessUI()
    }

    /**
     * Re-enables touches, then slides the bar 300 units up and fades it in over 0.5 s. A non-null
     * callback runs on the stage after 0.6 s, just after the animation ends.
     */
    fun showButtons(listing: Runnable?) {
        enableButtonGroupTouchable()
        ui.bottomGroup.addAction(Actions.parallel(
                Actions.moveBy(0f, 300f, 0.5f, Interpolation.pow2Out),
                Actions.alpha(1f, 0.5f, Interpolation.pow2Out)))
        if (listing != null) {
            stage.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(listing)))
        }
    }

    /**
     * 显示 进入关卡 对话框
     */
    fun showPassConditionDialog() {
        // Parses the number shown on the play button, which initScreenUIs set from nextLevel.
        val level: Int = ParseUtils.parseInt(ui.playLevels!!.label.text.toString())
        showPassConditionDialog(level)
    }

    fun showButtons() {
        showButtons(null)
    }

    fun showPassConditionDialog(level: Int) {
        // Any failure while reading level data or building the dialog is printed and swallowed, so
        // no dialog appears.
        try {
            val levelData = LevelDataReaderAgent().getLevelData(level)
            val end = GameDataStore.getInstance().getUnlimitedLifeExpireTime()
            // Unlimited life applies only while the expiry time is still ahead of now; e.g. an
            // expiry 1000 ms in the future leaves a positive difference.
            if (end - System.currentTimeMillis() > 0) {
                levelData.setUnlimitedLife(true)
            }
            val listing: Runnable = object : Runnable {
                override fun run() {
                }
            }
            val pcd: PassConditionDialog = PassConditionDialog(levelData).build(stage) as PassConditionDialog;
            pcd.setCloseCallback(listing);
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    companion object {
        /**
         * Prefs key for the new-room badge; a different key would make the badge show again for
         * every player, because a missing key reads as true.
         */
        private val NEW_KEY = "new_buildRoomO_02"
    }
}
