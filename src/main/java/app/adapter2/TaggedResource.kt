/*
 * Packs many unrelated roles into one class: the private constructor takes a kind code, three
 * untyped slots (primary, secondary, tertiary) and a flag (active), and each public constructor
 * picks a kind and fills those slots with the objects its role needs. Each method casts the slots
 * back to the types one particular constructor stored, so a method only works on an instance built
 * by the matching constructor. Roles include wrapping text tracks for a TrackSink, building work
 * requests, editing disk-cache, file-store and repository entries, syncing notification hub
 * registrations, running an analytics timer, serializing tasks onto executors, compositing
 * animation frames, filling tabs, building bandwidth limits and tracking a spatializer. The flag
 * changes meaning per role: it is the done marker of an edit, the timer-running state, the busy
 * marker of the task queue, the first-sync marker of the hub client, or a stored option.
 */
package app.adapter2

import analytics.TimeoutTask
import anim.FrameInfo
import anim.ItemSource
import anim.RenderOptions
import app.dispatch.ContractRepository
import app.dispatch.GuardedSink
import app.dispatch.ResetTaskHolder
import app.player.PlaybackMarker
import audio.AudioServices
import bandwidth.BandwidthEstimator
import cache.CacheEntry
import cache.DiskCache
import callbacks.CallbackHandle
import collections.BoundedCache
import common.QueuedRunnable
import common.TextHelpers
import concurrent.HandlerExecutor
import config.Options
import gif.FrameCompositor
import loader.ResourceLoader
import logging.AnalyticsLog
import media.Checks
import media.DeferredAction
import media.HandlerProxy
import media.TimeSource
import media.TimedQueue
import messaging.HubConnection
import notifications.Registration
import notifications.RegistrationFactory
import notifications.XmlEntityResolver
import pager.TabStrategy
import parsing.ConnectionStringParser
import parsing.SampleTrack
import parsing.SeekIndex
import parsing.TrackSink
import playback.NoisyListener
import playback.NoisyReceiver
import queue.PendingTask
import render.CacheHolder
import render.CompositorCallback
import render.FrameCache
import spatial.SpatialSelector
import spatial.SpatializerCallback
import store.FileStore
import store.StoreEntry
import stream.DataSink
import stream.DiscardingSink
import stream.Streams
import util.EnumSupport
import work.WorkDefinition
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.media.AudioManager
import android.opengl.Matrix
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.SparseArray
import androidx.viewpager2.widget.ViewPager2
import androidx.work.OverwritingInputMerger
import androidx.work.o_2
import com.adobe.marketing.mobile.AdobeCallback
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.material.tabs.TabLayout
import com.microsoft.windowsazure.messaging.NotificationHubException
import com.microsoft.windowsazure.messaging.RegistrationGoneException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.StringReader
import java.net.URI
import java.net.URISyntaxException
import java.net.URLEncoder
import java.security.InvalidKeyException
import java.util.ArrayDeque
import java.util.HashMap
import java.util.HashSet
import java.util.Timer
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.TransformerException
import kotlin.math.min
import kotlin.math.sqrt
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource
import org.xml.sax.SAXException

