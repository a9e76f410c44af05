/*
 * Finds groups of game elements on a match-3 board and formats a countdown to a stored deadline.
 * The companion functions take a raw map keyed by GridPoint2, which libGDX compares by value, and
 * a half-open rectangle from start up to stop on each axis. The instance methods cast `source`
 * each time they are called, to LevelBoard for the board searches or to Preferences for the
 * countdown, so a method called on an instance whose `source` has the other type throws
 * ClassCastException. Links between elements are followed through `upperLink.findTargets`, which
 * returns the board coordinates to look up.
 */
package app.core

import app.board.GameElement
import app.board.IceTile
import app.board.LevelBoard
import app.element.BarrierProducer
import app.element.SpecialElement
import app.util.PrefsHelper
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.math.GridPoint2
import com.lorrolix.match3.core.enums.ElementType
import com.lorrolix.match3.core.utils.GameDataStore

class BoardHelper {
    // selects which of the callback behaviours this instance carries out
    val kind: Int
    /**
     * Untyped and mutable; its runtime type comes from the constructor used, and any later
     * assignment changes which methods can be called without a cast failure.
     */
    @JvmField var source: Any? = null

    companion object {
        @JvmField
        var instance: BoardHelper? = null

        /**
         * Lazily builds one kind-0 instance whose `source` is the settings Preferences, which
         * suits getPreferentialTimeLeft. Because `instance` is a public var, outside code can
         * replace or clear it; this method only builds a new one when it is null.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): BoardHelper {
            if (instance==null) {
                instance = BoardHelper(0)
            }
            return instance!!
        }

        /**
         * Scans rows from startY upward and stops at the first movable element that has at least
         * two matching movable neighbours. Those neighbours are taken from all eight surrounding
         * cells, diagonals included, so three elements in an L or diagonal shape also return true.
         */
        @JvmStatic
        fun hasThreeInLine(
            map: HashMap<*, *>,
            startX: Int, stopX: Int, startY: Int, stopY: Int): Boolean {
            var foundGroup: ArrayList<GameElement>? = null
            rows@ for (y in startY until stopY) {
                for (x in startX until stopX) {
                    var btIt = map.get(GridPoint2(x, y)) as GameElement?
                    if (btIt!=null && btIt.canMove()) {
                        // Reset for every movable element, so only a group completed just before
                        // the break can reach size three; the result is false when nothing on the
                        // board can move.
                        foundGroup = ArrayList()
                        val neighbours = getConnectedNeighbours(map, btIt, startX, stopX, startY, stopY)
                        if (neighbours!=null) {
                            if (neighbours.size>=2) {
                                foundGroup.add(neighbours[0])
                                foundGroup.add(btIt)
                                foundGroup.add(neighbours[1])
                                break@rows
                            }
                        }
                    }
                }
            }
            return ((foundGroup!=null)&&(foundGroup.size>=3))
        }

        /**
         * Returns every element that has an upperLink. Rows are read from the top (stopY-1) down
         * and each row left to right, so callers get the elements in that order.
         */
        @JvmStatic
        fun collectShapedTiles(
            map: HashMap<*, *>,
            startX: Int, stopX: Int, startY: Int, stopY: Int
        ): ArrayList<GameElement> {
            val linkGroup = ArrayList<GameElement>()
            for (y in (stopY-1) downTo startY) {
                for (x in startX until stopX) {
                    val bt = LevelBoard.elementAt(x, y, map)
                    if (bt!=null) {
                        if (bt.upperLink!=null) {
                            linkGroup.add(bt)
                        }
                    }
                }
            }
            return linkGroup
        }

        /**
         * Appends the up, down, left and right neighbours that canMergeWith baseBt, skipping any
         * already in `group`. The list is never cleared, so repeated calls grow one shared group,
         * and baseBt itself is not added here. Each `contains` check is a linear search.
         */
        @JvmStatic
        fun addAdjacentTiles(
            startX: Int, stopX: Int, startY: Int, stopY: Int,
            baseBt: GameElement, group: ArrayList<GameElement>,
            map: HashMap<*, *>) {
            val posX = baseBt.posX
            val posY = baseBt.posY
            // up
            val upBt = LevelBoard.elementAtInRange(map, posX, posY+1, startX, stopX, startY, stopY)
            if (upBt!=null) {
                if (upBt.canMergeWith(baseBt)) {
                    if (!group.contains(upBt)) {
                        group.add(upBt)
                    }
                }
            }
            // down
            val downBt = LevelBoard.elementAtInRange(map, posX, posY-1, startX, stopX, startY, stopY)
            if (downBt!=null) {
                if (downBt.canMergeWith(baseBt)) {
                    if (!group.contains(downBt)) {
                        group.add(downBt)
                    }
                }
            }
            // left
            val leftBt = LevelBoard.elementAtInRange(map, posX-1, posY, startX, stopX, startY, stopY)
            if (leftBt!=null) {
                if (leftBt.canMergeWith(baseBt)) {
                    if (!group.contains(leftBt)) {
                        group.add(leftBt)
                    }
                }
            }
            // right
            val rightBt = LevelBoard.elementAtInRange(map, posX+1, posY, startX, stopX, startY, stopY)
            if (rightBt!=null) {
                if (rightBt.canMergeWith(baseBt)) {
                    if (!group.contains(rightBt)) {
                        group.add(rightBt)
                    }
                }
            }
        }

        /**
         * Returns null, not an empty list, when baseBt cannot move, and an empty list when it can
         * move but nothing around it matches. The order follows getAllNeighbours, so
         * hasThreeInLine's first two entries are the first matches in top, bottom, left, right,
         * then diagonal order.
         */
        @JvmStatic
        fun getConnectedNeighbours(map: HashMap<*, *>,
                                   baseBt: GameElement, startX: Int, stopX: Int,
                                   startY: Int, stopY: Int): ArrayList<GameElement>? {
            if (!baseBt.canMove()) {
                return null
            }
            val neighbours = ArrayList<GameElement>()
            for (sibling in getAllNeighbours(map, baseBt, startX, stopX, startY, stopY)) {
                if ((sibling!=null)
                    &&(baseBt.canMove())
                    &&(sibling.canMove())
                    &&(baseBt.canMatch(sibling))) {
                    neighbours.add(sibling as GameElement)
                }
            }
            return neighbours
        }

        /**
         * Collects up to eight surrounding elements inside the range, with y+1 treated as top.
         * Null cells are skipped, so despite the nullable element type the returned list holds no
         * nulls.
         */
        @JvmStatic
        fun getAllNeighbours(map: HashMap<*, *>,
                             baseBt: GameElement, startX: Int, stopX: Int,
                             startY: Int, stopY: Int): ArrayList<GameElement?> {
            val posX = baseBt.posX
            val posY = baseBt.posY

            // top
            val topBt = LevelBoard.elementAtInRange(map, posX, posY+1, startX, stopX, startY, stopY)
            // bottom
            val bottomBt = LevelBoard.elementAtInRange(map, posX, posY-1, startX, stopX, startY, stopY)
            // left
            val leftBt = LevelBoard.elementAtInRange(map, posX-1, posY, startX, stopX, startY, stopY)
            // right
            val rightBt = LevelBoard.elementAtInRange(map, posX+1, posY, startX, stopX, startY, stopY)
            // top left
            val ltBt = LevelBoard.elementAtInRange(map, posX-1, posY+1, startX, stopX, startY, stopY)
            // bottom left
            val lbBt = LevelBoard.elementAtInRange(map, posX-1, posY-1, startX, stopX, startY, stopY)
            // top right
            val rtBt = LevelBoard.elementAtInRange(map, posX+1, posY+1, startX, stopX, startY, stopY)
            // bottom right
            val rbBt = LevelBoard.elementAtInRange(map, posX+1, posY-1, startX, stopX, startY, stopY)

            val neighbours = ArrayList<GameElement?>()
            if (topBt!=null) neighbours.add(topBt)
            if (bottomBt!=null) neighbours.add(bottomBt)
            if (leftBt!=null) neighbours.add(leftBt)
            if (rightBt!=null) neighbours.add(rightBt)
            if (ltBt!=null) neighbours.add(ltBt)
            if (lbBt!=null) neighbours.add(lbBt)
            if (rtBt!=null) neighbours.add(rtBt)
            if (rbBt!=null) neighbours.add(rbBt)
            return neighbours
        }
    }

