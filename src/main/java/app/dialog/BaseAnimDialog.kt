/*
 * Base for pop-up dialogs that show a row of actors in one group and slide it in and out.
 * Subclasses add actors to actorList (addPanel puts a header CoinItem there). addContent then lays
 * them out with spacing, centres the row horizontally and sets its start y. animateIn fades the
 * group in while moving it down, and hide runs animateOut before the parent hide.
 */
package app.dialog

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.lorrolix.frame.PopDialog
import dialog.CoinItem
import dialog.SavingCoinItem

abstract class BaseAnimDialog(showGreyBg: Boolean) : PopDialog(showGreyBg) {
    @JvmField
    var spacing: Float = 0f
    @JvmField
    var headerPanel: CoinItem? = null
    @JvmField
    var footerPanel: SavingCoinItem? = null

    val contentGroup: Group = Group()
    @JvmField
    val actorList: ArrayList<Actor> = ArrayList()

    fun addContent() {
        val g = contentGroup
        app.util.RowLayout.layout(g, spacing, 0f, *actorList.toTypedArray())
        val dx = width / 2 - g.width / 2
        // The start y lies above the dialog's top by half the gap between f_2.c and the dialog
        // height, and animateOut moves the group back to this same point.
        val dy = height + (kotlin.jvm.internal.f_2.c - height) / 2
        g.setPosition(dx, dy)
        addActor(g)
    }

    fun animateOut() {
        val g = contentGroup
        val dx = width / 2 - g.width / 2
        val dy = height + (kotlin.jvm.internal.f_2.c - height) / 2
        g.addAction(
            Actions.sequence(
                Actions.parallel(
                    Actions.moveTo(dx, dy, 0.2f, Interpolation.pow2In),
                    Actions.alpha(0f, 0.2f, Interpolation.pow2In)
                ),
            )
        )
    }

    override fun hide(runnable: Runnable?) {
        animateOut()
        super.hide(runnable)
    }

    fun hidePanels() {
        headerPanel?.layoutUI()
        footerPanel?.layoutUI()
    }

    fun addPanel(addCoin: Boolean) {
        headerPanel = CoinItem(addCoin).also { actorList += it }
    }

    fun animateIn() {
        val g = contentGroup
        // Clear colour starts the group invisible, so the alpha action fades it in after the 0.5 s
        // delay.
        g.color = Color.CLEAR
        g.addAction(
            Actions.sequence(
                Actions.delay(0.5f),
                Actions.parallel(
                    Actions.moveBy(0f, -g.height - kotlin.jvm.internal.f_2.j, 0.2f, Interpolation.pow2Out),
                    Actions.alpha(1f, 0.2f, Interpolation.pow2Out)
                ),
            )
        )
    }

}
