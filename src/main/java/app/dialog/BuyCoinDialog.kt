/*
 * Shows a coin shop as a vertically scrolling list of purchase rows, one per coin pack. Each row
 * gets its price from the billing service when that service returns a non-blank price, and
 * otherwise from the pack's own price with a "$" prefix. initUI builds the scroll pane and fills
 * its table with rows, then staggers a slide-in animation across the cells; postProcessUI later
 * fits the content area between the title and bottom groups. Each row is set up by initialize,
 * which runs initProperties, bindUI and initUI in that order. A purchase flies coins from the
 * row's image toward the header panel and shows a toast; the optional saving-coin row also clears
 * the saved count and removes itself.
 */
package app.dialog

import ads.ActionFactory
import app.core.BoardHelper
import app.effects.CoinFlyEffect
import app.effects.FlyEffect
import app.screens.DialogViews
import base.BaseGroup
import app.actors.ButtonActor
import app.util.PrefsHelper
import app.util.UiHelper
import app.util.UiLoader
import com.badlogic.gdx.graphics.Color
import app.effects.Toast
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Cell
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.utils.Align
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback
import com.lorrolix.entities.BuyCoinType
import com.lorrolix.match3.core.utils.GameDataStore
import services.BillingApi
import game.billing.BillingService
import java.text.NumberFormat
import kotlin.jvm.internal.f_2

class BuyCoinDialog : BaseAnimDialog {
    lateinit var contentTable: Table
    lateinit var scrollPane: ScrollPane
    /**
     * Bound to the dialog layout's title, content and bottom groups in bindUI; initUI and
     * postProcessUI both read those groups, so bindUI has to run before them.
     */
    @JvmField
    val layers = DialogViews(0)

