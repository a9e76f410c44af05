/*
 * Rearranges the movable elements. collectShufflableTiles builds a random permutation of movable
 * positions on duplicate() results, and shuffleBoard keeps drawing new permutations until
 * BoardHelper.hasThreeInLine finds a line in the trial layout. Only after success are the board's
 * own elements moved in the grid, made its pending drops, and animated through the board centre to
 * their new cells, each ending with a ReleaseCellTask. The fields are working state shared by the
 * two methods and are rebuilt on every attempt.
 */
package app.board2

import app.board.GameElement
import app.board.LevelBoard
import app.board.ReleaseCellTask
import app.core.BoardHelper
import util.Log2
import app.util.SoundPlayer
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import game.board.BoardView
import com.badlogic.gdx.math.Vector2

/**
 * 棋盘洗牌逻辑
 *
 * 功能：
 * - 打乱可移动元素，直到新排列中能连成三个（最多尝试 100 次）
 * - 重排二维数组与元素列表，并安排刷新动画
 */
class BoardShuffler(boardView: BoardView) {

    val board: LevelBoard = boardView.board!!
    /**
     * Pool of positions still to be assigned, drained as collectShufflableTiles draws targets.
     */
    val tilePositions = ArrayList<GridPoint2?>()
    val movableTiles = ArrayList<GameElement?>()
    val tileByPosition: HashMap<GridPoint2?, GameElement?> = HashMap<GridPoint2?, GameElement?>()
    /**
     * Trial layout passed to hasThreeInLine, mapping each new cell to its moved tile. It holds
     * movable tiles only.
     */
    val targetTiles: HashMap<GridPoint2?, GameElement?> = HashMap<GridPoint2?, GameElement?>()
    /**
     * Maps each movable tile's original cell to its new cell. shuffleBoard applies this map to the
     * board's elements.
     */
    val targetPositions: HashMap<GridPoint2?, GridPoint2?> = HashMap<GridPoint2?, GridPoint2?>()

    /**
     * 执行洗牌逻辑
     */
    fun shuffleBoard(): Boolean {
        SoundPlayer.play("game/sound.nomove")

        collectShufflableTiles()
        // failed counts redraws. The first layout plus 99 redraws are tested, and the 100th redraw
        // returns false without being checked.
        var failed = 0
        while (!BoardHelper.hasThreeInLine(
                targetTiles,
                board.minX,
                board.maxX,
                board.minY,
                board.maxY
            )
        ) {
            collectShufflableTiles()
            failed++
            if (failed >= 100) {
                Log2.error(">>>>>>>>>>>>> 刷新了100次后，还是不能连，直接判断失败了")
                return false
            }
        }


        // Shuffle was successful.
        // So update the tiles' board positions
        val targets: MutableList<GameElement?> = ArrayList<GameElement?>()
        // New positions are set on every element first and written into the grid in a second loop.
        // Writing during the first loop would overwrite an element whose origin had not been read
        // yet.
        for (target in targetPositions.keys) {
            val targetPosition: GridPoint2? = targetPositions[target]
            val tile = board.getElementAt(target!!.x, target.y)

            // Update their playboard positions
            tile!!.posX = targetPosition!!.x
            tile.posY = targetPosition.y
            targets.add(tile)
        }
        // put the tiles into the 2d array at their new positions
        for (ge in targets) {
            board.putElement(ge!!.posX, ge.posY, ge)
        }

        // the shuffled tiles become the pending drops; each reports its landing (ReleaseCellTask)
        val elementList: MutableList<GameElement?> = board.dropElements
        elementList.clear()
        elementList.addAll(targets)

        // Speed is in pixels per second, and duration uses the distance between the board centre
        // and the tile's new cell. For example, a new cell 2 cells (196 px) from the centre gives
        // 0.327 s and a wait of 0.473 s. Every tile whose duration is at most 0.8 s therefore
        // leaves the centre at the same moment, 0.8 s in.
        val speed = 600f
        for (gameElement in targets) {
            gameElement!!.setOrigin(49f, 49f)
            val elementBoard = gameElement.board
            val boardCenterX = elementBoard.minX + (elementBoard.maxX - elementBoard.minX) / 2
            val boardCenterY = elementBoard.minY + (elementBoard.maxY - elementBoard.minY) / 2

            val x1 = boardCenterX * 98f
            val y1 = boardCenterY * 98f
            val x2 = gameElement.posX * 98f
            val y2 = gameElement.posY * 98f
            val duration = (Vector2.dst(x1, y1, x2, y2) / speed)

            var delay = 0.8f - duration
            if (delay < 0) delay = 0f

            gameElement.addAction(
                Actions.sequence(
                    Actions.parallel(Actions.moveTo(x1, y1, duration), Actions.scaleTo(0.5f, 0.5f, duration, Interpolation.exp5)),
                    Actions.delay(delay),
                    Actions.parallel(
                        Actions.moveTo(gameElement.posX * 98f, gameElement.posY * 98f, duration, Interpolation.exp5),
                        Actions.sequence(
                            Actions.scaleTo(1.5f, 1.5f, duration / 2, Interpolation.exp5),
                            Actions.scaleTo(1.0f, 1.0f, duration / 2, Interpolation.exp5)
                        )
                    ),
                    Actions.run(ReleaseCellTask(gameElement))
                )
            )
        }
        return true
    }

    /**
     * 收集可洗牌的元素与目标交换表
     */
    fun collectShufflableTiles() {
        // The snapshot covers the whole sizeX × sizeY grid. Only cells inside [minX, maxX) ×
        // [minY, maxY) are eligible, and only tiles that canMove and have no overlay, mark or
        // counter.
        this.tilePositions.clear()
        this.movableTiles.clear()
        tileByPosition.clear()
        targetTiles.clear()

        tileByPosition.clear()
        for (c in 0..<board.sizeY) {
            for (r in 0..<board.sizeX) {
                if (board.getElementAt(r, c) != null) {
                    tileByPosition.put(
                        GridPoint2(r, c),
                        board.getElementAt(r, c)!!.duplicate()
                    )
                }
            }
        }

        // Fill the movableTiles list.
        for (c in board.minY..<board.maxY) {
            for (r in board.minX..<board.maxX) {
                val tile: GameElement? = tileByPosition[GridPoint2(r, c)]
                if (tile != null
                    && tile.canMove()
                    && (tile.overlay == null)
                    && (tile.mark == null)
                    && (tile.counter == null)
                ) {
                    this.movableTiles.add(tile)
                    // The position comes from the tile's own posX/posY, not from the loop indices.
                    tilePositions.add(GridPoint2(tile.posX, tile.posY))
                }
            }
        }


        // Create a new mapping between their positions.
        targetPositions.clear()
        // Draws without replacement, so each tile takes a random remaining position and the result
        // is a random permutation in which a tile can stay where it was. The origin is read before
        // posX/posY are overwritten.
        for (target in movableTiles) {
            val index: Int = MathUtils.random(0, this.tilePositions.size - 1)
            val targetPosition: GridPoint2? = tilePositions.removeAt(index)
            val origin: GridPoint2 = GridPoint2(target!!.posX, target.posY)
            targetPositions.put(origin, GridPoint2(targetPosition))

            target.posX = targetPosition!!.x
            target.posY = targetPosition.y

            targetTiles.put(targetPosition, target)
        }


    }
}
