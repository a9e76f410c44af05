/*
 * Fills empty board cells. moveOneTileDown fills one empty cell per call: it spawns a new element
 * at a spawn point, pulls one through a dropStarts/dropEnds pair, or pulls the upstream tile.
 * settleBoard repeats that call until it stops, then fills the remaining gaps diagonally and
 * reruns the vertical pass after each diagonal move. Each moved or spawned element joins the
 * board's dropElements, with its tweens queued in moves instead of run. animateLandingBounce later
 * turns those queues into one staggered sequence per element that ends in a DropCellTask, and
 * visitedPositions keeps a settle from placing an element into the same cell twice.
 */
package app.board2

import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.lorrolix.match3.core.entity.StartPoint
import com.lorrolix.match3.core.entity.Size
import com.lorrolix.match3.core.enums.Direction
import com.lorrolix.match3.core.enums.ElementType
import game.board.BoardView
import app.board.DropCellTask
import app.board.GameElement
import app.board.LevelBoard
import app.element.BarrierProducer
import app.game.level.ElementFactory
import java.util.Collections
import com.badlogic.gdx.math.Vector2

/**
 * 棋盘补位器
 *
 * 职责：把上方或斜上方来源单元的元素向空位置补位，在生成点创建新元素，并创建下落动画
 *
 * 核心方法：
 * - settleBoard()：先直线下落，再从斜上方补位，尽量消除空位与悬空
 * - moveOneTileDown()：尝试“生成下落点”或“从上方/dropStarts 起点拉取元素”下落
 * - animateLandingBounce()：落地后的回弹动画
 */
open class BoardRefiller(boardView: BoardView) {
    /**
     * Cells each element has been placed into during the current settle. It is cleared at the
     * start of settleBoard and by reset, so entries from one settle do not affect the next.
     */
    val visitedPositions = HashMap<GameElement, MutableList<GridPoint2>>()

    // 基础上下文
    @JvmField val context: BoardView = boardView
    /**
     * Nullable, but every method dereferences it with !!, so a BoardView without a board fails on
     * the first call.
     */
    @JvmField val board: LevelBoard? = boardView.board

    /**
     * 在记录中登记某元素对该位置的访问，用于避免重复落点
     *
     * @param x 列坐标
     * @param y 行坐标
     * @param element 游戏元素
     * @return true 若已访问过该位置，否则 false
     */
    fun markVisited(x: Int, y: Int, element: GameElement): Boolean {
        // Does a linear search of the element's list. A hit returns true without adding anything.
        // A miss records the cell and returns false, so only a repeat of the same element and cell
        // reports true. Callers treat true as a loop: moveOneTileDown returns false and
        // settleBoard returns, which ends the pass.
        var visit = visitedPositions[element]
        if (visit == null) {
            visit = ArrayList()
            visitedPositions[element] = visit
        }
        for (p in visit) {
            if (x == p.x && y == p.y) {
                return true
            }
        }
        visit.add(GridPoint2(x, y))
        return false
    }

