/*
 * RewardPreview loads the rewardDialog layout and takes four bound actors. It sizes itself, the
 * first group and the third image to a RewardList plus 100 by 60 of padding; for example, a 300x80
 * list gives 400x140. keepInScreen then nudges the preview back inside the horizontal and top
 * limits and moves the ribbon the opposite way so the ribbon keeps its stage position.
 */
package dialog

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.utils.Align
import app.screens.ActorBinder
import kotlin.jvm.internal.f_2
import base.BaseGroup
import app.util.UiHelper
import app.util.UiLoader
import app.model.RewardItem

class RewardPreview(val rewards: List<RewardItem?>) : BaseGroup() {
    val binder: ActorBinder = ActorBinder(4)

    init {
        UiLoader.load(this, "rewardDialog")
        binder.bindActors(this)
        val rewardList = RewardList(rewards)
        val rewardListWidth = rewardList.getWidth() + 100
        val rewardListHeight = rewardList.getHeight() + 60
        setSize(rewardListWidth, rewardListHeight)
        (binder.first as Group).setSize(rewardListWidth, rewardListHeight)
        (binder.third as Image).setSize(rewardListWidth, rewardListHeight)
        val rewardRibbon = binder.second as Image
        rewardRibbon.setPosition(rewardListWidth / 2 - rewardRibbon.getWidth() / 2, -20f)
        (binder.first as Group).addActor(rewardList)
        UiHelper.centerInParent(rewardList)
        setOrigin(Align.center or Align.bottom)
    }

    /**
     * For example, a lower-left corner at stage x 4 with a margin of 10 moves the preview right by
     * 6 and the ribbon left by 6. Only the top edge is checked vertically, and that check uses no
     * margin.
     */
    fun keepInScreen() {
        if (getStage() == null) {
            return
        }
        val worldPos = localToStageCoordinates(Vector2(0f, 0f))
        val margin = 10f
        if (worldPos.x < margin) {
            moveBy(margin - worldPos.x, 0f)
            (binder.second as Image).moveBy(worldPos.x - margin, 0f)
        }
        if (getWidth() + worldPos.x > f_2.b - margin) {
            moveBy((f_2.b - margin) - (getWidth() + worldPos.x), 0f)
            (binder.second as Image).moveBy((getWidth() + worldPos.x) - (f_2.b - margin), 0f)
        }
        if (getHeight() + worldPos.y > f_2.c) {
            moveBy(0f, f_2.c - (getHeight() + worldPos.y))
        }
    }
}
