/*
 * Abstract group showing a count label, an image and an add button that is visible only when
 * showAdd is true. The constructor itself runs bindUI, initUI and layoutUI and attaches an
 * ItemClickListener, so these overrides run before a subclass's own property initializers. show
 * lays the group out again and fades it in after a delay.
 */
package dialog

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Label
import kotlin.jvm.internal.f_2
import base.BaseGroup

abstract class CountDialog(showAdd: Boolean) : BaseGroup() {
    @JvmField
    var numLabel: Label? = null
    lateinit var image: Actor
    lateinit var addButton: Actor
    @JvmField
    var count = 0

    @JvmField
    var onShowCallback: Runnable? = null
    @JvmField
    var onCloseCallback: Runnable? = null
    @JvmField
    var showAdd = false

    init {
        this.showAdd = showAdd
        bindUI()
        initUI()
        // The computed position is not used
        val v = Vector2(f_2.b / 2 - width / 2, f_2.c - height)
        val imgCenter =
            image.localToAscendantCoordinates(this, Vector2(image.width / 2, image.height / 2))
        imgCenter.add(v)
        layoutUI()
        addListener(ItemClickListener(this))
    }

    /**
     * The result depends on where the group currently sits in the stage.
     */
    fun getImageStageCenter(): Vector2 {
        return image.localToStageCoordinates(Vector2(image.width / 2, image.height / 2))
    }

    abstract fun bindUI()
    abstract fun layoutUI()

    open fun initUI() {
        numLabel = findActor<Label>("numLabel")
        image = findActor<Actor>("img")
        addButton = findActor<Actor>("add")
        addButton.setVisible(showAdd)
    }

    open fun onAttached() {
    }

    /**
     * Setting color to CLEAR drops alpha to 0; after a 0.5 s delay, alpha rises to 1 over 0.2 s
     * with pow2Out easing.
     */
    fun show() {
        layoutUI()
        color = Color.CLEAR
        addAction(Actions.sequence(Actions.delay(0.5f), Actions.alpha(1f, 0.2f, Interpolation.pow2Out)))
    }
}