    constructor() : super(true)

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/buy_coin_dialog.xml")
        layers.bindActors(this)
    }

    /**
     * Fades out over 0.2 s, runs onComplete through HideCallback and only then removes the dialog,
     * so the callback still sees the dialog attached to its stage.
     */
    override fun hide(onComplete: Runnable?) {
        addAction(Actions.sequence(
                Actions.alpha(0.0f, 0.2f),
                Actions.run(HideCallback(onComplete)),
                Actions.removeActor()))
    }

    override fun initUI() {
        GameDataStore.getInstance().loadGameState()
        contentTable = Table()
        scrollPane = ScrollPane(contentTable)
        // Horizontal scrolling is off and vertical scrolling is on, because the rows are stacked
        // in a single column.
        scrollPane.setScrollingDisabled(true, false)
        // This size is provisional; postProcessUI resizes the pane once the title and bottom
        // groups have been aligned to the stage.
        scrollPane.setSize(layers.contentGroup.getWidth(), layers.contentGroup.getHeight())
        scrollPane.setPosition(0.0f, 0.0f)
        layers.contentGroup.addActor(scrollPane)
        this.addPanel(false)
        this.addContent()
        this.animateIn()
        val lines: Array<BuyCoinLine?> = arrayOfNulls(7)
        lines[0] = BuyCoinLine(BuyCoinType.coins1)
        lines[0]!!.initialize()
        lines[2] = BuyCoinLine(BuyCoinType.coins2)
        lines[2]!!.initialize()
        lines[3] = BuyCoinLine(BuyCoinType.coins3)
        lines[3]!!.initialize()
        lines[4] = BuyCoinLine(BuyCoinType.coins4)
        lines[4]!!.initialize()
        lines[5] = BuyCoinLine(BuyCoinType.coins5)
        lines[5]!!.initialize()
        lines[6] = BuyCoinLine(BuyCoinType.coins6)
        lines[6]!!.initialize()
        // Rows start hidden, and the per-cell animation below switches each one visible only after
        // its delay has passed.
        lines[0]!!.isVisible = false
        lines[2]!!.isVisible = false
        lines[3]!!.isVisible = false
        lines[4]!!.isVisible = false
        lines[5]!!.isVisible = false
        lines[6]!!.isVisible = false
        BoardHelper.getInstance()
        // The saving row appears only when passLevel is at least 14 and the stored saving coins
        // reach savingCoin.count. For example, at level 14 with exactly that many coins the row is
        // added; at level 13 it never is.
        if (GameDataStore.getInstance().loadGameState().user.passLevel >= 14) {
            val currentCount = GameDataStore.getInstance().getSavingCoins()
            if (currentCount >= BuyCoinType.savingCoin.count) {
                val savingLine: BuyCoinLine = SavingCoinLine(BuyCoinType.savingCoin)
                savingLine.initialize()
                contentTable.row()
                contentTable.add(savingLine)
            }
        }
        // The pack rows follow the optional saving row, each on its own table row.
        contentTable.row()
        contentTable.add(lines[0])
        contentTable.row()
        contentTable.add(lines[2])
        contentTable.row()
        contentTable.add(lines[3])
        contentTable.row()
        contentTable.add(lines[4])
        contentTable.row()
        contentTable.add(lines[5])
        contentTable.row()
        contentTable.add(lines[6])
        // Each cell waits 0.1 s times its index. The first cell starts at once and the third after
        // 0.2 s; when the saving row is present it takes index 0 and every pack row shifts back by
        // 0.1 s.
        var delay = 0
        val iterator: Iterator<*> = contentTable.getCells().iterator()
        while (iterator.hasNext()) {
            val cell = iterator.next() as Cell<*>
            val actor = cell.actor
            // slide each line in from the left, one after another
            actor.addAction(Actions.sequence(
                    Actions.moveBy(-f_2.b, 0.0f, 0.0f),
                    Actions.alpha(0.0f),
                    Actions.delay(0.1f * delay),
                    Actions.visible(true),
                    Actions.parallel(
                            Actions.moveBy(f_2.b, 0.0f, 0.4f, Interpolation.swingOut),
                            Actions.alpha(1.0f, 0.4f, Interpolation.pow2In)
                    )))
            ++delay
        }
    }

    /**
     * Pins the title to the stage top and the bottom group to the stage bottom, then stretches the
     * content group between them. If the bottom group's top is at 200 and the title's y is at
     * 1100, the content group starts at 200 and is 900 tall. The scroll pane is validated even
     * when there is no stage.
     */
    override fun postProcessUI() {
        val mStage = stage
        if (mStage != null) {
            UiHelper.align(layers.titleGroup as Group, mStage, Align.top)
            UiHelper.align(layers.bottomGroup, mStage, Align.bottom)
            layers.contentGroup.setY(layers.bottomGroup.getY(Align.top))
            layers.contentGroup.setHeight((layers.titleGroup as Group).getY() - layers.contentGroup.getY())
            scrollPane.setSize(layers.contentGroup.getWidth(), layers.contentGroup.getHeight())
        }
        scrollPane.validate()
    }

    /**
     * The color is set to clear first, so the 0.2 s fade always starts from fully transparent.
     */
    override fun show() {
        setColor(Color.CLEAR)
        addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 0.2f)))
    }

    /**
     * Same dialog, but the Int argument is ignored and false is passed to the base class.
     */
    constructor(flag: Int) : super(false)

    /**
     * Wraps an optional Runnable so that hide can queue it as an action even when the caller
     * passes null.
     */
    class HideCallback(private val callback: Runnable?) : Runnable {
        override fun run() {
            callback?.run()
        }
    }

    /**
     * A discounted row that uses its own layout, adds an original-price label and a countdown
     * label, and removes itself once bought.
     */
    inner class SavingCoinLine(type: BuyCoinType) : BuyCoinLine(type) {
        lateinit var origPriceText: String
        lateinit var timeLabel: Label

        /**
         * The countdown text is refreshed on every frame, so timeLabel must already be set by
         * initUI before the row is first acted on.
         */
        override fun act(delta: Float) {
            super.act(delta)
            timeLabel.setText(BoardHelper.getInstance().getPreferentialTimeLeft())
        }

        override fun bindUI() {
            UiLoader.load(this, "buySavingCoinLine")
        }

        /**
         * The base coin effect and toast run first; then the saved count is reset to 0 and the row
         * leaves the list, so it cannot be bought twice in this dialog.
         */
        override fun onPurchase(data: LorroLixCallback.CallbackData) {
            super.onPurchase(data)
            PrefsHelper.putInt(GameDataStore.getInstance().settingsPrefs, "savingCoins", 0, true)
            remove()
        }

        /**
         * The original price uses the same fallback as the base class: "$" plus
         * savingCoin.origPrice, unless billing returns a price that is not blank after trimming.
         */
        override fun initProperties() {
            super.initProperties()
            val idName = BuyCoinType.coins3.produceId
            var price: String = "$" + BuyCoinType.savingCoin.origPrice
            val billingApi: BillingApi? = LorroLix.billingService
            if (billingApi != null) {
                val businessPrice = (billingApi as BillingService).getPrice(idName)
                if (businessPrice != null && businessPrice.trim { it <= ' ' } != "") {
                    price = businessPrice
                }
            }
            origPriceText = price
        }

        /**
         * super.initUI runs first so the shared labels, button and listener are set up before the
         * extra labels are filled in.
         */
        override fun initUI() {
            super.initUI()
            timeLabel = findActor<Actor>("timeLabel") as Label
            findActor<Label>("origPriceLabel").setText(origPriceText)
        }
    }

    /**
     * One purchasable pack: initProperties copies the pack data and resolves the price, bindUI
     * loads the row layout, and initUI fills in the widgets and attaches the buy listener.
     */
    open inner class BuyCoinLine(coinType: BuyCoinType) : BaseGroup() {
        lateinit var produceId: String
        lateinit var imageName: String
        var coinCount: Int = 0
        lateinit var priceText: String
        var popular: Boolean = false
        var best: Boolean = false
        lateinit var coinsLabel: Label
        lateinit var buyButton: ButtonActor
        lateinit var tagLabel: Label
        lateinit var tagGroup: Group
        lateinit var productImage: Image
        val coinType: BuyCoinType
        /**
         * A direct handle to the owning dialog for code that only holds the row.
         */
        @JvmField
        val dialog: BuyCoinDialog = this@BuyCoinDialog

        init {
            this.coinType = coinType
        }

        open fun bindUI() {
            UiLoader.load(this, "buyCoinLine")
        }

        /**
         * The order matters: initUI looks up actors that only exist after bindUI has loaded the
         * layout, and it reads imageName, coinCount and priceText set by initProperties.
         */
        fun initialize() {
            initProperties()
            bindUI()
            initUI()
        }

        /**
         * Splits the pack's coin count into pieces and flies one coin per piece, 0.1 s apart over
         * 1 s, from the row image's stage center to the header panel's image. headerPanel must be
         * non-null here, or the !! throws.
         */
        open fun onPurchase(data: LorroLixCallback.CallbackData) {
            val pirzedCount = coinCount
            val currentImg: Actor = productImage
            val sourceCenter = currentImg.localToStageCoordinates(Vector2(currentImg.width / 2, currentImg.height / 2))
            val targetCenter = this@BuyCoinDialog.headerPanel!!.getImageStageCenter()
            val coins = ActionFactory.splitCoins(pirzedCount)
            val coinsFlyEffect: FlyEffect = CoinFlyEffect(coins.size)
            coinsFlyEffect.stagger = 0.1f
            coinsFlyEffect.duration = 1.0f
            coinsFlyEffect.startPosition = sourceCenter
            coinsFlyEffect.targetPosition = targetCenter
            coinsFlyEffect.listener = LotteryCoinCallback(this@BuyCoinDialog, coins)
            coinsFlyEffect.onComplete = DelayedResetRunnable(this@BuyCoinDialog)
            coinsFlyEffect.start(this@BuyCoinDialog.stage)
            val savedText = LorroLix.localization.get("vstring/msg_buy_succeed")
            val toast = Toast.make(savedText)
            toast.show(stage)
        }

        /**
         * The price starts as "$" plus the pack price, for example "$0.99". A non-blank billing
         * price for produceId replaces it, and a price made only of whitespace counts as blank
         * because the trim drops every char up to ' '.
         */
        open fun initProperties() {
            produceId = coinType.produceId
            val idName = produceId
            imageName = coinType.imageName
            coinCount = coinType.count
            popular = coinType.popular
            best = coinType.best
            var price: String = "$" + coinType.price
            val billingApi: BillingApi? = LorroLix.billingService
            if (billingApi != null) {
                val businessPrice = (billingApi as BillingService).getPrice(idName)
                if (businessPrice != null && businessPrice.trim { it <= ' ' } != "") {
                    price = businessPrice
                }
            }
            priceText = price
        }

        /**
         * The coin count is formatted with the default locale's integer grouping, so 10000 may
         * show as "10,000". When a pack is both popular and best, only the most-popular tag is
         * shown.
         */
        open fun initUI() {
            coinsLabel = findActor<Actor>("coinsLabel") as Label
            buyButton = findActor<Actor>("buy") as ButtonActor
            tagLabel = findActor<Actor>("tagLabel") as Label
            tagGroup = findActor<Actor>("tagGroup") as Group
            productImage = findActor<Actor>("img") as Image
            val tagBg = findActor<Actor>("tagBg") as Image
            productImage.drawable = UiHelper.getDrawable(imageName)
            val numberFormat = NumberFormat.getIntegerInstance()
            coinsLabel.setText(numberFormat.format(coinCount.toLong()))
            buyButton.setText(priceText)
            if (popular) {
                tagGroup.isVisible = true
                tagLabel.setText(LorroLix.localization.get("vstring/label_most_popular"))
            } else if (best) {
                tagGroup.isVisible = true
                tagLabel.setText(LorroLix.localization.get("vstring/label_best_deal"))
            } else {
                tagGroup.isVisible = false
            }
            val listener = BuyClickListener(this)
            buyButton.addListener(listener)
        }
    }
}