    /**
     * 对所有待命动画的元素应用“落地弹跳”补间，顺序按列内层级
     */
    fun animateLandingBounce(): Boolean {
        val board = board
        // When nothing is pending, the method returns false and hasDrops is left as it was.
        val elementList = board!!.dropElements
        if (elementList != null && elementList.size > 0) {
            // Groups pending elements by column to give each a stagger index: its place in its
            // column after sorting with ElementOrderComparator. For example, the third element of
            // a column (index 2) waits 2 × 0.04 = 0.08 s before its moves start.
            val hashMap = HashMap<Int?, MutableList<GameElement>?>()
            for (element in elementList) {
                var list = hashMap[element.posX]
                if (list == null) {
                    list = ArrayList()
                    hashMap[element.posX] = list
                }
                list.add(element)
            }
            val it = hashMap.values.iterator()
            while (it.hasNext()) {
                Collections.sort(it.next(), ElementOrderComparator())
            }
            val level = HashMap<GameElement, Int>()
            for (num in hashMap.keys) {
                val list3 = hashMap[num]
                for (i4 in list3!!.indices) {
                    level[list3[i4]] = i4
                }
            }
            for (element2 in elementList) {
                val moves = element2.moves
                // Elements that are registered but have no queued moves keep whatever actions they
                // already run.
                if (moves.size < 1) continue
                val action = element2.getUserObject() as Action?
                if (action != null) {
                    element2.removeAction(action)
                    element2.userObject = null
                }
                // A cell still falling from the last pass leaves that fall and falls on from where
                // it is, so its drop ends once.
                for (old in element2.actions.filter { it is SequenceAction && (it.actions.peek() as? RunnableAction)?.runnable is DropCellTask }) {
                    element2.removeAction(old)
                    element2.isVisible = true
                    element2.color.a = 1f
                }
                val parallelAction = SequenceAction()
                parallelAction.addAction(Actions.delay(level[element2]!! * 0.04f))
                for (i5 in moves.indices) {
                    parallelAction.addAction(moves[i5])
                }
                // Handed on: a cell that falls again before this ends gets only its new moves.
                moves.clear()
                // The pivot is at x 49, half of the 98-pixel cell, and y 0. The squash and stretch
                // below therefore scale around the bottom centre, and the element stays on its
                // landing line.
                element2.setOrigin(49.0f, 0.0f)
                // The landing squash goes wide and flat, then tall, then slightly overshoots, and
                // returns to normal size over 0.5 s in total (0.15 + 0.15 + 0.1 + 0.1).
                parallelAction.addAction(
                    Actions.sequence(
                        Actions.scaleTo(1.6f, 0.6f, 0.15f),
                        Actions.scaleTo(0.8f, 1.2f, 0.15f),
                        Actions.scaleTo(1.1f, 0.9f, 0.1f),
                        Actions.scaleTo(1.0f, 1.0f, 0.1f)
                    )
                )
                // DropCellTask runs last, after the bounce. The removal filter above identifies
                // unfinished sequences by this final step.
                parallelAction.addAction(Actions.run(DropCellTask(element2)))
                element2.addAction(parallelAction)
            }
            // Set after queuing. moveOneTileDown reads it and gives elements spawned afterwards
            // state 3.
            board.hasDrops = true
            return true
        }
        return false
    }

    /**
     * 先执行直线下落，再从斜上方来源补位空格，直到无法继续
     */
    fun settleBoard() {
        // Vertical filling runs until it stops before any diagonal move. A cell is therefore
        // filled diagonally only when nothing can reach it from upstream, from a spawn point or
        // from a dropStarts pair.
        visitedPositions.clear()
        while (moveOneTileDown()) {
        }
        // 每次斜向补位成功后从最上一行重新扫描；没有可补位置或落点重复时结束
        scan@ while (true) {
            val board = board
            val elementList = board!!.dropElements
            // Rows run from the top (maxY - 1) down to minY, and columns run left to right. y
            // grows upward, since the source lookups use y + 1 for the row above.
            var i = board.maxY - 1
            while (i >= board.minY) {
                for (i2 in board.minX until board.maxX) {
                    if (board.getElementAt(i2, i) == null) {
                        val findUpLeftSource = findUpLeftSource(i2, i)
                        val findUpRightSource = findUpRightSource(i2, i)
                        var element = findUpLeftSource
                        // When both diagonals offer a source, MathUtils.randomBoolean chooses
                        // between them, and false picks the upper-right one. When only one
                        // diagonal offers a source, that one is used.
                        if (findUpLeftSource != null && findUpRightSource != null) {
                            if (!MathUtils.randomBoolean()) {
                                element = findUpRightSource
                            }
                        } else if (findUpLeftSource == null) {
                            element = findUpRightSource
                        }
                        if (element != null) {
                            val posX = element.posX
                            val posY = element.posY
                            // A repeat returns from settleBoard entirely, not just from this cell,
                            // so diagonal moves that bounce an element between the same cells
                            // cannot loop forever.
                            if (markVisited(i2, i, element)) {
                                return
                            }
                            // The old coordinates were saved first because posX/posY change before
                            // the old cell is cleared. addMove then receives the old row followed
                            // by the old column.
                            element.posX = i2
                            element.posY = i
                            board.putElement(i2, i, element)
                            board.putElement(posX, posY, null)
                            element.addMove(posY.toFloat(), posX)
                            if (!elementList.contains(element)) {
                                elementList.add(element)
                            }
                            // Whatever the diagonal move uncovered is refilled vertically before
                            // the scan restarts from the top row.
                            while (moveOneTileDown()) {
                            }
                            continue@scan
                        }
                    }
                }
                i--
            }
            return
        }
    }

