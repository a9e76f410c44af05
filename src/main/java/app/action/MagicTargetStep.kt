/*
 * Scores each pass target by how far the board container must shift to bring that target's
 * remaining items into view, and keeps the smallest usable shift. Wide boards (sizeX above 7)
 * shift columns; tall boards (sizeY above 9) shift rows; the column rule wins when both hold. A
 * zero result ends the step unchanged. Otherwise, shaped tiles in the window are first turned into
 * spine actors queued on the board. The container is then moved, with ChainedRunnable when actors
 * were queued and ClearCallbackRunnable when none were. The companion object holds a jump-cross
 * placement routine and four helpers that find the furthest tile on one axis.
 */
package app.action

import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Align
import com.lorrolix.match3.core.enums.ElementType
import com.lorrolix.match3.core.enums.MagicType
import com.lorrolix.match3.core.enums.PassConditionType
import app.flow.StepRunner
import app.board.GameElement
import app.board.IceTile
import app.board.LevelBoard
import app.board.UnderObjectActor
import app.core.BoardHelper
import app.element.BarrierElement
import app.element.DropableBarrierElement
import game.board.BoardView
import game.board.CollectAndRunRunnable
import app.spine.SpineActor
import app.animation.ActionAnimator

/**
 * Computes how far the board container must shift so an unfinished pass target is in view, then
 * moves it. Shaped tiles in the window become magic actors in board.actors, which MagicFlightStep
 * later consumes.
 */
class MagicTargetStep(scene: BoardView) : BaseEffect(scene) {
    
    init {
        stepId = 270
    }
    
