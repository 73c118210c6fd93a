package app.dispatch

import activity.BackDispatcher
import app.tasks.BaseActivity
import analytics.AnalyticsEvent
import android.app.AppOpsManager
import android.app.job.JobParameters
import android.content.Context
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Build
import android.os.Process
import android.telephony.TelephonyManager
import android.view.Surface
import android.view.View
import androidx.fragment.app.p0_2
import androidx.lifecycle.DispatchQueue
import app.home.TabBadge
import channel.UpdateChannel
import com.facebook.react.devsupport.inspector.TracingState
import com.facebook.react.devsupport.perfmonitor.PerfMonitorOverlayManager
import com.pelvotec.component.CustomBottomNavigation
import com.pelvotec.component.web.SuperWebInterface
import com.pelvotec.ui.MainActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.`RemoteConfigKt$configUpdates$1$registration$1`
import common.ListenerHolder
import events.EventCallback
import fonts.TypefaceListener
import guard.CancellableGuard
import io.privonor.core.net.bg_2
import io.privonor.core.net.h_2
import io.privonor.core.net.lf_2
import io.privonor.core.net.n1_2
import io.privonor.core.net.p_2
import io.privonor.executor.AsyncCall
import io.privonor.executor.q_2
import io.privonor.foundation.y1_2
import io.privonor.foundation.z1_2
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import media.UploadContinuation
import player.PlayerEvent
import player.PlayerListener
import player.StateTransform
import render.TextureSurfaceSource
import tasks.PendingTask
import video.VideoEventRelay
import video.VideoRenderer

/**
 * Runs one of several deferred actions, chosen by [kind], on [target] with [argument].
 */
