package app.bridge

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.media.AudioTrack
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.x0_2
import androidx.appcompat.widget.y_2
import app.dispatch.Assertions
import app.dispatch.ParsableByteArray
import app.dispatch.TimestampAdjuster
import app.dispatch.Util
import app.holder.ValueHolder
import appstate.AppState
import audio.AudioSink
import audio.CapabilitiesReceiver
import audio.RoutingListener
import audio.SilenceSkippingProcessor
import audio.StreamEventCallback
import audioproc.AudioFormat
import audioproc.AudioProcessor
import audioproc.SonicProcessor
import back.Api33BackDelegate
import back.Api34BackDelegate
import back.BackHandler
import cache.CacheDataSink
import cache.CacheDataSource
import cache.SimpleCache
import cacheservice.FileCache
import captions.Subtitle
import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.ExtensionApi
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.adobe.marketing.mobile.internal.eventhub.history.EventHistoryDatabaseCreationException
import com.facebook.common.file.FileUtils
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcherException
import com.facebook.imagepipeline.producers.n0_2
import com.pelvotec.component.web.StringBuilders
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.p_2
import com.google.gson.internal.q_2
import com.google.gson.internal.r_2
import com.google.gson.internal.s_2
import compat.ContextHelper
import compat.Texts
import configuration.ConfigCallback
import configuration.RulesReplacer
import cues.TimedCue
import datasource.DataSource
import datasource.DataSourceFactory
import datasource.FileDataSourceFactory
import device.DeviceInfo
import disk.DiskStorage
import disk.IncompleteFileException
import drawable.DrawableFactory
import extractor.ExtractorOutput
import extractor.TrackOutput
import fetch.FetchState
import fetch.NetworkFetcher
import files.FileOps
import fonts.FontLoader
import identity.IdentityDefaults
import image.BitmapImage
import image.CloseableImage
import image.EncodedImage
import image.StaticBitmap
import inject.InstanceFactory
import io.realm.internal.OsResults
import io.realm.internal.OsSchemaInfo
import io.realm.internal.UncheckedRow
import io.realm.internal.z_2
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URLConnection
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.Adler32
import javax.inject.Provider
import lookup.Source
import mapping.PriorityMapping
import media.Format
import media.FormatBuilder
import media.MimeTypes
import network.Connection
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import orientation.OrientedDrawable
import pipeline.InstanceProvider
import pipeline.RangeParser
import pipeline.StreamCopier
import pooling.PoolFactory
import pooling.Poolable
import pooling.Resetter
import pools.ObjectPool
import pools.SimpleObjectPool
import ranges.BytesRange
import render.RenderSource
import render.RenderStage
import resource.FileResource
import resources.ResourceLoader
import rules.RulesLoadResult
import scheduling.ConfigValue
import scheduling.Flag
import scheduling.SchedulerConfig
import scheduling.ValuePair
import services.NetworkCallback
import services.ProviderHolder
import services.ServiceLog
import settings.RenderSettings
import shared.SharedOps
import sorting.IndexedComparator
import sqlite.SQLiteUtils
import storage.EventStore
import storage.SQLiteEventStore
import streams.CountingOutputStream
import strings.StringChecks
import support.Helpers
import text.Cue
import transport.TransportContext
import ts.SectionPayloadReader
import tsreader.TrackIdGenerator
import twilight.TwilightState
import upstream.UpstreamFactory

/**
 * Multi-purpose holder: [which] selects the variant, and the three host slots keep the objects that variant works with.
 */