// The kind selects which of the roles below an instance plays; each constructor sets it.
class TaggedResource private constructor(
    val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
    @JvmField var tertiary: Any?,
    @JvmField var active: Boolean = false,
) : TrackSink, PlaybackMarker {
    /**
     * Kind 4; primary must hold the context before createLimits runs, because createLimits reads
     * it from primary; passing null makes every limit 1000000.
     */
    constructor(context: ReactApplicationContext) : this(4, context, null, null) {
        tertiary = createLimits(null)
    }

    /**
     * Kind 3: primary holds the timer name, and the fresh Any() in tertiary is the lock that
     * startTimer and cancelTimer share; secondary later holds the Timer.
     */
    constructor(name: String) : this(3, name, null, Any())

    /**
     * The kind passed in is kept as is, so the caller chooses the role; only 10 gets the
     * task-queue slots, and every other value gets the matrix slots.
     */
    constructor(kind: Int) : this(kind, null, null, null) {
        when (kind) {
            // Lock object, FIFO of pending tasks and atomic reference, as used by executeOrQueue,
            // runNext and executeNow.
            10 -> {
                primary = Any()
                secondary = ArrayDeque<PendingTask>()
                tertiary = AtomicReference<Any>()
            }
            else -> {
                // Two 16-element arrays, the size of a 4x4 float matrix, plus a TimedQueue.
                primary = FloatArray(16)
                secondary = FloatArray(16)
                tertiary = TimedQueue(0, false)
            }
        }
    }

    /**
     * Kind 6; the loader and cache taken from the options are cast, so a wrong type fails here
     * with ClassCastException rather than later.
     */
    constructor(options: Options) : this(6, null, null, null) {
        primary = BoundedCache(10)
        secondary = options.loader as ResourceLoader
        tertiary = options.cache as BoundedCache
        active = options.enabled
    }

    /**
     * Kind 0: track, seekMap and endTracks forward to the delegate, and tertiary maps track ids to
     * the text-track wrappers created so far.
     */
    constructor(delegate: TrackSink, parserFactory: TextParserFactory) :
        this(0, delegate, parserFactory, SparseArray<TextTrackWrapper>())

    /**
     * Kind 8 keeps the application context rather than the passed one, so the instance does not
     * hold on to a shorter-lived context.
     */
    constructor(
        context: Context,
        looper: Looper,
        eventLooper: Looper,
        listener: NoisyListener,
        timeSource: TimeSource
    ) : this(8, context.applicationContext, null, null) {
        // Handler on the given looper; unregisterListener later casts this slot to HandlerProxy
        // and posts to it.
        tertiary = timeSource.createHandler(looper, null)
        // The receiver gets this instance and a second handler built on the event looper, so its
        // events are delivered there.
        secondary = NoisyReceiver(this, timeSource.createHandler(eventLooper, null), listener)
    }

    /**
     * Kind 15; renderDirectly lands in active and picks the path renderFrame takes.
     */
    constructor(
        compositor: FrameCompositor,
        renderDirectly: Boolean,
        callback: CompositorCallback
    ) : this(15, compositor, callback, null, renderDirectly) {
        // Color 0 is fully transparent, and SRC mode writes the source pixels including alpha, so
        // each rectangle drawn with this paint resets that area to transparent instead of blending
        // over it.
        val paint = Paint()
        tertiary = paint
        paint.setColor(0)
        paint.setStyle(Paint.Style.FILL)
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC))
    }

    /**
     * Kind 9; tertiary starts null, and setupTabs adds tabs only once that slot holds an
     * ItemSource.
     */
    constructor(tabLayout: TabLayout, viewPager: ViewPager2, strategy: TabStrategy) :
        this(9, tabLayout, viewPager, null)

    /**
     * Kind 13, the notification hub client: secondary holds the connection string, primary the hub
     * path, tertiary the default preferences used as the local registration cache.
     */
    constructor(context: Context) : this(13, null, null, null) {
        val defaultSharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        active = false
        // The connection string must be non-empty and accepted by ConnectionStringParser; any
        // parser exception is rethrown as IllegalArgumentException with the original as its cause.
        if (TextHelpers.isNullOrEmpty("Endpoint=sb://notifications.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY")) {
            throw IllegalArgumentException("connectionString")
        }
        try {
            ConnectionStringParser.parse("Endpoint=sb://notifications.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY")
        } catch (e: Exception) {
            throw IllegalArgumentException("connectionString", e)
        }
        secondary = "Endpoint=sb://notifications.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY"
        if (TextHelpers.isNullOrEmpty("YOUR_NOTIFICATION_HUB_PATH")) {
            throw IllegalArgumentException("notificationHubPath")
        }
        primary = "YOUR_NOTIFICATION_HUB_PATH"
        if (defaultSharedPreferences == null) {
            throw IllegalArgumentException("sharedPreferences cannot be null")
        }
        tertiary = defaultSharedPreferences
        // A missing version reads as the default "", which differs from "1.0.0", so preferences
        // without a saved version are also treated as stale.
        val storageVersion = defaultSharedPreferences.getString("__NH_STORAGE_VERSION", "")
        val editor = defaultSharedPreferences.edit()
        // On a version mismatch every key with the "__NH_" prefix is removed, which drops the
        // cached registration ids, the saved PNS handle and the version key itself, while other
        // app preferences stay.
        if (storageVersion != "1.0.0") {
            for (key in defaultSharedPreferences.all.keys) {
                if (key.startsWith("__NH_")) {
                    editor.remove(key)
                }
            }
        }
        // commit is synchronous and runs even when nothing was removed.
        editor.commit()
        // Set last, so registerPns resyncs the cache from the hub on its first call.
        active = true
    }

    /**
     * Kind 1, a work request builder: primary holds the request id, secondary the WorkDefinition
     * built from it, and tertiary the tag set, which starts with the worker class name.
     */
    constructor(workerClass: Class<*>) : this(1, null, null, null) {
        active = false
        val tags = HashSet<String>()
        tertiary = tags
        primary = UUID.randomUUID()
        secondary = WorkDefinition((primary as UUID).toString(), workerClass.name)
        tags.add(workerClass.name)
        (secondary as WorkDefinition).inputMergerClassName = OverwritingInputMerger::class.java.name
    }

    /**
     * Kind 11 editor: secondary is null for a readable entry, otherwise one written flag per
     * value; tertiary is the owning store.
     */
    constructor(store: FileStore, entry: StoreEntry) : this(11, entry, null, store) {
        secondary = if (entry.readable) null else BooleanArray(store.valueCount)
    }

    /**
     * Kind 7 editor on a DiskCache, with the same written-flag layout; getFile sets flag 0.
     */
    constructor(cache: DiskCache, entry: CacheEntry) : this(7, entry, null, cache) {
        secondary = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    /**
     * Kind 5 editor: the holder always gets two written flags when it is not readable, which
     * openFileSink sets by index.
     */
    constructor(repository: ContractRepository, holder: ResetTaskHolder) : this(5, holder, null, repository) {
        secondary = if (holder.readable) null else BooleanArray(2)
    }

    /**
     * Kind 12; a null context, or forceDisabled set to true, leaves every slot null and active
     * false, while a null forceDisabled counts as not disabled.
     */
    constructor(context: Context?, selector: SpatialSelector, forceDisabled: Boolean?) : this(12, null, null, null) {
        val manager: AudioManager? = if (context == null) {
            null
        } else {
            AudioServices.getAudioManager(context)
        }
        if (manager != null && (forceDisabled == null || !forceDisabled)) {
            val spatializer = manager.spatializer
            primary = spatializer
            // Active mirrors whether the spatializer reports a nonzero immersive audio level at
            // construction time.
            active = spatializer.immersiveAudioLevel != 0
            val callback = SpatializerCallback(selector)
            tertiary = callback
            // Callbacks are delivered through a Handler on the calling thread's looper, so this
            // constructor must run on a thread with a Looper; myLooper returns null otherwise, and
            // the check and the !! both stop there.
            val looper = Looper.myLooper()
            Checks.notNull(looper)
            val handler = Handler(looper!!)
            secondary = handler
            spatializer.addOnSpatializerStateChangedListener(HandlerExecutor(handler), callback)
        } else {
            primary = null
            active = false
            secondary = null
            tertiary = null
        }
    }

    /**
     * Aborts the edit by calling completeEdit with false; kind 5 goes through the repository, kind
     * 7 through the DiskCache, and any other kind through the FileStore.
     */
    @Throws(IOException::class)
    fun close() {
        when (kind) {
            5 -> {
                val repository = tertiary as ContractRepository
                synchronized(repository) {
                    // Throws IllegalStateException if this editor already committed or aborted;
                    // active is the done marker for kind 5.
                    check(!active)
                    // The repository is told only while this editor still owns the holder, but the
                    // editor is marked done either way, so a second close or a markSuccess
                    // afterwards fails the check.
                    if ((primary as ResetTaskHolder).owner == this) {
                        repository.completeEdit(this, false)
                    }
                    active = true
                }
            }
            7 -> DiskCache.completeEdit(tertiary as DiskCache, this, false)
            else -> FileStore.completeEdit(tertiary as FileStore, this, false)
        }
    }

    /**
     * Builds a request from the current id, spec and tags, then resets the builder to a fresh id
     * and a copied spec, so later changes to the builder do not alter the returned request's spec.
     */
    @Suppress("UNCHECKED_CAST")
    fun toWorkRequest(): androidx.work.p_2 {
        // Active is set only by setBackoffDelay in this role, so this rejects a builder with a
        // backoff delay whose constraints pass this check.
        if (active && (secondary as WorkDefinition).constraints.c) {
            throw IllegalArgumentException("Cannot set backoff criteria on an idle mode job")
        }
        val id = primary as UUID
        val spec = secondary as WorkDefinition
        val tags = tertiary as HashSet<String>
        val request = androidx.work.p_2()
        request.a = id
        request.b = spec
        request.c = tags
        val constraints = spec.constraints
        val hasConstraints = constraints.h.a.size > 0 || constraints.d || constraints.b || constraints.c
        val current = secondary as WorkDefinition
        // Expedited specs are rejected when hasConstraints is true or when initialDelay is above
        // zero.
        if (current.expedited) {
            if (hasConstraints) {
                throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
            }
            if (current.initialDelay > 0L) {
                throw IllegalArgumentException("Expedited jobs cannot be delayed")
            }
        }
        // A new id, so the next request built from this builder does not reuse this one's id.
        primary = UUID.randomUUID()
        val source = secondary as WorkDefinition
        // Defaults go in first, and every one of them is then replaced by the source value copied
        // below.
        val copy = WorkDefinition()
        copy.state = 1
        copy.input = androidx.work.g_2.c
        copy.output = copy.input
        copy.constraints = androidx.work.c_2.i
        copy.backoffPolicy = 1
        copy.backoffDelayDuration = 30000L
        copy.scheduleRequestedAt = -1L
        copy.outOfQuotaPolicy = 1
        copy.id = source.id
        copy.workerClassName = source.workerClassName
        copy.state = source.state
        copy.inputMergerClassName = source.inputMergerClassName
        copy.input = androidx.work.g_2(source.input)
        copy.output = androidx.work.g_2(source.output)
        copy.initialDelay = source.initialDelay
        copy.intervalDuration = source.intervalDuration
        copy.flexDuration = source.flexDuration
        val sourceConstraints = source.constraints
        // The constraints are copied into a new object instead of shared, so the next request's
        // spec has its own.
        val constraintsCopy = androidx.work.c_2(0)
        constraintsCopy.a = 1
        constraintsCopy.f = -1L
        constraintsCopy.g = -1L
        constraintsCopy.h = androidx.work.e_2()
        constraintsCopy.b = sourceConstraints.b
        constraintsCopy.c = sourceConstraints.c
        constraintsCopy.a = sourceConstraints.a
        constraintsCopy.d = sourceConstraints.d
        constraintsCopy.e = sourceConstraints.e
        constraintsCopy.h = sourceConstraints.h
        copy.constraints = constraintsCopy
        copy.runAttemptCount = source.runAttemptCount
        copy.backoffPolicy = source.backoffPolicy
        copy.backoffDelayDuration = source.backoffDelayDuration
        copy.periodStartTime = source.periodStartTime
        copy.minimumRetentionDuration = source.minimumRetentionDuration
        copy.scheduleRequestedAt = source.scheduleRequestedAt
        copy.expedited = source.expedited
        copy.outOfQuotaPolicy = source.outOfQuotaPolicy
        // The builder now holds the copy under the new id, while the returned request keeps the
        // old spec object and id.
        secondary = copy
        copy.id = (primary as UUID).toString()
        return request
    }

    /**
     * Kind 3: stops a pending timer and always clears active, so startTimer can schedule again; a
     * failing cancel is logged, not thrown.
     */
    fun cancelTimer() {
        val tag = "Analytics"
        val event = "TimerState"
        // Same lock as startTimer, so a start and a cancel never interleave.
        synchronized(tertiary!!) {
            try {
                val timer = secondary as Timer?
                timer?.cancel()
                AnalyticsLog.debug(tag, event, "%s timer was canceled", primary as String)
            } catch (e: Exception) {
                AnalyticsLog.warning(
                    tag,
                    event,
                    "Error cancelling %s timer, failed with error: (%s)",
                    primary as String,
                    e
                )
            }
            active = false
        }
    }

    /**
     * Commit counterpart of close for kind 5: completeEdit gets true, with the same done check and
     * owner check.
     */
    fun markSuccess() {
        val repository = tertiary as ContractRepository
        synchronized(repository) {
            check(!active)
            if ((primary as ResetTaskHolder).owner == this) {
                repository.completeEdit(this, true)
            }
            active = true
        }
    }

    /**
     * Every key ends up with the same value: createLimits(null) maps all eight keys to 1000000,
     * and createLimits(500000L) maps all eight to 500000; the values written first are always
     * replaced by the loop.
     */
    fun createLimits(l: Long?): BandwidthEstimator {
        val context = primary as ReactApplicationContext
        val unset = -9223372036854775807L
        val applicationContext = context.applicationContext
        val limits = HashMap<Int, Long>(8)
        val defaultValue = 1000000L
        limits[0] = 1000000L
        limits[2] = unset
        limits[3] = unset
        limits[4] = unset
        limits[5] = unset
        limits[10] = unset
        limits[9] = unset
        limits[7] = unset
        val value = l ?: defaultValue
        // Setting a value for a key that already exists is not a structural change to a HashMap,
        // so writing inside this key loop does not throw ConcurrentModificationException.
        for (key in limits.keys) {
            limits[key] = value
        }
        return BandwidthEstimator(applicationContext, limits)
    }

    /**
     * Seek data is passed to the delegate unchanged.
     */
    override fun seekMap(seekMap: SeekIndex) {
        (primary as TrackSink).seekMap(seekMap)
    }

    @Throws(
        NotificationHubException::class,
        RegistrationGoneException::class,
        IOException::class,
        URISyntaxException::class,
        InvalidKeyException::class
    )
    /**
     * POSTs to the hub path's registrationids endpoint, asking for the Location value, and returns
     * the last non-empty path segment of that URI.
     */
    fun createRegistrationId(): String {
        val locationUri = HubConnection(secondary as String)
                .executeRequest("${primary as String}/registrationids/", null, "POST", "Location")
        // For a path "/hub/registrationids/abc-1/" split yields "", "hub", "registrationids",
        // "abc-1", ""; dropLastWhile removes the trailing empty part, so the id is "abc-1".
        val parts = URI(locationUri).path.split("/").dropLastWhile { it.isEmpty() }
        val registrationId = parts[parts.size - 1]
        return registrationId
    }

    /**
     * Kind 5: while this editor owns the holder, a closed repository aborts the edit at once; an
     * open one only marks the holder for removal.
     */
    fun release() {
        val holder = primary as ResetTaskHolder
        if (holder.owner == this) {
            val repository = tertiary as ContractRepository
            if (repository.closed) {
                repository.completeEdit(this, false)
            } else {
                holder.pendingRemoval = true
            }
        }
    }

    /**
     * Kind 7: returns the entry's first file for writing, under the cache lock.
     */
    fun getFile(): File {
        synchronized(tertiary as DiskCache) {
            val entry = primary as CacheEntry
            // Identity check: only the editor the entry currently names may write, otherwise
            // IllegalStateException.
            if (entry.currentEditor !== this) {
                throw IllegalStateException()
            }
            // For a new entry, value 0 is flagged as written.
            if (!entry.readable) {
                (secondary as BooleanArray)[0] = true
            }
            val file = entry.files[0]
            (tertiary as DiskCache).directory.mkdirs()
            return file
        }
    }

    /**
     * True when the frame starts at the origin and its size equals the compositor bounds, for
     * example 0,0,320,240 on 320x240 bounds.
     */
    fun isFullFrame(info: FrameInfo): Boolean {
        val compositor = primary as FrameCompositor
        return info.x == 0 &&
                info.y == 0 &&
                info.width == compositor.bounds.width() &&
                info.height == compositor.bounds.height()
    }

    /**
     * Frame 0 always counts as reusable; any later frame does only when the frame before it has
     * disposal 2 and covers the whole canvas, because renderFrame draws a disposal-2 frame and
     * then clears its area, leaving a fully transparent canvas to start from.
     */
    fun isFrameReusable(index: Int): Boolean {
        if (index != 0) {
            val frames = (primary as FrameCompositor).frameInfos
            val previous = frames[index - 1]
            if (previous.disposalMethod != 2 || !isFullFrame(previous)) {
                return false
            }
        }
        return true
    }

    /**
     * Kind 5: opens a write sink for value index, under the repository lock and only while the
     * edit is not done.
     */
    fun openFileSink(index: Int): DataSink {
        val repository = tertiary as ContractRepository
        synchronized(repository) {
            check(!active)
            if ((primary as ResetTaskHolder).owner == this) {
                // For a new entry the index is flagged as written before the file is opened, so
                // the flag is set even when opening fails.
                if (!(primary as ResetTaskHolder).readable) {
                    val written = secondary as BooleanArray?
                    written!![index] = true
                }
                val file = (primary as ResetTaskHolder).files[index] as File
                // The first FileNotFoundException is taken as a missing parent directory: it is
                // created and the open is tried once more.
                val fileSink = try {
                    try {
                        Streams.sinkOf(file)
                    } catch (e: FileNotFoundException) {
                        file.parentFile.mkdirs()
                        Streams.sinkOf(file)
                    }
                } catch (e: FileNotFoundException) {
                    // If the second attempt also fails, a DiscardingSink is returned, so the
                    // caller's writes are dropped instead of raising.
                    return DiscardingSink()
                }
                // The file sink is wrapped together with a handle that refers to the repository
                // and this editor.
                return GuardedSink(fileSink, CallbackHandle(2, repository, this))
            }
            return DiscardingSink()
        }
    }

    /**
     * Kind 9: adds one tab per item from the ItemSource in tertiary, then aligns the selection
     * with the pager.
     */
    fun setupTabs() {
        val tabLayout = primary as TabLayout
        tabLayout.j()
        val itemSource = tertiary as ItemSource?
        if (itemSource != null) {
            val tabCount = itemSource.count()
            for (index in 0 until tabCount) {
                val tab = tabLayout.h()
                // Indices 0 to 2 get fixed titles; any higher index gets an empty title.
                val title = when (index) {
                    0 -> "\u512a\u60e0\u5238"
                    1 -> "\u751f\u65e5\u79ae"
                    2 -> "\u5496\u5561\u5bc4\u676f"
                    else -> ""
                }
                // The content description is set only for a non-empty title.
                if (TextUtils.isEmpty(null) &&
                    !TextUtils.isEmpty(title)
                ) {
                    tab.view.contentDescription = title
                }
                tab.text = title
                tab.view?.update()
                tabLayout.b(tab, false)
            }
            if (tabCount > 0) {
                val maxSelectedIndex = tabLayout.tabCount - 1
                // The pager position is clamped to the last tab index: with currentItem 5 and 3
                // tabs, min(5, 2) gives 2.
                val currentIndex = min((secondary as ViewPager2).currentItem, maxSelectedIndex)
                if (currentIndex != tabLayout.selectedTabPosition) {
                    tabLayout.k(tabLayout.g(currentIndex), true)
                }
            }
        }
    }

    /**
     * Forwards first, then, if track had handed out any non-text track, turns on
     * suppressParsingErrors for every text wrapper created so far.
     */
    override fun endTracks() {
        @Suppress("UNCHECKED_CAST")
        val outputs = tertiary as SparseArray<TextTrackWrapper>
        (primary as TrackSink).endTracks()
        if (active) {
            for (index in 0 until outputs.size()) {
                outputs.valueAt(index).suppressParsingErrors = true
            }
        }
    }

    /**
     * Kind 15: draws frame index into bitmap, either alone (active true) or composited from
     * earlier frames.
     */
    fun renderFrame(index: Int, bitmap: Bitmap) {
        val paint = tertiary as Paint
        val callback = secondary as CompositorCallback
        val compositor = primary as FrameCompositor
        val direct = active
        var previousInfo: FrameInfo? = null
        // The direct path draws just this frame, passing the previous frame's info when index is
        // above 0.
        if (direct) {
            val canvas = Canvas(bitmap)
            val image = compositor.image
            val frame = image.d(index)
            val info = image.g(index)
            if (index != 0) {
                previousInfo = image.g(index - 1)
            }
            try {
                // Returns early when either of the two values checked is not positive; the finally
                // still calls a() on the frame on every exit from the try, the early return
                // included.
                if (frame.d() <= 0 || frame.c() <= 0) {
                    return
                }
                compositor.drawImageFrame(canvas, frame, info, previousInfo)
            } finally {
                frame.a()
            }
            return
        }
        val canvas = Canvas(bitmap)
        var startIndex = 0
        // Clears the whole bitmap to transparent first, so pixels left from an earlier use of the
        // bitmap cannot show through.
        canvas.drawColor(0, PorterDuff.Mode.SRC)
        // A reusable frame draws straight onto the cleared canvas; otherwise the loop below finds
        // where to start.
        if (!isFrameReusable(index)) {
            // Walk back to the nearest earlier frame that can serve as the base for compositing.
            for (i in index - 1 downTo 0) {
                val info = compositor.frameInfos[i]
                val disposal = info.disposalMethod
                // blendKind: disposal 1 gives 1, disposal 2 gives 2 for a full-canvas frame and 1
                // otherwise, disposal 3 gives 3, and anything else gives 4.
                val blendKind = if (disposal != 1) {
                    if (disposal != 2) {
                        if (disposal == 3) 3 else 4
                    } else if (isFullFrame(info)) {
                        2
                    } else {
                        1
                    }
                } else {
                    1
                }
                // The ordinal EnumSupport derives from blendKind chooses the step: ordinal 1
                // starts after frame i, ordinal 3 starts at frame i, ordinal 0 tries the cache,
                // and any other ordinal keeps walking back.
                val ordinal = EnumSupport.ordinalOf(blendKind)
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        startIndex = i + 1
                        break
                    }
                    if (ordinal != 3) {
                        continue
                    }
                } else {
                    // For ordinal 0, a cached bitmap of frame i becomes the base, so only frames
                    // after i need redrawing.
                    val cachedInfo = compositor.frameInfos[i]
                    val cached = ((callback.backend as CacheHolder).cache as FrameCache).getCachedFrame(i)
                    if (cached != null) {
                        try {
                            canvas.drawBitmap(cached.get() as Bitmap, 0.0f, 0.0f, null)
                            // A cached disposal-2 frame is cleared in its area with the
                            // transparent paint, matching how the replay loop treats disposal 2.
                            if (cachedInfo.disposalMethod == 2) {
                                val x = cachedInfo.x
                                val y = cachedInfo.y
                                canvas.drawRect(
                                    x.toFloat(),
                                    y.toFloat(),
                                    (x + cachedInfo.width).toFloat(),
                                    (y + cachedInfo.height).toFloat(),
                                    paint
                                )
                            }
                        } catch (e: Throwable) {
                            // The cached reference is closed on both the failure and the success
                            // path before control leaves.
                            if (!direct) {
                                cached.close()
                            }
                            throw e
                        }
                        // Without a cached bitmap, frame i is itself a valid start only if
                        // isFrameReusable(i) holds.
                        startIndex = i + 1
                        if (!direct) {
                            cached.close()
                        }
                        break
                    }
                    if (!isFrameReusable(i)) {
                        continue
                    }
                }
                // When the walk reaches a break with no start chosen earlier, drawing starts at
                // frame i; if it walks past frame 0, startIndex stays 0.
                startIndex = i
                break
            }
        } else {
            startIndex = index
        }
        // Replays frames from startIndex up to but excluding index: disposal-3 frames are skipped,
        // and disposal-2 frames are drawn and then cleared in their area; for example, a start of
        // 3 and index 5 replays frames 3 and 4, then draws 5.
        while (startIndex < index) {
            val info = compositor.frameInfos[startIndex]
            val disposal = info.disposalMethod
            if (disposal != 3) {
                compositor.drawFrame(canvas, startIndex)
                if (disposal == 2) {
                    val x = info.x
                    val y = info.y
                    canvas.drawRect(
                        x.toFloat(),
                        y.toFloat(),
                        (x + info.width).toFloat(),
                        (y + info.height).toFloat(),
                        paint
                    )
                }
            }
            startIndex++
        }
        // The requested frame is always drawn last, over the composited base.
        compositor.drawFrame(canvas, index)
    }

    /**
     * Kind 13: registers pnsHandle under the name "$Default", first syncing the local cache from
     * the hub if this instance has not yet done so.
     */
    fun registerPns(pnsHandle: String?, vararg templateBodies: String?) {
        require(!TextHelpers.isNullOrEmpty(pnsHandle)) { "pnsHandle" }
        val reg = RegistrationFactory.createNativeRegistration(
            RegistrationFactory.registrationType,
            primary as String
        )
        reg.setPnsHandle(pnsHandle)
        reg.name = "\$Default"
        // Each non-empty extra string becomes a tag on the registration.
        for (body in templateBodies) {
            if (!TextHelpers.isNullOrEmpty(body)) {
                reg.tags.add(body!!)
            }
        }
        val prefs = tertiary as SharedPreferences
        // Runs only on the first call per instance, since the constructor sets active and this
        // block clears it.
        if (active) {
            // The saved handle wins over the new one, so the hub is queried for registrations made
            // under the previously saved handle.
            var pnsHandle = prefs.getString("__NH_PNS_HANDLE", "")
            if (TextHelpers.isNullOrEmpty(pnsHandle)) {
                pnsHandle = reg.pnsHandle
            }
            if (TextHelpers.isNullOrEmpty(pnsHandle)) {
                throw IllegalArgumentException("pnsHandle")
            }

            // Every cached name-to-id entry is dropped before the hub's list is stored again.
            val editor = prefs.edit()
            for (oldReg in prefs.all.keys) {
                if (oldReg.startsWith("__NH_REG_NAME_")) {
                    editor.remove(oldReg)
                }
            }

            editor.commit()

            val connection = HubConnection(secondary as String)
            // The registration type ordinal picks the field to filter on: 1 and 2 use
            // GcmRegistrationId, 3 FcmV1RegistrationId, 4 AdmRegistrationId, 5 the Baidu pair, and
            // any other value throws AssertionError.
            val platform = EnumSupport.ordinalOf(RegistrationFactory.registrationType)
            var idField = "GcmRegistrationId"
            if (platform != 1 && platform != 2) {
                idField = when (platform) {
                    3 -> "FcmV1RegistrationId"
                    4 -> "AdmRegistrationId"
                    5 -> "BaiduUserId-BaiduChannelId"
                    else -> throw AssertionError(
                        "Invalid registration type!"
                    )
                }
            }
            // With handle abc the filter is "GcmRegistrationId eq 'abc'", which URLEncoder turns
            // into GcmRegistrationId+eq+%27abc%27.
            val query = StringBuilder()
                    .append(idField)
                    .append(" eq '")
                    .append(pnsHandle)
                    .append("'")
                    .toString()

            val response = connection.executeRequest("${primary as String}/Registrations/?\$filter=" +
                    URLEncoder.encode(
                            query,
                            "UTF-8"
                    ), null, "GET", null)

            val doc = DocumentBuilderFactory
                    .newInstance()
                    .newDocumentBuilder()
                    .apply { setEntityResolver(XmlEntityResolver(0)) }
                    .parse(InputSource(StringReader(response)))

            // normalize merges adjacent text nodes, so the registration XML read from each entry
            // is consistent.
            doc.documentElement.normalize()

            val entries = doc.documentElement.getElementsByTagName("entry")
            for (i in 0 until entries.length) {
                // looping over main registrations
                val entry = entries.item(i) as Element
                val regXml = TextHelpers.xmlToString(entry)
                // Each entry is parsed as a template or native registration, whichever
                // isTemplateRegistration reports for its XML.
                var oldRegParser = if (RegistrationFactory.isTemplateRegistration(RegistrationFactory.registrationType, regXml)) {
                    RegistrationFactory.createTemplateRegistration(RegistrationFactory.registrationType, primary as String)
                } else {
                    RegistrationFactory.createNativeRegistration(RegistrationFactory.registrationType, primary as String)
                }

                oldRegParser.loadXml(regXml, primary as String)

                // Without a parsed id, read the entry again as the alternate registration type.
                if (TextHelpers.isNullOrEmpty(oldRegParser.registrationId)) {
                    val rt = RegistrationFactory.registrationType
                    // Only types 2, 3 and 4 have an alternate: 4 tries 3, while 3 and 2 try 4.
                    if (rt == 4 || rt == 3 || rt == 2) {
                        val secondaryRt = if (rt == 4) 3 else 4
                        oldRegParser = if (RegistrationFactory.isTemplateRegistration(secondaryRt, regXml)) {
                            RegistrationFactory.createTemplateRegistration(secondaryRt, primary as String)
                        } else {
                            RegistrationFactory.createNativeRegistration(secondaryRt, primary as String)
                        }
                        oldRegParser.loadXml(regXml, primary as String)
                    }
                }

                // Each entry stores its name-to-id mapping and overwrites the saved handle, so
                // with several entries the last one's handle remains.
                saveRegistration(oldRegParser.name, oldRegParser.registrationId, oldRegParser.pnsHandle)
            }

            active = false
        }

        // The cached id is read under "__NH_REG_NAME_$Default"; when none is cached, a new id is
        // requested from the hub.
        val oldRegId = prefs.getString("__NH_REG_NAME_" + reg.name, null)
        reg.registrationId = if (TextHelpers.isNullOrEmpty(oldRegId)) createRegistrationId() else oldRegId

        // A RegistrationGoneException leads to exactly one retry with a freshly created id; any
        // failure of that retry propagates.
        try {
            upsertRegistration(reg)
        } catch (e: RegistrationGoneException) {
            // If the registration is gone, try to create a new one:
            reg.registrationId = createRegistrationId()
            upsertRegistration(reg)
        }
    }

    /**
     * Kind 0: non-text types, meaning any type other than 3, go straight to the delegate and set
     * active, which endTracks reads.
     */
    override fun track(id: Int, type: Int): SampleTrack {
        @Suppress("UNCHECKED_CAST")
        val outputs = tertiary as SparseArray<TextTrackWrapper>
        val delegate = primary as TrackSink
        if (type != 3) {
            active = true
            return delegate.track(id, type)
        }
        // A text track is wrapped once per id, and later calls for the same id return the same
        // wrapper.
        val existing = outputs.get(id)
        if (existing != null) {
            return existing
        }
        val created = TextTrackWrapper(delegate.track(id, type), secondary as TextParserFactory)
        outputs.put(id, created)
        return created
    }

    /**
     * Kind 1: stores the delay in milliseconds, then requires that adding it to the current time
     * cannot overflow a Long.
     */
    fun setInitialDelay(l: Long, unit: TimeUnit) {
        (secondary as WorkDefinition).initialDelay = unit.toMillis(l)
        // For example, 10 minutes gives 600000 ms and passes, while Long.MAX_VALUE milliseconds
        // fails because the remaining headroom is smaller.
        require(Long.MAX_VALUE - System.currentTimeMillis() > (secondary as WorkDefinition).initialDelay) { "The given initial delay is too large and will cause an overflow!" }
    }

    /**
     * Kind 3: schedules one TimeoutTask to run after l milliseconds on a Timer named by primary; a
     * second start before cancelTimer only logs a trace.
     */
    fun startTimer(l: Long, callback: AdobeCallback<*>) {
        synchronized(tertiary!!) {
            if (!active) {
                // Active is set before the Timer is created, so it stays true even when creation
                // fails, until cancelTimer clears it.
                active = true
                try {
                    secondary = Timer(primary as String)
                    (secondary as Timer).schedule(TimeoutTask(this, callback), l)
                    AnalyticsLog.debug(
                        "Analytics",
                        "TimerState",
                        "%s timer scheduled having timeout %s ms",
                        primary as String,
                        l,
                    )
                } catch (e: Exception) {
                    AnalyticsLog.warning(
                        "Analytics",
                        "TimerState",
                        "Error creating %s timer, failed with error: (%s)",
                        primary as String,
                        e,
                    )
                }
            } else {
                AnalyticsLog.trace(
                    "Analytics",
                    "TimerState",
                    "Timer has already started.",
                )
            }
        }
    }

    /**
     * Kind 13: caches regId under "__NH_REG_NAME_" plus name, saves the handle, and writes version
     * "1.0.0", which the constructor's version check accepts, so the cache survives the next
     * construction.
     */
    fun saveRegistration(name: String?, regId: String?, pnsHandle: String?) {
        (tertiary as SharedPreferences).edit().apply {
            putString("__NH_REG_NAME_$name", regId)
            putString("__NH_PNS_HANDLE", pnsHandle)
            putString("__NH_STORAGE_VERSION", "1.0.0")
            commit()
        }
    }

    /**
     * Kind 1: sets backoff policy 2, marks active for toWorkRequest's check, and stores the delay
     * clamped to between 10000 and 18000000 ms.
     */
    fun setBackoffDelay(l: Long, timeUnit: TimeUnit) {
        active = true
        (secondary as WorkDefinition).backoffPolicy = 2
        var durationMillis = timeUnit.toMillis(l)
        val TAG = WorkDefinition.TAG
        // For example, 6 hours is 21600000 ms and is lowered to 18000000, while 2 seconds is 2000
        // ms and is raised to 10000.
        if (durationMillis > 18000000L) {
            o_2.d().g(TAG, "Backoff delay duration exceeds maximum value")
            durationMillis = 18000000L
        }
        if (durationMillis < 10000L) {
            o_2.d().g(TAG, "Backoff delay duration less than minimum value")
            durationMillis = 10000L
        }
        (secondary as WorkDefinition).backoffDelayDuration = durationMillis
    }

    /**
     * Kind 8: posts a DeferredAction to the handler in tertiary and clears active, so repeated
     * calls post only once.
     */
    fun unregisterListener() {
        val handler = tertiary as HandlerProxy
        if (!active) {
            return
        }
        handler.post(DeferredAction(this, 21))
        active = false
    }

    @Throws(
        NotificationHubException::class,
        RegistrationGoneException::class,
        IOException::class,
        InvalidKeyException::class,
        ParserConfigurationException::class,
        TransformerException::class,
        SAXException::class
    )
    /**
     * Kind 13: PUTs the registration as an Atom entry XML document and stores the hub's reply in
     * the local cache.
     */
    fun upsertRegistration(reg: Registration): Registration {
        val connection = HubConnection(secondary as String)
        // The URL uses the registration's own hub path, while the reply below is parsed with the
        // hub path held in primary.
        val url = "${reg.notificationHubPath}/Registrations/${reg.registrationId}"
        val xmlDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .apply {
                    setEntityResolver(XmlEntityResolver(1))
                }
                .newDocument()

        val xmlEntry = xmlDoc
                .createElement("entry")
                .apply {
                    setAttribute("xmlns", "http://www.w3.org/2005/Atom")
                    xmlDoc.appendChild(this)
                }

        // The entry gets id and updated elements, then a content element of type application/xml
        // that wraps the registration payload.
        Registration.appendNodeWithValue(xmlDoc, xmlEntry, "id", "${reg.notificationHubPath}/Registrations/${reg.registrationId}")
        Registration.appendNodeWithValue(xmlDoc, xmlEntry, "updated", reg.updated)

        val xmlContent = xmlDoc
                .createElement("content")
                .apply {
                    setAttribute("type", "application/xml")
                    xmlEntry.appendChild(this)
                }

        val xmlRegDes = xmlDoc.createElement(reg.payloadNodeName()).apply {
            setAttribute("xmlns:i", "http://www.w3.org/2001/XMLSchema-instance")
            setAttribute(
                "xmlns",
                "http://schemas.microsoft.com/netservices/2010/10/servicebus/connect",
            )
            xmlContent.appendChild(this)
        }

        Registration.appendNodeWithValue(xmlDoc, xmlRegDes, "ETag", reg.eTag)
        Registration.appendNodeWithValue(xmlDoc, xmlRegDes, "ExpirationTime", reg.expirationTime)
        Registration.appendNodeWithValue(xmlDoc, xmlRegDes, "RegistrationId", reg.registrationId)

        // Tags are joined with commas, so a, b and c give "a,b,c"; with no tags the Tags element
        // is left out.
        val tagsList = ArrayList<Any?>(reg.tags)
        if (tagsList.size > 0) {
            var tags = tagsList[0] as String?
            for (i in 1 until tagsList.size) {
                tags = tags + "," + tagsList[i] as String?
            }
            val tagsNode: Node = xmlDoc.createElement("Tags")
            tagsNode.appendChild(xmlDoc.createTextNode(tags))
            xmlRegDes.appendChild(tagsNode)
        }

        // The registration adds its own payload elements after the common fields.
        reg.appendCustomPayload(xmlDoc, xmlRegDes)

        val body = TextHelpers.xmlToString(xmlDoc.documentElement)
        val response = connection.executeRequest(url, body, "PUT", null)

        // The reply is parsed as a template or native registration, following
        // isTemplateRegistration on the response text.
        val regParser2 = if (RegistrationFactory.isTemplateRegistration(RegistrationFactory.registrationType, response)) {
            RegistrationFactory.createTemplateRegistration(RegistrationFactory.registrationType, primary as String)
        } else {
            RegistrationFactory.createNativeRegistration(RegistrationFactory.registrationType, primary as String)
        }

        regParser2.loadXml(response, primary as String)
        // The cache keeps the handle of the registration that was sent, not one taken from the
        // reply.
        saveRegistration(regParser2.name, regParser2.registrationId, reg.pnsHandle)

        return regParser2
    }

    /**
     * Kind 10: runs tasks one at a time; active means a task is in flight.
     */
    @Suppress("UNCHECKED_CAST")
    fun executeOrQueue(runnable: Runnable, executor: Executor) {
        synchronized(primary!!) {
            // While a task is running, queue the runnable for later execution;
            // otherwise run it right away.
            if (active) {
                (secondary as ArrayDeque<PendingTask>).add(PendingTask(runnable, executor))
                return
            }
            // Claims the busy state under the lock, so only one caller starts a task directly.
            active = true
        }
        // The executor is called outside the lock, so no lock is held while it runs.
        executeNow(runnable, executor)
    }

    @Suppress("UNCHECKED_CAST")
    fun runNext() {
        var runnable: Runnable
        var executor: Executor
        synchronized(primary!!) {
            if ((secondary as ArrayDeque<PendingTask>).isEmpty()) {
                active = false
                return
            }
            val next = (secondary as ArrayDeque<PendingTask>).remove()
            runnable = next.runnable
            executor = next.executor
        }
        executeNow(runnable, executor)
    }

    /**
     * Wraps the task in a QueuedRunnable that refers to this instance and hands it to the
     * executor.
     */
    fun executeNow(runnable: Runnable, executor: Executor) {
        try {
            executor.execute(QueuedRunnable(21, this, runnable))
        } catch (ree: RejectedExecutionException) {
            // execution fails for a single task is not fatal
            // continue and run the next task
            runNext()
        }
    }

    companion object {
        @JvmStatic
        fun computeFieldSize(vectorT: FloatArray, vectorS: FloatArray) {
            // T starts as the identity, and only entries 0, 2, 8 and 10 are then overwritten, so T
            // becomes a rotation about the Y axis in column-major layout.
            Matrix.setIdentityM(vectorT, 0)

            // S[8] and S[10] are normalized by their length, so T[0] squared plus T[2] squared
            // equals 1; when both are 0 the length is 0 and the four entries become NaN.
            val focalLengthZ = vectorS[10]
            val focalLengthXY = vectorS[8]
            val vectorIScale = sqrt(
                (focalLengthXY * focalLengthXY
                        + focalLengthZ * focalLengthZ).toDouble()
            )
                .toFloat()

            // For example, S[8] = 3 and S[10] = 4 give a length of 5, so T[0] = 0.8, T[2] = 0.6,
            // T[8] = -0.6 and T[10] = 0.8.
            vectorT[0] = vectorS[10] / vectorIScale
            vectorT[2] = vectorS[8] / vectorIScale
            vectorT[8] = -vectorT[2]
            vectorT[10] = vectorT[0]
        }
    }

    /**
     * Kind 14 stores its arguments directly: the context in primary, the name in secondary, the
     * options in tertiary, and enabled in active.
     */
    constructor(
        context: Context,
        name: String,
        options: RenderOptions,
        enabled: Boolean
    ) : this(14, context, name, options, enabled)
}