class RunnableDispatch(
    val kind: Int,
    val target: Any,
    val argument: Any?,
) : Runnable {

    /**
     * Each kind casts target and argument to fixed types; a mismatched pair fails with
     * ClassCastException when the runnable executes, not when it is built.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun run() {
        when (kind) {
            0 -> {
                val s = target as BlockingStepRunnable
                // The transformed state is stored before the callback is posted, so a reader on
                // this thread already sees the new state.
                val f = (argument as StateTransform).apply(s.state)
                s.state = f
                val r = BarcodeSuccess(s, f, 1)
                val handlerWrapper = s.callbackHandler as HandlerWrapper
                // The result is dropped when the callback handler's looper thread has died, since
                // a post to it would never run.
                if (handlerWrapper.handler.looper.thread.isAlive) {
                    handlerWrapper.post(r)
                }
            }

            1 -> {
                val tracker = target as ReceiptViewHolder
                val context = argument as Context
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                context.registerReceiver(BalanceSuccess(tracker, 0), filter)
            }

            2 -> {
                val receiver = target as BalanceSuccess
                val context = argument as Context
                val tracker = receiver.owner as ReceiptViewHolder
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                // 0 when the connection state cannot be read, 1 when not connected
                val networkType = if (connectivityManager == null) {
                    0
                } else {
                    try {
                        val activeNetworkInfo = connectivityManager.activeNetworkInfo
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                            1
                        } else {
                            when (activeNetworkInfo.type) {
                                // Type 0, 4 and 5 are mobile connections, so the radio subtype
                                // picks the value; for example subtype 13 maps to 5 and subtype 20
                                // to 9, and any unlisted subtype to 6.
                                0, 4, 5 -> when (activeNetworkInfo.subtype) {
                                    1, 2 -> 3
                                    3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                                    13 -> 5
                                    18 -> 2
                                    20 -> 9
                                    else -> 6
                                }

                                // Type 1 maps to 2, the same value as mobile subtype 18; type 6
                                // shares 5 with subtype 13.
                                1 -> 2
                                6 -> 5
                                9 -> 7
                                else -> 8
                            }
                        }
                    } catch (e: SecurityException) {
                        0
                    }
                }
                // On API 31 and later a network type of 5 is not reported directly: a telephony
                // callback is registered on the tracker's executor and removed right away, so the
                // tracker is expected to receive the display info from that registration. If
                // registering throws, 5 is reported as is.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val callback = DisplayInfoCallback(tracker)
                        telephonyManager.registerTelephonyCallback(tracker.executor, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        tracker.updateNetworkType(5)
                    }
                } else {
                    tracker.updateNetworkType(networkType)
                }
            }

            3 -> {
                val badge = target as TabBadge
                val activity = argument as MainActivity
                val tabIndex = badge.tabIndex
                // Without a tab index there is no tab to mark, so the badge is skipped.
                if (tabIndex != null) {
                    (activity.binding.f as CustomBottomNavigation).setBadge(
                        tabIndex.toInt(),
                        badge.badgeContent,
                        badge.badgeStyle
                    )
                }
            }

            4 -> DispatchQueue.a(target as DispatchQueue, argument as Runnable)
            5 -> {
                val holder = target as ListenerHolder
                val size = argument as UploadContinuation
                (holder.listener as VideoRenderer).eventDispatcher.onSizeChanged(size)
            }

            6 -> {
                val relay = target as VideoEventRelay
                val size = argument as UploadContinuation
                val player = relay.playerListener.player
                player.videoSize = size
                // The size is stored on the player before listeners are told, so a listener that
                // reads the player sees the new size.
                player.listeners.sendEvent(25, PlayerEvent(size, 5))
            }

            7 -> {
                val relay = target as VideoEventRelay
                val value = argument as String
                val analyticsCollector = relay.playerListener.player.analyticsCollector
                val eventTime = analyticsCollector.currentEventTime()
                analyticsCollector.sendEvent(eventTime, 1019, AnalyticsEvent(eventTime, value, 1))
            }

            8 -> {
                val source = target as TextureSurfaceSource
                val texture = argument as SurfaceTexture
                val oldTexture = source.surfaceTexture
                val oldSurface = source.surface
                val surface = Surface(texture)
                source.surfaceTexture = texture
                source.surface = surface
                // Listeners are switched to the new surface before the old texture and surface are
                // released, so no player is left pointing at a released surface.
                for (listener in source.listeners as CopyOnWriteArrayList<PlayerListener>) {
                    listener.player.setVideoSurface(surface)
                }
                // Either old value may be null on the first texture, and then nothing is released.
                oldTexture?.release()
                oldSurface?.release()
            }

            // The job is reported finished with no reschedule.
            9 -> (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)
            10 -> PerfMonitorOverlayManager.a(
                target as PerfMonitorOverlayManager,
                argument as TracingState
            )

            11 -> SuperWebInterface.handleMessage(target as SuperWebInterface, argument as String)
            12 -> UserMetadata.b(target as UserMetadata, argument as List<*>)
            13 -> DeviceCacheManager.a(target as DeviceCacheManager, argument as Context)
            14 -> AppStartTrace.a(target as AppStartTrace, argument as TraceMetric.Builder)
            15 -> `RemoteConfigKt$configUpdates$1$registration$1`.a(
                target as UpdateChannel,
                argument as ConfigUpdate
            )

            16 -> BaseActivity.`_access$addObserverForBackInvoker`(
                target as p0_2,
                argument as BackDispatcher
            )

            17 -> (target as AppOpsManager).stopWatchingMode(argument as bg_2)
            18 -> h_2.a(target as p_2, argument as Exception)
            19 -> (target as p_2).a(argument)
            20 -> lf_2.b(target as Context, argument as View)
            21 -> n1_2.a(target as Map<*, *>, argument as Context)
            22 -> AsyncCall.a(target as AtomicBoolean, argument as AsyncCall)
            23 -> q_2.a(target as Runnable, argument as q_2)
            24 -> q_2.a(target as PendingTask, argument as q_2)
            25 -> {
                val runnable = argument as Runnable
                try {
                    // Priority 10 is below the default of 0, so the wrapped work yields to normal
                    // threads; the work still runs if the priority cannot be set.
                    Process.setThreadPriority(10)
                } catch (e: Throwable) {
                    // lowering the priority is best effort
                }
                runnable.run()
            }

            26 -> y1_2.a(target as z1_2, argument as EventCallback)
            27 -> z1_2.a(target as z1_2, argument as y1_2)
            28 -> (target as TypefaceListener).onTypefaceReady(argument as Typeface)
            else -> {
                val guard = target as CancellableGuard
                val runnable = argument as Runnable
                // The runnable is skipped once the guard is cancelled; a cancel that happens after
                // this check does not stop it.
                if (!(guard.cancelled as AtomicBoolean).get()) {
                    runnable.run()
                }
            }
        }
    }
}