    /**
     * targetPoint starts at Int.MAX_VALUE on both axes, so the first usable offset always replaces
     * it.
     */
    override fun execute(effectParams: Map<String, Any>?, callback: StepRunner) {
        // 依次检查各通关目标，计算棋盘需要移动的格数
        val targetPoint = GridPoint2(Int.MAX_VALUE, Int.MAX_VALUE)
        val currentScene = state
        val helper = currentScene.moveController
        val condition = currentScene.passCondition
        
        for (target in condition.getTargets()) {
            // A target code that matches none of the branches below keeps this (0,0). That offset
            // wins the selection below and cancels any shift.
            var offset = GridPoint2(0, 0)
            val typeCode = target.code
            val typeLen = typeCode.length
            
            if (typeLen == 1) {
                offset = GridPoint2(0, 0)
                // If the window is already at column 0 and row 0, every target keeps (0,0), so the
                // step ends without moving the container.
                if (currentScene.minX != 0 || currentScene.minY != 0) {
                    val data = currentScene.levelState.getTarget(typeCode)
                    // A target that is missing or already complete gets (-1,-1), which the
                    // selection test always rejects.
                    if (data != null && data.doneCount < data.maxCount) {
                        // The search covers the whole level board's bounds, taken from the
                        // controller's source, not only the visible window.
                        val levelBoard = helper.source as LevelBoard
                        val tiles = helper.findByCodeInRange(typeCode, levelBoard.minX, levelBoard.maxX, levelBoard.minY, levelBoard.maxY)
                        if (currentScene.sizeX > 7) {
                            if (tiles.size > 0) {
                                // max is the 1-based window column of the rightmost matching tile.
                                // Example: minX 5 and rightmost posX 4 give max 0.
                                val max = findMaxPosX(tiles).posX - currentScene.minX + 1
                                if (max < 2) {
                                    // Shifts by 3 - max, capped at minX. With max 0 and minX 5,
                                    // the offset is 3. With minX 2, the offset is capped at 2.
                                    // When max is 2 or more, the offset stays 0.
                                    offset.x = if (3 - max <= currentScene.minX) 3 - max else currentScene.minX
                                }
                            } else {
                                // Nothing matched in the level board's bounds, so the search moves
                                // to columns 0 until minX, left of the window.
                                val tiles2 = helper.findByCodeInRange(typeCode, 0, currentScene.minX, currentScene.minY, currentScene.maxY)
                                // max2 is the rightmost column found minus 2; with nothing found
                                // it equals minX, which gives an offset of 0. Example: minX 6 and
                                // a tile at posX 4 give max2 2 and an offset of 4.
                                val max2 = if (tiles2.size > 0) findMaxPosX(tiles2).posX - 3 + 1 else currentScene.minX
                                if (max2 < 0) {
                                    // A negative max2 means the tile sits in column 0 or 1, so the
                                    // full minX shift is used.
                                    offset.x = currentScene.minX
                                } else {
                                    offset.x = currentScene.minX - max2
                                }
                            }
                        } else if (currentScene.sizeY > 9) {
                            if (tiles.size > 0) {
                                val max = findMaxPosY(tiles).posY - currentScene.minY + 1
                                if (max < 2) {
                                    offset.y = if (3 - max <= currentScene.minY) 3 - max else currentScene.minY
                                }
                            } else {
                                val tiles2 = helper.findByCodeInRange(typeCode, currentScene.minX, currentScene.maxX, 0, currentScene.minY)
                                val max2 = if (tiles2.size > 0) findMaxPosY(tiles2).posY - 3 + 1 else currentScene.minY
                                if (max2 < 0) {
                                    offset.y = currentScene.minY
                                } else {
                                    offset.y = currentScene.minY - max2
                                }
                            }
                        }
                    } else {
                        offset = GridPoint2(-1, -1)
                    }
                }
            } else {
                // Ice targets follow the single-letter rules but count uncleared ice tiles,
                // measured by column and row instead of posX and posY.
                val iceTypeCode = IceTile.tileImage
                if (typeCode == iceTypeCode) {
                    offset = GridPoint2(0, 0)
                    if (currentScene.minX != 0 || currentScene.minY != 0) {
                        val data = currentScene.levelState.getTarget(iceTypeCode)
                        if (data != null && data.doneCount < data.maxCount) {
                            val levelBoard = helper.source as LevelBoard
                            val tiles = helper.getUnclearedTiles(levelBoard.minX, levelBoard.maxX, levelBoard.minY, levelBoard.maxY)
                            if (currentScene.sizeX > 7) {
                                if (tiles.size > 0) {
                                    val max = findMaxColumn(tiles).column - currentScene.minX + 1
                                    if (max < 2) {
                                        offset.x = if (3 - max <= currentScene.minX) 3 - max else currentScene.minX
                                    }
                                } else {
                                    val tiles2 = helper.getUnclearedTiles(0, currentScene.minX, currentScene.minY, currentScene.maxY)
                                    val max2 = if (tiles2.size > 0) findMaxColumn(tiles2).column - 3 + 1 else currentScene.minX
                                    if (max2 < 0) {
                                        offset.x = currentScene.minX
                                    } else {
                                        offset.x = currentScene.minX - max2
                                    }
                                }
                            } else if (currentScene.sizeY > 9) {
                                if (tiles.size > 0) {
                                    val max = findMaxRow(tiles).row - currentScene.minY + 1
                                    if (max < 2) {
                                        offset.y = if (3 - max <= currentScene.minY) 3 - max else currentScene.minY
                                    }
                                } else {
                                    val tiles2 = helper.getUnclearedTiles(currentScene.minX, currentScene.maxX, 0, currentScene.minY)
                                    val max2 = if (tiles2.size > 0) findMaxRow(tiles2).row - 3 + 1 else currentScene.minY
                                    if (max2 < 0) {
                                        offset.y = currentScene.minY
                                    } else {
                                        offset.y = currentScene.minY - max2
                                    }
                                }
                            }
                        } else {
                            offset = GridPoint2(-1, -1)
                        }
                    }
                } else if (typeCode == "frozen") {
                    offset = GridPoint2(0, 0)
                    if (currentScene.minX != 0 || currentScene.minY != 0) {
                        val data = currentScene.levelState.getTarget("frozen")
                        if (data != null && data.doneCount < data.maxCount) {
                            val tiles = collectFilledCells(currentScene.minX, currentScene.maxX, currentScene.minY, currentScene.maxY)
                            if (currentScene.sizeX > 7) {
                                if (tiles.size > 0) {
                                    val max = findMaxPosX(tiles).posX - currentScene.minX + 1
                                    if (max < 2) {
                                        offset.x = if (3 - max <= currentScene.minX) 3 - max else currentScene.minX
                                    }
                                } else {
                                    val tiles2 = collectFilledCells(0, currentScene.minX, currentScene.minY, currentScene.maxY)
                                    val max2 = if (tiles2.size > 0) findMaxPosX(tiles2).posX - 3 + 1 else currentScene.minX
                                    if (max2 < 0) {
                                        offset.x = currentScene.minX
                                    } else {
                                        offset.x = currentScene.minX - max2
                                    }
                                }
                            } else if (currentScene.sizeY > 9) {
                                if (tiles.size > 0) {
                                    val max = findMaxPosY(tiles).posY - currentScene.minY + 1
                                    if (max < 2) {
                                        offset.y = if (3 - max <= currentScene.minY) 3 - max else currentScene.minY
                                    }
                                } else {
                                    val tiles2 = collectFilledCells(currentScene.minX, currentScene.maxX, 0, currentScene.minY)
                                    val max2 = if (tiles2.size > 0) findMaxPosY(tiles2).posY - 3 + 1 else currentScene.minY
                                    if (max2 < 0) {
                                        offset.y = currentScene.minY
                                    } else {
                                        offset.y = currentScene.minY - max2
                                    }
                                }
                            }
                        } else {
                            offset = GridPoint2(-1, -1)
                        }
                    }
                } else if (typeCode == "barrier") {
                    offset = GridPoint2(0, 0)
                    if (currentScene.minX != 0 || currentScene.minY != 0) {
                        val data = currentScene.levelState.getTarget("barrier")
                        if (data != null && data.doneCount < data.maxCount) {
                            val tiles = helper.findByClass(BarrierElement::class.java)
                            if (currentScene.sizeX > 7) {
                                if (tiles.size > 0) {
                                    val max = findMaxPosX(tiles).posX - currentScene.minX + 1
                                    if (max < 2) {
                                        offset.x = if (3 - max <= currentScene.minX) 3 - max else currentScene.minX
                                    }
                                } else {
                                    val tiles2 = helper.findByClassInRange(BarrierElement::class.java, 0, currentScene.minX, currentScene.minY, currentScene.maxY)
                                    val max2 = if (tiles2.size > 0) findMaxPosX(tiles2).posX - 3 + 1 else currentScene.minX
                                    if (max2 < 0) {
                                        offset.x = currentScene.minX
                                    } else {
                                        offset.x = currentScene.minX - max2
                                    }
                                }
                            } else if (currentScene.sizeY > 9) {
                                if (tiles.size > 0) {
                                    val max = findMaxPosY(tiles).posY - currentScene.minY + 1
                                    if (max < 2) {
                                        offset.y = if (3 - max <= currentScene.minY) 3 - max else currentScene.minY
                                    }
                                } else {
                                    val tiles2 = helper.findByClassInRange(BarrierElement::class.java, currentScene.minX, currentScene.maxX, 0, currentScene.minY)
                                    val max2 = if (tiles2.size > 0) findMaxPosY(tiles2).posY - 3 + 1 else currentScene.minY
                                    if (max2 < 0) {
                                        offset.y = currentScene.minY
                                    } else {
                                        offset.y = currentScene.minY - max2
                                    }
                                }
                            }
                        } else {
                            offset = GridPoint2(-1, -1)
                        }
                    }
                } else if (typeCode == "dropableBarrier") {
                    offset = GridPoint2(0, 0)
                    if (currentScene.minX != 0 || currentScene.minY != 0) {
                        val data = currentScene.levelState.getTarget("dropableBarrier")
                        if (data != null && data.doneCount < data.maxCount) {
                            val tiles = helper.findByClass(DropableBarrierElement::class.java)
                            if (currentScene.sizeX > 7) {
                                if (tiles.size > 0) {
                                    val max = findMaxPosX(tiles).posX - currentScene.minX + 1
                                    if (max < 2) {
                                        offset.x = if (3 - max <= currentScene.minX) 3 - max else currentScene.minX
                                    }
                                } else {
                                    val tiles2 = helper.findByClassInRange(DropableBarrierElement::class.java, 0, currentScene.minX, currentScene.minY, currentScene.maxY)
                                    val max2 = if (tiles2.size > 0) findMaxPosX(tiles2).posX - 3 + 1 else currentScene.minX
                                    if (max2 < 0) {
                                        offset.x = currentScene.minX
                                    } else {
                                        offset.x = currentScene.minX - max2
                                    }
                                }
                            } else if (currentScene.sizeY > 9) {
                                if (tiles.size > 0) {
                                    val max = findMaxPosY(tiles).posY - currentScene.minY + 1
                                    if (max < 2) {
                                        offset.y = if (3 - max <= currentScene.minY) 3 - max else currentScene.minY
                                    }
                                } else {
                                    val tiles2 = helper.findByClassInRange(DropableBarrierElement::class.java, currentScene.minX, currentScene.maxX, 0, currentScene.minY)
                                    val max2 = if (tiles2.size > 0) findMaxPosY(tiles2).posY - 3 + 1 else currentScene.minY
                                    if (max2 < 0) {
                                        offset.y = currentScene.minY
                                    } else {
                                        offset.y = currentScene.minY - max2
                                    }
                                }
                            }
                        } else {
                            offset = GridPoint2(-1, -1)
                        }
                    }
                } else if (PassConditionType.findMaps.type == typeCode) {
                    offset = GridPoint2(0, 0)
                    if (currentScene.minX != 0 || currentScene.minY != 0) {
                        val data = currentScene.levelState.getTarget(PassConditionType.findMaps.type)
                        if (data != null && data.doneCount < data.maxCount) {
                            val startX = currentScene.minX
                            val endX = currentScene.maxX
                            val startY = currentScene.minY
                            val endY = currentScene.maxY
                            val tilesList = java.util.ArrayList<UnderObjectActor>()
                            for (row in startY until endY) {
                                for (col in startX until endX) {
                                    val tile = currentScene.getGateAt(col, row)
                                    if (tile != null) {
                                        tilesList.add(tile)
                                    }
                                }
                            }
                            if (tilesList.isEmpty()) {
                                if (currentScene.sizeX > 7) {
                                    val minX = currentScene.minX
                                    // With no visible gate, the shift is min(minX, 7). For
                                    // example, minX 4 gives 4 and minX 10 gives 7.
                                    offset.x = if (7 > minX) minX else 7
                                } else if (currentScene.sizeY > 9) {
                                    val minY = currentScene.minY
                                    // Tall boards use min(minY, 9) the same way.
                                    offset.y = if (9 > minY) minY else 9
                                }
                            }
                        } else {
                            offset = GridPoint2(-1, -1)
                        }
                    }
                }
            }
            
            // Accepts an offset when either axis is non-negative and below the current best, and
            // then copies both axes. Example: (3,0) then (0,0) ends at (0,0). (-1,-1) is never
            // taken.
            if ((offset.x >= 0 && offset.x < targetPoint.x) || (offset.y >= 0 && offset.y < targetPoint.y)) {
                targetPoint.x = offset.x
                targetPoint.y = offset.y
            }
        }
        
        // Still MAX_VALUE means every target was rejected; it becomes 0 so the step ends below.
        if (targetPoint.x == Int.MAX_VALUE) {
            targetPoint.x = 0
        }
        if (targetPoint.y == Int.MAX_VALUE) {
            targetPoint.y = 0
        }
        
        if (targetPoint.x == 0 && targetPoint.y == 0) {
            callback.next(effectParams)
            return
        }
        
        // Shaped tiles are searched only inside the window, before the move.
        val shapedTiles = BoardHelper.collectShapedTiles(currentScene.elements, currentScene.minX, currentScene.maxX, currentScene.minY, currentScene.maxY)
        if (shapedTiles.size > 0) {
            for (tile in shapedTiles) {
                val spine = SpineActor("game/elfin", 0.7f)
                spine.setAnimation("idle", true)
                // The tile's upper link moves onto the spine actor, and all three of the tile's
                // links are then cleared, so the tile no longer refers to it.
                spine.setUserObject(tile.upperLink)
                tile.setUpperLink(null)
                tile.setSideLink(null)
                tile.setLowerLink(null)
                spine.setTouchable(Touchable.disabled)
                // The centre is converted to stage coordinates because the actor is added to the
                // stage itself, not to the tile's parent.
                val tilePos = Vector2(tile.width / 2, tile.height / 2)
                val stagePos = tile.localToStageCoordinates(tilePos)
                spine.setPosition(stagePos.x, stagePos.y, Align.center)
                scene.stage.addActor(spine)
                // Queued for the flight step, which takes and clears this list.
                currentScene.actors.add(spine)
                
                val animParams = HashMap<String, Any>()
                // Random per actor, so the pre-create animations do not move in lockstep: an
                // integer from 120 to 200 and a duration from 0.1 to 0.6.
                animParams["bmb.y"] = MathUtils.random(120, 200)
                animParams["d.duration"] = MathUtils.random(0.1f, 0.6f)
                ActionAnimator.play(spine, "action_screen_game/GamePreCreateMagic", animParams)
            }
            
            // Chosen only when actors were queued. The else branch below uses
            // ClearCallbackRunnable with the same move.
            val finalRunnable = ChainedRunnable(this)
            val distance = targetPoint.x
            val row = targetPoint.y
            // Every part of the board is made visible before the move.
            scene.setAllVisible()
            scene.moveContainer(distance, row, CollectAndRunRunnable(scene, finalRunnable))
        } else {
            val finalRunnable = ClearCallbackRunnable(this)
            val distance = targetPoint.x
            val row = targetPoint.y
            scene.setAllVisible()
            scene.moveContainer(distance, row, CollectAndRunRunnable(scene, finalRunnable))
        }
    }
    
