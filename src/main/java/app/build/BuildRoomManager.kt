/*
 * Keeps the build-room configuration loaded from buildRooms.xml and each room's saved build
 * progress, and works out from the two what a room can build next and how far along it is.
 * Progress is stored per room in a preferences file as the text "history|current|id", where
 * history is comma-separated "slot:index" entries and current is comma-separated
 * "slot:index:endTime" entries; the companion's encoders produce those entry lists and
 * parseBuildRoom reads the stored text back. getRoomState joins a parsed BuildRoom with its
 * RoomDefine to give a Level with the offered stages, the built and queued steps and a percentage
 * level. submitBuildRoom2 always writes the local copy first and then, only when the login service
 * is enabled, sends the room to the server. The map gesture listener pans and zooms a
 * BuildRoomGroup while keeping its scaled content over the area bounded by f_2.b and f_2.c.
 */
package app.build

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.XmlReader
import com.lorrolix.common.LorroLix
import com.lorrolix.match3.core.utils.GameDataStore
import com.lorrolix.restful.entity.BuildRoom
import com.lorrolix.screens.RoomAScreen
import com.lorrolix.screens.RoomBScreen
import com.lorrolix.screens.RoomCScreen
import com.lorrolix.screens.RoomDScreen
import com.lorrolix.screens.RoomEScreen
import com.lorrolix.screens.RoomFScreen
import com.lorrolix.screens.RoomGScreen
import com.lorrolix.screens.RoomHScreen
import com.lorrolix.screens.RoomIScreen
import com.lorrolix.screens.RoomJScreen
import com.lorrolix.screens.RoomKScreen
import com.lorrolix.screens.RoomLScreen
import com.lorrolix.screens.RoomMScreen
import com.lorrolix.screens.RoomNScreen
import com.lorrolix.screens.RoomOScreen
import com.lorrolix.screens.RoomPScreen
import com.lorrolix.screens.RoomQScreen
import com.lorrolix.screens.RoomRScreen
import com.lorrolix.screens.RoomSScreen
import app.core.SaveRoomCallback
import ads.ActionFactory
import app.status.StatusChecker
import server.ServerApi
import util.Log2
import util.ParseUtils
import app.util.PrefsHelper
import java.util.Collections
import kotlin.jvm.internal.f_2
import kotlin.math.min

class BuildRoomManager {
    /**
     * Preferences file that holds one saved progress string per room, keyed by room name.
     */
    @JvmField
    val preferences: Preferences
    /**
     * Room definitions in the order they appear in buildRooms.xml; set only by getInstance, so
     * touching it on an instance built directly with the constructor throws.
     */
    lateinit var rooms: ArrayList<RoomDefine>

