/*
 * Works only inside the visible window (rows minY until maxY, columns minX until maxX) and makes
 * three changes there. Hurtable elements with hitCount 2 jump onto shuffled special elements that
 * have no counter, and the two are swapped when each jump ends. Hurtable elements with hitCount 1
 * are first flagged as hurt; on a later run they are reset to hitCount 2 with an idle animation.
 * If anything jumped or was reset, control goes to RestoreAndRefreshRunnable after 0.8 s.
 * Otherwise the callback is called at once.
 */
package app.action

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import app.flow.StepRunner
import app.board.GameElement
import app.element.HurtableElement
import app.element.SpecialElement
import game.board.BoardView
import game.actors.BaseSpineActor

class MagicSwapStep(scene: BoardView) : BaseEffect(scene) {
    
    init {
        stepId = 160
    }
    
    override fun execute(effectParams: Map<String, Any>?, callback: StepRunner) {
        val tempList = ArrayList<GameElement>()
        val currentScene = state
        for (row in currentScene.minY until currentScene.maxY) {
            for (col in currentScene.minX until currentScene.maxX) {
                val elem = currentScene.getElementAt(col, row)
                if (elem != null && elem is HurtableElement) {
                    val item = elem
                    if (item.hitCount == 2) {
                        tempList.add(elem)
                    }
                }
            }
        }
        
        val poolList = ArrayList<GameElement>()
        // A hitCount-1 element needs two runs to be reset. The first run only sets hurt, which
        // does not count as a change. The second run finds hurt already set and queues the
        // element.
        for (row in currentScene.minY until currentScene.maxY) {
            for (col in currentScene.minX until currentScene.maxX) {
                val elem = currentScene.getElementAt(col, row)
                if (elem != null && elem is HurtableElement) {
                    val item = elem
                    if (item.hitCount == 1) {
                        if (item.hurt) {
                            poolList.add(elem)
                        } else {
                            item.hurt = true
                        }
                    }
                }
            }
        }
        
        var moveOccurred = false
        
        if (tempList.size > 0) {
            val moveMap = HashMap<GameElement, GameElement>()
            val specialList = ArrayList<GameElement>()
            for (row in currentScene.minY until currentScene.maxY) {
                for (col in currentScene.minX until currentScene.maxX) {
                    val elem = currentScene.getElementAt(col, row)
                    if (elem != null && elem is SpecialElement) {
                        // Specials that carry a counter are never used as swap targets.
                        if (elem.counter == null) {
                            specialList.add(elem)
                        }
                    }
                }
            }
            
            if (specialList.size > 0) {
                specialList.shuffle()
            }
            
            // Only min(hitCount-2 elements, free specials) pairs are made. With 3 elements and 2
            // specials, the third element stays in place.
            var len = tempList.size
            if (specialList.size < len) {
                len = specialList.size
            }
            for (i in 0 until len) {
                val elem = tempList[i]
                val target = specialList[i]
                moveMap[elem] = target
            }
            
            if (moveMap.size > 0) {
                for (elem in moveMap.keys) {
                    val target = moveMap[elem]
                    val moveAction = app.animation.JumpAction.jump(target!!.x, target.y, 0.4f, true, 0.4f, null)
                    // The swap runnable runs only after the jump action completes, because both
                    // are in one sequence.
                    elem.addAction(Actions.sequence(moveAction, Actions.run(SwapElementsRunnable(this, target, elem))))
                    moveOccurred = true
                }
            }
        }
        
        if (poolList.size > 0) {
            for (elem in poolList) {
                (elem as HurtableElement).hitCount = 2
                (elem.renderer as BaseSpineActor).setAnimation("idle", true)
            }
            // A reset counts as a change even when no jump happened, so it also takes the delayed
            // refresh path.
            moveOccurred = true
        }
        
        if (moveOccurred) {
            // On this path the callback is not called here; control continues only through
            // RestoreAndRefreshRunnable.
            val delayAction = Actions.delay(0.8f, Actions.run(RestoreAndRefreshRunnable(this)))
            scene.addAction(delayAction)
        } else {
            callback.next(effectParams)
        }
    }
}
