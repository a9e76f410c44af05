/*
 * Empties the board's queue of magic actors and flies them, one at a time, to tiles the move
 * controller picks at random. Each flight carries a MagicWaveFinishRunnable. That runnable's
 * continuation starts the next flight. The step's callback, wrapped in CallbackRunnable, runs when
 * the chain ends.
 */
package app.action

import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.lorrolix.match3.core.enums.MagicType
import app.flow.StepRunner
import app.board.GameElement
import game.board.BoardView
import app.animation.ActionAnimator

/**
 * Sends the magic actors left in board.actors (the pre-created magics), one by one, to randomly picked
 * tiles.
 */
class MagicFlightStep(scene: BoardView) : BaseEffect(scene) {
    
    init {
        stepId = 140
    }
    
    override fun execute(effectParams: Map<String, Any>?, callback: StepRunner) {
        val currentScene = state
        // With no queued actors, the parameters go straight to the next step.
        if (currentScene.actors.size > 0) {
            // The copy lets the chain consume its own list while the shared queue is emptied for
            // later steps.
            val actorArray = ArrayList(currentScene.actors)
            currentScene.actors.clear()
            
            val shuffledTiles = currentScene.moveController.pickRandomElements(actorArray.size)
            playMagicChain(shuffledTiles, actorArray, CallbackRunnable(callback, effectParams))
        } else {
            callback.next(effectParams)
        }
    }
    
    /**
     * Takes the head of each list, starts its flight, and recurses through the continuation.
     * onComplete runs once, as soon as either list is null or empty, so any surplus on the other
     * list is left unused.
     */
    fun playMagicChain(targetTiles: MutableList<GameElement>?, magicActors: MutableList<Actor>?, onComplete: Runnable?) {
        if (targetTiles == null || targetTiles.size <= 0 || magicActors == null || magicActors.size <= 0) {
            onComplete?.run()
            return
        }
        
        val targetTile = targetTiles.removeAt(0)
        val sourceActor = magicActors.removeAt(0)
        
        val sourcePoint = sourceActor.localToStageCoordinates(Vector2())
        val targetPoint = targetTile.localToStageCoordinates(Vector2())
        // Speed is fixed at 1500 stage units per second, so a distance of 600 takes 0.4 s.
        val travelTime = com.badlogic.gdx.math.Vector2.dst(sourcePoint.x, sourcePoint.y, targetPoint.x, targetPoint.y) / 1500f
        val magicType = if (MathUtils.random(0, 1) == 0) MagicType.horizontal else MagicType.vertical
        
        val animParams = HashMap<String, Any>()
        animParams["mt.x"] = targetPoint.x
        animParams["mt.y"] = targetPoint.y
        animParams["mt.duration"] = travelTime
        
        val waveObj = MagicWaveFinishRunnable(this, targetTile, magicType, Runnable {
            playMagicChain(targetTiles, magicActors, onComplete)
        })
        animParams["r.runnable"] = waveObj
        
        ActionAnimator.play(sourceActor, "action_screen_game/GameCreateMagic", animParams)
    }
}