    companion object {
        // Maps each room name to its screen class; a name that is not listed here gets null from a
        // plain HashMap lookup.
        val roomScreens: HashMap<String, Class<*>>
        @JvmField
        var instance: BuildRoomManager? = null

        init {
            val roomNames = ArrayList<String>()
            roomNames.addAll(listOf("roomA","roomB","roomC","roomD"))
            roomNames.addAll(listOf("roomE","roomF","roomG","roomH"))
            roomNames.addAll(listOf("roomI","roomJ","roomK","roomL"))
            roomNames.addAll(listOf("roomM","roomN","roomO","roomP"))
            roomNames.add("roomQ")
            roomNames.add("roomR")
            roomNames.add("roomS")
            roomScreens = java.util.HashMap<String, Class<*>>()
            roomScreens.put("roomA", RoomAScreen::class.java)
            roomScreens.put("roomB", RoomBScreen::class.java)
            roomScreens.put("roomC", RoomCScreen::class.java)
            roomScreens.put("roomD", RoomDScreen::class.java)
            roomScreens.put("roomE", RoomEScreen::class.java)
            roomScreens.put("roomF", RoomFScreen::class.java)
            roomScreens.put("roomG", RoomGScreen::class.java)
            roomScreens.put("roomH", RoomHScreen::class.java)
            roomScreens.put("roomI", RoomIScreen::class.java)
            roomScreens.put("roomJ", RoomJScreen::class.java)
            roomScreens.put("roomK", RoomKScreen::class.java)
            roomScreens.put("roomL", RoomLScreen::class.java)
            roomScreens.put("roomM", RoomMScreen::class.java)
            roomScreens.put("roomN", RoomNScreen::class.java)
            roomScreens.put("roomO", RoomOScreen::class.java)
            roomScreens.put("roomP", RoomPScreen::class.java)
            roomScreens.put("roomQ", RoomQScreen::class.java)
            roomScreens.put("roomR", RoomRScreen::class.java)
            roomScreens.put("roomS", RoomSScreen::class.java)
        }

        // Builds the "current" part of the saved text: each state becomes
        // "slot:selectedIndex:endTime", joined with commas, which is the format parseCurrentSteps
        // reads; for example states (3,0,500) and (5,1,0) give "3:0:500,5:1:0".
        @JvmStatic
        fun encodeStepsWithTimes(data: ArrayList<BuildState>): String {
            var tep = ""
            for (state in data) {
                tep += state.slot.toString() + ":" + state.selectedIndex + ":" + state.endTime + ","
            }
            // Every entry adds a trailing comma, so only the last one is removed here to keep the
            // separators between entries.
            if (tep.endsWith(",")) tep = tep.substring(0, tep.length - 1)
            return tep
        }

        // Builds the "history" part of the saved text as "slot:selectedIndex" entries joined with
        // commas, the two-field format parseHistorySteps reads; end times are left out.
        @JvmStatic
        fun encodeSteps(data: ArrayList<BuildState>): String {
            var tep = ""
            for (state in data) {
                tep += state.slot.toString() + ":" + state.selectedIndex + ","
            }
            if (tep.endsWith(",")) tep = tep.substring(0, tep.length - 1)
            return tep
        }

        // Adds a step's id and then, by recursion, the ids of its whole upgradeId chain within the
        // same room; an id that is already in the list is not added again, so the list stays free
        // of duplicates.
        fun addStepAndPrerequisites(
            availableSteps: ArrayList<Int>,
            step: CellLink
        ) {
            if (!availableSteps.contains(step.id)) {
                availableSteps.add(step.id)
            }

            val preId = step.upgradeId
            // An upgradeId of 0, the default when the XML attribute is absent, ends the chain; a
            // prerequisite id with no matching step in the room's stepDefines also ends it
            // quietly.
            if (preId > 0) {
                val room = step.roomRef
                val preStep = room?.stepDefines?.firstOrNull { it.id == preId }
                if (preStep != null) {
                    addStepAndPrerequisites(availableSteps, preStep)
                }
            }
        }

        @Synchronized
        @JvmStatic
        fun getInstance(): BuildRoomManager {
            if (instance == null) {
                instance = BuildRoomManager()
                instance!!.rooms = loadBuildRooms()
            }
            return instance!!
        }

        @JvmStatic
        fun getSavedPosition(roomName: String): Vector2? {
            val key = "position_" + roomName
            var position: Vector2? = null
            val value: String? = PrefsHelper.getString(GameDataStore.getInstance().settingsPrefs,key,null)
            if (value != null) {
                val ss: Array<String> = value.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                position = Vector2()
                var x: Float
                try {
                    x = ss[0].toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                    x = 0f
                }
                // A missing second value makes ss[1] throw, which the catch absorbs so y keeps 0.
                var y = 0f
                try {
                    y = ss[1].toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                position.set(x, y)
            }
            return position
        }

        // Parses buildRooms.xml into RoomDefine objects: each child of the root is one room with
        // name, floor and roomNumber attributes, and each room element holds Steps and Roles lists
        // that become CellLink and RoleDefine objects in document order.
        fun loadBuildRooms(): ArrayList<RoomDefine> {
            val roomsText = ActionFactory.readText("buildRooms.xml")
            val rooms = ArrayList<RoomDefine>()
            val parser = XmlReader()
            val root = parser.parse(roomsText)
            val roomSize = root.childCount
            for (i in 0..<roomSize) {
                val roomElement = root.getChild(i)
                val roomDefine = RoomDefine()
                val roomName = roomElement.getAttribute("name", null)
                val floor = roomElement.getIntAttribute("floor", 0)
                val roomNumber = roomElement.getAttribute("roomNumber", "")
                roomDefine.roomName = roomName
                roomDefine.floor = floor
                roomDefine.roomNumber = roomNumber

                // Each room element needs both a Steps and a Roles child, because their child
                // counts are read directly below without a null check.
                val stepsElement = roomElement.getChildByName("Steps")
                val rolesElement = roomElement.getChildByName("Roles")

                val steps = ArrayList<CellLink>()
                val stepSize = stepsElement.childCount
                for (index in 0..<stepSize) {
                    val stepElement = stepsElement.getChild(index)
                    val id = stepElement.getIntAttribute("id", 0)
                    val upgradeId = stepElement.getIntAttribute("upgradeId", 0)
                    val x = stepElement.getFloatAttribute("x", 0f)
                    val y = stepElement.getFloatAttribute("y", 0f)
                    val width = stepElement.getFloatAttribute("w", 0f)
                    val height = stepElement.getFloatAttribute("h", 0f)
                    val z = stepElement.getIntAttribute("z", 0)
                    val images = stepElement.getAttribute("images", "")
                    val time = stepElement.getIntAttribute("time", 0)
                    val price = stepElement.getIntAttribute("price", 0)
                    val speedPrice = stepElement.getIntAttribute("speedPrice", 0)
                    val changePrice = stepElement.getIntAttribute("changePrice", 0)
                    // Most absent step attributes fall back to 0 or an empty string, but level
                    // defaults to 1 and clickAction to true.
                    val level = stepElement.getIntAttribute("level", 1)
                    val key = stepElement.getAttribute("key", "")
                    val clickAction = stepElement.getBooleanAttribute("clickAction", true)
                    //若图像有多个，则用,隔开。如：uparrow.png,crane1.png
                    val images2: Array<String> = if (images.contains(",")) {
                        images.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    } else {
                        arrayOf(images)
                    }
                    val step = CellLink()
                    step.id = id
                    step.upgradeId = upgradeId
                    step.x = x
                    step.y = y
                    step.width = width
                    step.height = height
                    step.z = z
                    step.images = images2
                    // The XML attribute names differ from the fields they feed: time goes to
                    // durationMinutes, price to starCost, changePrice to coinCost, key to nameKey
                    // and clickAction to highlight.
                    step.durationMinutes = time
                    step.starCost = price
                    step.speedPrice = speedPrice
                    step.coinCost = changePrice
                    step.level = level
                    step.nameKey = key
                    step.highlight = clickAction
                    // The back reference to the owning room is what lets addStepAndPrerequisites
                    // look up a step's prerequisite.
                    step.roomRef = roomDefine
                    steps.add(step)
                }

                val roleDefines = ArrayList<RoleDefine>()
                val roleSize = rolesElement.childCount
                for (index in 0..<roleSize) {
                    val roleElement = rolesElement.getChild(index)
                    val roleName = roleElement.getAttribute("id", "")
                    val path = roleElement.getAttribute("resourceId", "")
                    val x = roleElement.getFloatAttribute("x", 0f)
                    val y = roleElement.getFloatAttribute("y", 0f)

                    val role = RoleDefine()
                    role.name = roleName
                    role.path = path
                    role.x = x
                    role.y = y

                    roleDefines.add(role)
                }

                roomDefine.stepDefines = steps
                roomDefine.roleDefines = roleDefines
                rooms.add(roomDefine)
            }
            return rooms
        }

        // Splits the stored text on "|": two parts fill history and current, three parts also
        // parse the third as the id, for example "1:0,2:0|3:1:40|42" gives id 42; a null or empty
        // value gives null.
        fun parseBuildRoom(value: String?): BuildRoom? {
            var rtv: BuildRoom? = null
            if (value != null && value != "") {
                val strs: Array<String> =
                    value.split("\\|".toRegex(), limit = 1000).toTypedArray()
                if (strs != null) {
                    rtv = BuildRoom()
                    // Any other number of parts still returns a BuildRoom, but with none of these
                    // fields set.
                    if (strs.size == 2) {
                        rtv.historySteps = strs[0]
                        rtv.currentSteps = strs[1]
                    } else if (strs.size == 3) {
                        rtv.historySteps = strs[0]
                        rtv.currentSteps = strs[1]
                        rtv.id = ParseUtils.parseInt(strs[2])
                    }
                }
            }
            return rtv
        }

        @JvmStatic
        fun savePosition(roomName: String?, x: Float, y: Float) {
            val v = x.toString() + "," + y
            val key = "position_" + roomName
            PrefsHelper.putString(GameDataStore.getInstance().settingsPrefs,key, v, true)
        }
    }


    init {
        // The preferences file name is f_2.n followed by "_buildRoom".
        preferences = Gdx.app.getPreferences(f_2.n + "_buildRoom")
    }

    /**
     * Returns true if any queued build has reached its end time, or if the player's stars cover
     * the starCost of any stage that getRoomState offers; otherwise it returns false.
     */
    fun hasAvailableUpgrade(roomName: String?): Boolean {
        val level: Level = getRoomState(roomName)
        val queue = level.queue
        val stages = level.stages
        if (queue != null && queue.size > 0) {
            for (state in queue) {
                // A queued entry whose end time could not be parsed has endTime 0, so it always
                // counts as finished here.
                if (state.endTime <= System.currentTimeMillis()) {
                    return true
                }
            }
        }

        val stars: Int = GameDataStore.getInstance().stars
        if (stages != null && stages.size > 0) {
            for (step in stages) {
                if (stars >= step.starCost) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Loads the room's saved text from this manager's preferences and parses it; when nothing is
     * stored it returns an empty BuildRoom, and in both cases the room name is set on the result.
     */
    fun getBuildRoom(roomName: String?): BuildRoom {
        //查询本地
        var buildRoom: BuildRoom? = null
        var value = ""
        // The key is the room name as text, the same key saveBuildRoomLocally writes under.
        value += roomName
        val str: String? = PrefsHelper.getString(preferences, value,null)
        if (str != null && str != "") buildRoom =
            parseBuildRoom(str) else buildRoom = BuildRoom()
        buildRoom!!.roomName = roomName
        return buildRoom
    }

    /**
     * Linear scan that returns the first room whose name matches, or null when none does.
     */
    fun findRoomConfig(roomName: String?): RoomDefine? {
        var rtv: RoomDefine? = null
        for (`val` in rooms) {
            if (`val`.roomName == roomName) {
                rtv = `val`
                break
            }
        }
        return rtv
    }

    /**
     * 返回：阶梯、动作、工作人员
     */
    fun getRoomState(roomName: String?): Level {
        // Builds the Level in three steps: parse the built and queued steps, choose the next
        // stages to offer, then derive the progress level; the room name must exist in the
        // configuration, since the room lookups below use !!.
        val level = Level()
        val buildRoom: BuildRoom = getBuildRoom(roomName)
        //历史已构建步骤
        val buildings: ArrayList<BuildState> = parseHistorySteps(buildRoom)
        //当前在执行步骤，有队列，多个
        val queue: ArrayList<BuildState> = parseCurrentSteps(buildRoom)

        // 获取所有可以使用的动作，即步骤步骤。
        val stages = ArrayList<CellLink>()
        val room: RoomDefine? = findRoomConfig(buildRoom.roomName)
        val steps: List<CellLink> = room!!.stepDefines
        // Only one build can run at a time, so stages are offered only while the queue is empty.
        val queueSize = 1 //队列数量
        val idleSize: Int = queueSize - queue.size //空闲数
        var usedSlots = 0
        // With one queued build, idleSize is 0, so stages stays empty and nothing new is offered
        // until that build leaves the queue.
        if (idleSize > 0) {
            val availableSteps = ArrayList<Int>()

            // 收集已用步骤和前置步骤
            for (building in buildings) {
                addStepAndPrerequisites(availableSteps, building.info!!)
            }

            // 收集等待中步骤和前置步骤
            for (state in queue) {
                addStepAndPrerequisites(availableSteps, state.info!!)
            }

            //获取空闲的步骤区块
            val idleSteps = ArrayList<CellLink>()
            // A step counts as idle when neither it nor any step that depends on it has been built
            // or queued, and idle steps keep the order of the XML.
            for (step in steps) {
                if (!availableSteps.contains(step.id)) {
                    idleSteps.add(step)
                }
            }

            // The number of stages offered is capped both by free queue places and by the idle
            // steps left; with the queue size of 1 this is at most the first idle step.
            val end = min(idleSize, idleSteps.size)
            for (num in 0..<end) {
                stages.add(idleSteps[num])
            }
        }
        level.stages = stages
        level.buildings = buildings
        level.queue = queue

        //等级
        val roomDefine = findRoomConfig(roomName)
        val stepMax = roomDefine!!.stepDefines.size
        // The level comes from the built entry with the largest slot: its value is matched against
        // step ids, and its position in stepDefines plus one becomes usedSlots. For example, with
        // 10 steps and the match at index 3, usedSlots is 4 and the level is 4 * 100 / 10 = 40.
        // With no built steps or no match, usedSlots stays 0 and the level is 0.
        if (buildings.size > 0) {
            var tempId = 0 //多个没有executor的步骤,取ID最大的做level
            for (state in buildings) {
                if (state.slot > tempId) tempId = state.slot
            }
            //根据如上stepId，获取在描绘中所处的位置
            val stepDefines = roomDefine.stepDefines
            for (index in stepDefines.indices) {
                val define: CellLink? = stepDefines.get(index)
                if (define?.id == tempId) {
                    usedSlots = index + 1
                    break
                }
            }
        }

        //等级，百分比
        val level0 = ((usedSlots * 1.0f * 100) / (stepMax * 1.0f)).toInt()

        level.view = roomDefine
        level.maxSlots = stepMax
        level.usedSlots = usedSlots
        level.level = level0

        return level
    }

    /**
     * 当前正在建设的Step，使用逗号隔开。
     */
    fun parseCurrentSteps(buildRoom: BuildRoom?): ArrayList<BuildState> {
        // Parses the current text, comma-separated "slot:stepId:endTime" entries as written by
        // encodeStepsWithTimes, into BuildState objects in stored order.
        val rtv = ArrayList<BuildState>()
        val curStepsStr: String? = buildRoom!!.currentSteps
        if (ParseUtils.isNotEmpty(curStepsStr)) {
            val pairs: Array<String> =
                curStepsStr!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

            for (p in pairs) {
                val ps: Array<String> = p.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val executorId = ParseUtils.parseInt(ps[0])
                val stepId = ParseUtils.parseInt(ps[1])
                var endTime: Long
                try {
                    // A missing or non-numeric end time is stored as 0 rather than dropping the
                    // entry.
                    endTime = ps[2].toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                    endTime = 0L
                }

                val state = BuildState()
                state.slot = executorId
                state.selectedIndex = stepId
                state.endTime = endTime
                val roomDefine: RoomDefine? = findRoomConfig(buildRoom.roomName)
                // The step definition is found by matching the first field, stored as slot,
                // against step ids, and it stays null if no step in the room has that id.
                state.info = roomDefine?.stepDefines?.firstOrNull { it.id == executorId }

                rtv.add(state)
            }
        }
        return rtv
    }

    /**
     * 当前已经建设成功的（已经执行完毕的）Step
     */
    fun parseHistorySteps(buildRoom: BuildRoom?): ArrayList<BuildState> {
        // Same as parseCurrentSteps but for the two-field history entries written by encodeSteps,
        // so the end time stays at the BuildState default.
        val rtv = ArrayList<BuildState>()
        val curStepsStr: String? = buildRoom!!.historySteps
        if (ParseUtils.isNotEmpty(curStepsStr)) {
            val pairs: Array<String> =
                curStepsStr!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

            for (p in pairs) {
                val ps: Array<String> = p.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val executorId = ParseUtils.parseInt(ps[0])
                val stepId = ParseUtils.parseInt(ps[1])

                val state = BuildState()
                state.slot = executorId
                state.selectedIndex = stepId
                val roomDefine: RoomDefine? = findRoomConfig(buildRoom.roomName)
                state.info = roomDefine?.stepDefines?.firstOrNull { it.id == executorId }

                rtv.add(state)
            }
        }
        // The built steps are reordered by EntryLevelComparator before they are returned, so their
        // order can differ from the stored order.
        Collections.sort(rtv, EntryLevelComparator())
        return rtv
    }

    /**
     * Saves the room locally first, so the local copy is updated even when the server is not used.
     * With the login service enabled, it then attaches the current user's id and sends the room to
     * the server.
     */
    fun submitBuildRoom2(buildRoom: BuildRoom?) {
        saveBuildRoomLocally(buildRoom)
        Log2.info(
            "submitBuildRoom() - buildRoom=" + buildRoom
        )
        val loginService = LorroLix.loginService
        if (loginService != null && (loginService as StatusChecker).isEnabled()) { //服务器
            buildRoom!!.userId = GameDataStore.getInstance().loadGameState().user.id

            // A room with a non-zero id is sent as an update without a callback; a room with no
            // id, or with id 0, is sent as a new save whose callback gets the same BuildRoom.
            if (buildRoom.id != null && buildRoom.id != 0) {
                ServerApi.instance.updateBuildRoom(buildRoom, null)
            } else {
                Log2.info(
                    "submitBuildRoom() - begion,buildRoom=" + buildRoom
                )
                ServerApi.instance.saveBuildRoom(buildRoom, SaveRoomCallback(buildRoom))
            }
        }
    }

    fun saveBuildRoomLocally(buildRoom: BuildRoom?) {
        // Writes "history|current" under the room name, with null parts written as empty text, so
        // parseBuildRoom always sees at least two parts.
        val roomName: String? = buildRoom!!.roomName
        val history: String? = if (buildRoom.historySteps == null) "" else buildRoom.historySteps
        val current: String? = if (buildRoom.currentSteps == null) "" else buildRoom.currentSteps
        var value = history + "|" + current
        // The id is appended only when present: history "1:0", empty current and id 7 give
        // "1:0||7", which splits back into three parts.
        if (buildRoom.id != null) {
            value = value + "|" + buildRoom.id.toString()
        }
        //本地保存
        PrefsHelper.putString(preferences, roomName, value,true)
    }
}