    /**
     * Kind 1 gets a fresh empty HashMap, kind 2 gets null, and any other kind, 0 included, gets
     * the settings Preferences from GameDataStore.
     */
    constructor(kind: Int) {
        this.kind = kind
        source = if (kind==1) {
            HashMap<Any?, Any?>()
        } else if (kind==2) {
            null
        } else {
            GameDataStore.getInstance().settingsPrefs
        }
    }

    constructor(kind: Int, source: Any?) {
        this.kind = kind
        this.source = source
    }

    constructor(kind: Int, source: Any?, extra: Int) {
        this.kind = kind
        this.source = source
    }

    /**
     * Matches on the exact runtime class, so instances of a subclass of `type` are not returned.
     * The board bounds are used as a half-open range, so the scan stops before maxX and maxY.
     */
    fun findByClass(type: Class<*>): ArrayList<GameElement> {
        val board = source as LevelBoard
        return findByClassInRange(type, board.minX, board.maxX, board.minY, board.maxY)
    }

    fun findByClassInRange(type: Class<*>, startX: Int, stopX: Int, startY: Int, stopY: Int): ArrayList<GameElement> {
        val elements = ArrayList<GameElement>()
        for (y in startY until stopY) {
            for (x in startX until stopX) {
                val bt = (source as LevelBoard).getElementAt(x, y)
                if (bt!=null) {
                    if (bt.javaClass==type) {
                        elements.add(bt)
                    }
                }
            }
        }
        return elements
    }

