package app.core

import android.content.Context
import android.util.Pair
import androidx.appcompat.widget.k0_2
import app.attribution.AttributionIds
import app.board.GameElement
import app.board.IceTile
import app.board.LevelBoard
import app.consent.ConsentHandler
import app.element.BarrierProducer
import app.element.SpecialElement
import app.events.EventsState
import app.sdk.SdkContext
import app.util.GDDAUtil
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.math.GridPoint2
import com.facebook.appevents.AccessTokenAppIdPair
import com.lorrolix.match3.core.enums.ElementType
import com.lorrolix.match3.core.utils.GameDataStore
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa
import com.google.android.gms.ads.nonagon.signalgeneration.zzam
import com.google.android.gms.ads.nonagon.signalgeneration.zzf
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.common.internal.zaj
import com.google.android.gms.drive.events.zzn
import com.google.android.gms.internal.ads.ri
import com.google.android.gms.internal.ads.vi
import com.google.android.gms.internal.ads.zo
import com.google.android.gms.internal.ads.zzbci
import com.google.android.gms.internal.ads.zzbrz
import com.google.android.gms.internal.ads.zzbxp
import com.google.android.gms.internal.ads.zzcat
import com.google.android.gms.internal.ads.zzcqv
import com.google.android.gms.internal.ads.zzcsx
import com.google.android.gms.internal.ads.zzdox
import com.google.android.gms.internal.ads.zzdps
import com.google.android.gms.internal.ads.zzdzw
import com.google.android.gms.internal.ads.zzelq
import com.google.android.gms.internal.ads.zzemz
import com.google.android.gms.internal.ads.zzfci
import com.google.android.gms.internal.ads.zzfde
import com.google.android.gms.internal.ads.zzftj
import com.google.android.gms.internal.ads.zzfzp
import com.google.android.gms.internal.ads.zzgrf
import com.google.android.gms.internal.ads.zzgrn
import com.google.android.gms.internal.consent_sdk.e_2
import com.google.android.gms.internal.consent_sdk.zzdr
import com.google.android.gms.internal.drive.zzch
import com.google.android.gms.internal.drive.zzg
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.a_2
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.NoSuchPaddingException

/**
 * One object serves many unrelated callbacks. The value of kind decides which branch runs, and
 * source must hold the type that branch casts it to, or a ClassCastException is thrown.
 */
class BoardHelper : zzfzp, zaj, zzbrz, zzemz, vi, zo, zzdr, Continuation<Any?, Any?>, zzn, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener {
    // selects which of the callback behaviours this instance carries out
    val kind: Int
    var source: Any? = null

    companion object {
        @JvmField
        var instance: BoardHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): BoardHelper {
            // The shared instance is kind 0, so its source is the settings Preferences that
            // getPreferentialTimeLeft reads.
            if (instance==null) {
                instance = BoardHelper(0)
            }
            return instance!!
        }

