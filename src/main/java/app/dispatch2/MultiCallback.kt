package app.dispatch2

import app.dispatch.DataSourceSupplier
import mediaevents.IterationCallback
import mediaevents.ListenerEvent
import app.model2.LoadingHelper
import app.config2.TransportContext

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.view.Window

import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException

import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Event
import com.facebook.react.devsupport.InspectorFlags
import com.facebook.react.devsupport.inspector.FrameTimingsObserver
import com.facebook.react.devsupport.inspector.TracingState
import com.facebook.react.devsupport.inspector.TracingStateListener
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.ReactHostInspectorTarget
import com.pelvotec.ui.life.LifeFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import extractor.Extractor
import extractor.BlockingStep

import dialog.DialogClickListener

import java.util.concurrent.TimeUnit

import decoder.DecoderCounters

import eventhealth.DropReason

import eventpriority.Priority

import eventqueue.FlushRunnable
import eventqueue.KeyValueStore
import eventqueue.QueueFlusher
import eventqueue.QueuedEvent

import eventstore.DatabaseFunction
import eventstore.MetadataEntry
import eventstore.SqliteEventStore
import eventstore.StoredEvent

import fallback.UnsupportedFormatExtractor

import inappreview.ReviewInfoData
import inappreview.ReviewResultReceiver

import lifecyclemetrics.LifecycleTracker

import lifetasks.LifeRefreshBlock

import kotlinx.coroutines.launch

import playeranalytics.AnalyticsCollector
import playeranalytics.AnalyticsListener
import playeranalytics.EventTime

import playerevents.PlayerEvents

import reactinspector.FragmentCallback

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import review.PipelineStep

import scheduling.GiftConfirmBinding

import app.barcode.CircleBinding

import subtitles.SubtitleExtractor

import synchronization.GuardedAction

import mediasource.ExtractorSelector
import mediasource.LoadStatus
import mediasource.MediaPeriodId
import mediasource.MediaSourceListener

import mediacommon.AppActivityEntry
import mediacommon.AudioSettings
import mediacommon.FilterState
import mediacommon.FlagSet
import mediacommon.MediaDetails
import mediacommon.PlaybackPlayer
import mediacommon.EncryptedPayload
import mediacommon.UploadContinuation

/**
 * Shared callback whose behaviour is selected by [kind]; [target] and [payload] carry the captured values.
 */
