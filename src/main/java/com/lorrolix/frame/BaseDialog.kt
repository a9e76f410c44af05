/*
 * Base scene2d group for dialogs: a build call runs a fixed setup sequence (properties, the
 * subclass's bindUI, close-button lookup, UI init, optional gray backdrop, placement in the
 * parent, post-processing, listeners) and ends with a fade-in show. Hiding fades the dialog out,
 * runs a callback and removes the dialog. The canTouch flag is shared by show, hide and the close
 * handler, so clicks that arrive during the fade-out are ignored.
 */
package com.lorrolix.frame

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import kotlin.jvm.internal.f_2
import base.BaseGroup
import app.util.SoundPlayer
import app.util.UiHelper
import app.animation.ActionAnimator

/**
 * The showGrayBg argument is copied into the field in the init block, and the no-argument
 * constructor passes true.
 */
abstract class BaseDialog(showGrayBg: Boolean) : BaseGroup() {
    @JvmField
    protected var close: Actor? = null
    @JvmField
    var closeCallback: Runnable? = null
    @JvmField
    protected var grayBg: Actor? = null
    @get:JvmName("isCanTouch")
    var canTouch: Boolean = true
        set(value) {
            field = value
            touchable = if (field) Touchable.enabled else Touchable.disabled
        }

    @JvmField
    protected var showGrayBg: Boolean = false

    constructor() : this(true)

    init {
        this.showGrayBg = showGrayBg
    }

    /**
     * Sets the lower-left corner so the dialog sits at the given alignment in the parent; for
     * example, center with an 800x480 parent and a 200x100 dialog gives (300, 190). bottomLeft and
     * any value the when does not match keep (0, 0). A null parent leaves the dialog unplaced and
     * unattached.
     */
    private fun addToParent(parent: Group?, align: Int) {
        if (parent == null) return
        var x = 0f
        var y = 0f
        when (align) {
            Align.top -> {
                x = parent.width / 2f - this.width / 2f
                y = parent.height - this.height
            }
            Align.bottom -> {
                x = parent.width / 2f - this.width / 2f
            }
            Align.bottomLeft -> {

            }

            Align.topLeft -> {
                y = parent.height - this.height
            }
            Align.left -> {
                y = parent.height / 2f - this.height / 2f
            }
            Align.center -> {
                x = parent.width / 2f - this.width / 2f
                y = parent.height / 2f - this.height / 2f
            }
            Align.topRight -> {
                x = parent.width - this.width
                y = parent.height - this.height
            }
            Align.bottomRight -> {
                x = parent.width - this.width
            }
            Align.right -> {
                x = parent.width - this.width
                y = parent.height / 2f - this.height / 2f
            }
        }
        setPosition(x, y)
        parent.addActor(this)
    }

    private fun initCommonUI() {
        close = findActor("close")
    }

    open val grayBgImageName: String
        get() = "interface/grayBg"

    /**
     * The backdrop is inserted at index 0 so it draws behind every other child, and it is centered
     * on the dialog's own size, which is why build calls this after bindUI and initUI.
     */
    open fun initGrayBg() {
        if (!showGrayBg) return
        val grayBg = UiHelper.loadImage(grayBgImageName)
        this.grayBg = grayBg
        grayBg.setSize(f_2.b * 1.5f, f_2.c * 1.5f)
        UiHelper.centerOrigin(grayBg)
        grayBg.setVisible(false)
        grayBg.setPosition(this.width / 2f, this.height / 2f, Align.center)
        addActorAt(0, grayBg)
        ActionAnimator.play(grayBg, "action_dialog/DialogGrayBgShow")
    }

    open fun initProperties() {}

    abstract fun bindUI()
    open fun initUI() {}
    open fun postProcessUI() {}
    open fun bindListeners() {}

    fun setCloseCallback(closeCallback: Runnable?): BaseDialog {
        this.closeCallback = closeCallback
        return this
    }

    /**
     * A null button adds nothing, and a null cb adds a listener that does nothing; the method
     * returns this for chaining.
     */
    open fun bindClickListener(button: Actor?, cb: Runnable?): BaseDialog {
        button?.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                cb?.run()
            }
        })
        return this
    }

    open fun bindCommonListeners() {
        bindClickListener(close, Runnable {
            if (!canTouch) return@Runnable
            SoundPlayer.play("common/sound.button.click")
            hide(closeCallback)
        })
    }

    fun <T> build(parent: Stage?): T {
        return build(parent, Align.center)
    }

    fun <T> build(parent: Group?): T {
        return build(parent, Align.center)
    }

    /**
     * With a null stage none of the setup steps run and the dialog is returned unbuilt. The cast
     * to T is unchecked, so a wrong T fails only where the caller uses the result.
     */
    fun <T> build(parent: Stage?, align: Int): T {
        parent?.let { return build(it.root, align) }
        return this as T
    }

    fun <T> build(parent: Group?, align: Int): T {
        initProperties()
        bindUI()
        initCommonUI()
        initUI()
        initGrayBg()
        addToParent(parent, align)
        postProcessUI()
        bindCommonListeners()
        bindListeners()

        show()
        return this as T
    }

    open fun show() {
        canTouch = true
        color = Color.CLEAR
        addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 0.2f)))
    }

    /**
     * The callback runs after the 0.2 s fade and before removeActor, so the dialog is still in its
     * parent when the callback runs.
     */
    open fun hide(callback: Runnable?) {
        canTouch = false
        addAction(Actions.sequence(Actions.alpha(0f, 0.2f),
                Actions.run(Runnable {
                    callback?.run()
                }),
                Actions.removeActor()))
    }
}