    /**
     * Compares each element type's code string for equality; results are ordered by row from
     * startY, then by column.
     */
    fun findByCodeInRange(code: String, startX: Int, stopX: Int, startY: Int, stopY: Int): ArrayList<GameElement> {
        val elements = ArrayList<GameElement>()
        for (y in startY until stopY) {
            for (x in startX until stopX) {
                val bt = (source as LevelBoard).getElementAt(x, y)
                if (bt!=null) {
                    if (bt.elementType.code==code) {
                        elements.add(bt)
                    }
                }
            }
        }
        return elements
    }

    fun findByType(type: ElementType): ArrayList<GameElement> {
        return findByCodeInRange(type.code,
            (source as LevelBoard).minX, (source as LevelBoard).maxX,
            (source as LevelBoard).minY, (source as LevelBoard).maxY)
    }

    /**
     * Does nothing and returns an empty list when bt has no upperLink. Inside `run`, `findTargets`
     * is called on the link, while the outer `source` is reached through this@BoardHelper. A
     * coordinate listed twice adds the same element twice.
     */
    fun getLinkedElements(bt: GameElement, map: HashMap<*, *>): ArrayList<GameElement> {
        val elements = ArrayList<GameElement>()
        bt.upperLink?.run {
            val coords = findTargets(map as HashMap<*, *>, bt, this@BoardHelper.source as LevelBoard) as List<GridPoint2>?
            if (coords!=null) {
                if (coords.size>0) {
                    for (coord in coords) {
                        val neighbour = map.get(coord) as GameElement?
                        if (neighbour!=null) {
                            elements.add(neighbour)
                        }
                    }
                }
            }
        }
        return elements
    }

