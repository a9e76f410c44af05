/*
 * Dialog for buying a saving-coin pack: it shows a price and, when a purchase succeeds, flies
 * coins from the saving bag to the header coin panel. Prices are fixed once in init, taking the
 * billing service's price string when it has one and otherwise a dollar-prefixed value from
 * BuyCoinType. initUI builds the saving bag, the header panel and the animated content row. Each
 * frame act shows either the reward group with a time-left title or the icon group, depending on
 * ownedCoins. A click disables the buy button and sets buying until the result runs on the render
 * thread.
 */
package app.dialog

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback
import com.lorrolix.entities.BuyCoinType
import com.lorrolix.match3.core.utils.GameDataStore
import app.screens.PanelViews
import app.util.SoundPlayer
import app.util.UiHelper
import app.util.UiLoader
import app.core.BoardHelper
import ads.ActionFactory
import dialog.SavingBagItem
import game.billing.BillingService
import app.actors.ButtonActor

class SavingCoinDialog : BaseAnimDialog(true) {

    @JvmField
    var savingPanel : SavingBagItem? = null

    @JvmField
    val widgets = PanelViews()
    @JvmField
    var buying = false
    /**
     * Read once when the dialog is built, so act compares this snapshot, not live storage, against
     * the pack count.
     */
    @JvmField
    var ownedCoins = GameDataStore.getInstance().getSavingCoins()

    var savingPrice : String? = null
    var origPrice : String? = null

    override fun act(delta: Float) {
        super.act(delta)
        // For example, with a pack count of 1000, ownedCoins 400 shows the icon group, while 1000
        // or more shows the reward group and refreshes the title every frame.
        if(ownedCoins < BuyCoinType.savingCoin.count) {
            widgets.rewardGroup.setVisible(false)
            widgets.iconGroup.setVisible(true)
        } else {
            widgets.rewardGroup.setVisible(true)
            widgets.iconGroup.setVisible(false)
            widgets.titleLabel.setText(BoardHelper.getInstance().getPreferentialTimeLeft())
        }
    }

    init {
        savingPrice = "$" + BuyCoinType.savingCoin.price
        if(LorroLix.billingService != null) {
            val produceId = BuyCoinType.savingCoin.produceId
            if((LorroLix.billingService as BillingService).getPrice(produceId) != null) {
                savingPrice = (LorroLix.billingService as BillingService).getPrice(BuyCoinType.savingCoin.produceId)
            }
        }

        origPrice = "$" + BuyCoinType.savingCoin.origPrice

        // The crossed-out original price is the store price of the coins4 product when billing
        // knows it, not the saving product's price.
        if(LorroLix.billingService != null) {
            val produceId = BuyCoinType.coins4.produceId
            if((LorroLix.billingService as BillingService).getPrice(produceId) != null) {
                origPrice = (LorroLix.billingService as BillingService).getPrice(BuyCoinType.coins4.produceId)
            }
        }
    }

