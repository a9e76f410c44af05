/*
 * Shows the scrolling level map: map layouts are loaded from ten XML configs, and MapPage groups
 * are stacked upward inside a vertical ScrollPane, each holding LevelNode markers up to level 760
 * whose lock, current or passed state comes from the saved pass level. The code relies on
 * initProperties having set gameUser and maxPassLevel before initScreenUIs runs, since node states
 * and avatar placement read them. After layout, the top bar and left group are hidden at once. One
 * second later checkShowDialogChain either slides the avatar to the next level and opens its
 * pass-condition dialog, or shows the buttons and starts a guide or a lucky-pack offer. Each
 * dialog hides the buttons when it opens and calls showButtons when it closes, which also
 * refreshes the counters and the remind badges.
 */
package com.lorrolix.screens

import app.animation.ActionAnimator
import app.build.BuildRoomManager
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback
import com.lorrolix.entities.BuyCoinType
import com.lorrolix.frame.VGame
import com.lorrolix.frame.VScreen
import com.lorrolix.frame.VUtil
import com.lorrolix.match3.core.enums.LevelState
import com.lorrolix.match3.core.utils.GameDataStore
import com.lorrolix.match3.core.utils.LevelDataReaderAgent
import app.core.AdUtils
import app.core.CountdownTimer
import app.core.DailyCheckIn
import app.core.GuideManager
import app.core.BoardHelper
import app.core.XmlMapConfig
import dialog.CoinItem
import dialog.CountDialog
import dialog.LifeItem
import dialog.StarItem
import app.dialog.DailyCheckinDialog
import app.dialog.SettingDialog
import app.dialog.LotteryDialog
import app.dialog.LuckyPackDialog
import app.dialog.PassConditionDialog
import app.dialog.SavingCoinDialog
import kotlin.jvm.internal.f_2
import app.util.RowLayout
import ui.screens.HeadPortraitGroup
import ui.screens.LevelEntryGroup
import ui.screens.LevelNode
import ui.screens.LotteryGroup
import app.user.UserSession
import util.Log2
import app.util.PrefsHelper
import app.util.SoundPlayer
import app.util.UiHelper
import app.screens.StarViews

/**
 * Where the avatar head sits and which level is scrolled into view depend on maxPassLevel, taken
 * from the saved user, together with positionLevel and autoMoveToNextLevel, which come from the
 * context map or the setters.
 */
class LevelScreen(game: VGame) : VScreen(game) {
    /**
     * Highest passed level; level maxPassLevel + 1 is the current one, so 0 makes level 1 current.
     */
    private var maxPassLevel = 0
    /**
     * Zero means no level was requested, and positionY then falls back to the current level.
     */
    private var positionLevel = 0
    /**
     * Cleared by autoMoveToNextLevel() as soon as the move starts, so the move runs only once.
     */
    private var autoMoveToNextLevel: Boolean = false
    lateinit var gameUser: UserSession
    private val ui = StarViews()
    lateinit var pane: ScrollPane
    /**
     * False whenever the buttons are hidden and true again once showButtons runs.
     */
    var canBack: Boolean = true
    /**
     * Scratch vector reused by isOutofScreen on every page, every frame.
     */
    private val point = Vector2()
    /**
     * localToStageCoordinates returns the vector it was given, so after each check tmp refers to
     * point.
     */
    private lateinit var tmp: Vector2
    lateinit var contentGroup: Group
    lateinit var mapDataHelper: XmlMapConfig
    /**
     * Stays null until positionHead finds the node it wants; needAutoMoveToNextLevel checks it.
     */
    var headGroup: Group? = null

    lateinit var myLifeItem: CountDialog
    lateinit var myCoinItem: CountDialog
    lateinit var myStarItem: CountDialog
    lateinit var itemsGroup: Group

    lateinit var dailyCheckIn: LevelEntryGroup
    lateinit var dailyChallenge: LevelEntryGroup
    lateinit var savingCoins: LevelEntryGroup
    lateinit var lottery: LotteryGroup
    lateinit var room: LevelEntryGroup

    init {
        // Runs at construction, so mapDataHelper is ready before initScreenUIs calls initLevels.
        initMapDataHelper()
    }

    override fun back() {
        SoundPlayer.play("common/sound.button.click")
        game.goScreen(MenuScreen::class.java)
    }

