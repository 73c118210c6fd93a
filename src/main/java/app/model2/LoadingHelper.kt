/*
 * Keeps the state for several unrelated jobs in one class, and the constructor that runs picks the
 * job. The jobs are: a key/value buffer that grows in pairs and is handed to PackedMap.create; a
 * view whose visibility follows a pending count; a media-event dispatcher that turns load timings
 * into MediaLoadData and posts actions to each listener's handler; a transport-stream timestamp
 * searcher; a sparse-array cursor; a JSON-style path printer; and a shader or color-list holder
 * built by inflateGradient. The fields payload, extra and count mean something different for each
 * kind, so every method casts them. A method called on an instance of a kind other than its
 * matching constructor's fails at that cast.
 */
package app.model2

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.SparseArray
import android.util.Xml
import android.view.View
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import collect.CapacityUtil
import collect.DuplicateKey
import collect.EntryChecks
import collect.PackedMap
import cursor.CursorSource
import kotlinx.serialization.descriptors.SerialDescriptor as Descriptor
import kotlinx.serialization.descriptors.StructureKind as StructureKinds
import discard.DiscardDispatch
import dispatch.FormatDispatch
import androidx.media3.extractor.ExtractorInput as InputSource
import androidx.media3.extractor.BinarySearchSeeker.TimestampSearchResult as SeekResult
import extractor.TimestampSearcher
import androidx.media3.common.Format as TrackFormat
import gradient.ColorStops
import holder.Holder
import okhttp3.Protocol as HttpProtocol
import items.ItemPool
import json.PathSentinel
import loading.LoadStartDispatch
import media.ListenerAction
import androidx.media3.common.util.Util as MediaUtil
import androidx.media3.common.util.ParsableByteArray as ParsableBytes
import androidx.media3.common.util.TimestampAdjuster as PtsAdjuster
import owner.PoolOwner
import pools.Pools
import androidx.core.content.res.TypedArrayUtils as AttrUtils
import androidx.core.content.res.ColorStateListInflaterCompat as ColorListInflater
import source.ListenerEntry
import source.LoadErrorAction
import source.LoadEventAction
import androidx.media3.exoplayer.source.LoadEventInfo as LoadInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId as PeriodId
import split.SplitStrategy
import state.StateSource
import androidx.media3.extractor.ts.TsUtil

/** Backs several unrelated helpers; [kind] tells which one an instance is. */
class LoadingHelper : TimestampSearcher {
    /**
     * Fixed by the constructor. Only toString branches on it (4 and 10); the other values only
     * mark which layout payload, extra and count hold.
     */
    val kind: Int
    /**
     * The main state object, whose type depends on the constructor: the pair array for kind 1, the
     * View for 9, the SparseArray for 12, the Shader for 3, the PtsAdjuster for 7 and the period
     * id for 11.
     */
    var payload: Any? = null
    /**
     * Its meaning depends on kind: the number of stored pairs for kind 1, the cursor index for
     * kind 12 (-1 before the first lookup), the PCR PID passed to TsUtil for kind 7, the last
     * level printed by path(), and the number printed after the protocol by toString for kind 4.
     */
    @JvmField
    var count: Int = 0
    /**
     * Secondary state: the pending list for kind 9, the listener list for kind 11, the reused peek
     * buffer for kind 7, the color list for kind 3 and the strategy for kind 0. build() reads it
     * as a DuplicateKey.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Sets only kind, so payload and extra stay null and count stays 0; marker is not stored.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
    }

    /**
     * The general-purpose constructor. For kind 4, toString prints payload as the protocol, then
     * count, then extra. For kind 10, path() needs payload to be an array and extra an IntArray,
     * each with at least count + 1 slots.
     */
    constructor(payload: Any?, count: Int, kindOrText: String?, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.count = count
        extra = kindOrText
    }

    constructor(view: View) {
        kind = 9
        payload = view
        count = 0
        // With an empty pending list and count 0, the first updateVisibility call sets the view to
        // GONE.
        extra = ArrayList<Any?>()
    }

    constructor(source: CursorSource) {
        kind = 12
        extra = source
        payload = SparseArray<Any?>()
        // -1 marks a cursor that has not been positioned yet; lookup moves it to 0 before walking.
        count = -1
    }

    constructor(shader: Shader?, colors: ColorStateList?, count: Int) {
        kind = 3
        payload = shader
        extra = colors
        // inflateGradient sets only one of shader and colors. count receives the list's default
        // color for a selector and 0 for a gradient.
        this.count = count
    }