class MultiCallback(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : GuardedAction, Continuation<Any?, Any?>, DatabaseFunction, DataSourceSupplier, ListenerEvent, AdobeCallback<Any?>, OnRefreshListener, DialogClickListener, OnCompleteListener<Any?>, TracingStateListener, BlockingStep, IterationCallback {
    /**
     * Fixes kind at 17 and discards timestamp. 17 matches no case in invoke, so these instances
     * fall through to onOutputRendered.
     */
    constructor(eventTime: EventTime?, output: Any?, timestamp: Long) : this(17, eventTime, output)

    fun onFlushComplete(success: Boolean) {
        val flusher = target as QueueFlusher
        val event = payload as QueuedEvent
        // On success the head is removed and inProgress is cleared before flushNext, so the next
        // event can start flushing.
        if (success) {
            flusher.queue.dropHead()
            flusher.inProgress.set(false)
            flusher.flushNext()
        } else {
            // On failure the head stays queued and inProgress is not cleared here. The retry is
            // scheduled 30 seconds later.
            flusher.listener.onEventFailed(event)
            flusher.scheduler.schedule(FlushRunnable(flusher, 1), 30, TimeUnit.SECONDS)
        }
    }

    override fun accept(listener: Any?) {
        val dispatcher = target as LoadingHelper
        val loadStatus = payload as LoadStatus
        (listener as MediaSourceListener).onFormatChanged(dispatcher.windowIndex, dispatcher.periodId as MediaPeriodId, loadStatus)
    }

    override fun apply(input: Any?): Any? {
        // Kind 6 runs the payload SQL and then purges over-retried events. Every other kind loads
        // a batch of events for a transport context.
        when (kind) {
            6 -> {
                val store = target as SqliteEventStore
                val sql = payload as String
                val database = input as SQLiteDatabase
                database.compileStatement(sql).execute()
                // The COUNT query must run before the DELETE below. Otherwise the rows are already
                // gone and nothing is recorded as dropped.
                val cursor = database.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                    null,
                )
                try {
                    while (cursor.moveToNext()) {
                        val count = cursor.getInt(0)
                        val transportName = cursor.getString(1)
                        store.recordDropped(
                            count.toLong(),
                            DropReason.MAX_RETRIES_REACHED,
                            transportName,
                        )
                    }
                } finally {
                    cursor.close()
                }
                // This threshold must equal the one in the COUNT query, so that every deleted row
                // has been counted exactly once.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
            else -> {
                val store = target as SqliteEventStore
                val transportContext = payload as TransportContext
                val database = input as SQLiteDatabase
                val config = store.config
                // Events at the context's own priority are loaded first. Other priorities only
                // fill what is left of loadBatchSize. With a batch size of 200 and 150 rows loaded
                // here, the next priority may add at most 50.
                val list = store.loadEvents(database, transportContext, config.loadBatchSize)
                for (priority in Priority.values()) {
                    if (priority != transportContext.priority) {
                        val remaining = config.loadBatchSize - list.size
                        if (remaining > 0) {
                            list.addAll(store.loadEvents(database, transportContext.withPriority(priority), remaining))
                        } else {
                            // Once the batch is full, no later priority is queried.
                            break
                        }
                    }
                }
                val map = HashMap<Long, MutableSet<MetadataEntry>>()
                // Builds a filter such as "event_id IN (4,7,9)" from the loaded ids, in list
                // order, with no trailing comma.
                val builder = java.lang.StringBuilder("event_id IN (")
                for (i in 0 until list.size) {
                    builder.append(list[i].id)
                    if (i < list.size - 1) {
                        builder.append(',')
                    }
                }
                val builder1 = builder.append(')')
                val cursor = database.query(
                    "event_metadata",
                    arrayOf("event_id", "name", "value"),
                    builder1.toString(),
                    null,
                    null,
                    null,
                    null,
                )
                try {
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        var set = map[eventId]
                        // One metadata set per event. Duplicate name/value pairs for the same
                        // event collapse because a HashSet is used.
                        if (set == null) {
                            set = HashSet()
                            map[eventId] = set
                        }
                        set.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    cursor.close()
                }
                val iterator = list.listIterator()
                while (iterator.hasNext()) {
                    val storedEvent = iterator.next()
                    val eventId = storedEvent.id
                    // Events with no metadata rows are returned exactly as loaded.
                    if (!map.containsKey(eventId)) {
                        continue
                    }
                    val eventBuilder = storedEvent.event.toBuilder()
                    for (metadata in map[eventId]!!) {
                        eventBuilder.a(metadata.name, metadata.value)
                    }
                    val context = storedEvent.transportContext
                    val rebuilt = eventBuilder.f()
                    // Replaces the element in place, so the returned list keeps the load order.
                    iterator.set(StoredEvent(eventId, context, rebuilt))
                }
                return list
            }
        }
    }

    override fun onRefresh(layout: RefreshLayout) {
        val fragment = target as LifeFragment
        val refreshLayout = payload as SmartRefreshLayout
        fragment.lifecycleScope.launch(block = LifeRefreshBlock(fragment, refreshLayout, null, 10))
    }

    override fun call(value: Any?) {
        val tracker = target as LifecycleTracker
        val event = payload as Event
        val enabled = value as Boolean
        val cache = tracker.timestampCache
        // When value is false, neither the pause timestamp is stored nor details dispatched.
        if (!enabled) {
            return
        }
        // The event's time is saved as the pause timestamp and reused twice in closeDetails below.
        val timestamp = event.f
        val store = cache.dataStore as KeyValueStore?
        if (store != null) {
            (store as CircleBinding).putLong(timestamp, "v2AppPauseTimestampMillis")
        }
        val detailsFactory = tracker.detailsFactory
        val startStore = cache.dataStore as KeyValueStore?
        val startTimestamp = if (startStore != null) {
            ((startStore as CircleBinding).preferences as SharedPreferences).getLong("v2AppStartTimestampMillis", 0L)
        } else {
            // With no data store the start timestamp is 0.
            0L
        }
        tracker.dispatch(detailsFactory.closeDetails(startTimestamp, timestamp, timestamp, false))
    }

    override fun createExtractors(): Array<Extractor> {
        val selector = target as ExtractorSelector
        val format = payload as FilterState
        return arrayOf(
            if (selector.subtitleFactory.supportsFormat(format)) SubtitleExtractor(selector.subtitleFactory.create(format), null) else UnsupportedFormatExtractor(format)
        )
    }

    override fun execute(): Any? {
        // Kind 0 deletes events by id. Every other kind records drop counts per key.
        when (kind) {
            0 -> {
                val binding = target as GiftConfirmBinding
                val ids = payload as Iterable<*>
                val store = binding.eventStore as SqliteEventStore
                // An empty id collection runs no statement.
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + SqliteEventStore.joinIds(ids)
                    store.openDatabase().compileStatement(sql).execute()
                    return null
                }
                return null
            }
            else -> {
                val binding = target as GiftConfirmBinding
                // Each entry maps a key to a count of dropped items, recorded with the
                // INVALID_PAYLOD reason.
                for (entry in (payload as HashMap<*, *>).entries) {
                    val metricsStore = binding.metricsStore as SqliteEventStore
                    val count = (entry.value as Int).toLong()
                    val key = entry.key as String
                    metricsStore.recordDropped(
                        count,
                        DropReason.INVALID_PAYLOD,
                        key,
                    )
                }
                return null
            }
        }
    }

    override fun onIterationFinished(listener: Any?, flags: FlagSet?) {
        val collector = target as AnalyticsCollector
        val player = payload as PlaybackPlayer
        (listener as AnalyticsListener).onEvents(player, PlayerEvents(flags, collector.eventTimes))
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            8 -> {
                val eventTime = target as EventTime
                val details = payload as MediaDetails
                (listener as AnalyticsListener).onMediaDetailsChanged(eventTime, details)
                return
            }
            10 -> {
                val eventTime = target as EventTime
                val audioSettings = payload as AudioSettings
                (listener as AnalyticsListener).onAudioSettingsChanged(eventTime, audioSettings)
                return
            }
            11 -> {
                val eventTime = target as EventTime
                val entry = payload as AppActivityEntry
                (listener as AnalyticsListener).onActivityEntryChanged(eventTime, entry)
                return
            }
            12 -> {
                val eventTime = target as EventTime
                val encryptedPayload = payload as EncryptedPayload
                (listener as AnalyticsListener).onPayloadChanged(eventTime, encryptedPayload)
                return
            }
            13 -> {
                val eventTime = target as EventTime
                val error = payload as PlaybackException
                (listener as AnalyticsListener).onPlayerError(eventTime, error)
                return
            }
            14 -> {
                val eventTime = target as EventTime
                val counters = payload as DecoderCounters
                (listener as AnalyticsListener).onDecoderCountersUpdated(eventTime, counters)
                return
            }
            15 -> {
                val eventTime = target as EventTime
                val exception = payload as Exception
                (listener as AnalyticsListener).onErrorReported(eventTime, exception)
                return
            }
            16 -> {
                val eventTime = target as EventTime
                val continuation = payload as UploadContinuation
                (listener as AnalyticsListener).onContinuationChanged(eventTime, continuation)
                val value = continuation.value
                return
            }
            else -> {
                val eventTime = target as EventTime
                val output = payload
                (listener as AnalyticsListener).onOutputRendered(eventTime, output)
                return
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val step = target as PipelineStep
        val activity = payload as Activity
        if (task.isSuccessful) {
            val result = task.result as ReviewInfoData
            // A no-op review info launches nothing.
            if (result.isNoOp) {
                Tasks.forResult<Any?>(null)
            } else {
                val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                intent.putExtra("confirmation_intent", result.pendingIntent)
                // Passes the activity's current system UI visibility so the dialog activity can
                // match it.
                intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
                val source = TaskCompletionSource<Any>()
                val handler = step.handler as Handler
                // The receiver is bound to the step's handler and completes source when a result
                // arrives.
                intent.putExtra("result_receiver", ReviewResultReceiver(handler, source))
                activity.startActivity(intent)
                source.getTask()
            }
        }
    }

    override fun onStateChanged(state: TracingState, enabled: Boolean) {
        val host = target as ReactHostImpl
        val inspectorTarget = payload as ReactHostInspectorTarget
        val counter = ReactHostImpl.x
        var window: Window?
        when (state) {
            // An observer is created only when frame recording is enabled. Otherwise enabling
            // tracing changes nothing here.
            TracingState.ENABLED_IN_CDP_MODE, TracingState.ENABLED_IN_BACKGROUND_MODE -> {
                if (InspectorFlags.getFrameRecordingEnabled()) {
                    val observer = FrameTimingsObserver(enabled, FragmentCallback(inspectorTarget, 0))
                    val activity = host.l.get() as Activity?
                    if (activity != null) {
                        window = activity.window
                    } else {
                        // With no live activity the observer starts without a window.
                        window = null
                    }
                    observer.setCurrentWindow(window)
                    observer.start()
                    // Kept on the host so the DISABLED branch can stop it later.
                    host.u = observer
                    return
                }
                return
            }
            TracingState.DISABLED -> {
                // The previous observer is stopped before the reference is dropped, so it does not
                // keep running unreferenced.
                val currentObserver = host.u
                if (currentObserver != null) {
                    currentObserver.stop()
                }
                host.u = null
                return
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Kind 2 hands a Date to ConfigFetchHandler.c. Kind 3 hands a HashMap to
        // ConfigFetchHandler.d. Any other kind goes to ConfigRealtimeHttpClient.a.
        return if (kind != 2) {
            if (kind != 3) {
                ConfigRealtimeHttpClient.a(
                    target as ConfigRealtimeHttpClient,
                    payload as Task<*>,
                    task,
                )
            } else {
                ConfigFetchHandler.d(
                    target as ConfigFetchHandler,
                    payload as HashMap<*, *>,
                    task,
                )
            }
        } else {
            ConfigFetchHandler.c(
                target as ConfigFetchHandler,
                payload as java.util.Date,
                task,
            )
        }
    }
}