    /**
     * 尝试进行一次单格下落
     * 优先在生成点创建新元素下落，否则从对应的 dropStarts 起点或上方来源取一块元素
     * @return true 若成功移动了一块，false 表示停止
     */
    fun moveOneTileDown(): Boolean {
        val board = board
        val elementList = board!!.dropElements
        // Rows are scanned from minY upward and columns left to right, and the method returns as
        // soon as one element is placed. Empty cells with no usable source are skipped and the
        // scan moves on. A markVisited repeat returns false at once.
        for (i in board.minY until board.maxY) {
            for (i2 in board.minX until board.maxX) {
                if (board.getElementAt(i2, i) == null) {
                    // 生成点：该格不是 dropEnds，且有生成点记录；或棋盘超过 9 行、可见区域未到顶时可见区域的最上一行
                    val moveController = board.moveController!!
                    val isDropPoint: Boolean
                    // A cell is a spawn point only when it is not a dropEnds cell and one of two
                    // things holds. Either a StartPoint is registered for it, or the board has
                    // more than 9 rows, the visible area ends below the top row, and the cell lies
                    // on the visible top row. For example, sizeY 12 and maxY 10 make row 9 a spawn
                    // row.
                    if ((moveController.source as LevelBoard).levelData
                            .getLayerValue(i2, i, "dropEnds") == null
                    ) {
                        if ((moveController.source as LevelBoard).pointData.findPoint(i2, i) != null) {
                            isDropPoint = true
                        } else {
                            val source = moveController.source as LevelBoard
                            val sizeY = source.sizeY
                            val maxY = source.maxY
                            isDropPoint = sizeY > 9 && maxY < sizeY && i == maxY - 1
                        }
                    } else {
                        isDropPoint = false
                    }
                    if (isDropPoint) {
                        // An implicit spawn cell gets a StartPoint added on first use, so its
                        // counter persists across later spawns.
                        var pointEntry = board.pointData.findPoint(i2, i)
                        if (pointEntry == null) {
                            pointEntry = StartPoint(i2, i, null, null)
                            board.pointData.starts.add(pointEntry)
                        }
                        // The count before the increment sets this spawn's delay (count × 0.1 s).
                        // The counter is not reset here, so the first element from a point waits 0
                        // s, the second 0.1 s, and so on.
                        val count = pointEntry.count
                        pointEntry.count = count + 1
                        val hashMap: MutableMap<String, String>
                        val levelData = board.levelData
                        val seqData = levelData.seqsData
                        val seqList = levelData.seqsList
                        val point2 = GridPoint2(pointEntry.x, pointEntry.y)
                        val pointSeq = seqData?.get(point2)
                        // Element data is taken in priority order. First comes the next entry of
                        // this point's own sequence, then the next entry of the level-wide list,
                        // each consumed from the front. Only when both are empty is an element
                        // built on the spot.
                        if (seqData != null && seqData.size > 0 && pointSeq != null && pointSeq.size > 0) {
                            hashMap = pointSeq.removeAt(0)
                        } else if (seqList != null && seqList.size > 0) {
                            hashMap = seqList.removeAt(0)
                        } else {
                            hashMap = HashMap()
                            // A seeds string on the point fixes the element code and skips the
                            // random choice. seedMagics, when set, is added in both cases.
                            val str = pointEntry.seeds
                            if (str == null) {
                                // This is a weighted pick over buildElementChances, and the two
                                // special keys are resolved here. A barrier producer gets a random
                                // numbers value between bombMinAmount and bombMaxAmount. A dynamic
                                // pick is replaced by a second draw from the plain elementChance
                                // table and tagged with dynamics.
                                var elementType: ElementType? =
                                    ElementType.getElementType(ElementFactory.pickWeightedKey(buildElementChances()))
                                if (elementType === ElementType.randomBarrierProducer) {
                                    hashMap.put(
                                        "numbers",
                                        "" + MathUtils.random(
                                            levelData.bombMinAmount,
                                            levelData.bombMaxAmount
                                        )
                                    )
                                } else if (elementType === ElementType.randomDynamicElements) {
                                    elementType = ElementType.getElementType(
                                        ElementFactory.pickWeightedKey(
                                            levelData.elementChance
                                        )
                                    )
                                    hashMap.put("dynamics", "u")
                                }
                                hashMap.put("elements", elementType!!.code)
                            } else {
                                hashMap.put("elements", str)
                            }
                            val str2 = pointEntry.seedMagics
                            if (str2 != null) {
                                hashMap.put("magics", str2)
                            }
                        }
                        val createElement = ElementFactory.createElement(i2, i, hashMap, context)
                        val board2 = context.board
                        // This sets the spawn offset in cells, with f2 for x and f for y; the
                        // element starts one cell upstream of its target. The board-wide
                        // dropDirect wins over the per-cell drops layer. No direction, or an
                        // unrecognised string, means one cell above. For example, LEFT starts the
                        // element at ((x + 1) × 98, y × 98).
                        var dropDirect = board2!!.levelData.dropDirect
                        val levelData2 = board2.levelData
                        if (dropDirect != null) {
                            dropDirect = board2.levelData.dropDirect
                        } else if (levelData2.hasLayer("drops")) {
                            dropDirect = levelData2.getLayerValue(i2, i, "drops")
                        }
                        var f: Float
                        var f2: Float
                        if (dropDirect != null) {
                            dropDirect.let { dropDirection ->
                                when (dropDirection) {
                                    "UP" -> {
                                        f2 = 0.0f
                                        f = -1.0f
                                    }
                                    "LEFT" -> {
                                        f2 = 1.0f
                                        f = 0.0f
                                    }
                                    "RIGHT" -> {
                                        f2 = -1.0f
                                        f = 0.0f
                                    }
                                    "DOWN" -> {
                                        f2 = 0.0f
                                        f = 1.0f
                                    }
                                    else -> {  // 默认情况
                                        f2 = 0.0f
                                        f = 1.0f
                                    }
                                }
                            }
                        } else {
                            f2 = 0.0f
                            f = 1.0f
                        }
                        // Applied only to elements spawned after animateLandingBounce has set
                        // hasDrops.
                        if (board2.hasDrops) {
                            createElement!!.state = 3
                        }
                        createElement!!.setPosition(
                            (i2.toFloat() + f2) * 98.0f,
                            98.0f * (i.toFloat() + f)
                        )
                        context.elementLayerPieces!!.addPiece(createElement)
                        board.putElement(i2, i, createElement)
                        elementList.add(createElement)
                        val x2 = createElement.getX()
                        val y2 = createElement.getY()
                        // The element stays hidden during its delay so it is not seen waiting at
                        // the offset position.
                        createElement.isVisible = false
                        // The distance divided by 1000 is used as the fade and move duration
                        // in seconds.
                        val distance = Vector2.dst(
                            x2,
                            y2,
                            createElement.posX.toFloat() * 98.0f,
                            createElement.posY.toFloat() * 98.0f
                        ) / 1000.0f
                        // One cell of travel is 98 px, so the fade-in and move each last 0.098 s.
                        // The sequence only sits in moves until animateLandingBounce wraps it.
                        val sequenceAction = Actions.sequence(
                            Actions.alpha(0.0f),
                            Actions.delay(count * 0.1f),
                            Actions.visible(true),
                            Actions.parallel(
                                Actions.alpha(1.0f, distance),
                                Actions.moveTo(
                                    createElement.posX.toFloat() * 98.0f,
                                    createElement.posY.toFloat() * 98.0f,
                                    distance
                                )
                            )
                        )
                        createElement.moves.add(sequenceAction)
                        // Recording the spawn cell keeps the new element from being placed into it
                        // again later in the same settle.
                        markVisited(i2, i, createElement)
                        if (!elementList.contains(createElement)) {
                            elementList.add(createElement)
                        }
                        return true
                    } else {
                        // A dropEnds cell with a valid start is fed only from that start, never
                        // from above. If the start is empty or its element cannot swap, this cell
                        // is skipped.
                        val findDropStartFor = findDropStartFor(i2, i)
                        if (findDropStartFor != null) {
                            val elementAt = board.getElementAt(findDropStartFor.width, findDropStartFor.height)
                            if (elementAt != null && elementAt.canSwap()) {
                                val posX2 = elementAt.posX
                                val posY2 = elementAt.posY
                                if (markVisited(i2, i, elementAt)) {
                                    return false
                                }
                                board.putElement(i2, i, elementAt)
                                // posX/posY still hold the old cell here. Updating them first
                                // would clear the cell that was just filled.
                                board.putElement(elementAt.posX, elementAt.posY, null)
                                elementAt.posX = i2
                                elementAt.posY = i
                                // The duration is the jump distance / 1000, capped at 0.3 s. For
                                // example, a start five rows away gives 490 px → 0.49 → 0.3 s with
                                // a fadeDelay of 0.2 s. The element shrinks and fades out in 0.05
                                // s, stays hidden while it moves, and reappears at the end.
                                var distance2 = Vector2.dst(
                                    posX2.toFloat() * 98.0f,
                                    posY2.toFloat() * 98.0f,
                                    i2.toFloat() * 98.0f,
                                    i.toFloat() * 98.0f
                                ) / 1000.0f
                                if (distance2 > 0.3f) {
                                    distance2 = 0.3f
                                }
                                val fadeDelay = if (distance2 - 0.1f < 0.0f) 0.0f else distance2 - 0.1f
                                val parallelAction6 = Actions.parallel(
                                    Actions.moveTo(
                                        elementAt.posX.toFloat() * 98.0f,
                                        elementAt.posY.toFloat() * 98.0f,
                                        distance2
                                    ),
                                    Actions.sequence(
                                        Actions.parallel(Actions.scaleTo(0.2f, 0.2f, 0.05f), Actions.alpha(0.0f, 0.05f)),
                                        Actions.delay(fadeDelay),
                                        Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.05f), Actions.alpha(1.0f, 0.05f))
                                    )
                                )
                                // This tween goes straight into moves, whereas the other two
                                // vertical paths queue their move through addMove.
                                elementAt.moves!!.add(parallelAction6)
                                if (!elementList.contains(elementAt)) {
                                    elementList.add(elementAt)
                                }
                                return true
                            }
                        } else {
                            // Ordinary fall: the element reported by getTileAbove moves down, and
                            // addMove gets its old row and column.
                            val tileAbove = getTileAbove(i2, i)
                            if (tileAbove != null) {
                                val posX3 = tileAbove.posX
                                val posY3 = tileAbove.posY
                                if (markVisited(i2, i, tileAbove)) {
                                    return false
                                }
                                tileAbove.posX = i2
                                tileAbove.posY = i
                                board.putElement(i2, i, tileAbove)
                                board.putElement(posX3, posY3, null)
                                tileAbove.addMove(posY3.toFloat(), posX3)
                                if (!elementList.contains(tileAbove)) {
                                    elementList.add(tileAbove)
                                }
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 获取上方相邻可补位元素
     *
     * @param x 目标列
     * @param y 目标行
     * @return 可补位元素，若不存在返回 null
     */
    open fun getTileAbove(x: Int, y: Int): GameElement? {
        // Open hook through which subclasses can change which element falls straight into (x, y).
        // The base class uses findTileAbove.
        return findTileAbove(x, y)
    }

    /**
     * 查找左上角来源单元（对角下落的斜向补位）
     *
     * @param x 目标列
     * @param y 目标行
     * @return 左上角可用元素，否则 null
     */
    fun findUpLeftSource(x: Int, y: Int): GameElement? {
        // The default source is (x - 1, y + 1). A drop direction, taken from dropDirect or from
        // the drops layer at the target cell, rotates it: UP gives (x + 1, y - 1), LEFT gives (x +
        // 1, y + 1) and RIGHT gives (x - 1, y - 1). DOWN and any other string keep the default.
        val i3 = x - 1
        val i4 = y + 1
        var elementAt = board!!.getElementAt(i3, i4)
        val levelData = board.levelData
        var layerValue = if (levelData!!.dropDirect != null) {
            levelData.dropDirect
        } else if (levelData.hasLayer("drops")) {
            levelData.getLayerValue(x, y, "drops")
        } else {
            null
        }
        if (layerValue != null) {
            when (layerValue) {
                "UP" -> elementAt = board.getElementAt(x + 1, y - 1)
                "DOWN" -> elementAt = board.getElementAt(i3, i4)
                "LEFT" -> elementAt = board.getElementAt(x + 1, i4)
                "RIGHT" -> elementAt = board.getElementAt(i3, y - 1)
            }
        }
        // Cells with a valid dropStarts pair are never filled diagonally. A tile is taken only if
        // canSlide() holds and its own cell has no matching dropEnds.
        if (findDropStartFor(x, y) == null) {
            val top: Direction = Direction.top
            if (elementAt != null && elementAt.canSlide() && findDropEndFor(elementAt.posX, elementAt.posY) == null) {
                return elementAt
            }
        }
        return null
    }

    /**
     * 查找右上角来源单元
     *
     * @param x 目标列
     * @param y 目标行
     * @return 右上角可用元素，否则 null
     */
    fun findUpRightSource(x: Int, y: Int): GameElement? {
        // Mirrors findUpLeftSource. The default is (x + 1, y + 1); UP gives (x - 1, y - 1), LEFT
        // gives (x + 1, y - 1) and RIGHT gives (x - 1, y + 1). The same dropStarts, canSlide and
        // dropEnds checks then decide whether the element is returned.
        var i3 = x + 1
        val i4 = y + 1
        var elementAt = board!!.getElementAt(i3, i4)
        val levelData = board.levelData
        var layerValue = if (levelData!!.getDropDirect() != null) {
            levelData.getDropDirect()
        } else if (levelData.hasLayer("drops")) {
            levelData.getLayerValue(x, y, "drops")
        } else {
            null
        }
        if (layerValue != null) {
            when (layerValue) {
                "UP" -> elementAt = board.getElementAt(x - 1, y - 1)
                "DOWN" -> elementAt = board.getElementAt(i3, i4)
                "LEFT" -> elementAt = board.getElementAt(i3, y - 1)
                "RIGHT" -> {
                    i3 = x - 1
                    elementAt = board.getElementAt(i3, i4)
                }
            }
        }
        if (findDropStartFor(x, y) == null) {
            val top: Direction = Direction.top
            if (elementAt != null && elementAt.canSlide() && findDropEndFor(elementAt.posX, elementAt.posY) == null) {
                return elementAt
            }
        }
        return null
    }

    /**
     * 按下落方向查找上方可交换的单元
     *
     * @param x 目标列
     * @param y 目标行
     * @return 可用元素，或 null
     */
    fun findTileAbove(x: Int, y: Int): GameElement? {
        // The default is the cell above, (x, y + 1). A board-wide dropDirect picks the upstream
        // neighbour instead: below for UP, right for LEFT, left for RIGHT. Otherwise, if a drops
        // layer exists, dropMap's entry for (x, y) is used when present, and the cell above is
        // kept when it is not. The per-cell drops string itself is not read here. The element must
        // also pass canSwap.
        var element: GameElement?
        val i3 = y + 1
        element = board!!.getElementAt(x, i3)
        val levelData = board.levelData
        if (levelData!!.dropDirect != null) {
            when (levelData.dropDirect) {
                "UP" -> element = board.getElementAt(x, y - 1)
                "DOWN" -> element = board.getElementAt(x, i3)
                "LEFT" -> element = board.getElementAt(x + 1, y)
                "RIGHT" -> element = board.getElementAt(x - 1, y)
            }
        } else if (levelData.hasLayer("drops")) {
            val point = board.dropMap.data[GridPoint2(x, y)] as GridPoint2?
            if (point != null) {
                element = board.getElementAt(point.x, point.y)
            }
        }
        if (element != null && element.canSwap()) {
            return element
        }
        return null
    }

    /**
     * Shared result map. buildElementChances clears and refills it on each call and returns this
     * same instance, so a map obtained earlier changes on the next call.
     */
    val elementChances = HashMap<String, Int>()

    /**
     * Starts from the level's elementChance weights. The barrier-producer key is added only while
     * fewer BarrierProducer elements are on the board than bombMaxNumber; a maximum of 2 with 2
     * present adds nothing. The dynamic key is added whenever dynamicChance is positive. When a
     * special key is added, it replaces any weight elementChance gave it.
     */
    open fun buildElementChances(): HashMap<String, Int> {
        elementChances.clear()

        val nb = board!!
        val elementChance: Map<String, Int> = nb.levelData!!.elementChance

        elementChances.putAll(elementChance)

        // 添加bomb和dynamics
        val bombSpawnChance: Int = nb.levelData!!.bombSpawnChance
        val dynamicChance: Int = nb.levelData!!.dynamicChance
        if (bombSpawnChance > 0) {
            var canAddBomb = false
            val maxBombNumber = nb.levelData!!.bombMaxNumber
            if (maxBombNumber > 0) {
                val ballProducers: List<GameElement?> =
                    nb.moveController!!.findByClass(BarrierProducer::class.java)
                if (ballProducers.size < maxBombNumber) {
                    canAddBomb = true
                }
            }
            if (canAddBomb) {
                elementChances[ElementType.randomBarrierProducer.code] = (bombSpawnChance)
            }
        }
        if (dynamicChance > 0) {
            elementChances[ElementType.randomDynamicElements.code] = (dynamicChance)
        }
        return elementChances
    }
    /**
     * 根据起始单元反向查找对应的结束单元（layer=dropEnds）
     *
     * @param x 目标列
     * @param y 目标行
     * @return 结束单元坐标，或 null
     */
    fun findDropEndFor(x: Int, y: Int): Size? {
        // Reads the dropStarts value at (x, y) and returns the first cell whose dropEnds value
        // equals it. The scan covers the whole sizeX × sizeY grid from row 0 upward, columns left
        // to right. width holds the column and height the row. Unlike findDropStartFor, no
        // visible-range check is made.
        val s = board!!.levelData!!.getLayerValue(x, y, "dropStarts") ?: return null
        var row = 0
        while (true) {
            if (row >= board.sizeY) {
                break
            }
            var col = 0
            while (col < board.sizeX) {
                val layerValue = board.levelData!!.getLayerValue(col, row, "dropEnds")
                if (layerValue != null && layerValue == s) {
                    val dropEnd = Size()
                    dropEnd.width = col
                    dropEnd.height = row
                    return dropEnd
                }
                col++
            }
            row++
        }
        return null
    }

    /**
     * 根据结束单元查找其起始来源（layer=dropStarts），并校验范围在当前棋盘内
     *
     * @param x 目标列
     * @param y 目标行
     * @return 起始单元坐标（有效）否则 null
     */
    fun findDropStartFor(x: Int, y: Int): Size? {
        var dropStart: Size? = null
        // Reverse lookup: the dropEnds value at (x, y) is matched against dropStarts cells in the
        // same row-major order, and the first hit wins.
        val s = board!!.levelData!!.getLayerValue(x, y, "dropEnds")
        if (s != null) {
            var row = 0
            search@ while (true) {
                if (row >= board.sizeY) {
                    break
                }
                var col = 0
                while (col < board.sizeX) {
                    val layerValue = board.levelData!!.getLayerValue(col, row, "dropStarts")
                    if (layerValue != null && layerValue == s) {
                        val found = Size()
                        found.width = col
                        found.height = row
                        dropStart = found
                        break@search
                    }
                    col++
                }
                row++
            }
        }
        // A start outside [minX, maxX) × [minY, maxY) counts as no pair, so such an end cell is
        // filled like an ordinary cell.
        if (dropStart == null || (dropStart.width) < board.minX || dropStart.width >= board.maxX || (dropStart.height) < board.minY || dropStart.height >= board.maxY) {
            return null
        }
        return dropStart
    }
    /**
     * True while dropped elements have not yet reported their landing.
     */
    fun isBusy(): Boolean {
        return board!!.dropElements.size > 0
    }

    /**
     * Forgets the cells visited by the last settleBoard.
     */
    fun reset() {
        visitedPositions.clear()
    }
}