    constructor(count: Int, adjuster: PtsAdjuster) {
        kind = 7
        payload = adjuster
        this.count = count
        // count is the PID that readPcrFromPacket matches. The ParsableBytes is the reusable peek
        // buffer for searchForTimestamp, and onSeekFinished empties it.
        extra = ParsableBytes()
    }

    constructor(source: StateSource?) {
        kind = 6
        payload = source
        extra = Holder(13, false).apply {
            content = ItemPool(1)
        }

        count = 1
    }

    constructor(strategy: SplitStrategy) {
        kind = 0
        payload = CharMatchers.none
        extra = strategy
        count = Int.MAX_VALUE
    }

    constructor(listeners: CopyOnWriteArrayList<*>, count: Int, periodId: PeriodId?) {
        kind = 11
        // dispatch iterates these listeners. upstreamDiscarded reads payload as the period id, so
        // it needs this constructor.
        extra = listeners
        this.count = count
        payload = periodId
    }

    constructor(uuid: UUID, count: Int, data: ByteArray, uuids: Array<UUID?>?) {
        kind = 13
        payload = uuid
        this.count = count
        extra = data
    }

    constructor(size: Int) {
        kind = 1
        // Keys and values are interleaved, so room for size pairs takes 2 * size slots; for
        // example, size 4 gives 8 slots with count 0.
        payload = arrayOfNulls<Any>(size * 2)
        count = 0
    }

    constructor(owner: PoolOwner?) {
        kind = 8
        extra = Pools.create(150, SplitStrategy(this))
        payload = owner
    }

    /**
     * Hands the first count pairs and the array to PackedMap.create, passing this as well. extra
     * is checked both before and after create, and a non-null DuplicateKey in either check is
     * thrown in place of returning the map.
     */
    fun build(): PackedMap {
        var duplicate = extra as DuplicateKey?
        duplicate?.let { throw it.toException() }
        val created = PackedMap.create(
            count,
            payload as Array<Any?>,
            this
        )
        duplicate = extra as DuplicateKey?
        duplicate?.let { throw it.toException() }
        return created
    }