    override fun initAudios() {
        SoundPlayer.playMusic("music.level.bg", 1f)
    }

    private fun initMapDataHelper() {
        val list = ArrayList<String>()
        list.add("ui/map/map_1.xml")
        list.add("ui/map/map_2.xml")
        list.add("ui/map/map_3.xml")
        list.add("ui/map/map_4.xml")
        list.add("ui/map/map_5.xml")
        list.add("ui/map/map_6.xml")
        list.add("ui/map/map_7.xml")
        list.add("ui/map/map_8.xml")
        list.add("ui/map/map_9.xml")
        list.add("ui/map/map_10.xml")
        // initLevels takes the first page from mainMap and later pages from mapInfos of this
        // config.
        mapDataHelper = XmlMapConfig(list)
    }

    /**
     * Targets level maxPassLevel + 1: the avatar slides there over 1 s, waits 0.4 s, then opens
     * the pass-condition dialog for positionLevel, which needAutoMoveToNextLevel has already
     * required to equal that same level. The buttons stay hidden until that dialog's close
     * callback shows them.
     */
    private fun autoMoveToNextLevel() {
        autoMoveToNextLevel = false
        val nextNode = contentGroup.findActor<LevelNode>("level${maxPassLevel + 1}")
        // Converts the node's origin into contentGroup space, the avatar's parent, so moveTo lands
        // on the node.
        val v2 = nextNode.localToAscendantCoordinates(contentGroup, Vector2(0f, 0f))
        v2?.let {
            headGroup?.addAction(Actions.sequence(
                Actions.moveTo(it.x, it.y, 1f),
                Actions.delay(0.4f),
                Actions.run { showPassConditionDialog(positionLevel) })
            )
        }
    }

    /**
     * Runs one second after initScreenUIs; only the non-moving branch shows the buttons right
     * away.
     */
    private fun checkShowDialogChain() {
        if (needAutoMoveToNextLevel()) {
            autoMoveToNextLevel()
        } else {
            showButtons()
            // The guide key is "level_" plus the saved passLevel + 1, so after passing level 4 it
            // tries "level_5"; the lucky pack is tried only when no guide starts.
            if (!GuideManager.getInstance().startGuide("level_${PrefsHelper.getInt(GameDataStore.getInstance().settingsPrefs, "passLevel") + 1}", stage.root)) {
                checkShowLuckyPack()
            }
        }
    }

