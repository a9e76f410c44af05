package com.lorrolix.frame

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Align
import java.util.HashMap
import kotlin.jvm.internal.f_2
import app.util.SoundPlayer
import app.util.UiHelper
import app.animation.ActionAnimator

abstract class VDialog : VGroup() {
    protected var close: Actor? = null
    protected var grayBg: Actor? = null
    var closeCallback: Runnable? = null
    var showGrayBg: Boolean = true
    var showCallback: Runnable? = null

    override fun bindCommonListeners() {
        addClickListener(close, Runnable {
            if (!canTouch) return@Runnable
            SoundPlayer.play("common/sound.button.click")
            hide(closeCallback)
        })
    }

    open fun hide(callback: Runnable?) {
        grayBg?.isVisible = false
        val map: HashMap<String, Runnable?> = HashMap<String, Runnable?>()
        map.put("r.runnable", Runnable {
            callback?.run()
            remove()
        })
        ActionAnimator.play(this, "action_dialog/DialogHide", map)
    }

    override fun initCommonUI() {
        if (showGrayBg) {
            initGrayBg()
        }
        close = `$`("close")
    }

    open fun initGrayBg() {
        val grayBg = UiHelper.createColorImage(Color(0f, 0f, 0f, 0.7f), 1, 1)
        this.grayBg = grayBg
        grayBg.setSize(f_2.b * 1.5f, f_2.c * 1.5f)
        grayBg.setOrigin(Align.center)
        grayBg.setVisible(false)
        grayBg.setPosition(this.width / 2f, this.height / 2f, Align.center)
        addActorAt(0, grayBg)

        ActionAnimator.play(grayBg, "action_dialog/DialogGrayBgShow")
    }

    open override fun show() {
        color = Color.CLEAR
        val map: HashMap<String, Runnable?> = HashMap<String, Runnable?>()
        map.put("r.runnable", Runnable {
            showCallback?.run()
        })
        ActionAnimator.play(this, "action_dialog/DialogShow", map)
    }
}
