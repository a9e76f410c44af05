/*
 * Lets the player pick a room from two scrollable building maps, with rooms A to N in building one
 * and O to S in building two, under a row of three tab buttons. initUI builds the tabs, loads each
 * building layout into a vertically scrolling pane and puts a RoomMinimap into every room slot. It
 * then selects the tab, pane and scroll position for currentRoom, defaulting to roomA.
 * bindListeners reads roomEntries, which initUI creates, so it can only run after initUI. The
 * "select_new_rooms_M" preference controls the "new" tag on tab two and is cleared when that tab
 * is clicked.
 */
package app.dialog

import app.build.BuildRoomManager
import app.build.RoomMinimap
import app.effects.Toast
import app.screens.GroupViews
import app.screens.PanelGroups
import app.ui.LayerHolder
import app.util.PrefsHelper
import app.util.SoundPlayer
import app.util.UiHelper
import app.util.UiLoader
import com.lorrolix.frame.VScreen
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.lorrolix.common.LorroLix
import com.lorrolix.frame.BaseDialog
import com.lorrolix.frame.GameHolder
import com.lorrolix.frame.VStage
import com.lorrolix.match3.core.utils.GameDataStore
import com.lorrolix.screens.RoomAScreen
import com.lorrolix.ui.actors.MultiStateButtonGroup
import com.lorrolix.ui.actors.MultiStateButton
import kotlin.jvm.internal.f_2
import ui.screens.MultiStateClickListener

/**
 * hostStage is kept separately from getStage() and is used only by postProcessUI for alignment.
 */
class RoomSelectDialog(hostStage: VStage?) : BaseDialog() {
    /**
     * Compared with each minimap's roomId: it marks the room to highlight and scroll to, and a
     * click on that room closes the dialog. It must be set before initUI to take effect there.
     */
    var currentRoom: String? = null

    lateinit var buildingOnePane: ScrollPane
    lateinit var buildingTwoPane: ScrollPane

    /**
     * All 19 minimaps in order A to S, filled by initUI and used by bindListeners.
     */
    lateinit var roomEntries: ArrayList<RoomMinimap>
    lateinit var roomTypeOneButton: MultiStateButton
    lateinit var roomTypeTwoButton: MultiStateButton
    lateinit var roomTypeThreeButton: MultiStateButton
    lateinit var roomTypeGroup: MultiStateButtonGroup

    val layerHolder = LayerHolder(3)
    val buildingOneRooms = GroupViews()
    val buildingTwoRooms = PanelGroups()
    val hostStage: Stage? = hostStage