    /**
     * Collects, row by row, the elements with a non-null frame in the half-open range of columns
     * and rows. It returns an empty list when nothing qualifies.
     */
    fun collectFilledCells(startCol: Int, endCol: Int, startRow: Int, endRow: Int): ArrayList<GameElement> {
        val cells = ArrayList<GameElement>()
        for (row in startRow until endRow) {
            for (col in startCol until endCol) {
                val cell = state.getElementAt(col, row)
                if (cell != null && cell.frame != null) {
                    cells.add(cell)
                }
            }
        }
        return cells
    }

    
    /**
     * Same recursive chain as the flight step, but each flight carries a MagicWaveRunnable. The
     * chain ends as soon as either list is null or empty.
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
        // Travel time is distance / 1500, so 300 units takes 0.2 s.
        val travelTime = com.badlogic.gdx.math.Vector2.dst(sourcePoint.x, sourcePoint.y, targetPoint.x, targetPoint.y) / 1500f
        val magicType = if (MathUtils.random(0, 1) == 0) MagicType.horizontal else MagicType.vertical
        
        val animParams = HashMap<String, Any>()
        animParams["mt.x"] = targetPoint.x
        animParams["mt.y"] = targetPoint.y
        animParams["mt.duration"] = travelTime
        
        val waveObj = MagicWaveRunnable(this, targetTile, magicType, Runnable {
            playMagicChain(targetTiles, magicActors, onComplete)
        })
        animParams["r.runnable"] = waveObj
        
        ActionAnimator.play(sourceActor, "action_screen_game/GameCreateMagic", animParams)
    }
    
    companion object {
        /**
         * Finds jumpXCross elements in rows maxY until sizeY, past the window's end, and jumps
         * tile i to random element i. The tile is made visible first and gets MoveElementRunnable
         * once its jump ends. onComplete is scheduled 0.5 s later, or runs at once when no such
         * tiles exist.
         */
        @JvmStatic fun playJumpCrossMagic(step: MagicTargetStep, onComplete: Runnable) {
            val currentScene = step.state
            val helper = currentScene.moveController
            val elemType = ElementType.jumpXCross
            val startX = currentScene.minX
            val endX = currentScene.maxX
            val startY = currentScene.maxY
            val endY = currentScene.sizeY
            
            val tiles = helper.findByCodeInRange(elemType.code, startX, endX, startY, endY)
            if (tiles.size > 0) {
                // Requests exactly as many random elements as there are tiles, so the two lists
                // can be paired by index.
                val freePositions = currentScene.moveController.pickRandomElements(tiles.size)
                for (i in freePositions.indices) {
                    val tile = tiles[i]
                    val pos = freePositions[i]
                    
                    val moveAction = app.animation.JumpAction.jump(pos.x, pos.y, 0.4f, true, 0.4f, null)
                    tile.isVisible = true
                    tile.addAction(Actions.sequence(
                        moveAction,
                        Actions.run(MoveElementRunnable(step, pos, tile))
                    ))
                }
                
                // The delay is counted from when the jumps start, not from when they finish.
                val delayAction = Actions.delay(0.5f, Actions.run(OptionalRunnable(onComplete)))
                step.scene.addAction(delayAction)
            } else {
                onComplete.run()
            }
        }
        