class SwitchableHolder : DrawableFactory, Callback, InstanceFactory<Any>, ObjectConstructor<Any>, DataSourceFactory,
    ObjectPool<Any>, NetworkCallback, AdobeCallback<Any>, Subtitle, SectionPayloadReader {

    @JvmField
    val which: Int

    @JvmField
    var hostObj1: Any? = null

    @JvmField
    var hostObj2: Any? = null

    @JvmField
    var hostObj3: Any? = null

    constructor(which: Int, hostObj1: Any?, hostObj2: Any?) {
        this.which = which
        this.hostObj1 = hostObj1
        this.hostObj2 = hostObj2
    }

    constructor(which: Int, bTrue: Boolean) {
        this.which = which
    }

    constructor(hostObj1: Any?, hostObj2: Any?, hostObj3: Any?, which: Int) {
        this.which = which
        this.hostObj1 = hostObj1
        this.hostObj2 = hostObj2
        this.hostObj3 = hostObj3
    }

    constructor(hostObj3: Any?, hostObj1: Any?, hostObj2: Any?, which: Int, bUnused: Boolean) {
        this.which = which
        this.hostObj3 = hostObj3
        this.hostObj1 = hostObj1
        this.hostObj2 = hostObj2
    }

    constructor(source: Source, loader: SourceLoader) {
        which = 12
        hostObj1 = source
        hostObj2 = loader
        hostObj3 = ConcurrentHashMap<Any, Any>()
    }

    constructor(list: ArrayList<*>) {
        which = 25
        hostObj1 = Collections.unmodifiableList(ArrayList(list))
        // Each cue takes two slots, start then end, so for 3 cues the array holds 6 values and cue
        // i sits at 2*i and 2*i+1.
        hostObj2 = LongArray(list.size * 2)
        for (i in 0 until list.size) {
            val timedCue = list[i] as TimedCue
            val index = i * 2
            val times = hostObj2 as LongArray
            times[index] = timedCue.startTimeUs
            times[index + 1] = timedCue.endTimeUs
        }
        val times = hostObj2 as LongArray
        // The sorted copy is kept apart from the paired array because sorting breaks the start/end
        // pairing; the paired array is still needed for cue lookup.
        val sortedTimes = Arrays.copyOf(times, times.size)
        hostObj3 = sortedTimes
        Arrays.sort(sortedTimes)
    }

    constructor(backHandler: BackHandler, view: View) {
        which = 9
        val sdkInt = Build.VERSION.SDK_INT
        // Below API 33 there is no back delegate and hostObj1 stays null.
        hostObj1 = if (sdkInt >= 34) Api34BackDelegate() else if (sdkInt >= 33) Api33BackDelegate() else null
        hostObj2 = backHandler
        hostObj3 = view
    }

    constructor(context: Context, locationManager: LocationManager) {
        which = 16
        hostObj3 = TwilightState()
        hostObj1 = context
        hostObj2 = locationManager
    }

    constructor(table: z_2, schemaInfo: OsSchemaInfo) {
        which = 21
        hostObj1 = ConcurrentHashMap<Any, Any>()
        // This map is built and then dropped; only the concurrent map in hostObj1 is kept.
        HashMap<Any, Any>()
        hostObj2 = table
        hostObj3 = schemaInfo
    }

    constructor(mimeType: String?, which: Int) {
        this.which = which
        when (which) {
            26 -> {
                // Format for the transport-stream track: the container is always video/mp2t and
                // the sample MIME type is the one passed in.
                val builder = FormatBuilder()
                builder.containerMimeType = MimeTypes.normalize("video/mp2t")
                builder.sampleMimeType = MimeTypes.normalize(mimeType)
                hostObj1 = Format(builder)
            }
            else -> {
                // For any other variant one ValueHolder is both head and tail of the chain;
                // toString for variant 1 starts printing from the node after this head.
                val holder = ValueHolder(2, false)
                hostObj2 = holder
                hostObj3 = holder
                hostObj1 = mimeType
            }
        }
    }

    constructor(context: Context) {
        which = 19
        hostObj2 = SharedOps(13)
        hostObj3 = context
    }

    constructor(processors: Array<AudioProcessor>) {
        which = 22
        val silenceSkipping = SilenceSkippingProcessor()
        val sonic = SonicProcessor()
        // Speed and pitch of 1.0 leave the audio unchanged until they are changed later.
        sonic.speed = 1.0f
        sonic.pitch = 1.0f
        val notSet = AudioFormat.NOT_SET
        sonic.pendingInputAudioFormat = notSet
        sonic.pendingOutputAudioFormat = notSet
        sonic.inputAudioFormat = notSet
        sonic.outputAudioFormat = notSet
        val emptyBuffer = AudioProcessor.EMPTY_BUFFER
        sonic.buffer = emptyBuffer
        sonic.shortBuffer = emptyBuffer.asShortBuffer()
        sonic.outputBuffer = emptyBuffer
        sonic.pendingOutputSampleRate = -1
        // The given processors come first, followed by silence skipping and sonic processing
        val chain = arrayOfNulls<AudioProcessor>(processors.size + 2)
        hostObj1 = chain
        System.arraycopy(processors, 0, chain, 0, processors.size)
        hostObj2 = silenceSkipping
        hostObj3 = sonic
        chain[processors.size] = silenceSkipping
        chain[processors.size + 1] = sonic
    }

    constructor(which: Int) {
        this.which = which
        when (which) {
            11 -> {
                hostObj1 = null
                hostObj2 = IdentityDefaults.defaultPrivacyStatus
                hostObj3 = "dpm.demdex.net"
            }
            17 -> {
                hostObj1 = Any()
                var file: File? = null
                hostObj2 = null
                hostObj3 = null
                val provider: ServiceProvider = ProviderHolder.instance
                val context = AppState.instance.getApplicationContext()
                if (context == null) {
                    ServiceLog.trace(
                        "MobileCore", "AndroidEventHistoryDatabase", "AndroidEventHistoryDatabase",
                        "Failed to create database (%s), the ApplicationContext is null",
                        "com.adobe.module.core.eventhistory"
                    )
                } else {
                    file = context.getDatabasePath("com.adobe.module.core.eventhistory")
                    // The legacy copy is moved only when no database exists yet, so an existing
                    // database is never overwritten.
                    if (!file.exists()) {
                        // Move a database left in the cache directory into the database directory
                        val cacheDir = (provider.deviceInfo as DeviceInfo).getApplicationCacheDir()
                        if (cacheDir != null) {
                            val legacyFile = File(cacheDir, "EventHistory")
                            try {
                                if (legacyFile.exists()) {
                                    SQLiteUtils.moveFile(legacyFile, file)
                                    ServiceLog.trace(
                                        "MobileCore", "AndroidEventHistoryDatabase",
                                        "Successfully moved database (%s) from cache directory to database directory",
                                        "EventHistory"
                                    )
                                }
                            } catch (e: Exception) {
                                ServiceLog.trace(
                                    "MobileCore", "AndroidEventHistoryDatabase",
                                    "Failed to move database (%s) from cache directory to database directory",
                                    "EventHistory"
                                )
                            }
                        }
                    }
                }
                hostObj2 = file
                // file is null only when there was no application context.
                if (file == null) {
                    throw EventHistoryDatabaseCreationException("An error occurred while creating the \"Events\" tablein the Android Event History database, error message: ApplicationContext is null")
                }
                // Table creation runs under the lock object made above so that it cannot overlap
                // other work guarded by the same object.
                synchronized(hostObj1!!) {
                    if (!SQLiteUtils.execute(
                            file.path,
                            "CREATE TABLE IF NOT EXISTS Events (eventHash INTEGER, timestamp INTEGER);"
                        )
                    ) {
                        throw EventHistoryDatabaseCreationException("An error occurred while creating the \"Events\" table in the Android Event History database.")
                    }
                }
            }
            else -> {
                hostObj1 = Collections.EMPTY_LIST
                hostObj2 = hostObj1
            }
        }
    }

    constructor(type: Type, rawType: Class<*>) {
        which = 8
        hostObj2 = rawType
        hostObj3 = type
        var allocator: UnsafeAllocator
        // Allocators are tried in order: Unsafe.allocateInstance, ObjectStreamClass.newInstance
        // with the constructor id of Object, ObjectInputStream.newInstance, and finally s_2 when
        // nothing reflective is available.
        try {
            val unsafeClass = Class.forName("sun.misc.Unsafe")
            val unsafeField = unsafeClass.getDeclaredField("theUnsafe")
            unsafeField.isAccessible = true
            val unsafe = unsafeField.get(null)
            val allocateInstance = unsafeClass.getMethod("allocateInstance", Class::class.java)
            allocator = p_2(unsafe, allocateInstance)
        } catch (e: Exception) {
            try {
                val getConstructorId =
                    ObjectStreamClass::class.java.getDeclaredMethod("getConstructorId", Class::class.java)
                getConstructorId.isAccessible = true
                // The constructor id of Object is used so that the new instance skips the
                // constructors of the target class.
                val constructorId = getConstructorId.invoke(null, Any::class.java) as Int
                val newInstance = ObjectStreamClass::class.java.getDeclaredMethod(
                    "newInstance", Class::class.java, Int::class.javaPrimitiveType
                )
                newInstance.isAccessible = true
                allocator = q_2(constructorId, newInstance)
            } catch (e3: Exception) {
                try {
                    val newInstance = ObjectInputStream::class.java.getDeclaredMethod(
                        "newInstance", Class::class.java, Class::class.java
                    )
                    newInstance.isAccessible = true
                    allocator = r_2(newInstance)
                } catch (e4: Exception) {
                    allocator = s_2()
                }
            }
        }
        hostObj1 = allocator
    }

    constructor(renderSource: RenderSource, settings: RenderSettings, stage: RenderStage) {
        which = 29
        hostObj3 = renderSource
        hostObj2 = settings
        hostObj1 = stage
    }

    constructor(audioTrack: AudioTrack, receiver: CapabilitiesReceiver) {
        which = 23
        hostObj1 = audioTrack
        hostObj2 = receiver
        hostObj3 = RoutingListener(this)
        // Looper.myLooper() must not be null here, so this constructor has to run on a thread that
        // has a Looper or it throws.
        val handler = Handler(Looper.myLooper()!!)
        audioTrack.addOnRoutingChangedListener(hostObj3 as RoutingListener, handler)
    }

    constructor(audioSink: AudioSink) {
        which = 24
        hostObj3 = audioSink
        // The handler is tied to the looper of the constructing thread, which therefore needs a
        // Looper.
        hostObj1 = Handler(Looper.myLooper()!!)
        hostObj2 = StreamEventCallback(this)
    }

    companion object {
        @JvmField
        var sharedInstance: SwitchableHolder? = null

        @JvmStatic
        fun recordInstance(context: Context, attrs: AttributeSet?, attributeIDs: IntArray, defStyleAttr: Int): SwitchableHolder {
            // Variant 2 keeps the context in hostObj1 and the styled attributes in hostObj2; the
            // caller has to call recycleAttributes when it is done.
            return SwitchableHolder(2, context, context.obtainStyledAttributes(attrs, attributeIDs, defStyleAttr, 0))
        }
    }

    override fun init(timestampAdjuster: TimestampAdjuster, extractorOutput: ExtractorOutput, idGenerator: TrackIdGenerator) {
        hostObj2 = timestampAdjuster
        idGenerator.generateNewId()
        idGenerator.checkInitialized()
        // Track type 5 is requested under the id the generator has just made; the format from the
        // constructor is sent to it at once.
        val output = extractorOutput.track(idGenerator.trackId, 5)
        hostObj3 = output
        output.format(hostObj1 as Format)
    }

    override fun offer(recyclable: Any): Boolean {
        if (recyclable is Poolable) {
            // The object is marked released before reset and before going back into the pool, so
            // any use after release can be detected.
            recyclable.getVerifier().isReleased = true
        }
        (hostObj2 as Resetter).reset(recyclable)
        return (hostObj3 as SimpleObjectPool).offer(recyclable)
    }

    // Handles the result of a rules download
    override fun call(value: Any?) {
        val rulesDownloadResult = value as RulesLoadResult
        val reason = rulesDownloadResult.reason
        ServiceLog.debug(
            "Configuration",
            "ConfigurationRulesManager",
            "Rule Download result: " + Texts.nameOf(reason)
        )
        // Reason 5 leaves the current rules in place; every other result goes on to replacement.
        if (reason == 5) {
            ServiceLog.trace(
                "Configuration",
                "ConfigurationRulesManager",
                StringBuilders.appendAll(
                    StringBuilder("Rules from "), hostObj2 as String?,
                    " have not been modified. Will not apply rules."
                )
            )
            return
        }
        ServiceLog.debug(
            "Configuration",
            "ConfigurationRulesManager",
            "Attempting to replace rules with downloaded rules."
        )
        (hostObj1 as RulesReplacer).replaceRules(rulesDownloadResult.data, hostObj3 as ExtensionApi)
    }

    override fun writeSample(entry: ParsableByteArray) {
        Assertions.checkStateNotNull(hostObj2 as TimestampAdjuster?)
        val sdkInt = Util.sdkInt
        val adjuster = hostObj2 as TimestampAdjuster
        val startTimeUs = synchronized(adjuster) {
            val lastUnadjustedUs = adjuster.lastUnadjustedTimestampUs
            // Long.MIN_VALUE + 1 is the value for "no timestamp yet", so the time of the first
            // sample is used instead.
            if (lastUnadjustedUs != -9223372036854775807L) {
                lastUnadjustedUs + adjuster.timestampOffsetUs
            } else {
                adjuster.getFirstSampleTimestampUs()
            }
        }
        val offsetAdjuster = hostObj2 as TimestampAdjuster
        val offsetUs = synchronized(offsetAdjuster) {
            offsetAdjuster.timestampOffsetUs
        }
        // Nothing is written until both the start time and the offset are known; samples that come
        // earlier are dropped.
        if (startTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = hostObj1 as Format
            // A new format is sent only when the offset has changed, so the output does not get
            // the same format again for every sample.
            if (offsetUs != format.subsampleOffsetUs) {
                val builder = format.buildUpon()
                builder.subsampleOffsetUs = offsetUs
                val newFormat = Format(builder)
                hostObj1 = newFormat
                (hostObj3 as TrackOutput).format(newFormat)
            }
            // The whole remaining buffer is written as a single sample
            val sampleSize = entry.bytesLeft()
            (hostObj3 as TrackOutput).sampleData(entry, sampleSize, 0)
            (hostObj3 as TrackOutput).sampleMetadata(startTimeUs, 1, sampleSize, 0, null)
        }
    }

    override fun construct(): Any {
        try {
            @Suppress("UNCHECKED_CAST")
            return (hostObj1 as UnsafeAllocator).newInstance(hostObj2 as Class<Any>)
        } catch (e: Exception) {
            // Any failure is wrapped, so callers only see a RuntimeException that names the type.
            throw RuntimeException("Unable to invoke no-args constructor for " + (hostObj3 as Type) + ". Registering an InstanceCreator with Gson for this type may fix this problem.", e)
        }
    }

    override fun findIndex(key: Long): Int {
        val data = hostObj3 as LongArray
        // This returns the first index whose time is >= key; when no time is that large, -1 is
        // returned.
        val index = Util.binarySearchCeil(data, key, false)
        return if (index < data.size) index else -1
    }

    override fun getValueAt(i: Int): Long {
        val data = hostObj3 as LongArray
        Assertions.checkArgument(i >= 0); Assertions.checkArgument(i < data.size)
        val value = data[i]
        return value
    }

    override fun get(): Any {
        val context = (hostObj1 as Provider<*>).get() as Context
        val eventStore = (hostObj2 as Provider<*>).get() as EventStore
        val config = (hostObj3 as InstanceProvider).get() as SchedulerConfig
        // Every call builds a new holder of variant 7 from the three current provider values.
        return SwitchableHolder(context, eventStore, config, 7)
    }

    // Static bitmaps are drawn directly; other images go to the first factory that can handle them
    override fun createDrawable(shader: CloseableImage): Drawable? {
        return try {
            Helpers.isTracing()
            when (shader is StaticBitmap) {
                true -> {
                    val bitmapDrawable = BitmapDrawable(hostObj1 as Resources?, (shader as BitmapImage).bitmap)
                    // Rotation of 0 or -1 together with exif orientation 0 or 1 needs no
                    // transform; every other case is wrapped in OrientedDrawable.
                    if (shader.rotationAngle == 0 || shader.rotationAngle == -1) {
                        if (shader.exifOrientation == 1 || shader.exifOrientation == 0) {
                            return bitmapDrawable
                        } else {
                            return OrientedDrawable(bitmapDrawable, shader.rotationAngle, shader.exifOrientation)
                        }
                    } else {
                        return OrientedDrawable(bitmapDrawable, shader.rotationAngle, shader.exifOrientation)
                    }
                }
                else -> {
                    // A null factory, or one that cannot handle the image, is skipped; null is
                    // returned when neither factory fits.
                    val primary = hostObj2 as DrawableFactory?
                    if (primary != null && primary.canHandle(shader)) {
                        (hostObj2 as DrawableFactory).createDrawable(shader)
                    } else {
                        val fallback = hostObj3 as DrawableFactory?
                        if (fallback != null && fallback.canHandle(shader)) {
                            (hostObj3 as DrawableFactory).createDrawable(shader)
                        } else null
                    }
                }
            }
        } finally {
            Helpers.isTracing()
        }
    }

    override fun getItemsInRange(targetTime: Long): List<Cue> {
        val fromList = hostObj1 as List<*>
        val sameTimeList = ArrayList<Cue>()
        val beforeTimeList = ArrayList<TimedCue>()
        for (idx in 0..fromList.size - 1) {
            val idxRange = hostObj2 as LongArray
            // each item has a start and an end time
            if (idxRange[idx * 2] <= targetTime && targetTime < idxRange[idx * 2 + 1]) {
                val item = fromList[idx] as TimedCue
                // -3.4028235E38f is -Float.MAX_VALUE, the value for "no line set".
                when (item.cue.line == -3.4028235E38f) {
                    true ->
                        beforeTimeList.add(item)
                    else ->
                        sameTimeList.add(item.cue)
                }
            }
        }
        // Cues without a line position get consecutive line numbers in sorted order
        Collections.sort(beforeTimeList, IndexedComparator(5))
        for (j in beforeTimeList.indices) {
            // The first positioned cue gets line -1, the next -2 and so on, with line type 1.
            sameTimeList.add(beforeTimeList[j].cue.buildUpon().apply { this.line = -1 - j.toFloat(); this.lineType = 1 }.build())
        }
        return sameTimeList
    }

    override fun acquire(): Any? {
        var acquired = (hostObj3 as SimpleObjectPool).acquire()
        if (acquired == null) {
            // When the pool is empty a fresh object comes from the factory, so acquire does not
            // return null when the factory does not.
            acquired = (hostObj1 as PoolFactory).create()
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                Log.v("FactoryPools", "Created new " + acquired!!.javaClass)
            }
        }
        if (acquired is Poolable) {
            // This clears the released mark that offer set.
            acquired.getVerifier().isReleased = false
        }
        return acquired
    }

    override fun size(): Int {
        val data = hostObj3 as LongArray
        return data.size
    }

    override fun canHandle(supplier: CloseableImage): Boolean {
        // Always true, so this factory takes any image it is given.
        return true
    }

    override fun onConnection(connection: Connection?) {
        val downloader = hostObj1 as SharedOps
        val url = hostObj2 as String?
        var map: Map<*, *>? = null
        if (connection == null) {
            ServiceLog.debug("Configuration", "ConfigurationDownloader", "Received a null response.")
        } else {
            val urlConnection: URLConnection = connection.connection as HttpURLConnection
            val responseCode = connection.getResponseCode()
            if (responseCode != 200) {
                // Response codes other than 200 and 304 are only logged, and the callback then
                // gets null.
                if (responseCode != 304) {
                    ServiceLog.trace(
                        "Configuration", "ConfigurationDownloader",
                        "Download result :" + connection.getResponseCode()
                    )
                } else {
                    ServiceLog.trace(
                        "Configuration", "ConfigurationDownloader",
                        Texts.concat("Configuration from ", url, " has not been modified. Fetching from cache.")
                    )
                    val provider = ProviderHolder.instance
                    val entry = (provider.cacheService as FileCache).get("config", url)
                    // A cache entry whose file cannot be opened gives a null stream, but its
                    // metadata is still passed on.
                    val stream: FileInputStream? = if (entry != null) {
                        try {
                            FileInputStream(entry.file as File)
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                    if (entry != null) {
                        map = entry.metadata as HashMap<*, *>?
                    }
                    map = SharedOps.processConfig(url, stream, map)
                }
            } else {
                val headers = LinkedHashMap<String, String>()
                val lastModified = urlConnection.getHeaderField("Last-Modified")
                val timeZone = TimeZone.getTimeZone("GMT")
                val date = android.support.v4.media.session.b_2.A(lastModified, timeZone)
                // A missing or unparsable Last-Modified header is stored as 0, and a missing ETag
                // as an empty string.
                headers["Last-Modified"] = (date ?: Date(0L)).time.toString()
                val eTag = urlConnection.getHeaderField("ETag")
                headers["ETag"] = eTag ?: ""
                map = SharedOps.processConfig(url, connection.getInputStream(), headers)
            }
        }
        // The connection is closed before the callback runs, on every path including failures.
        connection?.close()
        (hostObj3 as ConfigCallback).invoke(map)
    }

    override fun createDataSource(): DataSource {
        val upstreamFactory = hostObj3 as UpstreamFactory?
        val upstream: DataSource? = if (upstreamFactory != null) upstreamFactory.createDataSource() else null
        val cache = hostObj1 as SimpleCache
        // Writing to the cache only happens when there is an upstream source
        val sink = if (upstream != null) CacheDataSink(cache) else null
        // The file data source is always given for cache reads; upstream and sink are both null
        // when no upstream factory is set.
        return CacheDataSource(cache, upstream, (hostObj2 as FileDataSourceFactory).createDataSource(), sink)
    }

    // Closes the database held in hostObj3
    fun closeDatabase() = SQLiteUtils.closeDatabase(hostObj3 as SQLiteDatabase)

    override fun onFailure(call: Call, e: IOException) {
        NetworkFetcher.handleException(hostObj2 as NetworkFetcher, call, e, hostObj3 as n0_2)
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        val callback = hostObj3 as n0_2
        val fetcher = hostObj2 as NetworkFetcher
        val fetchState = hostObj1 as FetchState
        // The completion time is recorded before the body is checked, so failed responses get it
        // too.
        fetchState.fetchCompleteTime = SystemClock.elapsedRealtime()
        val body = response.body
        if (body != null) {
            // use closes the body on every path, including when the callback throws.
            body.use {
                try {
                    if (!response.isSuccessful) {
                        val message = "Unexpected HTTP code $response"
                        OkHttpNetworkFetcherException.a
                        val cause = OkHttpNetworkFetcherException(0)
                        NetworkFetcher.handleException(fetcher, call, IOException(message, cause), callback)
                    } else {
                        val headerPattern = BytesRange.headerPattern
                        val contentRange = response.headers["Content-Range"]
                        val range = RangeParser.fromContentRangeHeader(contentRange)
                        // Mark a partial response when the server answered with a sub-range
                        if (range != null && (range.from != 0 || range.to != Int.MAX_VALUE)) {
                            fetchState.responseBytesRange = range
                            fetchState.statusFlags = 8
                        }
                        // An unknown length of -1 becomes 0.
                        val length = if (body.contentLength() < 0L) 0 else body.contentLength().toInt()
                        callback.b(body.source().inputStream(), length)
                    }
                } catch (e: Exception) {
                    NetworkFetcher.handleException(fetcher, call, e, callback)
                }
            }
            return
        }
        val message = "Response body null: $response"
        OkHttpNetworkFetcherException.a
        val cause = OkHttpNetworkFetcherException(0)
        NetworkFetcher.handleException(fetcher, call, IOException(message, cause), callback)
    }

    fun commitFile(): FileResource {
        val storage = hostObj3 as DiskStorage
        val currentTimeMillis: Long = System.currentTimeMillis()
        val file: File = storage.getContentFileFor(hostObj1 as String)
        try {
            // The temporary file is renamed onto its final content path; a failed rename is thrown
            // on unchanged.
            FileOps.rename(hostObj2 as File, file)
        } catch (e2: FileUtils.RenameException) {
            val cause = e2.cause
            val errorLogger: SharedOps = storage.errorLogger
            val bucketCount = DiskStorage.bucketCount
            throw e2
        }
        if (file.exists()) {
            // The modified time is set to the commit time taken before the rename.
            file.setLastModified(currentTimeMillis)
        }
        return FileResource(file)
    }

    fun getColorStateList(index: Int): ColorStateList? {
        val alternateTheme = hostObj2 as TypedArray
        var result: ColorStateList? = null
        if (alternateTheme.hasValue(index)) {
            val resourceId = alternateTheme.getResourceId(index, 0)
            if (resourceId != 0) {
                // A resource id is tried through the context first; when that gives null, the
                // TypedArray value is used.
                result = ContextHelper.getColorStateList(hostObj1 as Context, resourceId)
                if (result != null) {
                    return result
                }
            }
        }
        return alternateTheme.getColorStateList(index)
    }

    fun applyConfiguration(configProps: Map<String, Any?>?) {
        if (configProps == null) {
            ServiceLog.trace("Identity", "ConfigurationSharedStateIdentity", "getConfigurationProperties : Using default configurations because config state was null.")
            return
        }
        hostObj1 = Helpers.optString("experienceCloud.org", null, configProps)
        val server = Helpers.optString("experienceCloud.server", "dpm.demdex.net", configProps)
        hostObj3 = server
        // A null or empty server falls back to dpm.demdex.net.
        if (StringChecks.isNullOrEmpty(server)) {
            hostObj3 = "dpm.demdex.net"
        }
        // A missing privacy setting falls back to the default privacy status.
        hostObj2 = MobilePrivacyStatus.fromString(Helpers.optString("global.privacy", IdentityDefaults.defaultPrivacyStatus.a, configProps))
    }

    fun getDrawableAttr(index: Int): Drawable? {
        val alternateTheme = hostObj2 as TypedArray
        if (alternateTheme.hasValue(index)) {
            val resourceId = alternateTheme.getResourceId(index, 0)
            if (resourceId != 0) {
                return ResourceLoader.getDrawable(hostObj1 as Context, resourceId)
            }
        }
        return alternateTheme.getDrawable(index)
    }

    fun getCachedDrawable(index: Int): Drawable? {
        val alternateTheme = hostObj2 as TypedArray
        if (alternateTheme.hasValue(index)) {
            val resourceId = alternateTheme.getResourceId(index, 0)
            if (resourceId != 0) {
                val manager = y_2.a()
                val context = hostObj1 as Context
                // The lookup runs under the manager lock because the manager is a shared instance.
                return synchronized(manager) {
                    manager.a.d(context, resourceId, true)
                }
            }
        }
        return null
    }

    override fun toString(): String {
        return when (which) {
            1 -> {
                var nd: ValueHolder? = (hostObj2 as ValueHolder).next as ValueHolder?
                val buffer = StringBuilder(32)
                buffer.append(hostObj1 as String?)
                buffer.append('{')
                var first = true
                while (nd != null) {
                    val data = nd.value
                    if (!first) {
                        buffer.append(", ")
                    } else {
                        first = false
                    }
                    if (data != null && data.javaClass.isArray) {
                        // The value is wrapped in a one-element array and the outer brackets are
                        // cut off, so nested arrays print their contents.
                        val deep = Arrays.deepToString(arrayOf<Any?>(data))
                        buffer.append(deep, 1, deep.length - 1)
                    } else {
                        buffer.append(data)
                    }
                    nd = nd.next as ValueHolder?
                }
                return buffer.append('}').toString()
            }
            21 -> {
                val map = hostObj1 as ConcurrentHashMap<*, *>
                val stringBuilder = StringBuilder("ColumnIndices[")
                var commaAdded = false
                for (entry in map.entries) {
                    if (commaAdded) {
                        stringBuilder.append(",")
                    } else {
                        commaAdded = true
                    }
                    stringBuilder.append((entry.key as Class<*>).simpleName)
                        .append("->")
                        .append(entry.value)
                }
                return stringBuilder.append("]").toString()
            }
            else -> super.toString()
        }
    }

    fun getFont(index: Int, textSize: Int, callback: x0_2?): Typeface? {
        val alternateTheme = hostObj2 as TypedArray
        val id = alternateTheme.getResourceId(index, 0)
        if (id != 0) {
            // One TypedValue is made lazily and reused for later font loads.
            if (hostObj3 as TypedValue? == null) {
                hostObj3 = TypedValue()
            }
            val context = hostObj1 as Context
            val tv = hostObj3 as TypedValue
            val typedValueCache = FontLoader.typedValueCache
            // Restricted contexts get null and no font is loaded.
            if (!context.isRestricted) {
                return FontLoader.loadFont(
                    context,
                    id,
                    tv,
                    textSize,
                    callback,
                    true,
                    false
                )
            }
        }
        return null
    }

    fun getObjectAt(rowIndex: Int, results: OsResults?): Any? {
        // results must not be null or this throws.
        val row: UncheckedRow = results!!.c(rowIndex)
        return (hostObj1 as io.realm.d_2).g(hostObj3 as Class<*>, row)
    }

    fun recycleAttributes() = (hostObj2 as TypedArray).recycle()

    fun scheduleJob(transportContext: TransportContext, attemptNumber: Int, force: Boolean) {
        val config = hostObj3 as SchedulerConfig
        val context = hostObj1 as Context
        val jobInfoSchedulerServiceComponentName =
            ComponentName(context, JobInfoSchedulerService::class.java)
        val systemService = context.getSystemService("jobscheduler") as JobScheduler
        // The job id is a checksum over package, backend, priority and extras
        val checksum = Adler32()
        checksum.update(context.packageName.toByteArray(Charset.forName("UTF-8")))
        val backendName = transportContext.backendName
        checksum.update(backendName.toByteArray(Charset.forName("UTF-8")))
        val buffer = ByteBuffer.allocate(4)
        val priority = transportContext.priority
        checksum.update(buffer.putInt(PriorityMapping.toInt(priority)).array())
        val extras = transportContext.extras
        if (extras != null) {
            checksum.update(extras)
        }
        // The 32-bit checksum is cut to Int and may come out negative.
        val jobId = checksum.value.toInt()
        if (!force) {
            val iterator = systemService.allPendingJobs.iterator()
            while (iterator.hasNext()) {
                val info = iterator.next()
                val scheduledAttempt = info.extras.getInt("attemptNumber")
                if (info.id == jobId) {
                    // A pending job with an attempt number at least as high is kept, and nothing
                    // is scheduled.
                    if (scheduledAttempt >= attemptNumber) {
                        com.bumptech.glide.d_2.g(
                            "JobInfoScheduler",
                            "Upload for context %s is already scheduled. Returning...", transportContext
                        )
                        return
                    }
                    break
                }
            }
        }

        val cursor = (hostObj2 as SQLiteEventStore).getDb().rawQuery(
            "SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
            arrayOf(backendName, PriorityMapping.toInt(priority).toString())
        )
        val nextCallTime: Long
        try {
            // With no row for this context, 0 is used as the next request time.
            nextCallTime = if (cursor.moveToNext()) cursor.getLong(0) else 0L
        } finally {
            cursor.close()
        }
        val builder = JobInfo.Builder(
            jobId,
            jobInfoSchedulerServiceComponentName
        )
        builder.setMinimumLatency(config.getScheduleDelay(priority, nextCallTime, attemptNumber))
        val set = (config.configValues[priority] as ConfigValue).flags
        if (set.contains(Flag.NETWORK_UNMETERED)) {
            // Network type 2 is unmetered and 1 is any network.
            builder.setRequiredNetworkType(2)
        } else {
            builder.setRequiredNetworkType(1)
        }
        if (set.contains(Flag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true)
        }
        if (set.contains(Flag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true)
        }
        val bundle = PersistableBundle()
        bundle.putInt("attemptNumber", attemptNumber)
        bundle.putString("backendName", backendName)
        bundle.putInt("priority", PriorityMapping.toInt(priority))
        if (extras != null) {
            // Flag 0 is Base64.DEFAULT; the bytes are stored as a string because the bundle is
            // persisted.
            bundle.putString("extras", Base64.encodeToString(extras, 0))
        }
        builder.setExtras(bundle)
        val args = arrayOf<Any?>(
            transportContext,
            jobId,
            config.getScheduleDelay(priority, nextCallTime, attemptNumber),
            nextCallTime,
            attemptNumber
        )
        val tag = "TRuntime." + "JobInfoScheduler"
        if (Log.isLoggable(tag, 3)) {
            Log.d(
                tag,
                String.format(
                    "Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
                    *args
                )
            )
        }
        systemService.schedule(builder.build())
    }

    @Throws(IncompleteFileException::class, FileNotFoundException::class)
    fun writeStream(request: ValuePair) {
        val file = hostObj2 as File
        val outputStream: FileOutputStream
        try {
            outputStream = FileOutputStream(file)
        } catch (e: FileNotFoundException) {
            val errorLogger: SharedOps = (hostObj3 as DiskStorage).errorLogger
            val bucketCount = DiskStorage.bucketCount
            throw e
        }
        val written: Long
        try {
            val fileStorageOutputStream = CountingOutputStream(outputStream)
            fileStorageOutputStream.count = 0L
            val image = request.first as EncodedImage?
            val copier = request.second as StreamCopier
            val inputStream = checkNotNull(image!!.getInputStream())
            copier.pooledStreams.copy(inputStream, fileStorageOutputStream)
            fileStorageOutputStream.flush()
            written = fileStorageOutputStream.count
        } finally {
            outputStream.close()
        }
        // A length that differs from the bytes counted means the write was cut short, and this
        // throws.
        if (file.length() != written) {
            throw IncompleteFileException("File was not written completely. Expected: $written, found: " + file.length())
        }
    }
}