    fun updateVisibility() {
        val view = payload as View
        val pending = extra as ArrayList<*>
        // The view shows while the pending list plus count is positive; for example, an empty list
        // with count 2 gives VISIBLE. It is set only when the value would change, so repeated
        // calls leave the view untouched.
        if (pending.size + count > 0) {
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
            }
        } else if (view.visibility != View.GONE) {
            view.visibility = View.GONE
        }
    }

    fun dispatch(action: ListenerAction?) {
        // The loop walks a snapshot of the CopyOnWriteArrayList, so listeners added or removed
        // during dispatch do not change this pass.
        for (entry in extra as CopyOnWriteArrayList<ListenerEntry>)
        {
            val listener = entry.listener
            // Each listener receives the action on its own handler; postOrRun runs it at once when
            // already on that handler's thread and posts it otherwise. A null action fails only
            // when that code runs.
            MediaUtil.postOrRun(entry.handler) { action!!.accept(listener) }
        }
    }

    fun downstreamFormatChanged(trackType: Int, format: TrackFormat?, reason: Int, data: Any?, timeMs: Long) {
        // The data type is fixed at 1, the start time goes from ms to µs, and the end time is left
        // as C.TIME_UNSET.
        val loadData = MediaLoadData(1, trackType, format, reason, data, MediaUtil.msToUs(timeMs), -9223372036854775807L)
        dispatch(FormatDispatch(26, this, loadData))

    }

    /** Moves the cursor to the entry whose key range holds [key] and returns its value. */
    fun lookup(key: Int): Any? {
        val values = payload as SparseArray<*>
        // A cursor never positioned starts from the first entry, and the two loops then walk it
        // from there.
        if (count == -1) {
            count = 0
        }
        // Steps back while the key is below the current entry's key. Then the next loop steps
        // forward while the key reaches the next entry's key. For example, with keys 0, 10, 20,
        // the cursor at 2 and key 12: it steps back to 1, does not step forward because 12 < 20,
        // and returns the value for 10. A key below the first key returns the first value.
        while (count > 0 && key < values.keyAt(count)) {
            count--
        }
        while (count < values.size() - 1 && key >= values.keyAt(count + 1)) {
            count++
        }
        return values.valueAt(count)
    }

    /**
     * Starts from "$" and adds one segment for each level from 0 to count. A list descriptor adds
     * [index] unless its index is -1; any other descriptor adds .name when its index is at least
     * 0; a non-descriptor element adds ['element']; PathSentinel.MARKER adds nothing. For example,
     * a class descriptor at index 1 named "items", followed by a list descriptor at index 3, gives
     * "$.items[3]".
     */
    fun path(): String {
        val builder = StringBuilder("$")
        var i = 0
        val depth = count + 1
        while (i < depth) {
            val element = (payload as Array<Any?>)[i]
            if (element is Descriptor) {
                if (element.kind == StructureKinds.LIST) {
                    if ((extra as IntArray)[i] != -1) {
                        builder.append("[")
                        builder.append((extra as IntArray)[i])
                        builder.append("]")
                    }
                } else {
                    val index: Int = (extra as IntArray)[i]
                    if (index >= 0) {
                        builder.append(".")
                        builder.append(element.getElementName(index))
                    }
                }
            } else if (element !== PathSentinel.MARKER) {
                builder.append("['")
                builder.append(element)
                builder.append("']")
            }
            i++
        }
        return builder.toString()
    }

    fun isStateful(): Boolean {
        // True only for a color-list holder (no shader) whose ColorStateList reports being
        // stateful; for a gradient it is false.
        return payload as Shader? == null && extra as ColorStateList? != null && (extra as ColorStateList?)!!.isStateful
    }

    override fun searchForTimestamp(input: InputSource, targetTimestamp: Long): SeekResult {
        val position: Long = input.position
        // Peeks at most 112800 bytes (600 packets of 188), or whatever is left before the end of
        // the input.
        val bytesToSearch = Math.min(112800L, input.length - position).toInt()
        val buffer = extra as ParsableBytes
        buffer.reset(bytesToSearch)
        // peekFully fills the buffer without moving the read position, so the returned offsets are
        // counted from position.
        input.peekFully(buffer.data, 0, bytesToSearch)
        val limit: Int = buffer.limit()
        var lastPacketEnd: Long = -1
        var lastPcrPosition: Long = -1
        var lastPcrTime: Long = -9223372036854775807
        // Transport stream packets are 188 bytes long and start with the sync byte 0x47 (71).
        while (buffer.bytesLeft() >= 188) {
            val data: ByteArray = buffer.data
            var start: Int = buffer.position
            // Skips to the next sync byte. If none is found, start reaches limit and the end check
            // below stops the loop.
            while (start < limit && data[start] != 71.toByte()) {
                start++
            }
            val end: Int = start + 188
            if (end > limit) {
                break
            }
            // Returns C.TIME_UNSET when the packet carries no PCR for the PID in count; such
            // packets are only skipped.
            val pcr: Long = TsUtil.readPcrFromPacket(buffer, start, count)
            if (pcr != -9223372036854775807L) {
                val adjusted: Long = (payload as PtsAdjuster).adjustTsTimestamp(pcr)
                if (adjusted > targetTimestamp) {
                    // If the first PCR is already past the target, the position is overestimated;
                    // otherwise the previous PCR packet's offset is returned.
                    return if (lastPcrTime == -9223372036854775807L) {
                        SeekResult.overestimatedResult(
                            adjusted,
                            position
                        )
                    } else SeekResult.targetFoundResult(
                        position + lastPcrPosition
                    )
                }
                lastPcrTime = adjusted
                // A PCR within 100000 of the target counts as a hit at this packet. For example,
                // with target 5000000 and adjusted 4950000, the sum 5050000 exceeds the target, so
                // position + start is returned.
                if (100000L + lastPcrTime > targetTimestamp) {
                    return SeekResult.targetFoundResult(
                        position + start
                    )
                }
                // Kept relative to the peek start so that a later overshoot can return this
                // packet's offset.
                lastPcrPosition = start.toLong()
            }
            buffer.setPosition(end)
            // Advancing by a full packet after each hit keeps the scan aligned, and lastPacketEnd
            // feeds the underestimated result.
            lastPacketEnd = end.toLong()
        }
        // Every PCR found was too early; the position is underestimated, with the last time and
        // the offset just past the last packet read.
        if (lastPcrTime != -9223372036854775807L) {
            return SeekResult.underestimatedResult(lastPcrTime, position + lastPacketEnd)
        }
        return SeekResult.NO_TIMESTAMP_IN_RANGE_RESULT
    }

    fun loadCompleted(loadInfo: LoadInfo, dataType: Int, trackType: Int, format: TrackFormat?, reason: Int, data: Any?, startMs: Long, endMs: Long) {
        // Start and end go from ms to µs. LoadEventAction receives 1 here and 0 in loadCanceled,
        // which tells the two events apart.
        val loadData = MediaLoadData(dataType, trackType, format, reason, data, MediaUtil.msToUs(startMs), MediaUtil.msToUs(endMs))
        dispatch(LoadEventAction(this, loadInfo, loadData, 1))
    }

    fun loadCanceled(loadInfo: LoadInfo, dataType: Int) {
        // Fills in track type -1, no format, reason 0, no data and C.TIME_UNSET for both times.
        loadCanceled(loadInfo, dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
    }

    fun loadCanceled(loadInfo: LoadInfo, dataType: Int, trackType: Int, format: TrackFormat?, reason: Int, data: Any?, startMs: Long, endMs: Long) {
        val loadData = MediaLoadData(dataType, trackType, format, reason, data, MediaUtil.msToUs(startMs), MediaUtil.msToUs(endMs))
        dispatch(LoadEventAction(this, loadInfo, loadData, 0))
    }

    fun loadError(loadInfo: LoadInfo, dataType: Int, trackType: Int, format: TrackFormat?, reason: Int, data: Any?, startMs: Long, endMs: Long, error: IOException, wasCanceled: Boolean) {
        // Also carries the IOException and whether the load was canceled into the action each
        // listener receives.
        val loadData = MediaLoadData(dataType, trackType, format, reason, data, MediaUtil.msToUs(startMs), MediaUtil.msToUs(endMs))
        dispatch(LoadErrorAction(this, loadInfo, loadData, error, wasCanceled))
    }

    fun loadError(loadInfo: LoadInfo, dataType: Int, error: IOException, wasCanceled: Boolean) {
        // Uses the same defaults as the short loadCanceled, plus the error and the canceled flag.
        loadError(loadInfo, dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, error, wasCanceled)
    }

    fun loadStarted(loadInfo: LoadInfo, dataType: Int, trackType: Int, format: TrackFormat?, reason: Int, data: Any?, startMs: Long, endMs: Long, retryCount: Int) {
        val loadData = MediaLoadData(dataType, trackType, format, reason, data, MediaUtil.msToUs(startMs), MediaUtil.msToUs(endMs))
        // retryCount is passed through with the load info so listeners see how many retries came
        // before.
        dispatch(LoadStartDispatch(this, loadInfo, loadData, retryCount))
    }

    fun put(key: Any?, value: Any?) {
        // Makes room for one more pair before writing. For example, with count 3 and 6 slots,
        // required is 8, so the array is replaced by a larger copy sized by
        // CapacityUtil.expandedCapacity.
        val required: Int = (count + 1) * 2
        val entries = payload as Array<Any?>
        if (required > entries.size) {
            payload = Arrays.copyOf<Any?>(entries, CapacityUtil.expandedCapacity(entries.size, required))
        }
        // Runs after the array may already have grown; when it throws, count and the stored pairs
        // stay unchanged.
        EntryChecks.checkEntryNotNull(key, value)
        val current = count
        val i = current * 2
        val objArr = payload as Array<Any?>
        // The key goes in slot 2·count and the value right after it; count rises only once both
        // are written.
        objArr[i] = key
        objArr[i + 1] = value
        count = current + 1
    }

    override fun onSeekFinished() {
        val buffer = extra as ParsableBytes
        val empty = MediaUtil.EMPTY_BYTE_ARRAY
        // Resets the peek buffer to the shared empty array, so the buffer filled during the search
        // is no longer referenced.
        buffer.reset(empty, empty.size)
    }

    fun putAll(iterable: Iterable<*>) {
        // A Collection lets the array grow once for all entries, so put does not copy again for
        // each one; other iterables grow inside put as needed.
        if (iterable is Collection<*>) {
            val required = (count + iterable.size) * 2
            val entries: Array<Any?> = payload as Array<Any?>
            if (required > entries.size) {
                payload = Arrays.copyOf(entries, CapacityUtil.expandedCapacity(entries.size, required))
            }
        }
        // Each element must be a Map.Entry, or the cast fails during iteration.
        for (entry in iterable as Iterable<Map.Entry<*, *>>) {
            put(entry.key, entry.value)
        }
    }

    fun splitToList(sequence: CharSequence): MutableList<String> {
        val strategy = extra as SplitStrategy
        // SplitIterator reads both the strategy in extra and this instance. Its pieces are
        // collected in order, and the list is returned as an unmodifiable view.
        val iterator = SplitIterator(strategy, this, sequence)
        val arrayList: MutableList<String> = ArrayList()
        while (iterator.hasNext()) {
            arrayList.add(iterator.next() as String)
        }
        return Collections.unmodifiableList(arrayList)
    }

    fun upstreamDiscarded(startMs: Long, trackType: Int, endMs: Long) {
        // The data type is fixed at 1 and the reason at 3, with no format. The times go from ms to
        // µs before DiscardDispatch receives them with the period id.
        val loadData = MediaLoadData(1, trackType, null, 3, null, MediaUtil.msToUs(startMs), MediaUtil.msToUs(endMs))
        val periodId = payload as PeriodId
        dispatch(DiscardDispatch(this, periodId, loadData, 14))
    }

    override fun toString(): String {
        return when (kind) {
            4 -> {
                val sb = StringBuilder()
                // Any protocol other than HTTP_1_0, null included, prints as HTTP/1.1. The result
                // looks like "HTTP/1.1 200 OK".
                if (payload as HttpProtocol? == HttpProtocol.HTTP_1_0) {
                    sb.append("HTTP/1.0")
                } else {
                    sb.append("HTTP/1.1")
                }
                sb.append(' ').append(count).append(' ').append(extra as String?)
                return sb.toString()
            }
            10 -> {
                path()
            }
            else -> {
                super.toString()
            }
        }
    }

    companion object {
        /**
         * Inflates a complex color resource: a "gradient" root becomes a Shader holder, and a
         * "selector" root becomes a ColorStateList holder through the compat inflater. Any other
         * root tag throws. The result is always kind 3, with exactly one of the shader and the
         * color list set.
         */
        @Throws(IOException::class, XmlPullParserException::class)
        fun inflateGradient(resources: Resources, resId: Int, theme: Resources.Theme?): LoadingHelper {
            val xml: XmlPullParser = resources.getXml(resId)
            val set: AttributeSet = Xml.asAttributeSet(xml)
            var colorStops: ColorStops? = null
            var next: Int
            // Skips ahead to the first START_TAG (2), stopping early at END_DOCUMENT (1).
            do {
                next = xml.next()
            } while (next != 2 && next != 1)
            if (next != 2) {
                throw XmlPullParserException("No start tag found")
            }
            val name: String? = xml.name
            if (name != "gradient") {
                if (name != "selector") {
                    throw XmlPullParserException(
                        xml.positionDescription.toString() + ": unsupported complex color tag " + name
                    )
                }
                val list: ColorStateList? = ColorListInflater.createFromXmlInner(resources, xml, set, theme)
                // The list's default color goes into count, and the shader stays null.
                return LoadingHelper(null, list, list!!.defaultColor)
            }
            val name2: String? = xml.name
            if (name2 != "gradient") {
                throw XmlPullParserException(
                    xml.positionDescription.toString() + ": invalid gradient color tag " + name2
                )
            }
            // Each attribute is read only when the tag carries it in the android namespace; an
            // absent attribute gives 0 or 0.0f, not a theme value.
            val attrs = AttrUtils.obtainAttributes(resources, theme, set, androidx.core.R.styleable.GradientColor)
            val namespace = "http://schemas.android.com/apk/res/android"
            val startX =
                if (xml.getAttributeValue(namespace, "startX") != null) attrs.getFloat(
                    8,
                    0.0f
                ) else 0.0f
            val startY =
                if (xml.getAttributeValue(namespace, "startY") != null) attrs.getFloat(
                    9,
                    0.0f
                ) else 0.0f
            val endX =
                if (xml.getAttributeValue(namespace, "endX") != null) attrs.getFloat(
                    10,
                    0.0f
                ) else 0.0f
            val endY =
                if (xml.getAttributeValue(namespace, "endY") != null) attrs.getFloat(
                    11,
                    0.0f
                ) else 0.0f
            val centerX =
                if (xml.getAttributeValue(namespace, "centerX") != null) attrs.getFloat(
                    3,
                    0.0f
                ) else 0.0f
            val centerY =
                if (xml.getAttributeValue(namespace, "centerY") != null) attrs.getFloat(
                    4,
                    0.0f
                ) else 0.0f
            val type =
                if (xml.getAttributeValue(namespace, "type") != null) attrs.getInt(2, 0) else 0
            val startColor =
                if (xml.getAttributeValue(
                        namespace,
                        "startColor"
                    ) != null
                ) attrs.getColor(0, 0) else 0
            // Records whether centerColor was given, which decides between the three-color and
            // two-color fallback below.
            val hasAttribute: Boolean =
                xml.getAttributeValue(namespace, "centerColor") != null
            val centerColor =
                if (xml.getAttributeValue(
                        namespace,
                        "centerColor"
                    ) != null
                ) attrs.getColor(7, 0) else 0
            val endColor =
                if (xml.getAttributeValue(
                        namespace,
                        "endColor"
                    ) != null
                ) attrs.getColor(1, 0) else 0
            val tileMode =
                if (xml.getAttributeValue(namespace, "tileMode") != null) attrs.getInt(6, 0) else 0
            val gradientRadius =
                if (xml.getAttributeValue(namespace, "gradientRadius") != null) attrs.getFloat(
                    5,
                    0.0f
                ) else 0.0f
            // The attribute array is recycled before the child items are read, and each item gets
            // its own array.
            attrs.recycle()
            // Items count only when they are direct children of the gradient. The loop ends at
            // END_DOCUMENT, or at an END_TAG (3) shallower than the items, which is the gradient's
            // own end tag.
            val depth: Int = xml.depth + 1
            val offsets = ArrayList<Float>(20)
            val colors = ArrayList<Int>(20)
            while (true) {
                val next2: Int = xml.next()
                if (next2 == 1) {
                    break
                }
                val depth2: Int = xml.depth
                if (depth2 < depth && next2 == 3) {
                    break
                }
                if (next2 == 2 && depth2 <= depth && xml.name == "item") {
                    val itemAttrs = AttrUtils.obtainAttributes(resources, theme, set, androidx.core.R.styleable.GradientColorItem)
                    val hasValue: Boolean = itemAttrs.hasValue(0)
                    val hasValue2: Boolean = itemAttrs.hasValue(1)
                    // An item needs both a color and an offset; if either is missing, the whole
                    // inflation throws.
                    if (hasValue && hasValue2) {
                        val color: Int = itemAttrs.getColor(0, 0)
                        val offset: Float = itemAttrs.getFloat(1, 0.0f)
                        itemAttrs.recycle()
                        colors.add(color)
                        offsets.add(offset)
                    } else {
                        throw XmlPullParserException(
                            xml.positionDescription
                                .toString() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!"
                        )
                    }
                }
            }
            // Explicit items take priority; startColor, centerColor and endColor are used only
            // when the gradient has no items.
            if (colors.size > 0) {
                colorStops = ColorStops(colors, offsets)
            }
            if (colorStops == null) {
                colorStops = if (hasAttribute) ColorStops(
                    startColor, centerColor,
                    endColor
                ) else ColorStops(startColor, endColor)
            }
            // Type 1 gives a radial gradient, 2 a sweep gradient and any other value a linear one.
            // tileMode 1 gives REPEAT, 2 gives MIRROR and anything else CLAMP.
            val shader: Shader = if (type != 1) {
                if (type != 2) {
                    LinearGradient(
                        startX,
                        startY,
                        endX,
                        endY,
                        colorStops.colors as IntArray,
                        colorStops.offsets as FloatArray,
                        if (tileMode != 1) if (tileMode != 2) Shader.TileMode.CLAMP else Shader.TileMode.MIRROR else Shader.TileMode.REPEAT
                    )
                } else {
                    SweepGradient(
                        centerX,
                        centerY,
                        colorStops.colors as IntArray,
                        colorStops.offsets as FloatArray
                    )
                }
            } else {
                // A radial gradient needs a positive radius, so a missing radius (read as 0)
                // throws.
                if (gradientRadius <= 0.0f) {
                    throw XmlPullParserException(
                        "<gradient> tag requires 'gradientRadius' " +
                                "attribute with radial type"
                    )
                }
                RadialGradient(
                    centerX,
                    centerY,
                    gradientRadius,
                    colorStops.colors as IntArray,
                    colorStops.offsets as FloatArray,
                    if (tileMode != 1) if (tileMode != 2) Shader.TileMode.CLAMP else Shader.TileMode.MIRROR else Shader.TileMode.REPEAT
                )
            }
            // count is 0 and the color list is null, so isStateful is false for a gradient.
            return LoadingHelper(shader, null, 0)
        }
    }
}
