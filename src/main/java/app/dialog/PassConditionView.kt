/*
 * Loads the targetDesc layout, centres a TargetBar for the pass condition inside targetGroup, then
 * plays the GamePassConditionShow script on this group. The group starts at y f_2.c with x at
 * f_2.b / 2 minus half its width. The map gives the script two move points (m1 at y f_2.c / 2
 * minus half the height, m2 back at f_2.c), sound runnables under r1 and r2, and the caller's
 * callback under r.
 */
package app.dialog

import com.badlogic.gdx.scenes.scene2d.Group
import com.lorrolix.match3.core.entity.PassCondition
import app.animation.ActionAnimator
import app.util.UiLoader
import game.target.TargetBar

class PassConditionView(passCondition: PassCondition, callback: Runnable) : Group() {
    init {
        UiLoader.load(this, "targetDesc")
        val targetGroup = findActor("targetGroup") as Group
        val targetActor = TargetBar(passCondition)
        targetActor.setPosition(
            targetGroup.width / 2 - targetActor.width / 2,
            targetGroup.height / 2 - targetActor.height / 2
        )
        targetGroup.addActor(targetActor)
        setPosition(kotlin.jvm.internal.f_2.b / 2 - width / 2, kotlin.jvm.internal.f_2.c)

        val map = HashMap<String, Any>()
        map["m1.x"] = kotlin.jvm.internal.f_2.b / 2 - width / 2
        map["m1.y"] = kotlin.jvm.internal.f_2.c / 2 - height / 2
        map["m2.x"] = kotlin.jvm.internal.f_2.b / 2 - width / 2
        map["m2.y"] = kotlin.jvm.internal.f_2.c
        map["r1.runnable"] = PlayTipComeSoundRunnable()
        map["r2.runnable"] = PlayTipGoneSoundRunnable()
        map["r.runnable"] = callback
        ActionAnimator.play(this, "action_screen_game/GamePassConditionShow", map)
    }
}