    inner class BuyClickListener : ClickListener() {
        inner class BuyCallback : LorroLixCallback {
            override fun callback(data: LorroLixCallback.CallbackData) {
                // Posting with Gdx.app.postRunnable makes the result handling run on the render
                // thread, where scene2d actors are changed.
                Gdx.app.postRunnable(BuyResultRunnable(data))
            }

            inner class BuyResultRunnable(val data: LorroLixCallback.CallbackData)
                : Runnable {

                override fun run() {
                    // Re-enables the button on both outcomes, undoing what clicked set.
                    widgets.removeAdButton.label.setColor(Color.WHITE)
                    widgets.removeAdButton.setTouchable(Touchable.enabled)

                    val buySavingCoins = BuyCoinType.savingCoin.count

                    val bagImage = savingPanel!!.binder.bigImage as Actor

                    if (data.result) {
                        // This is each coin actor's share of the pack: a count of 1000 gives 100
                        // per coin.
                        var delta = buySavingCoins / 10
                        for ( i in 0 until 10) {
                            val coinActor: Actor = ActionFactory.createActor("coin")
                            // Each coin starts at the bag image's centre, converted into this
                            // dialog's coordinate space.
                            val v = bagImage.localToAscendantCoordinates(
                                this@SavingCoinDialog,
                                Vector2(bagImage.width / 2, bagImage.height / 2)
                            )
                            coinActor.setPosition(v.x, v.y, Align.center)
                            stage.addActor(coinActor)

                            // The target is the header CoinItem's image centre from
                            // getImageStageCenter; addPanel must have run, or the !! throws.
                            val targetBar = headerPanel!!.getImageStageCenter()
                            val coinMoveAction: TemporalAction = app.animation.JumpAction.jump(
                                targetBar.x - coinActor.width / 2,
                                targetBar.y - coinActor.height / 2,
                                0.15f,
                                true,
                                0.3f,
                                null
                            )
                            coinMoveAction.interpolation = Interpolation.exp5

                            // Coins are staggered 0.1 s apart, so coin 3 starts at 0.3 s. After
                            // landing, CoinDeductTask gets the dialog, the per-coin share and the
                            // index, and then the coin is removed.
                            coinActor.addAction(
                                Actions.sequence(
                                    Actions.delay(i * 0.1f),
                                    Actions.parallel(
                                        Actions.scaleTo(1f, 1f, 0.15f),
                                        coinMoveAction
                                    ),
                                    Actions.run(CoinDeductTask(this@SavingCoinDialog, delta, i)
                                    ),
                                    Actions.removeActor()
                                )
                            )
                        }
                        val succeed = LorroLix.localization.get("vstring/msg_buy_succeed")
                        app.effects.Toast.make(succeed).show(stage)

                    } else {
                        val failed = LorroLix.localization.get("vstring/msg_buy_failed")
                        app.effects.Toast.make(failed).show(stage)
                        // On failure the loading image is hidden and buying is cleared, so another
                        // click is accepted.
                        widgets.iconImage.setVisible(false)
                        buying = false
                    }
                }
            }
        }

        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            // Ignores clicks while a purchase is pending.
            if(buying) return
            SoundPlayer.play("common/sound.button.click")

            val buyCallback = BuyCallback()
            widgets.removeAdButton.label.setColor(Color.LIGHT_GRAY)
            widgets.removeAdButton.setTouchable(Touchable.disabled)

            widgets.iconImage.setVisible(true)

            buying = true
            // When f_2.l is set, a successful CallbackData is built and handed straight to the
            // callback, without using the billing service.
            if (kotlin.jvm.internal.f_2.l) {
                val data = LorroLixCallback.CallbackData()
                data.result = true
                data.msg = "msg_buy_succeed"
                buyCallback.callback(data)
            } else {
                // The purchase runs only when a billing service is present, and the same callback
                // handles its result.
                if (LorroLix.billingService != null) {
                    (LorroLix.billingService as BillingService).purchase(BuyCoinType.savingCoin.produceId, buyCallback)
                }
            }
        }
    }

    override fun bindListeners() {
        widgets.removeAdButton.addListener(BuyClickListener())
    }

    override fun bindUI() {
        // Every lookup depends on actor names in this layout file, and findActor returns null for
        // a name it cannot find.
        UiLoader.load(this, "ui/dialog/buy_saving_coins_dialog.xml")
        widgets.titleLabel = findActor<Label>("timeLabel")
        widgets.removeAdButton = findActor<ButtonActor>("buy")
        widgets.descLabel = findActor<Label>("origPriceLabel")
        widgets.rewardGroup = findActor<Group>("btnGroup")
        widgets.iconGroup = findActor<Group>("remindGroup")
        widgets.buttonGroup = findActor<Group>("savingGroup")
        widgets.iconImage = findActor<Image>("loading")

        val closeButton = findActor<ImageButton>("close")

        widgets.countLabel = findActor<Label>("infoLabel")
    }

    override fun initUI() {
        // Uses the widgets filled in bindUI and the prices set in init.
        widgets.removeAdButton.setText(savingPrice)
        widgets.descLabel.setText(origPrice)
        widgets.countLabel.setText(LorroLix.localization.format("label_saving_coins_info", BuyCoinType.savingCoin.count))

        savingPanel = SavingBagItem()
        widgets.buttonGroup.addActor(savingPanel)
        UiHelper.register(savingPanel)
        // Order matters: addPanel puts the header CoinItem in actorList before addContent lays out
        // the row, and animateIn moves by the laid-out group height.
        addPanel(false)
        addContent()
        animateIn()
        initGrayBg()
    }
}