    /**
     * A click on any minimap either closes the dialog, when it is the current room, or switches to
     * that room's screen. Tab one and tab two swap the visible pane; tab three and building two's
     * lock button only show a 3 s coming-soon toast.
     */
    override fun bindListeners() {
        for (room in roomEntries) {
            room.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    if (room.roomId.equals(currentRoom)) {
                        hide(null)
                    } else {
                        // Looks up the screen class registered for the room; a roomId with no
                        // entry falls back to RoomAScreen.
                        var roomScreenClass: Class<out VScreen>? = BuildRoomManager.roomScreens[room.roomId] as Class<out VScreen>?
                        if (roomScreenClass == null) {
                            roomScreenClass = RoomAScreen::class.java
                        }
                        GameHolder.get().goScreen(roomScreenClass)
                    }
                }
            })
        }
        // closeButton is the "lock" button from building two's layout.
        val remindClose = buildingTwoRooms.closeButton
        remindClose.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val toast = Toast()
                toast.setMessage(LorroLix.localization.get("vstring/label_comingsoon"))
                toast.displayDuration = 3f
                toast.show(this@RoomSelectDialog.getStage())
            }
        })
        roomTypeOneButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                showBuildingOne()
            }
        })
        roomTypeTwoButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                showBuildingTwo()
                // mark as not new
                PrefsHelper.putBoolean(GameDataStore.getInstance().settingsPrefs, "select_new_rooms_M", false, true)
            }
        })
        roomTypeThreeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val toast = Toast()
                toast.setMessage(LorroLix.localization.get("vstring/label_comingsoon"))
                toast.displayDuration = 3f
                toast.show(this@RoomSelectDialog.getStage())
            }
        })
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/select_room_dialog.xml")
    }

    /**
     * The two show methods keep exactly one building pane visible.
     */
    fun showBuildingOne() {
        buildingOnePane.setVisible(true)
        buildingTwoPane.setVisible(false)
    }

    /**
     * Unlike show, this has no fade: the dialog is removed at once and then onComplete runs, if it
     * is given.
     */
    override fun hide(onComplete: Runnable?) {
        remove()
        onComplete?.run()
    }

    fun showBuildingTwo() {
        buildingOnePane.setVisible(false)
        buildingTwoPane.setVisible(true)
    }

    override fun initUI() {
        layerHolder.bindActors(this)

        // Each tab button gets on, off and lock images plus a "new" tag image that setTag can
        // show.
        roomTypeOneButton = MultiStateButton("roomCommon/roomType1On", "roomCommon/roomType1Off", "roomCommon/roomType1Lock")
        roomTypeOneButton.tagImages[MultiStateButton.Tag.tagNew] = "common/new"
        roomTypeTwoButton = MultiStateButton("roomCommon/roomType2On", "roomCommon/roomType2Off", "roomCommon/roomType2Lock")
        roomTypeTwoButton.tagImages[MultiStateButton.Tag.tagNew] = "common/new"
        roomTypeThreeButton = MultiStateButton("roomCommon/roomType3On", "roomCommon/roomType3Off", "roomCommon/roomType3Lock")
        roomTypeThreeButton.tagImages[MultiStateButton.Tag.tagNew] = "common/new"

        roomTypeGroup = MultiStateButtonGroup(roomTypeOneButton, roomTypeTwoButton, roomTypeThreeButton)
        roomTypeGroup.spacing = 30f
        val buttons = roomTypeGroup.buttons
        // Buttons are placed at x = i × (first width + 30). With 200-wide buttons that gives x =
        // 0, 230 and 460, and a group width of 660 (the last right edge minus the first x). The
        // step assumes every button is as wide as the first.
        if (buttons.size > 0) {
            val button0 = buttons[0] as Actor
            val buttonLast = buttons[buttons.size - 1] as Actor
            // lay the buttons out in a row
            for (i in 0 until buttons.size) {
                val button = buttons[i] as Actor
                button.setPosition(i * (button0.width + roomTypeGroup.spacing), 0f)
            }
            roomTypeGroup.setSize(buttonLast.getX(Align.right) - button0.getX(), buttonLast.getY(Align.top) - button0.getY())
        }
        for (button in buttons as ArrayList<MultiStateButton>) {
            button.addListener(MultiStateClickListener(roomTypeGroup, button))
        }
        (layerHolder.tabGroup as Group).addActor(roomTypeGroup)
        UiHelper.centerInParent(roomTypeGroup)

        // Tab three starts locked; its click listener still shows the coming-soon toast.
        roomTypeThreeButton.setState(MultiStateButton.State.locked)

        // building one
        val buildingOneContent = Group()
        // Each building layout is loaded into a plain group, and its room slots are then found by
        // actor name.
        UiLoader.load(buildingOneContent, "ui/dialog/select_room_building1.xml")
        val bb1 = buildingOneRooms
        val outerGroup = buildingOneContent.findActor<Actor>("contentGroup") as Group
        bb1.group1 = buildingOneContent.findActor<Actor>("roomAGroup") as Group
        bb1.group2 = buildingOneContent.findActor<Actor>("roomBGroup") as Group
        bb1.group3 = buildingOneContent.findActor<Actor>("roomCGroup") as Group
        bb1.group4 = buildingOneContent.findActor<Actor>("roomDGroup") as Group
        bb1.group5 = buildingOneContent.findActor<Actor>("roomEGroup") as Group
        bb1.group6 = buildingOneContent.findActor<Actor>("roomFGroup") as Group
        bb1.group7 = buildingOneContent.findActor<Actor>("roomGGroup") as Group
        bb1.group8 = buildingOneContent.findActor<Actor>("roomHGroup") as Group
        bb1.group9 = buildingOneContent.findActor<Actor>("roomIGroup") as Group
        bb1.group10 = buildingOneContent.findActor<Actor>("roomJGroup") as Group
        bb1.group11 = buildingOneContent.findActor<Actor>("roomKGroup") as Group
        bb1.group12 = buildingOneContent.findActor<Actor>("roomLGroup") as Group
        bb1.group13 = buildingOneContent.findActor<Actor>("roomMGroup") as Group
        bb1.group14 = buildingOneContent.findActor<Actor>("roomNGroup") as Group
        val remindImage = buildingOneContent.findActor<Actor>("newRoomRemind") as Image

        // The building content is centered inside a wrapper of width f_2.b, and the wrapper is
        // what scrolls. setCancelTouchFocus(true) makes a drag that starts on a room scroll the
        // pane instead of clicking the room.
        val offsetBg1 = Group()
        offsetBg1.setSize(f_2.b, buildingOneContent.height)
        offsetBg1.addActor(buildingOneContent)
        UiHelper.centerInParent(buildingOneContent)

        buildingOnePane = ScrollPane(offsetBg1)
        buildingOnePane.setScrollingDisabled(true, false)
        buildingOnePane.setCancelTouchFocus(true)
        buildingOnePane.setSize(f_2.b, f_2.c)
        buildingOnePane.setSmoothScrolling(true)
        (layerHolder.contentGroup as Group).addActor(buildingOnePane)
        UiHelper.centerInParent(buildingOnePane)

        // building two
        val buildingTwoContent = Group()
        UiLoader.load(buildingTwoContent, "ui/dialog/select_room_building2.xml")
        val bb2 = buildingTwoRooms
        val outerGroup2 = buildingTwoContent.findActor<Actor>("contentGroup") as Group
        bb2.topGroup = buildingTwoContent.findActor<Actor>("roomOGroup") as Group
        bb2.middleGroup = buildingTwoContent.findActor<Actor>("roomPGroup") as Group
        bb2.bottomGroup = buildingTwoContent.findActor<Actor>("roomQGroup") as Group
        bb2.leftGroup = buildingTwoContent.findActor<Actor>("roomRGroup") as Group
        bb2.rightGroup = buildingTwoContent.findActor<Actor>("roomSGroup") as Group
        bb2.icon = buildingTwoContent.findActor<Actor>("newRoomRemind") as Image
        bb2.closeButton = buildingTwoContent.findActor<Actor>("lock") as ImageButton

        val offsetBg2 = Group()
        offsetBg2.setSize(f_2.b, buildingTwoContent.height)
        offsetBg2.addActor(buildingTwoContent)
        UiHelper.centerInParent(buildingTwoContent)

        buildingTwoPane = ScrollPane(offsetBg2)
        buildingTwoPane.setScrollingDisabled(true, false)
        buildingTwoPane.setCancelTouchFocus(true)
        buildingTwoPane.setSize(f_2.b, f_2.c)
        buildingTwoPane.setSmoothScrolling(true)
        (layerHolder.contentGroup as Group).addActor(buildingTwoPane)
        UiHelper.centerInParent(buildingTwoPane)
        // Building two starts hidden; the room switch below shows it when the current room is O to
        // S.
        buildingTwoPane.setVisible(false)

        val roomA = RoomMinimap("roomA")
        val roomB = RoomMinimap("roomB")
        val roomC = RoomMinimap("roomC")
        val roomD = RoomMinimap("roomD")
        val roomE = RoomMinimap("roomE")
        val roomF = RoomMinimap("roomF")
        val roomG = RoomMinimap("roomG")
        val roomH = RoomMinimap("roomH")
        val roomI = RoomMinimap("roomI")
        val roomJ = RoomMinimap("roomJ")
        val roomK = RoomMinimap("roomK")
        val roomL = RoomMinimap("roomL")
        val roomM = RoomMinimap("roomM")
        val roomN = RoomMinimap("roomN")
        // Each minimap goes into the slot group named after its room, so the slot's position is
        // the room's position on the map.
        bb1.group1.addActor(roomA)
        bb1.group2.addActor(roomB)
        bb1.group3.addActor(roomC)
        bb1.group4.addActor(roomD)
        bb1.group5.addActor(roomE)
        bb1.group6.addActor(roomF)
        bb1.group7.addActor(roomG)
        bb1.group8.addActor(roomH)
        bb1.group9.addActor(roomI)
        bb1.group10.addActor(roomJ)
        bb1.group11.addActor(roomK)
        bb1.group12.addActor(roomL)
        bb1.group13.addActor(roomM)
        bb1.group14.addActor(roomN)

        val roomO = RoomMinimap("roomO")
        val roomP = RoomMinimap("roomP")
        val roomQ = RoomMinimap("roomQ")
        val roomR = RoomMinimap("roomR")
        val roomS = RoomMinimap("roomS")

        bb2.topGroup.addActor(roomO)
        bb2.middleGroup.addActor(roomP)
        bb2.bottomGroup.addActor(roomQ)
        bb2.leftGroup.addActor(roomR)
        bb2.rightGroup.addActor(roomS)

        roomEntries = ArrayList()
        roomEntries.add(roomA)
        roomEntries.add(roomB)
        roomEntries.add(roomC)
        roomEntries.add(roomD)
        roomEntries.add(roomE)
        roomEntries.add(roomF)
        roomEntries.add(roomG)
        roomEntries.add(roomH)
        roomEntries.add(roomI)
        roomEntries.add(roomJ)
        roomEntries.add(roomK)
        roomEntries.add(roomL)
        roomEntries.add(roomM)
        roomEntries.add(roomN)
        roomEntries.add(roomO)
        roomEntries.add(roomP)
        roomEntries.add(roomQ)
        roomEntries.add(roomR)
        roomEntries.add(roomS)

        // This runs before the roomA default below, so a null currentRoom highlights no room even
        // though the pane still scrolls to roomA.
        for (roomActor in roomEntries) {
            if (roomActor.roomId.equals(currentRoom)) {
                (roomActor.widgets.requestProvider as Image).setVisible(true)
            }
        }

        // scroll to current room
        if (currentRoom == null) {
            currentRoom = "roomA"
        }

        // Defaults to building one and tab one; only rooms O to S switch both. An id that matches
        // no branch leaves scrollPos at 0 with building one shown.
        var pane: ScrollPane = buildingOnePane
        var button: MultiStateButton = roomTypeOneButton
        var scrollPos = 0f
        when (currentRoom) {
            "roomA" -> {
                scrollPos = bb1.group1.getY(Align.center)
                showBuildingOne()
            }
            "roomB" -> {
                scrollPos = bb1.group2.getY(Align.center)
                showBuildingOne()
            }
            "roomC" -> {
                scrollPos = bb1.group3.getY(Align.center)
                showBuildingOne()
            }
            "roomD" -> {
                scrollPos = bb1.group4.getY(Align.center)
                showBuildingOne()
            }
            "roomE" -> {
                scrollPos = bb1.group5.getY(Align.center)
                showBuildingOne()
            }
            "roomF" -> {
                scrollPos = bb1.group6.getY(Align.center)
                showBuildingOne()
            }
            "roomG" -> {
                scrollPos = bb1.group7.getY(Align.center)
                showBuildingOne()
            }
            "roomH" -> {
                scrollPos = bb1.group8.getY(Align.center)
                showBuildingOne()
            }
            "roomI" -> {
                scrollPos = bb1.group9.getY(Align.center)
                showBuildingOne()
            }
            "roomJ" -> {
                scrollPos = bb1.group10.getY(Align.center)
                showBuildingOne()
            }
            "roomK" -> {
                scrollPos = bb1.group11.getY(Align.center)
                showBuildingOne()
            }
            "roomL" -> {
                scrollPos = bb1.group12.getY(Align.center)
                showBuildingOne()
            }
            "roomM" -> {
                scrollPos = bb1.group13.getY(Align.center)
                showBuildingOne()
            }
            "roomN" -> {
                scrollPos = bb1.group14.getY(Align.center)
                showBuildingOne()
            }
            "roomO" -> {
                scrollPos = bb2.topGroup.getY(Align.center)
                showBuildingTwo()
                pane = buildingTwoPane
                button = roomTypeTwoButton
            }
            "roomP" -> {
                scrollPos = bb2.middleGroup.getY(Align.center)
                showBuildingTwo()
                pane = buildingTwoPane
                button = roomTypeTwoButton
            }
            "roomQ" -> {
                scrollPos = bb2.bottomGroup.getY(Align.center)
                showBuildingTwo()
                pane = buildingTwoPane
                button = roomTypeTwoButton
            }
            "roomR" -> {
                scrollPos = bb2.leftGroup.getY(Align.center)
                showBuildingTwo()
                pane = buildingTwoPane
                button = roomTypeTwoButton
            }
            "roomS" -> {
                scrollPos = bb2.rightGroup.getY(Align.center)
                showBuildingTwo()
                pane = buildingTwoPane
                button = roomTypeTwoButton
            }
        }
        // The tab is selected only if the button belongs to a button group; otherwise this step is
        // skipped.
        var selectStateButton = button.buttonGroup
        selectStateButton?.select(button)
        // ScrollPane.scrollTo takes y as the top of the area to show, so adding half the pane
        // height puts the room's center mid-pane: a center at 1200 and an 800-tall pane give 1600.
        scrollPos += pane.height / 2
        // The scroll is queued as an action on the pane, 0.1 s after initUI, instead of running
        // now.
        pane.addAction(Actions.delay(0.1f, Actions.run(ScrollToRunnable(pane, scrollPos))))

        // show new
        val shouldShowRemind = PrefsHelper.getBoolean(GameDataStore.getInstance().settingsPrefs, "select_new_rooms_M", true)
        val button2 = roomTypeTwoButton
        if (shouldShowRemind) {
            button2.setTag(MultiStateButton.Tag.tagNew)
        } else {
            button2.setTag(null)
        }
        bb2.icon.setVisible(shouldShowRemind)
    }

    /**
     * Alignment happens only when a host stage was given; with null, the bottom group and back
     * button keep their layout positions.
     */
    override fun postProcessUI() {
        val stage = this.hostStage
        if (stage != null) {
            val bg = layerHolder.bottomGroup as Group
            UiHelper.align(bg, stage, Align.bottom)
            UiHelper.align(layerHolder.backButton as ImageButton, stage, Align.left or Align.bottom)
        }
    }

    /**
     * Color.CLEAR sets alpha to 0, so the 0.2 s action fades the dialog in from fully transparent.
     */
    override fun show() {
        setColor(Color.CLEAR)
        addAction(Actions.alpha(1f, 0.2f))
    }
}
