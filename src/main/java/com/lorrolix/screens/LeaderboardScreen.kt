/*
 * Shows a paged leaderboard. initUI builds a vertically scrolling table between the title bar and
 * the player's own info row, then loadData fetches the first page from ServerApi. The server
 * callback hands each page to the render thread through Gdx.app.postRunnable. There, showUsers
 * appends one row per user and advances pageNum, and afterRender asks for the next page whenever
 * the pane is scrolled to its bottom. isLoading keeps requests from overlapping, hasNext stops
 * paging after a short page or MAX_RANK rows, and gone stops late callbacks from touching the UI
 * once the close button is clicked.
 */
package com.lorrolix.screens

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.lorrolix.frame.VGame
import com.lorrolix.frame.VScreen
import com.lorrolix.match3.core.utils.GameDataStore
import com.lorrolix.restful.entity.SocializeUser

import app.screens.ButtonGroupViews

import app.dialog.SettingDialog

import app.user.UserSession

import api.ResultCallback
import server.ServerApi

import app.util.SoundPlayer
import app.util.UiHelper
import app.util.UiLoader

import kotlin.jvm.internal.f_2

class LeaderboardScreen(game: VGame) : VScreen(game) {
    private var ui = ButtonGroupViews()
    /**
     * The 1-based page fetched next; showUsers increments it after appending, and row ranks are
     * computed from it.
     */
    private var pageNum = 1
    private var pageSize = 50
    private var dataList: List<SocializeUser>? = null
    private var hasNext = false
    /**
     * Set by the close button; posted callbacks check it before touching rows.
     */
    private var gone = false
    private var isLoading = false
    /**
     * Rows appended so far across all pages; it picks the top-three style and enforces the
     * MAX_RANK cap.
     */
    private var count = 0
    private var pane: ScrollPane? = null
    private var table: Table? = null
    private var gameUser: UserSession? = null
    /**
     * A getter, so each use builds a new ClickListener; the edit actor and the name label each get
     * their own instance, and both open SettingDialog.
     */
    private val editListener: InputListener
        private get() = object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                SettingDialog().build<SettingDialog>(stage)
            }
        }

    private fun initUI() {
        super.bindUI("ui/screen/leaderboard_screen.xml")
        ui.contentGroup = stage.root.findActor<Group>("contentGroup")
        ui.myInfoGroup = stage.root.findActor<Group>("myInfoGroup")
        ui.titleGroup = stage.root.findActor<Group>("titleGroup")
        ui.loadingImage = stage.root.findActor<Image>("loading")
        ui.closeButton = stage.root.findActor<ImageButton>("close")
        // Aligns first, because the content y below reads myInfoGroup's aligned position. The
        // height leaves room for the title and info groups plus two f_2 offsets.
        postProcessUI()

        // 计算排行对话框，的内容区域
        // 屏幕 - 标题区域 - 信息区域
        ui.contentGroup.setHeight(stage.height - ui.titleGroup.height - ui.myInfoGroup.height
                - f_2.j - f_2.k)

        // Puts the list's bottom edge at the top edge of the info row.
        ui.contentGroup.y = ui.myInfoGroup.getY(Align.top)

        // Table 装 排名Actors
        table = Table()
        // 创建 ScrollPane ，装 Table ，显示 Table 里的 Actors
        pane = ScrollPane(table)
        // Horizontal scrolling is disabled, so the pane scrolls only vertically.
        pane!!.setScrollingDisabled(true, false)
        // Touches on rows keep their focus when the pane starts scrolling, so row listeners are
        // not cancelled by a drag.
        pane!!.setCancelTouchFocus(false)
        pane!!.setPosition(0f, 0f)
        pane!!.setSize(ui.contentGroup.width, ui.contentGroup.height)
        ui.contentGroup.addActor(pane)

        // 显示 玩家本人信息
        if (gameUser!!.isLoggedIn()) {
            // The player's own row is added only for a logged-in user; it is built from the
            // session user and centered in myInfoGroup.
            var myLineBuild: Actor = MyInfoLineGroup(gameUser!!.user)
            myLineBuild.setPosition(ui.myInfoGroup.width / 2 - myLineBuild.width / 2,
                    ui.myInfoGroup.height / 2 - myLineBuild.height / 2)
            ui.myInfoGroup.addActor(myLineBuild)
        }
    }

    /**
     * Reached from the close button; plays the click and returns to LevelScreen.
     */
    override fun back() {
        SoundPlayer.play("common/sound.button.click")
        game.goScreen(LevelScreen::class.java)
    }

    override fun bindListeners() {
        ui.closeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                // gone is set before leaving, so callbacks still in flight skip showUsers and
                // updateInfo.
                gone = true
                back()
                super.clicked(event, x, y)
            }
        })
    }

    /**
     * isLoading blocks overlapping requests and is cleared on the render thread whatever the result.
     */
    private fun loadData(pageNum: Int, pageSize: Int) {
        if (isLoading) {
            return
        }
        isLoading = true
        ui.loadingImage.setVisible(true)
        // Sends true only for a logged-in user whose getCrack() is exactly 1; null or any other
        // value sends false.
        var b: Boolean = gameUser!!.isLoggedIn() && gameUser!!.user.getCrack() != null && gameUser!!.user.getCrack() == 1;
        ServerApi.instance.getUserTopRank(pageNum, pageSize, b, object : ResultCallback {
            override fun callback(result: ResultCallback.CallbackResult) {
                // All state changes in this callback are posted to the render thread, where
                // isLoading is cleared.
                val data = result.data as List<SocializeUser>?
                Gdx.app.postRunnable(object : Runnable {
                    override fun run() {
                        isLoading = false
                        dataList = data
                        // A null reply becomes an empty list; showUsers then adds no rows and sets
                        // hasNext false, because 0 is below pageSize.
                        if (dataList == null) {
                            dataList = ArrayList<SocializeUser>()
                        }
                        if (!gone) showUsers()
                    }
                })
            }
        })
    }

    private fun loadNextPage() {
        // Fetches only when no request is running and the last page was full and under the cap;
        // showUsers has already advanced pageNum.
        if (isLoading || !hasNext) {
            return
        }
        ui.loadingImage.setVisible(true)
        loadData(pageNum, pageSize)
    }

    private fun postProcessUI() {
        UiHelper.align(ui.closeButton, stage, Align.topRight);
        UiHelper.align(ui.titleGroup, stage, Align.top);
        UiHelper.align(ui.myInfoGroup, stage, Align.bottom);
    }

    override fun afterRender(delta: Float) {
        super.afterRender(delta)
        // Checked every frame; a visual scroll percent of exactly 1 means the bottom is showing,
        // which requests the next page.
        if (!isLoading && pane!!.getVisualScrollPercentY() == 1f) {
            loadNextPage()
        }
    }

    /**
     * Resets paging and flags so a reused screen starts again at page 1; gameUser is reloaded
     * here, and initUI and loadData dereference it.
     */
    override fun initProperties() {
        pageNum = 1;
        pageSize = 50;
        count = 0;
        gone = false;
        isLoading = false;
        gameUser = GameDataStore.getInstance().loadGameState();

    }

    override fun initScreenUIs() {
        initUI();
        loadData(pageNum, pageSize);
    }

    fun showUsers() {
        var jsize: Int = dataList!!.size;

        for (i in 1..dataList!!.size) {
            var socializeUser: SocializeUser = dataList!!.get(i - 1);
            // Ranks continue across pages: with pageSize 50, item i=3 on page 2 gets rank 53.
            var rank: Int = ((pageNum - 1) * pageSize) + i;
            count++;

            var lineBuild: LeaderboardScreen.LeaderboardLineGroup;
            // VIP users get the VIP style anywhere in the list, and otherwise the first three rows
            // get the top style. count includes VIP rows, so if row 1 is VIP, only rows 2 and 3
            // use the top style.
            if (socializeUser.getVip() != null && socializeUser.getVip() == 1) {
                lineBuild = LeaderboardLineVipGroup(rank, socializeUser);
            } else if (count <= 3) {
                lineBuild = TopLeaderboardLineGroup(rank, socializeUser);
            } else {
                lineBuild = LeaderboardLineGroup(rank, socializeUser);
            }
            table!!.row();
            table!!.add(lineBuild);
        }
        // Offers another page only when this page came back full and fewer than MAX_RANK rows are
        // shown; after 10 full pages of 50, count is 500 and paging stops.
        hasNext = (jsize >= pageSize && count < MAX_RANK);
        // The page list is dropped once its rows are in the table; the next loadData callback
        // supplies a new one.
        dataList = null;
        pageNum++;
        ui.loadingImage.setVisible(false);
    }

    /**
     * Base row that loads a named layout into itself, looks up its child actors, then fills the
     * crown, avatar and labels; each subclass swaps the layout name. initUI must run after bindUI,
     * and the init steps need the actors that initUI found.
     */
    open inner class LeaderboardLineGroup : Group {
        protected var challengeLevelLabel: Label? = null
        protected var crownImg: Image? = null
        protected var headImg: Image? = null
        protected var levelLabel: Label? = null
        protected var nameGroup: Group? = null
        protected var nameLabel: Label? = null
        protected var rankLabel: Label? = null
        /**
         * Rank shown in this row; 0 for the player's own row until the server reply sets it.
         */
        protected var index: Int = 0
        protected var user: SocializeUser? = null

        constructor(rank: Int, user: SocializeUser?) : super() {
            index = rank
            this.user = user
            // A missing actor or user throws inside these steps; the exception is printed, and the
            // row keeps whatever was filled before it.
            try {
                bindUI()
                initUI()
                initCrown()
                initHead()
                initLabel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        open fun bindUI() {
            UiLoader.load(this, "leaderboardLine")
        }

        /**
         * 王冠 - 排名
         */
        fun initCrown() {
            // Ranks 1 to 3 show a crown image named by rank, e.g. leaderboard/crown2, in place of
            // the number; any other value, including 0, shows the rank label.
            if (index < 1 || index > 3) {
                crownImg!!.setVisible(false)
                rankLabel!!.setVisible(true)
            } else {
                crownImg!!.setVisible(true)
                crownImg!!.setDrawable(UiHelper.getDrawable("leaderboard/crown" + index))
                rankLabel!!.setVisible(false)
            }
        }

        /**
         * 头像
         */
        fun initHead() {
            var headImgPath: String? = user!!.getHeadPicFileName()
            // Falls back to head_undefine when the file name is null or doesn't start with head,
            // so only names starting with head are looked up under common/.
            if (headImgPath == null || !headImgPath.startsWith("head")) {
                headImgPath = "head_undefine"
            }
            headImg!!.setDrawable(UiHelper.getDrawable("common/$headImgPath"))
        }

        /**
         * 标签 - 统计信息
         */
        fun initLabel() {
            nameLabel!!.setEllipsis(true)
            nameLabel!!.setText(if (user!!.getDisplayName() != null) user!!.getDisplayName() else "")
            levelLabel!!.setText(getIntValue(user!!.getPassLevel()).toString())
            challengeLevelLabel!!.setText(getIntValue(user!!.getChallengeLevel()).toString())
            // Ranks of 0 or below, as in the own row before its rank arrives, show ?; the font
            // scaling below still uses the raw index.
            if (index <= 0) {
                rankLabel!!.setText("?")
            } else {
                rankLabel!!.setText("" + index)
            }
            var rankStr: String = "" + index;
            // Shrinks the rank font by digit count: 2 digits 0.95, 3 digits 0.9, 4 digits 0.8, 5
            // digits 0.7, more than 5 digits 0.6. For example, rank 123 gets 0.9. One-digit ranks
            // and 0 keep the layout's own scale.
            if (rankStr.length == 2) {
                rankLabel!!.setFontScale(0.95f);
            } else if (rankStr.length == 3) {
                rankLabel!!.setFontScale(0.9f);
            } else if (rankStr.length == 4) {
                rankLabel!!.setFontScale(0.8f);
            } else if (rankStr.length == 5) {
                rankLabel!!.setFontScale(0.7f);
            } else if (rankStr.length > 5) {
                rankLabel!!.setFontScale(0.6f);
            }
            // Reuses rankStr for the challenge level; more than four characters, e.g. 12345,
            // shrinks that label to 0.8.
            rankStr = "" + user!!.getChallengeLevel()
            if (rankStr.length > 4) {
                challengeLevelLabel!!.setFontScale(0.8f)
            }
        }

        open fun initUI() {
            crownImg = findActor<Image>("crownImg")
            headImg = findActor<Image>("headImg")
            nameLabel = findActor<Label>("nameLabel")
            rankLabel = findActor<Label>("rankLabel")
            levelLabel = findActor<Label>("levelLabel")
            challengeLevelLabel = findActor<Label>("challengeLevelLabel")
            nameGroup = findActor<Group>("nameGroup")
        }

    }

    /**
     * bindUI runs inside the base constructor, so overrides here must not depend on subclass
     * fields, which are not yet initialized then.
     */
    open inner class LeaderboardLineVipGroup : LeaderboardScreen.LeaderboardLineGroup {
        constructor(rank: Int, user: SocializeUser?) : super(rank, user) {}

        override fun bindUI() {
            UiLoader.load(this, "leaderboardLineVip")
        }


    }

    /**
     * Same row logic as the base, loaded with the top-three layout.
     */
    open inner class TopLeaderboardLineGroup : LeaderboardScreen.LeaderboardLineGroup {
        constructor(rank: Int, user: SocializeUser?) : super(rank, user) {}

        override fun bindUI() {
            UiLoader.load(this, "leaderboardLineTop")
        }

    }

    /**
     * The player's own row is built with rank 0, so it shows ? at first; once the base constructor
     * has filled the row, loadProfile requests the real rank.
     */
    inner class MyInfoLineGroup : LeaderboardScreen.LeaderboardLineGroup {
        constructor(user: SocializeUser?) : super(0, user) {
            loadProfile()
        }

        private fun loadProfile() {
            // The id comes from the session user and the crack flag from the user passed in;
            // initUI passes gameUser's user for both.
            var userId: Int = gameUser!!.user.getId();
            var b: Boolean = user!!.getCrack() != null && user!!.getCrack() == 1;
            ServerApi.instance.getUserRankPosition(userId, b, object : ResultCallback {
                override fun callback(result: ResultCallback.CallbackResult) {
                    if (result.success) {
                        // The rank is stored into index inside the callback, then the label
                        // refresh is posted to the render thread and skipped once the screen is
                        // closed. A failed reply leaves ? showing.
                        var rank: Int = result.data as Int;
                        index = rank;
                        Gdx.app.postRunnable(object : Runnable {
                            override fun run() {
                                if (!gone) updateInfo();
                            }
                        });
                    }
                }
            });
        }

        /**
         * Applies initLabel's text and font-scale rules to the server rank, e.g. rank 1234 is
         * shown at scale 0.8.
         */
        private fun updateInfo() {
            rankLabel!!.setText("" + index)
            levelLabel!!.setText("" + getIntValue(user!!.getPassLevel()))
            challengeLevelLabel!!.setText("" + getIntValue(user!!.getChallengeLevel()))
            var rankStr: String = "" + index;
            if (rankStr.length == 2) {
                rankLabel!!.setFontScale(0.95f);
            } else if (rankStr.length == 3) {
                rankLabel!!.setFontScale(0.9f);
            } else if (rankStr.length == 4) {
                rankLabel!!.setFontScale(0.8f);
            } else if (rankStr.length == 5) {
                rankLabel!!.setFontScale(0.7f);
            } else if (rankStr.length > 5) {
                rankLabel!!.setFontScale(0.6f);
            }
            rankStr = "" + user!!.getChallengeLevel()
            if (rankStr.length > 4) {
                challengeLevelLabel!!.setFontScale(0.8f)
            }
        }

        override fun bindUI() {
            UiLoader.load(this, "leaderboardLineMe")
        }

        /**
         * The edit actor and the name label both open SettingDialog; this runs inside the base
         * constructor's try, so a layout without an edit actor fails there and the error is
         * printed.
         */
        override fun initUI() {
            super.initUI();

            findActor<Actor>("edit").addListener(editListener);
            nameLabel!!.addListener(editListener);

        }
    }

    companion object {
        /**
         * Row cap checked in showUsers; no more pages are requested once count reaches it.
         */
        const val MAX_RANK = 500

        /**
         * Turns a null number from the server into 0 for display.
         */
        private fun getIntValue(integer: Int?): Int {
            return if (integer != null) {
                integer
            } else 0
        }
    }
}