        @JvmStatic
        fun hasThreeInLine(
            map: HashMap<*, *>,
            startX: Int, stopX: Int, startY: Int, stopY: Int): Boolean {
            var foundGroup: ArrayList<GameElement>? = null
            // Rows and columns are half-open ranges: stopX and stopY are never visited. The scan
            // stops at the first movable element that has two matching movable neighbours.
            rows@ for (y in startY until stopY) {
                for (x in startX until stopX) {
                    var btIt = k0_2.e(x, y, map) as GameElement?
                    if (btIt!=null && btIt.canMove()) {
                        foundGroup = ArrayList()
                        val neighbours = getConnectedNeighbours(map, btIt, startX, stopX, startY, stopY)
                        if (neighbours!=null) {
                            // Neighbours include the diagonals, so the three elements found need
                            // not lie on one straight line. The first two neighbours are taken in
                            // the order that getAllNeighbours builds.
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
            // This is true only when the loop broke out with a three-element group.
            return ((foundGroup!=null)&&(foundGroup.size>=3))
        }

        @JvmStatic
        fun collectShapedTiles(
            map: HashMap<*, *>,
            startX: Int, stopX: Int, startY: Int, stopY: Int
        ): ArrayList<GameElement> {
            val linkGroup = ArrayList<GameElement>()
            // The scan starts at the top row and runs downward, so the list is ordered top row
            // first and left to right within each row.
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

        @JvmStatic
        fun addAdjacentTiles(
            startX: Int, stopX: Int, startY: Int, stopY: Int,
            baseBt: GameElement, group: ArrayList<GameElement>,
            map: HashMap<*, *>) {
            val posX = baseBt.posX
            val posY = baseBt.posY
            // up
            val upBt = LevelBoard.elementAtInRange(map, posX, posY+1, startX, stopX, startY, stopY)
            // Only the four edge neighbours are checked, in the order up, down, left, right. The
            // contains checks keep group free of duplicates when the method is called for many
            // base elements.
            if (upBt!=null) {
                if (upBt.isLinkableWith(baseBt)) {
                    if (!group.contains(upBt)) {
                        group.add(upBt)
                    }
                }
            }
            // down
            val downBt = LevelBoard.elementAtInRange(map, posX, posY-1, startX, stopX, startY, stopY)
            if (downBt!=null) {
                if (downBt.isLinkableWith(baseBt)) {
                    if (!group.contains(downBt)) {
                        group.add(downBt)
                    }
                }
            }
            // left
            val leftBt = LevelBoard.elementAtInRange(map, posX-1, posY, startX, stopX, startY, stopY)
            if (leftBt!=null) {
                if (leftBt.isLinkableWith(baseBt)) {
                    if (!group.contains(leftBt)) {
                        group.add(leftBt)
                    }
                }
            }
            // right
            val rightBt = LevelBoard.elementAtInRange(map, posX+1, posY, startX, stopX, startY, stopY)
            if (rightBt!=null) {
                if (rightBt.isLinkableWith(baseBt)) {
                    if (!group.contains(rightBt)) {
                        group.add(rightBt)
                    }
                }
            }
        }

        @JvmStatic
        fun getConnectedNeighbours(map: HashMap<*, *>,
                                   baseBt: GameElement, startX: Int, stopX: Int,
                                   startY: Int, stopY: Int): ArrayList<GameElement>? {
            // Null means the base element cannot move, which callers must tell apart from an empty
            // list, meaning it can move but nothing matches.
            if (!baseBt.canMove()) {
                return null
            }
            val neighbours = ArrayList<GameElement>()
            for (sibling in getAllNeighbours(map, baseBt, startX, stopX, startY, stopY)) {
                if ((sibling!=null)
                    &&(baseBt.canMove())
                    &&(sibling.canMove())
                    &&(baseBt.matches(sibling))) {
                    neighbours.add(sibling as GameElement)
                }
            }
            return neighbours
        }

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

            // The order is fixed: top, bottom, left, right, then top-left, bottom-left, top-right,
            // bottom-right. Cells that are empty or outside the range are left out, so the list
            // holds 0 to 8 entries and no nulls.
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
     * The latch counts down once on success, failure or cancel. zza_4 waits on it with no timeout.
     */
    constructor() {
        kind = 18
        source = CountDownLatch(1)
    }

    constructor(source: zzgrn) {
        kind = 13
        this.source = source
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 1 holds the event-state map used by the synchronized methods, and kind 2 holds
        // nothing. Every other kind holds the settings Preferences.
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

    override fun a(input: zzftj, charSequence: CharSequence): Iterator<Any?> {
        return ri(this, input, charSequence)
    }

    fun findByClass(type: Class<*>): ArrayList<GameElement> {
        val board = source as LevelBoard
        // The board's endX and endY are used as exclusive stops.
        return findByClassInRange(type, board.startX, board.endX, board.startY, board.endY)
    }

    fun findByClassInRange(type: Class<*>, startX: Int, stopX: Int, startY: Int, stopY: Int): ArrayList<GameElement> {
        val elements = ArrayList<GameElement>()
        for (y in startY until stopY) {
            for (x in startX until stopX) {
                val bt = (source as LevelBoard).getElement(x, y)
                if (bt!=null) {
                    // The class must match exactly, so subclasses of type are not returned.
                    if (bt.javaClass==type) {
                        elements.add(bt)
                    }
                }
            }
        }
        return elements
    }

    fun findByCodeInRange(code: String, startX: Int, stopX: Int, startY: Int, stopY: Int): ArrayList<GameElement> {
        val elements = ArrayList<GameElement>()
        for (y in startY until stopY) {
            for (x in startX until stopX) {
                val bt = (source as LevelBoard).getElement(x, y)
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
            (source as LevelBoard).startX, (source as LevelBoard).endX,
            (source as LevelBoard).startY, (source as LevelBoard).endY)
    }

    fun getLinkedElements(bt: GameElement, map: HashMap<*, *>): ArrayList<GameElement> {
        val elements = ArrayList<GameElement>()
        bt.upperLink?.run {
            // The list is empty when bt has no upperLink or when no linked cell holds an element.
            val coords = linkedCells(map as HashMap<GridPoint2, GameElement>, bt, source as LevelBoard)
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

    fun collectLinkedChain(map: HashMap<*, *>, ele: GameElement, synList: ArrayList<GameElement>) {
        ele.upperLink?.run {
            // Linking is followed depth-first. The contains check before recursing means each
            // element is added once, so cyclic links end. The starting element is added only if a
            // link leads back to it.
            val coords = linkedCells(map as HashMap<GridPoint2, GameElement>, ele, source as LevelBoard)
            if (coords!=null) {
                if (coords.size>0) {
                    for (coord in coords) {
                        val neighbour = map.get(coord) as GameElement?
                        if (neighbour!=null) {
                            if (neighbour.canChainWith(ele)) {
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

    override fun isConnected(): Boolean {
        return (source as zabe).isConnected()
    }

    fun getUnclearedTiles(startX: Int, stopX: Int, startY: Int, stopY: Int): ArrayList<IceTile> {
        val tiles = ArrayList<IceTile>()
        for (y in startY until stopY) {
            for (x in startX until stopX) {
                val tile = (source as LevelBoard).getTile(x, y, "tiles")
                if (tile!=null) {
                    if (!tile.cleared) {
                        tiles.add(tile)
                    }
                }
            }
        }
        return tiles
    }

    @Synchronized
    fun getState(accessTokenAppIdPair: AccessTokenAppIdPair): EventsState? {
        // Kind 1 only: source is the map from app/id pair to EventsState, and all map access is
        // guarded by this object's lock.
        return ((source as HashMap<*, *>)).get(accessTokenAppIdPair) as EventsState?
    }

    @Synchronized
    fun getEventCount(): Int {
        var result = 0
        for (accessTokens in ((source as HashMap<*, *>)).values) {
            result += (accessTokens as EventsState).countEvents()
        }
        return result
    }

    override fun onCanceled() {
        return (source as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        return (source as CountDownLatch).countDown()
    }

    /**
     * For kind 17, success is passed on as onCanceled of the held listener. Every other kind
     * counts the latch down.
     */
    override fun onSuccess(ty: Any?) {
        if (kind==17) {
            return (source as OnTokenCanceledListener).onCanceled()
        } else {
            return (source as CountDownLatch).countDown()
        }
    }

    fun getPreferentialTimeLeft(): String {
        var iTime = GDDAUtil.getLong(source as Preferences, "preferentialTime")
        // first launch or the period has run out: start a new five-day period
        if ((iTime==0L)||(iTime-System.currentTimeMillis()<=0L)) {
            // 24*60*60*1000*5 = 432,000,000 ms, which fits in Int before being added to the Long.
            iTime = System.currentTimeMillis() + 24*60*60*1000*5
            GDDAUtil.putLong(source as Preferences, "preferentialTime", iTime, true)
        }
        // For example, 3,723 s left gives "01:02:03". Hours are not wrapped at 24, so a fresh
        // period reads "120:00:00".
        var diff = ((iTime-System.currentTimeMillis())/1000).toInt()
        val hh = diff/3600
        val mm = (diff/60)%60
        val ss = diff%60
        return ((if (hh<10) "0" else "")+hh)+":"+((if (mm<10) "0" else "")+mm)+":"+((if (ss<10) "0" else "")+ss)
    }

    fun pickRandomElements(len: Int): ArrayList<GameElement> {
        val rs = ArrayList<GameElement>()
        val candidates = com.badlogic.gdx.utils.Array<GameElement>()
        for (y in (source as LevelBoard).startY until (source as LevelBoard).endY) {
            for (x in (source as LevelBoard).startX until (source as LevelBoard).endX) {
                val bt = (source as LevelBoard).getElement(x, y)
                // Candidates are special elements, excluding barrier producers, that carry no
                // link, counter, overlay, mark or animation.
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
        // At most len elements are returned, fewer when there are not enough candidates, and none
        // when len is zero or less.
        for (i in 0 until candidates.size) {
            if (i>=len) {
                break
            }
            val bt = candidates[i]
            rs.add(bt)
        }
        return rs
    }

    @Synchronized
    fun getOrCreateState(accessTokenAppIdPair: AccessTokenAppIdPair?): EventsState? {
        // When no entry exists, a state is built from the persisted attribution ids. If there are
        // none, null is returned and nothing is stored. An existing entry is put back unchanged.
        var accessTokens = (source as HashMap<*, *>).get(accessTokenAppIdPair) as EventsState?
        if (accessTokens==null) {
            val context: Context = SdkContext.getApplicationContext()
            val cachedIds = AttributionIds.cached
            val persistedAccessTokens = AttributionIds.Companion.fromContext(context)
            accessTokens = if (persistedAccessTokens!=null) {
                EventsState(persistedAccessTokens, kotlin.jvm.internal.k_2.N(context))
            } else {
                null
            }
        }
        if (null==accessTokens) {
            return null
        } else {
            (source as HashMap<Any?, Any?>)[accessTokenAppIdPair] = accessTokens
            return accessTokens
        }
    }

    @Synchronized
    fun getKeys(): Set<*> {
        // This is the map's live key view, not a copy, so later changes to the map show through
        // it.
        val keys = (source as HashMap<*, *>).keys
        return keys
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        val listenerHolder = source as ListenerHolder<*>
        val counter: AtomicInteger = zzch.j
        // A failed task's exception is rethrown, so the continuation's result fails with the same
        // cause.
        if (task.isSuccessful()) {
            return zzg(listenerHolder.listenerKey)
        } else {
            throw task.getException()!!
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun zza(s: String): Any? {
        // Providers are tried in the order given, and each failure is ignored. The first to
        // succeed wins. If all fail, the call is made with a null provider, and its exceptions do
        // propagate.
        val providers = zzgrf.zzb("GmsCore_OpenSSL", "AndroidOpenSSL") as List<Provider>
        val it = providers.iterator()
        while (it.hasNext()) {
            val p = it.next()
            try {
                return (source as zzgrn).zza(s, p)
            } catch (e: Exception) {}
        }
        return (source as zzgrn).zza(s, null)
    }

    override fun zzb_3(): Any {
        val jsonObject = (source as e_2).b
        return ConsentHandler(jsonObject, 25)
    }

    override fun zzc() {
        return (source as zzdps).m.zza()
    }

    override fun zzb() {
        return (source as zzdps).c.zza()
    }

    override fun zza_4() {
        // Kinds 10 and 11 clear the held field under the owner's lock. Every other kind blocks the
        // calling thread until the latch reaches zero.
        return when (kind) {
            10-> synchronized (source as zzelq) {
                (source as zzelq).l = null
            }
            11-> u()
            else-> (source as CountDownLatch).await()
        }
    }

    override fun zzb(data: Any?) {
        return when (kind) {
            4-> {
                val signals = data as zzam
                zzcat.zze("Initialized webview successfully for SDKCore.")
            }
            // Kind 6 removes the same entry on success and on failure, so it is gone whichever way
            // the work ends.
            6-> zzbxp.l.remove(source as a_2<*>?)
            9-> {
                (source as zzdzw).a.zzbs(
                    (data as zzfde) as zzfde?)
            }
            7-> {
                // nothing
            }
            // The swap happens under the owner's lock. The old value's zzb runs before the new one
            // is installed and started with zzj, so other threads never see a half-swapped field.
            10-> {
                val loaded = data as zzcqv
                synchronized (source as zzelq) {
                    val current: zzcsx? = (source as zzelq).l
                    if (current!=null) {
                        current.zzb()
                    }
                    (source as zzelq).l = loaded
                    (source as zzelq).l.zzj()
                }
            }
            else-> v(data)
        }
    }

    override fun zza(i: Int, i1: Int, i2: Int, i3: Int) {
        (source as zzdps).c.zzc()
    }

    override fun zza(e: Throwable) {
        when (kind) {
            4-> {
                zzt.zzo().zzu(e, "SignalGeneratorImpl.initializeWebViewForSignalCollection")
                val generator = (source as zzaa)
                val fieldP = generator.p
                val fieldF = generator.f
                zzf.zzc(fieldP, fieldF, "sgf", Pair("sgf_reason", e.message))
                zzcat.zzh("Failed to initialize webview for loading SDKCore. ", e)
            }
            6-> zzbxp.l.remove(source as a_2<*>?)
            // Kind 7 keeps a String in source, which labels the reported error. Its success path
            // does nothing.
            7-> zzt.zzo().zzu(e, source as String?)
            else-> {// nothing
            }
        }
    }

    private fun u() {
        synchronized (source as zzfci) {
            (source as zzfci).l = null
        }
    }

    /**
     * The default success path installs data into the held field. Only when the flag is on does it
     * copy d into the new value before zzj is called, all inside the lock.
     */
    private fun v(data: Any?) {
        synchronized (source as zzfci) {
            (source as zzfci).l = data as zzdox?
            if (zzba.zzc().zzb(zzbci.zzdn)) {
                ((source as zzfci).l).zzd().zza = (source as zzfci).d
            }
            (source as zzfci).l.zzj()
        }
    }
}
