/*
 * Turns pan and pinch gestures on a BuildRoomGroup into movement and scaling while the group
 * allows dragging; both gestures first clear the group's dragging flag and drag start time.
 * Panning limits each move so the scaled group cannot slide past the edges at 0 and at f_2.b and
 * f_2.c. Zooming uses the group's lastDistance as the running two-finger reference, which
 * touchDown and tap reset to 0 so that each new pinch starts again from its initial distance.
 */
package app.build

import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.utils.Align
import kotlin.jvm.internal.f_2
import kotlin.math.abs

class MapGestureListener(val actor: BuildRoomGroup) : ActorGestureListener() {
    override fun pan(event: InputEvent, x: Float, y: Float, deltaX: Float, deltaY: Float) {
        if (!actor.dragEnabled) return
        actor.dragging = false
        actor.dragStartTime = 0

        // The overhang allowed on each side is half of the extra size from scaling; for example a
        // width of 1000 at scale 1.2 gives hw = 1000 * 0.2 / 2 = 100. When a move would carry an
        // edge beyond that limit, dx or dy is shortened so the edge stops exactly on it.
        if (actor.dragEnabled) {
            //屏幕可移动的最大范围，比如1.2倍出去的部分的一半。
            val off = actor.scaleX-1
            val hw= actor.width*off/2
            val hh=actor.height*off/2
            var dx: Float = deltaX
            var dy: Float = deltaY
            //限制拖动到边界内
            if(actor.x>hw-deltaX) { //左边
                dx = hw-actor.x
            }else if (actor.getX(Align.right) < f_2.b - hw - deltaX) { //右边
                dx = f_2.b - actor.getX(Align.right) - hw
            }
            if(actor.y>hh-deltaY){ //下边
                dy = hh - actor.y
            }else if (actor.getY(Align.top) < f_2.c - hh - deltaY) { //上边
                dy = f_2.c - actor.getY(Align.top) - hh
            }
            actor.moveBy(dx, dy)
        }
    }

    override fun tap(event: InputEvent?, x: Float, y: Float, count: Int, button: Int) {
        //点击时重置缩放的基准距离
        actor.lastDistance = 0f
    }

    override fun touchDown(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int) {
        // A new touch clears the reference distance, so the next zoom call sets it from
        // initialDistance.
        actor.lastDistance = 0f
    }

    override fun zoom(event: InputEvent?, initialDistance: Float, distance: Float) {
        if (!actor.dragEnabled) return
        actor.dragging = false
        actor.dragStartTime = 0

        //首次缩放以initialDistance(初始两指之间距离)为基准
        if (actor.lastDistance == 0f) actor.lastDistance = initialDistance
        // Changes of one unit or less are ignored. As an example of the clamps, with an initial
        // distance of 200, going from 200 to 240 gives 40 / 200 = 0.2, which the next line reduces
        // to 0.05 before the min and max scale limits apply.
        if ((abs(distance - actor.lastDistance) > 1)) {
            // 1-缩放数值单次有限制(±0.05)，2-不能超出minScale与maxScale
            var deltaTmp =
                MathUtils.clamp(((distance - actor.lastDistance)) / initialDistance, -0.05f, 0.05f)
            deltaTmp = MathUtils.clamp(deltaTmp, actor.minScale - actor.scaleX, actor.maxScale - actor.scaleX)
            actor.scaleBy(deltaTmp)

            //缩小时保持在屏幕世界边界内
            if (deltaTmp < 0) {
                val left = actor.getX(Align.center) - actor.width * actor.scaleX / 2 //左边界
                val right =
                    actor.getX(Align.center) + actor.width * actor.scaleX / 2 //右边界
                val top = actor.getY(Align.center) + actor.height * actor.scaleY / 2 //上边界
                val bottom =
                    actor.getY(Align.center) - actor.height * actor.scaleY / 2 //下边界

                if (left > 0) actor.moveBy(-left, 0f)
                if (bottom > 0) actor.moveBy(0f, -bottom)
                if (right < f_2.b) actor.moveBy(f_2.b - right, 0f)
                if (top < f_2.c) actor.moveBy(0f, f_2.c - top)
            }
        }
        // The current distance becomes the reference for the next zoom call, so each step is
        // measured from the previous one rather than from the start of the pinch.
        actor.lastDistance = distance
    }
}