        /**
         * Requires a non-empty list, because element 0 is read unguarded; every caller checks size
         * first. Ties keep the earliest element, because the comparison is strict.
         */
        fun findMaxPosX(tiles: ArrayList<GameElement>): GameElement {
            var maxTile = tiles[0]
            for (i in 1 until tiles.size) {
                val curr = tiles[i]
                if (curr.posX > maxTile.posX) {
                    maxTile = curr
                }
            }
            return maxTile
        }
        
        /**
         * Same scan as findMaxPosX, but over IceTile columns.
         */
        fun findMaxColumn(tiles: ArrayList<IceTile>): IceTile {
            var maxTile = tiles[0]
            for (i in 1 until tiles.size) {
                val curr = tiles[i]
                if (curr.column > maxTile.column) {
                    maxTile = curr
                }
            }
            return maxTile
        }
        
        /**
         * Same scan as findMaxPosX on posY; used by the tall-board branches.
         */
        fun findMaxPosY(tiles: ArrayList<GameElement>): GameElement {
            var maxTile = tiles[0]
            for (i in 1 until tiles.size) {
                val curr = tiles[i]
                if (curr.posY > maxTile.posY) {
                    maxTile = curr
                }
            }
            return maxTile
        }
        
        /**
         * Same scan over IceTile rows; it requires a non-empty list.
         */
        fun findMaxRow(tiles: ArrayList<IceTile>): IceTile {
            var maxTile = tiles[0]
            for (i in 1 until tiles.size) {
                val curr = tiles[i]
                if (curr.row > maxTile.row) {
                    maxTile = curr
                }
            }
            return maxTile
        }
    }

}
