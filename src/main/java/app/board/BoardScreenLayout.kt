/*
 * Builds the game screen for one level and animates its panels into view. The constructor picks
 * the central view from the board's pass condition type, centres it and adds it to the stage. It
 * then adds a top panel just above the stage's top edge, a booster panel just below its bottom
 * edge, and a hint view. Because both panels start off-screen, showTopView and showBoosters must
 * be called to animate them into place. Several fields are second names for the same view objects.
 */
package app.board

import app.animation.ActionAnimator
import app.findmaps.FindMapsPassView
import app.freebind.FreeBindPassView
import game.sequence.CounterOverlay
import game.sequence.SequenceScreen
import app.targetscore.TargetScorePassView
import app.targetscore.TargetScoreTopView
import app.ui.BasicTopScreen
import app.ui.ModeScreen
import app.util.UiHelper
import com.badlogic.gdx.scenes.scene2d.Stage
import com.lorrolix.frame.VStage
import com.lorrolix.match3.core.enums.PassConditionType
import game.board.BoardView
import game.board.BoosterPanel
import game.board.HintView
import game.board.LevelProgressPanel
import java.util.HashMap

/**
 * Passes itself to each view's constructor, and wires the booster panel's closeCallback to a
 * LevelBuildTask built from it.
 */
class BoardScreenLayout(@JvmField val board:LevelBoard, stage: VStage) {
    @JvmField val stage: Stage = stage
    @JvmField var passCondition:BoardView
    @JvmField var topView:LevelProgressPanel
    @JvmField var boosterView: BoosterPanel
    @JvmField var hintView: HintView
    // The same views under the names their callers use.
    @JvmField var boardView: BoardView
    @JvmField var rootGroup: BoardView
    @JvmField var screen: LevelProgressPanel
    @JvmField var boosterPanel: BoosterPanel
    @JvmField var resultHandler: HintView
    @JvmField var gameScreen: HintView
    init {
        // bringDown gets ModeScreen with 1, and any type not listed here falls to ModeScreen with
        // 0.
        if (board.passCondition.passConditionType == PassConditionType.bringDown) {
            passCondition = ModeScreen(this, 1)
        }else if(board.passCondition.passConditionType == PassConditionType.freeBind){
            passCondition= FreeBindPassView(this)
        }else if(board.passCondition.passConditionType == PassConditionType.findMaps){
            passCondition= FindMapsPassView(this)
        }else if(board.passCondition.passConditionType == PassConditionType.sequence){
            passCondition= CounterOverlay(this)
        }else if(board.passCondition.passConditionType == PassConditionType.targetScore){
            passCondition= TargetScorePassView(this)
        }else {
            passCondition = ModeScreen(this, 0)
        }
        // Every non-null field must be assigned in init, so the aliases are set as soon as their
        // view exists.
        boardView = passCondition
        rootGroup = passCondition
        // Centres the view, for example stage width 720 and view width 700 give x = 10, and
        // UiHelper.placeOnStage runs before the view is added.
        passCondition.setPosition((stage.width-passCondition.width)/2,(stage.height-passCondition.height)/2)
        UiHelper.placeOnStage(passCondition,stage)
        stage.addActor(passCondition)

        if(board.passCondition.passConditionType == PassConditionType.targetScore)
            topView=TargetScoreTopView(this)

        else if (board.passCondition.passConditionType == PassConditionType.sequence)
            topView =SequenceScreen(this)
        else
            topView=BasicTopScreen(this)
        // y = stage.height puts the panel's bottom edge on the stage's top edge, so it starts
        // hidden until showTopView moves it down.
        topView.setPosition((stage.width-topView.width)/2,stage.height)
        stage.addActor(topView)
        screen = topView

        boosterView=BoosterPanel(this)
        // y = -height hides the panel below the stage until showBoosters slides it up.
        boosterView.setPosition(stage.width/2-boosterView.width/2, -boosterView.height)
        stage.addActor(boosterView)
        boosterPanel = boosterView
        boosterView.closeCallback=LevelBuildTask(this)
        hintView= HintView(this)
        resultHandler = hintView
        gameScreen = hintView
    }
    fun showBoosters(){
        val v=HashMap<String,Float>()
        // The "mt.x" and "mt.y" entries are the target position handed to the named show action,
        // with x centring the panel horizontally.
        val margin = kotlin.jvm.internal.f_2.j
        val x=stage.width/2-boosterView.width/2
        v.put("mt.x",x)
        v.put("mt.y",margin)

        ActionAnimator.play(boosterView, "action_screen_game/GameBoosterViewShow",v)
    }

    fun showBoosterView() = showBoosters()

    fun showTopView() {
        val v = HashMap<String,Float>()
        // The target y keeps the panel's top edge below the stage top by the same offset
        // showBoosters uses from the bottom, so stage height 1280 and panel height 200 give 1080
        // minus that offset.
        val margin = stage.height - kotlin.jvm.internal.f_2.j - topView.getHeight()
        v.put("mt.x", stage.width / 2 - topView.width / 2)
        v.put("mt.y", margin)
        ActionAnimator.play(this.topView, "action_screen_game/GameTopViewShow", v)
    }
}