    /**
     * The pack image is first reset hidden, just off the left edge, with a random vertical shift
     * of -200 to 100. It is shown only when an ad is loaded, passLevel is at least 5 and at least
     * 240000 ms (4 minutes) have passed since the last showing; for example, a last showing 200000
     * ms ago returns early.
     */
    private fun checkShowLuckyPack() {
        //Show lucky pack
        ui.starImage.isVisible = false
        ui.starImage.x = -ui.starImage.width
        ui.starImage.moveBy(0f, MathUtils.random(-200, 100).toFloat())

        if (!AdUtils.isAdLoaded()) return
        if (PrefsHelper.getInt(GameDataStore.getInstance().settingsPrefs, "passLevel") < 5) return

        val lastShowTime = PrefsHelper.getLong(GameDataStore.getInstance().settingsPrefs, "lastShowLuckyPackTime")
        if (System.currentTimeMillis() - lastShowTime < 4 * 60 * 1000L) return

        // The time is stored before the pack appears, so the 4-minute window counts from this
        // showing even if the pack is never tapped.
        PrefsHelper.putLong(GameDataStore.getInstance().settingsPrefs, "lastShowLuckyPackTime", System.currentTimeMillis(), true)
        ui.starImage.isVisible = true
        ActionAnimator.play(ui.starImage, "action_others/LuckyPackFly")
        // Tapping the pack hides the buttons, opens the lucky pack dialog and hides the pack
        // image.
        ui.starImage.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                hiddenButtons()
                showLuckyPackDialog()
                ui.starImage.isVisible = false
            }
        })
    }

    /**
     * Does nothing unless an ad is loaded. The ad callback result is handled inside
     * Gdx.app.postRunnable so the UI changes run on the render thread: success hides the buttons
     * and opens the lottery dialog, failure shows a toast with the localized text for cd.msg, and
     * a null cd does nothing.
     */
    private fun doLottery() {
        val callback = object : LorroLixCallback {
            override fun callback(cd: LorroLixCallback.CallbackData?) {
                Gdx.app.postRunnable {
                    cd?.apply {
                        if (result) {
                            hiddenButtons()
                            showLotteryDialog()
                        } else {
                            app.effects.Toast.make(LorroLix.localization.get(this.msg)).show(stage)
                        }
                    }
                }
            }
        }
        if (AdUtils.isAdLoaded()) {
            AdUtils.showAd(callback)
        }
    }

    /**
     * Builds one map node and picks its state from maxPassLevel. With maxPassLevel 4, levels 1 to
     * 4 are hasPass, level 5 is current and level 6 and up are lock. A passed level with no saved
     * record shows 3 stars, and the other states show 0.
     */
    private fun getLevelHead(level: Int): LevelNode {
        val levelData = GameDataStore.getInstance().loadLevelRecord(level)
        var state = LevelState.lock
        var starNum = 0
        if (level > maxPassLevel + 1) {
            state = LevelState.lock
            starNum = 0
        } else if (level == maxPassLevel + 1) {
            state = LevelState.current
            starNum = 0
        } else {
            state = LevelState.hasPass
            starNum = levelData?.starNum?.toInt() ?: 3
        }
        val node = LevelNode(level, level, starNum, state)
        // Nodes get a tap listener when f_2.l holds or the level is passed or current; otherwise
        // taps on a locked node do nothing.
        if (f_2.l || state == LevelState.hasPass || state == LevelState.current) {
            node.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    hiddenButtons()
                    showPassConditionDialog(level)
                    super.clicked(event, x, y)
                }
            })
        }
        return node
    }

    /**
     * Registers the leaderboard, settings and lottery listeners; lottery is lateinit, so it must
     * already have been created by initScreenUIs.
     */
    override fun bindListeners() {
        ui.leftButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                game.goScreen(LeaderboardScreen::class.java)
            }
        })

        ui.rightButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                hiddenButtons()
                // Closing the settings dialog brings the hidden buttons back.
                val c = object : Runnable {
                    override fun run() {
                        showButtons()
                    }
                }
                (SettingDialog().build(stage) as SettingDialog).setCloseCallback(c)
            }
        })

        lottery.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                doLottery()
            }
        })
    }

    override fun initScreenUIs() {
        // Loads the layout so the findActor lookups below can resolve the named groups.
        bindUI("ui/screen/level_screen.xml")

        ui.bottomGroup = stage.root.findActor<Group>("bottomGroup")
        val buttonGroup = stage.root.findActor<Group>("buttonGroup")
        ui.dailyChallengeGroup = stage.root.findActor<Group>("dailyChallengeGroup")
        ui.dailyCheckInGroup = stage.root.findActor<Group>("dailyCheckInGroup")
        ui.leftGroup = stage.root.findActor<Group>("leftGroup")
        ui.lotteryGroup = stage.root.findActor<Group>("lotteryGroup")
        ui.roomGroup = stage.root.findActor<Group>("roomGroup")
        ui.savingCoinsGroup = stage.root.findActor<Group>("savingCoinsGroup")
        ui.scrollGroup = stage.root.findActor<Group>("scrollGroup")

        ui.starImage = stage.root.findActor<Image>("luckyPack")

        ui.leftButton = stage.root.findActor<ImageButton>("leaderboard")
        ui.rightButton = stage.root.findActor<ImageButton>("setting")

        initDailyCheckInButton()
        initDailyChallengButton()
        initSavingCoinsButton()
        initLotteryButton()
        initBuildRoomButton()

        ui.scrollGroup.setSize(stage.width, stage.height)
        UiHelper.centerInParent(ui.scrollGroup)

        // contentGroup holds every page, the avatar and the banner; initLevels later resets its
        // height to the full map.
        contentGroup = Group()
        contentGroup.setSize(stage.width, stage.height)
        pane = ScrollPane(contentGroup)
        // Horizontal scrolling is off and vertical scrolling stays on.
        pane.setScrollingDisabled(true, false)
        pane.setSize(stage.width, stage.height)
        // Smooth scrolling is off, so the later scrollTo jumps straight to its target.
        pane.setSmoothScrolling(false)
        ui.scrollGroup.addActor(pane)

        // The order matters: initLevels creates the nodes that positionHead and positionY look up,
        // initMyTopBag creates itemsGroup for postProcessUI, and the buttons are hidden before the
        // delayed chain later shows them again with relative moves.
        initLevels()
        initMyTopBag()

        positionHead()
        positionY()
        postProcessUI()
        hiddenButtonsImmediately()
        stage.addAction(Actions.delay(1f, Actions.run {checkShowDialogChain()}))
    }

    /**
     * Positions the avatar on a node, with the target capped at 760. When an auto-move will follow
     * and at least one level is passed, it starts on the last passed level instead. For example,
     * with maxPassLevel 7, positionLevel 8 and the flag set, it starts on level7 and later slides
     * to level8.
     */
    private fun positionHead() {
        val curPos = if (maxPassLevel+1 > 760) 760 else (maxPassLevel+1)
        // headGroup is not placed yet, so the auto-move conditions are checked here without it.
        val pos = if (autoMoveTargetsNextLevel() && maxPassLevel > 0) maxPassLevel else curPos
        val level = contentGroup.findActor<LevelNode>("level${pos}")
        val v2 = level.localToAscendantCoordinates(contentGroup, Vector2(0f, 0f))
        v2?.let {
            headGroup = HeadPortraitGroup(gameUser)
            // Touch is disabled, so taps go through the avatar to the node beneath it.
            headGroup!!.setTouchable(Touchable.disabled)
            headGroup!!.setPosition(it.x, it.y)
            // Bobs 12 units up and back every second, forever.
            headGroup!!.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0f, 12f, 0.5f),
                Actions.moveBy(0f, -12f, 0.5f)
            )))
            // Added last, after pages that were inserted at index 0, so it draws above the map.
            contentGroup.addActor(headGroup)
        }
    }

    private fun positionY() {
        // Same 760 cap as positionHead; a requested positionLevel overrides it.
        val curPos = if (maxPassLevel+1 > 760) 760 else (maxPassLevel+1)
        val toPos = if (positionLevel > 0) positionLevel else curPos
        val level = contentGroup.findActor<LevelNode>("level${toPos}")
        val v2 = level?.localToAscendantCoordinates(contentGroup, Vector2(0f, 0f))
         ?: Vector2(0f, 0f)
        // Picks a scroll target that puts the level node a little below mid-screen. ScrollPane.scrollTo
        // takes y as the top of the area to show, so with a node at y 3000 and a 1280-high stage,
        // dY = 3000 + 640 + 50 = 3690 and the node shows 590 from the bottom.
        val dY = v2.y + stage.height/2f + 50f
        // The scroll runs 0.05 s later instead of during setup.
        pane.addAction(Actions.delay(0.05f, Actions.run {
            pane.scrollTo(0f, dY, stage.width, stage.height)
        }))
    }

    private fun postProcessUI() {
        // Pins the top bar to the top edge, the left group to the top-left corner and the bottom
        // group to the bottom edge of the stage.
        UiHelper.align(itemsGroup, stage, Align.top)
        UiHelper.align(ui.leftGroup, stage, Align.topLeft)
        UiHelper.align(ui.bottomGroup, stage, Align.bottom)
    }

    /**
     * Page 0 uses mainMap at y 0 and holds levels 1 to its tile count. Further pages cycle through
     * mapInfos, each placed 1280 higher, with endLevel clamped to 760. For example, 20 main tiles
     * and a 25-tile next page give levels 1 to 20 and 21 to 45. Pages are inserted at index 0, so
     * each new page sits behind earlier ones and behind the avatar.
     */
    private fun initLevels() {
        //header..
        val headerData = mapDataHelper.mainMap
        var startLevel = 1
        var endLevel = headerData.tilePositions.size + startLevel - 1
        var page = MapPage(0, startLevel, endLevel, headerData)
        page.let {
            it.setPosition((contentGroup.width/2f - it.width/2), 0f)
            contentGroup.addActorAt(0, it)
            it.name = "page0"
            it.vec = Vector2(it.x, it.y)
        }

        var pIndex = 0
        val cMapInfo = mapDataHelper.mapInfos
        while (endLevel < 760) {
            startLevel = endLevel + 1
            pIndex++
            val pageData = getPageData(pIndex, cMapInfo)
            val pageSize = pageData.tilePositions.size
            endLevel = startLevel + pageSize - 1
            if (endLevel > 760) {
                endLevel = 760
            }
            page = MapPage(pIndex, startLevel, endLevel, pageData)
            page.let {
                it.setPosition((contentGroup.width/2f - it.width/2), (1280f*pIndex))
                contentGroup.addActorAt(0, it)
                it.vec = Vector2(it.x, it.y)
            }
        }

        // findActor searches descendants, so this finds the node inside its page. level.y is
        // measured inside the page. When it plus 600 exceeds the stage height, an extra page with
        // no nodes is added above, because start and end values of 0 make MapPage draw only its
        // background.
        val level = contentGroup.findActor<LevelNode>("level760")
        val v2N = level.localToAscendantCoordinates(contentGroup, Vector2())
        if (level.y + 600f > stage.height) {
            pIndex++
            val pageData = getPageData(pIndex, cMapInfo)
            page = MapPage(pIndex, 0, 0, pageData)
            page.let {
                it.setPosition((contentGroup.width/2f - it.width/2), (1280f*pIndex))
                contentGroup.addActorAt(0, it)
                it.vec = Vector2(it.x, it.y)
            }
        }

        // A banner the width of the stage and 400 high, placed from 400 to 800 above level760.
        val comingSoon = UiHelper.loadImage("map/comingSoon")
        comingSoon.setSize(stage.width, 400f)
        comingSoon.setPosition(contentGroup.width/2f-comingSoon.width/2f, v2N.y + 400f)
        contentGroup.addActor(comingSoon)

        // Content height reaches 800 above level760, enough to hold the banner, which spans 400 to
        // 800 above it.
        contentGroup.setHeight(v2N.y + 800f)
    }

    /**
     * Wraps the index around the list; with 3 infos, index 4 gives entry 1. An empty list makes %
     * throw ArithmeticException.
     */
    private fun getPageData(index: Int, list: List<XmlMapConfig.MapInfo>): XmlMapConfig.MapInfo {
        return list[index % list.size]
    }

    /**
     * One map page: sized from pageData.size, with the background image scaled and offset inside
     * it, and node i placed at tilePositions[i]. The page needs at least endLevel - startLevel + 1
     * tile positions, which initLevels gives by deriving endLevel from the tile count.
     */
    inner class MapPage(var index: Int, var startLevel: Int, var endLevel: Int, var pageData: XmlMapConfig.MapInfo): Group() {
        init {
            pageData.size.let {
                setSize(it.x, it.y)
            }
            initUI()
        }

        private fun initUI() {
            val image = pageData.image
            val list = pageData.tilePositions

            val map = UiHelper.loadImage(image)
            map.setSize(pageData.imageSize.x, pageData.imageSize.y)
            map.setPosition(pageData.offset.x, pageData.offset.y)
            addActor(map)

            // Pages created with bounds of 0 get only the background.
            if (startLevel > 0 && endLevel > 0) {
                var i = 0
                for (nodeLevel in startLevel..endLevel) {
                    val vector = list[i] as Vector2
                    val node = getLevelHead(nodeLevel)
                    node.let {
                        it.name = "level${nodeLevel}"
                        it.setPosition(vector.x, vector.y)
                        addActor(node)
                    }
                    i++
                }
            }
        }

        /**
         * Set by initLevels to the page's position when it is placed.
         */
        lateinit var vec: Vector2

        /**
         * In scene2d, invisible actors are not drawn but still act, so pages off screen are
         * skipped when drawing and become visible again once they scroll back into view.
         */
        override fun act(delta: Float) {
            super.act(delta)
            if (isOutofScreen(this)) {
                this.isVisible = false
            } else {
                this.isVisible = true
            }
        }
    }

    override fun initProperties() {
        // gameUser and maxPassLevel must be set here before initScreenUIs reads them.
        gameUser = GameDataStore.getInstance().loadGameState()
        maxPassLevel = gameUser.user.passLevel
        Log2.info("LevelScreen.initProperties() - user=${gameUser.user}")
    }

    /**
     * Builds the life, coin and star counters in a row, centred at the top of the stage.
     */
    private fun initMyTopBag() {
        myLifeItem = LifeItem()
        myCoinItem = CoinItem(true)
        myStarItem = StarItem()

        itemsGroup = Group()
        // childrenOnly lets the counters take taps while the empty parts of the group do not.
        itemsGroup.setTouchable(Touchable.childrenOnly)
        RowLayout.layout(itemsGroup, 10f, 60f, myLifeItem, myCoinItem, myStarItem)
        itemsGroup.setPosition(stage.width/2f-itemsGroup.width/2f, stage.height-itemsGroup.height)
        addActor(itemsGroup)

        val cHidden = object : Runnable {
            override fun run() {
                hiddenButtons()
            }
        }
        val cShow = object : Runnable {
            override fun run() {
                showButtons()
            }
        }
        // When the life or coin popups show, the buttons hide; when they close, the buttons come
        // back. The star item has no callbacks.
        myLifeItem.onShowCallback = cHidden
        myCoinItem.onShowCallback = cHidden
        myLifeItem.onCloseCallback = cShow
        myCoinItem.onCloseCallback = cShow
    }

    private fun initDailyCheckInButton() {
        // Its onComplete hides the buttons and opens the check-in dialog, whose close brings them
        // back.
        dailyCheckIn = LevelEntryGroup("new_dailyCheckIn", 20, "dailyCheckIn")
        dailyCheckIn.name = "dailyCheckIn"
        dailyCheckIn.onComplete = Runnable {
            hiddenButtons()
            showDailyCheckInDalog()
        }
        ui.dailyCheckInGroup.addActor(dailyCheckIn)
    }

    private fun initDailyChallengButton() {
        // Its onComplete goes straight to the daily challenge screen without hiding the buttons,
        // and without the auto-move flag.
        dailyChallenge = LevelEntryGroup("new_dailyChallenge", 10, "dailyChallenge")
        dailyChallenge.name = "dailyChallenge"
        dailyChallenge.onComplete = Runnable {
            SoundPlayer.play("common/sound.button.click")
            goDailyChallengeScreen(false)
        }
        ui.dailyChallengeGroup.addActor(dailyChallenge)
    }

    private fun initSavingCoinsButton() {
        // Its onComplete hides the buttons and opens the saving-coins dialog.
        savingCoins = LevelEntryGroup("new_savingCoins", 15, "savingCoins")
        savingCoins.name = "savingCoins"
        savingCoins.onComplete = Runnable {
            hiddenButtons()
            showSavingCoinsDialog()
        }
        ui.savingCoinsGroup.addActor(savingCoins)
    }

    private fun initLotteryButton() {
        lottery = LotteryGroup()
        ui.lotteryGroup.addActor(lottery)
    }

    private fun initBuildRoomButton() {
        // Its onComplete leaves for the room screen that matches the user's current room.
        room = LevelEntryGroup("room", arrayOf("new_buildRoomJ"), 1)
        room.name = "room"
        room.onComplete = Runnable {
            SoundPlayer.play("common/sound.button.click")
            // The current room name chooses the room screen. A blank or unrecognised value goes to
            // RoomAScreen.
            if (gameUser.currRoomName.isNullOrBlank()) {
                game.goScreen(RoomAScreen::class.java)
            } else {
                val screen = when(gameUser.currRoomName) {
                    "roomA" -> RoomAScreen::class.java
                    "roomB" -> RoomBScreen::class.java
                    "roomC" -> RoomCScreen::class.java
                    "roomD" -> RoomDScreen::class.java
                    "roomE" -> RoomEScreen::class.java
                    "roomF" -> RoomFScreen::class.java
                    "roomG" -> RoomGScreen::class.java
                    "roomH" -> RoomHScreen::class.java
                    "roomI" -> RoomIScreen::class.java
                    "roomJ" -> RoomJScreen::class.java
                    else -> (BuildRoomManager.roomScreens[gameUser.currRoomName] ?: RoomAScreen::class.java) as Class<out VScreen>
                }
                game.goScreen(screen)
            }
        }
        ui.roomGroup.addActor(room)
    }

    /**
     * Passes the flag under "autoMoveToNextChallenge" in the screen arguments.
     */
    private fun goDailyChallengeScreen(autoMoveToNextChallenge: Boolean) {
        val args = HashMap<String, Any>()
        args["autoMoveToNextChallenge"] = autoMoveToNextChallenge
        game.goScreen(DailyChallengeScreen::class.java, args)
    }

    private fun showDailyCheckInDalog() {
        val c = object : Runnable {
            override fun run() {
                showButtons()
            }
        }
        val d = DailyCheckinDialog().build(stage) as DailyCheckinDialog
        d.setCloseCallback(c)
    }

    /**
     * The close callback brings the buttons back and replays the pack fly animation. The hide
     * callback only brings the buttons back. Both are set before build here, unlike the other
     * dialogs.
     */
    private fun showLuckyPackDialog() {
        val c = object : Runnable {
            override fun run() {
                showButtons()
                ActionAnimator.play(ui.starImage, "action_others/LuckyPackFly")
            }
        }
        val c2 = object : Runnable {
            override fun run() {
                showButtons()
            }
        }
        val d = LuckyPackDialog()
        d.setCloseCallback(c)
        d.onHideCallback = c2
        d.build<LuckyPackDialog>(stage)
    }

    private fun showLotteryDialog() {
        val c = object : Runnable {
            override fun run() {
                showButtons()
            }
        }
        val d = LotteryDialog().build(stage) as LotteryDialog
        d.setCloseCallback(c)
    }

    private fun showSavingCoinsDialog() {
        val c = object : Runnable {
            override fun run() {
                showButtons()
            }
        }
        val d = SavingCoinDialog().build(stage) as SavingCoinDialog
        d.setCloseCallback(c)
    }

    /**
     * Any exception while reading the level data or building the dialog is printed and swallowed,
     * and no dialog opens.
     */
    private fun showPassConditionDialog(level: Int) {
        try {
            val ld = LevelDataReaderAgent().getLevelData(level)
            val c = object : Runnable {
                override fun run() {
                    showButtons()
                }
            }
            val d = PassConditionDialog(ld).build(stage) as PassConditionDialog
            d.setCloseCallback(c)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Read by positionHead during initScreenUIs and by the delayed dialog chain.
     */
    fun setAutoMoveToNextLevel(autoMoveToNextLevel: Boolean) {
        this.autoMoveToNextLevel = autoMoveToNextLevel
    }

    /**
     * A null map is ignored, and a missing key leaves the current value unchanged; VUtil is given
     * 1 and false as defaults.
     */
    override fun setContextMap(context: Map<String?, Any?>?) {
        if (context == null) return
        if (context.containsKey(key_positionLevel)) {
            positionLevel = VUtil.getIntValue(context, key_positionLevel, 1)
        }
        if (context.containsKey(key_autoMoveToNextLevel)) {
            autoMoveToNextLevel = VUtil.getBooleanValue(context, key_autoMoveToNextLevel, false)
        }
    }

    /**
     * Read by positionHead and positionY during initScreenUIs, and later by the dialog chain.
     */
    fun setPositionLevel(positionLevel: Int) {
        this.positionLevel = positionLevel
    }

    /**
     * Also requires the avatar to exist, since the move animates headGroup.
     */
    private fun needAutoMoveToNextLevel() = headGroup != null && autoMoveTargetsNextLevel()

    /**
     * True only when the flag is set and positionLevel is exactly the next unpassed level. For
     * example, maxPassLevel 7 with positionLevel 8 gives true, and positionLevel 5 gives false. At
     * maxPassLevel 760 it is false, because no level 761 exists.
     */
    private fun autoMoveTargetsNextLevel() = autoMoveToNextLevel && positionLevel != 0 && positionLevel == maxPassLevel + 1 && maxPassLevel < 760

    /**
     * Converts the actor's origin to stage space and reports true when it lies wholly left, right,
     * above or below the stage. For example, a 720-wide page at stage x -800 ends at -80, so it is
     * off screen.
     */
    private fun isOutofScreen(gp: Actor): Boolean {
        tmp = gp.localToStageCoordinates(point.set(0f, 0f))
        return when {
            tmp.x + gp.width < 0 -> true
            tmp.x > stage.width -> true
            tmp.y > stage.height -> true
            tmp.y + gp.height < 0 -> true
            else -> false
        }
    }

    /**
     * Zero-duration hide: the left group moves 300 left and the top bar moves up by its own
     * height, both transparent. showButtons moves them back by the same amounts, so hide and show
     * calls must alternate to keep the groups where the layout put them.
     */
    fun hiddenButtonsImmediately() {
        canBack = false
        ui.leftGroup.addAction(Actions.parallel(
            Actions.moveBy(-300f, 0f, 0f),
            Actions.alpha(0f, 0f)
        ))

        itemsGroup.addAction(Actions.parallel(
            Actions.moveBy(0f, itemsGroup.height, 0f),
            Actions.alpha(0f, 0f)
        ))
    }

    /**
     * Same offsets as the instant hide, animated over 0.3 s with pow2In.
     */
    fun hiddenButtons() {
        canBack = false
        ui.leftGroup.addAction(Actions.parallel(
            Actions.moveBy(-300f, 0f, 0.3f, Interpolation.pow2In),
            Actions.alpha(0f, 0.3f, Interpolation.pow2In)
        ))

        itemsGroup.addAction(Actions.sequence(
            Actions.parallel(
                Actions.moveBy(0f, itemsGroup.height, 0.3f, Interpolation.pow2In),
                Actions.alpha(0f, 0.3f, Interpolation.pow2In)
            )
        ))
    }

    /**
     * Reverses the hide offsets over 0.5 s with pow2Out, then refreshes the counters and every
     * remind badge.
     */
    fun showButtons() {
        canBack = true
        ui.leftGroup.addAction(Actions.parallel(
            Actions.moveBy(300f, 0f, 0.5f, Interpolation.pow2Out),
            Actions.alpha(1f, 0.5f, Interpolation.pow2Out)
        ))

        itemsGroup.addAction(Actions.parallel(
            Actions.moveBy(0f, -itemsGroup.height, 0.5f,  Interpolation.pow2Out),
            Actions.alpha(1f, 0.5f, Interpolation.pow2Out)
        ))

        refreshTopBag()
        refreshBuildRoomButton()
        refreshDailyChallengButton()
        refreshDailyCheckInButton()
        refreshSavingCoinsButton()
    }

    /**
     * Skips counters that have not been created yet.
     */
    private fun refreshTopBag() {
        if (::myLifeItem.isInitialized) {
            myLifeItem.layoutUI()
        }
        if (::myCoinItem.isInitialized) {
            myCoinItem.layoutUI()
        }
        if (::myStarItem.isInitialized) {
            myStarItem.layoutUI()
        }
    }

    private fun refreshBuildRoomButton() {
        // The badge is updated only when the entry is unlocked and hasDownloadedLevel is false; it
        // shows when roomA or roomB has an upgrade.
        if (room.isLevelUnlocked() && !room.hasDownloadedLevel()) {
            val manager = BuildRoomManager.getInstance()
            val remind = manager.hasAvailableUpgrade("roomA") || manager.hasAvailableUpgrade("roomB")
            room.remindActor.isVisible = remind
        }
    }

    private fun refreshDailyChallengButton() {
        if (dailyChallenge.isLevelUnlocked() && !dailyChallenge.hasDownloadedLevel()) {
            val ct = CountdownTimer.getInstance()
            val finishedCount = PrefsHelper.getInt(ct.prefs, "dailyChallengeFinishedCount")
            // The badge shows only with no dailyChallengeTimes recorded and a finished count of 0
            // to 4; a count of 5 hides it.
            val remind = PrefsHelper.getInt(ct.prefs, "dailyChallengeTimes") == 0 && (finishedCount in 0..4)
            dailyChallenge.remindActor.isVisible = remind
        }
    }

    private fun refreshDailyCheckInButton() {
        if (dailyCheckIn.isLevelUnlocked() && !dailyCheckIn.hasDownloadedLevel()) {
            // The badge shows while today's check-in is still open.
            val remind = DailyCheckIn.getInstance().canCheckInToday()
            dailyCheckIn.remindActor.isVisible = remind
        }
    }

    private fun refreshSavingCoinsButton() {
        if (savingCoins.isLevelUnlocked() && !savingCoins.hasDownloadedLevel()) {
            BoardHelper.getInstance()
            val coins = GameDataStore.getInstance().getSavingCoins()
            // The badge shows once the saved coins reach the savingCoin count.
            val remind = coins >= BuyCoinType.savingCoin.count
            savingCoins.remindActor.isVisible = remind
        }
    }

    /**
     * Keys read by setContextMap.
     */
    companion object {
        const val key_positionLevel = "positionLevel"
        const val key_autoMoveToNextLevel = "autoMoveToNextLevel"
    }
}