    /**
     * Depth-first walk along links. synList is both the result and the visited set, so a cycle of
     * links ends as soon as it reaches an element already present. Each neighbour is tested with
     * canMatch against the element it was reached from, not against the first one, and the
     * starting element is added only if the walk returns to it.
     */
    fun collectLinkedChain(map: HashMap<*, *>, ele: GameElement, synList: ArrayList<GameElement>) {
        ele.upperLink?.run {
            val coords = findTargets(map as HashMap<*, *>, ele, this@BoardHelper.source as LevelBoard) as List<GridPoint2>?
            if (coords!=null) {
                if (coords.size>0) {
                    for (coord in coords) {
                        val neighbour = map.get(coord) as GameElement?
                        if (neighbour!=null) {
                            if (neighbour.canMatch(ele)) {
                                if (!synList.contains(neighbour)) {
                                    synList.add(neighbour)
                                    if (neighbour.upperLink!=null) {
                                        collectLinkedChain(map, neighbour, synList)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun getUnclearedTiles(startX: Int, stopX: Int, startY: Int, stopY: Int): ArrayList<IceTile> {
        val tiles = ArrayList<IceTile>()
        for (y in startY until stopY) {
            for (x in startX until stopX) {
                // Reads the "tiles" layer of connectors and keeps only the IceTiles not yet
                // cracked.
                val tile = (source as LevelBoard).getConnectorAt(x, y, "tiles")
                if (tile!=null) {
                    if (!tile.cracked) {
                        tiles.add(tile)
                    }
                }
            }
        }
        return tiles
    }

    fun getPreferentialTimeLeft(): String {
        var iTime = PrefsHelper.getLong(source as Preferences, "preferentialTime")
        // first launch or the period has run out: start a new five-day period
        if ((iTime==0L)||(iTime-System.currentTimeMillis()<=0L)) {
            // 24*60*60*1000*5 is 432,000,000 ms, which still fits in an Int before it is added to
            // the Long time, so a new period starts at 120:00:00.
            iTime = System.currentTimeMillis() + 24*60*60*1000*5
            PrefsHelper.putLong(source as Preferences, "preferentialTime", iTime, true)
        }
        // Whole seconds left, truncated. For example, 90,061 s gives hh 25, mm 1, ss 1, which
        // formats as "25:01:01"; hours are not capped at 24.
        var diff = ((iTime-System.currentTimeMillis())/1000).toInt()
        val hh = diff/3600
        val mm = (diff/60)%60
        val ss = diff%60
        return ((if (hh<10) "0" else "")+hh)+":"+((if (mm<10) "0" else "")+mm)+":"+((if (ss<10) "0" else "")+ss)
    }

    /**
     * Candidates are SpecialElements other than BarrierProducers that have no link, counter,
     * overlay, mark or animation. After a random shuffle the first `len` are returned, so the
     * result holds min(len, candidates) elements and is empty when len is zero or negative.
     */
    fun pickRandomElements(len: Int): ArrayList<GameElement> {
        val rs = ArrayList<GameElement>()
        val candidates = com.badlogic.gdx.utils.Array<GameElement>()
        for (y in (source as LevelBoard).minY until (source as LevelBoard).maxY) {
            for (x in (source as LevelBoard).minX until (source as LevelBoard).maxX) {
                val bt = (source as LevelBoard).getElementAt(x, y)
                if ((bt!=null)
                    &&(bt.upperLink==null)
                    &&(bt.counter==null)
                    &&(bt.overlay==null)
                    &&(bt.mark==null)
                    &&(bt.animation==null)) {
                    if ((bt is SpecialElement)&&(bt !is BarrierProducer)) {
                        candidates.add(bt)
                    }
                }
            }
        }
        if (candidates.size>0) {
            candidates.shuffle()
        }
        for (i in 0 until candidates.size) {
            if (i>=len) {
                break
            }
            val bt = candidates[i]
            rs.add(bt)
        }
        return rs
    }

}
