/*
 * Runs one of many unrelated actions on a stored target, chosen by the integer kind given at
 * construction, so one Runnable type can be posted to handlers, executors or the UI thread for
 * different jobs. Each branch casts target to the type it needs, so a mismatched pair fails with
 * ClassCastException only when run. Branches cover bandwidth estimation on network changes, timer
 * and frame scheduling, surface and player teardown, cross-thread player message delivery, mount
 * cleanup, and a per-frame spring animation step that reposts itself while springs remain. Some
 * branches build further instances of this class, such as kind 13 around a clear task.
 */
package app.dispatch

import android.animation.ValueAnimator
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.view.Choreographer
import android.view.View
import android.widget.ScrollView

import androidx.media3.exoplayer.ExoPlaybackException

import app.activity.ActivityHost
import app.activity.DeferredRunnable
import app.analytics.AnalyticsCollector
import app.audio.AudioRenderer
import app.audio.AudioTrackMonitor
import app.bandwidth.NetworkTypeListener
import app.collections.IntSparseArray
import app.common.CommonTask
import app.common.ReceiverRegistration
import app.config.AppUtils
import app.executors.SerialQueue
import app.flags.FeatureFlagProvider
import app.flags.FeatureFlags
import app.frames.CallbackType
import app.frames.FrameScheduler
import app.logging.DebugLog
import app.media.PendingOperations
import app.media.PlaybackSession
import app.mount.MountNotifier
import app.player.EventTypes
import app.player.ListenerEvent
import app.player.NoisyAudioReceiver
import app.player.PlayerImpl
import app.player.PlayerImplInternal
import app.spring.AnimationScheduler
import app.spring.FrameCallbackAdapter
import app.spring.ScaleChangeListener
import app.spring.SpringMotion
import app.surface.SurfaceMounter
import app.system.AudioManagers
import app.tasks.CancellableTask
import app.timers.TimerControl
import app.timers.TimerScheduler
import app.transition.SeekEndListener
import app.transition.TextCase
import app.transition.TransitionNotifications
import app.video.SurfaceRenderer
import app.work.WorkDispatcher

import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.fabric.FabricUIManager
import com.facebook.react.modules.devloading.DevLoadingModule
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.e1_2
import com.facebook.react.uimanager.f1_2
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.torrolio.TorroLioConfirmFragment
import com.google.firebase.installations.FirebaseInstallations
import com.reactnativecommunity.picker.e_2

import io.privonor.foundation.y1_2
import io.privonor.foundation.z1_2
import io.privonor.sdk.internal.PrivonorActivity

import java.util.Locale

/**
 * Kinds 0 through 28 select a branch; any other value runs the spring frame step in the else
 * branch.
 */
class TaskRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    /**
     * Wraps message as the target of kind 24, the cross-thread message delivery branch.
     */
    constructor(player: PlayerImplInternal, message: EventTypes) : this(message, 24)

    override fun run() {
        when (kind) {
            0 -> {
                val observer = target as LiveDataObserver
                // The listener sits behind a reference that may already be cleared; in that case
                // the whole update is skipped.
                val listener = observer.listenerRef.get() as NetworkTypeListener?
                if (listener != null) {
                    val networkType = observer.networkObserver.currentNetworkType()
                    val meter = listener.meter
                    // All meter fields are read and written under the meter's own lock, so the
                    // counters, estimate and window change together.
                    synchronized(meter) {
                        val previousType = meter.networkType
                        // Acts only if the previous type is 0 or the meter resets on every change,
                        // and also the type differs or no country code is known; for example
                        // previous 0, new 2 with a known code passes, while previous 2, new 2 with
                        // a known code does not.
                        if ((previousType == 0 || meter.resetOnNetworkTypeChange) &&
                            (previousType != networkType || meter.countryCode == null)
                        ) {
                            meter.networkType = networkType
                            // Types 0, 1 and 8 store the new type but skip the country lookup and
                            // the estimate reset.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                if (meter.countryCode == null) {
                                    val context = meter.context
                                    val telephonyManager = context?.getSystemService("phone") as TelephonyManager?
                                    val networkCountryIso = telephonyManager?.networkCountryIso
                                    // The country comes from the telephony network's ISO code when
                                    // present, otherwise from the default locale, upper-cased
                                    // either way.
                                    meter.countryCode = if (!networkCountryIso.isNullOrEmpty()) {
                                        TextCase.toUpper(networkCountryIso)
                                    } else {
                                        TextCase.toUpper(Locale.getDefault().country)
                                    }
                                }
                                meter.bitrateEstimate = meter.initialBitrateFor(networkType)
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                // With streamCount 0 the closing sample is reported with 0 ms
                                // instead of the time since the sample started.
                                val sampleElapsedMs = if (meter.streamCount > 0) {
                                    (elapsedRealtime - meter.sampleStartTimeMs).toInt()
                                } else {
                                    0
                                }
                                // The closing sample is reported under the old timing before the
                                // counters are zeroed, so bytes from the old network are not
                                // carried into the new one.
                                meter.reportSample(meter.sampleBytes, sampleElapsedMs, meter.bitrateEstimate)
                                meter.sampleStartTimeMs = elapsedRealtime
                                meter.sampleBytes = 0L
                                meter.totalBytes = 0L
                                meter.totalElapsedMs = 0L
                                // Emptying the percentile window drops the old network's history
                                // so later estimates start from nothing.
                                val percentileWindow = meter.percentileWindow
                                percentileWindow.samples.clear()
                                percentileWindow.sortOrder = -1
                                percentileWindow.nextSampleIndex = 0
                                percentileWindow.totalWeight = 0
                            }
                        }
                    }
                }
            }

            1 -> {
                val mainActivity = target as MainActivity
                val i = MainActivity.DEFAULT_TAB_INDEX
                AppUtils.setupHomeActionBar(mainActivity)
            }

            2 -> (target as PlaybackSession).eventQueue.flush()
            3 -> ((target as PendingOperations).pendingCount--)
            4 -> (target as CancellableTask).cancel()
            5 -> {
                val control = target as TimerControl
                // Must run on the UI thread; the assertion fails otherwise.
                UiThreadUtil.assertOnUiThread()
                control.state.stopped = true
            }

            6 -> {
                val scheduler = target as TimerScheduler
                // The flag keeps the timer frame callback from being posted twice until it is
                // cleared elsewhere; a missing frame scheduler throws rather than silently
                // dropping timers.
                if (!scheduler.callbackPosted) {
                    scheduler.callbackPosted = true
                    val frameScheduler = FrameScheduler.instance
                        ?: throw IllegalStateException("ReactChoreographer needs to be initialized.")
                    frameScheduler.postFrameCallback(CallbackType.TIMERS_EVENTS, scheduler.timerManager.frameCallback)
                }
            }

            7 -> (target as UIManagerModule).getUIImplementation()
            8 -> {
                val renderer = target as SurfaceRenderer
                val surface = renderer.surface
                if (surface != null) {
                    // Each player drops this surface as its video output before the surface is
                    // released.
                    renderer.listeners.forEach { listener -> listener.player.setVideoOutput(null) }
                }
                renderer.surfaceTexture?.release()
                surface?.release()
                // Clearing both fields makes a repeated run release nothing.
                renderer.surfaceTexture = null
                renderer.surface = null
            }

            9 -> DevLoadingModule.b(target as DevLoadingModule)
            10 -> {
                // The executor must be a SerialQueue or the cast throws; the queued work runs as
                // CommonTask kind 6 with this dispatcher.
                val dispatcher = target as WorkDispatcher
                (dispatcher.executor as SerialQueue).enqueue(CommonTask(dispatcher, 6))
            }

            11 -> (target as e1_2)()
            12 -> (target as e1_2)()
            13 -> (target as f1_2)()
            14 -> FirebaseInstallations.d(target as FirebaseInstallations)
            15 -> e_2.b(target as e_2)
            16 -> {
                val deferred = target as DeferredRunnable
                // The pending runnable runs at most once because it is cleared afterwards, though
                // if it throws the field stays set.
                deferred.pendingRunnable?.run()
                deferred.pendingRunnable = null
            }

            17 -> ActivityHost.runDeferred(target as ActivityHost)
            18 -> {
                // Hands the queued mount notifications to the native binding.
                val fabricUIManager = (target as MountNotifier).uiManager as FabricUIManager
                FabricUIManager.k(fabricUIManager, false)
                val mountedTags = FabricUIManager.i(fabricUIManager)
                FabricUIManager.l(fabricUIManager, ArrayList<Int>())
                val binding = FabricUIManager.c(fabricUIManager)
                if (binding != null && !FabricUIManager.d(fabricUIManager)) {
                    for (tag in mountedTags as List<Int>) {
                        binding.reportMount(tag)
                    }
                }
            }

            19 -> y1_2.a(target as z1_2)

            20 -> (target as PrivonorActivity).e()

            21 -> {
                // unregisterReceiver throws IllegalArgumentException if the receiver is not
                // currently registered with that context.
                val registration = target as ReceiverRegistration
                (registration.context as android.content.Context).unregisterReceiver(registration.receiver as NoisyAudioReceiver)
            }

            22 -> {
                val receiver = target as NoisyAudioReceiver
                // Acts only while the receiver's state still says registered, so a post that
                // arrives after unregistering does nothing.
                if (receiver.state.registered) {
                    receiver.listener.player.seekTo(3, false)
                }
            }

            23 -> {
                val player = target as PlayerImpl
                val tracker = player.audioSessionTracker
                val context = player.context
                // The new session id is stored on the tracker at once, but the follow-up task is
                // posted only if the handler's looper thread is still alive; otherwise it is
                // dropped.
                val audioSessionId = AudioManagers.get(context).generateAudioSessionId()
                tracker.audioSessionId = audioSessionId
                val task = SessionTask(tracker, audioSessionId, 0)
                val handlerWrapper = tracker.handler as HandlerWrapper
                if (handlerWrapper.handler.looper.thread.isAlive) {
                    handlerWrapper.post(task)
                }
            }

            24 -> {
                val message = target as EventTypes
                try {
                    // Entering and leaving the message's monitor orders this thread after writes
                    // other threads made while holding that lock.
                    synchronized(message) {}
                    // The message counts as processed even when delivery throws.
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markAsProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }

            25 -> {
                val collector = target as AnalyticsCollector
                // The event is sent before the listener set is released so listeners still receive
                // it.
                collector.sendEvent(collector.currentEventTime(), 1028, ListenerEvent(12))
                collector.listeners.release()
            }

            26 -> {
                val monitor = target as AudioTrackMonitor
                // At 300000 or more the renderer is asked to reset and the count restarts from 0;
                // at 299999 nothing happens.
                if (monitor.elapsedSinceReset >= 300000L) {
                    (monitor.listener.renderer as AudioRenderer).resetRequested = true
                    monitor.elapsedSinceReset = 0L
                }
            }

            27 -> {
                val mounter = target as SurfaceMounter
                // Recycled views are cleared only when the flag is on and a pool exists; the rest
                // of the teardown runs either way.
                if ((FeatureFlags.provider as FeatureFlagProvider).enableViewRecycling()) {
                    val viewPool = mounter.viewPool
                    if (viewPool != null) {
                        val surfaceId = mounter.surfaceId
                        // The pool values are copied under the pool's lock so the clear task works
                        // on a list other threads cannot change.
                        val views = synchronized(viewPool) {
                            ArrayList(viewPool.a.values)
                        }
                        val clearTask = f1_2(surfaceId, views)
                        // The clear task runs on the UI thread, directly if already there,
                        // otherwise posted wrapped as kind 13, which invokes it.
                        if (UiThreadUtil.isOnUiThread()) {
                            clearTask()
                        } else {
                            UiThreadUtil.runOnUiThread(TaskRunnable(clearTask, 13))
                        }
                    }
                }
                // Each tag that had view state is recorded against this mounter in a fresh array
                // before its view state is released.
                val stoppedTags = IntSparseArray()
                mounter.stoppedTags = stoppedTags
                mounter.tagToViewState.forEach { (tag, viewState) ->
                    stoppedTags.put(tag, mounter)
                    SurfaceMounter.releaseViewState(viewState)
                }
                // Dropping these references and clearing the maps leaves the stopped surface with
                // nothing to mount into.
                mounter.context = null
                mounter.viewManagerRegistry = null
                mounter.rootViewManager = null
                mounter.jsResponderHandler = null
                mounter.tagToViewState.clear()
                mounter.erroredTags.clear()
                val removedTags = mounter.removedTags
                val size = removedTags.size
                val values = removedTags.values
                // Slots are nulled instead of only resetting size, so the backing array stops
                // holding removed entries.
                for (i in 0 until size) {
                    values[i] = null
                }
                removedTags.size = 0
                removedTags.garbage = false
                DebugLog.log("h", "Surface [" + mounter.surfaceId + "] was stopped on SurfaceMountingManager.")
            }

            // binding!! throws if the fragment's view binding is already gone when this runs.
            28 -> ((target as TorroLioConfirmFragment).binding!!.scrollView as ScrollView).fullScroll(View.FOCUS_DOWN)
            else -> {
                // Steps every running spring by one frame and posts the next frame while any remain.
                val scheduler = (target as AnimationScheduler).owner.value as AnimationScheduler
                val frameTime = SystemClock.uptimeMillis()
                val animations = scheduler.animations
                val currentTime = SystemClock.uptimeMillis()
                var index = 0
                // Walks by index and tolerates null slots, because finished springs are nulled in
                // place during the pass rather than removed.
                while (index < animations.size) {
                    val animation = animations[index] as SpringMotion?
                    index++
                    if (animation != null) {
                        val delayedStartTimes = scheduler.delayedStartTimes
                        val startTime = delayedStartTimes.get(animation) as Long?
                        if (startTime != null) {
                            // A delayed spring is skipped until its start time has passed; then
                            // its delay entry is removed and it steps normally.
                            if (startTime >= currentTime) {
                                continue
                            }
                            delayedStartTimes.remove(animation)
                        }
                        val lastFrameTime = animation.lastFrameTime
                        // On its first frame a spring only records the time and writes its current
                        // value; stepping begins on the next frame.
                        if (lastFrameTime == 0L) {
                            animation.lastFrameTime = frameTime
                            animation.setPropertyValue(animation.value)
                        } else {
                            animation.lastFrameTime = frameTime
                            val durationScale = SpringMotion.scheduler().durationScale
                            // A duration scale of 0 turns animations off, so the step is made huge
                            // and the spring settles in one frame; otherwise elapsed time is
                            // divided by the scale, for example 16 ms at scale 0.5 gives 32.
                            val deltaTime = if (durationScale == 0.0f) {
                                2147483647L
                            } else {
                                ((frameTime - lastFrameTime) / durationScale).toLong()
                            }
                            val finished: Boolean
                            // An end request skips the physics step: the value snaps to the final
                            // position, applying any pending target first.
                            if (animation.endRequested) {
                                val pendingPosition = animation.pendingPosition
                                if (pendingPosition != Float.MAX_VALUE) {
                                    animation.spring.finalPosition = pendingPosition.toDouble()
                                    animation.pendingPosition = Float.MAX_VALUE
                                }
                                animation.value = animation.spring.finalPosition.toFloat()
                                animation.velocity = 0.0f
                                animation.endRequested = false
                                finished = true
                            } else {
                                // A pending new target is blended in by stepping half the time
                                // toward the old target, then half toward the new one; for
                                // deltaTime 33 each half is 16, so integer division drops 1 ms.
                                if (animation.pendingPosition != Float.MAX_VALUE) {
                                    val spring = animation.spring
                                    val halfDelta = deltaTime / 2L
                                    val midState = spring.updateValues(
                                        animation.value.toDouble(),
                                        animation.velocity.toDouble(),
                                        halfDelta
                                    )
                                    val updatedSpring = animation.spring
                                    updatedSpring.finalPosition = animation.pendingPosition.toDouble()
                                    animation.pendingPosition = Float.MAX_VALUE
                                    val endState = updatedSpring.updateValues(
                                        midState.value.toDouble(),
                                        midState.velocity.toDouble(),
                                        halfDelta
                                    )
                                    animation.value = endState.value
                                    animation.velocity = endState.velocity
                                } else {
                                    val state = animation.spring.updateValues(
                                        animation.value.toDouble(),
                                        animation.velocity.toDouble(),
                                        deltaTime
                                    )
                                    animation.value = state.value
                                    animation.velocity = state.velocity
                                }
                                // Clamps to the allowed range before testing whether the spring
                                // has settled.
                                animation.value = Math.max(animation.value, animation.minValue)
                                animation.value = Math.min(animation.value, animation.maxValue)
                                val clampedValue = animation.value
                                val velocity = animation.velocity
                                val spring = animation.spring
                                // The spring settles only when both its speed and its distance to
                                // the final position are under their thresholds; it then snaps
                                // exactly to the final position with zero velocity.
                                if (!(Math.abs(velocity) < spring.velocityThreshold) ||
                                    !(Math.abs(clampedValue - spring.finalPosition.toFloat()) < spring.valueThreshold)
                                ) {
                                    finished = false
                                } else {
                                    animation.value = animation.spring.finalPosition.toFloat()
                                    animation.velocity = 0.0f
                                    finished = true
                                }
                            }
                            // Clamped again because the end-request and settle paths set the final
                            // position without clamping.
                            animation.value = Math.min(animation.value, animation.maxValue)
                            animation.value = Math.max(animation.value, animation.minValue)
                            animation.setPropertyValue(animation.value)
                            // A finished spring has its slot nulled and the list marked dirty
                            // instead of being removed, keeping the outer loop's indices valid;
                            // its timing state is reset so a restart begins with a fresh first
                            // frame.
                            if (finished) {
                                val endListeners = animation.endListeners
                                animation.running = false
                                val animationScheduler = SpringMotion.scheduler()
                                animationScheduler.delayedStartTimes.remove(animation)
                                val activeAnimations = animationScheduler.animations
                                val position = activeAnimations.indexOf(animation)
                                if (position >= 0) {
                                    activeAnimations.set(position, null)
                                    animationScheduler.listDirty = true
                                }
                                animation.lastFrameTime = 0L
                                animation.startValueIsSet = false
                                var listenerIndex = 0
                                while (listenerIndex < endListeners.size) {
                                    if (endListeners[listenerIndex] != null) {
                                        val listener = endListeners[listenerIndex] as SeekEndListener
                                        val value = animation.value
                                        val controller = listener.controller
                                        val endNotification = TransitionNotifications.END
                                        val transitionSet = controller.transitionSet
                                        // With a final value below 1.0 the set is moved to its
                                        // total duration, the reset task runs, running animators
                                        // are cleared and the end is reported on the cloned parent
                                        // detached just before; at 1.0 or more the set itself
                                        // reports the end.
                                        if (value < 1.0f) {
                                            val totalDuration = transitionSet.totalDuration
                                            val child = transitionSet.childAt(0)
                                            val clonedParent = child.clonedParent
                                            child.clonedParent = null
                                            transitionSet.setPlayTime(-1L, controller.playTime)
                                            transitionSet.setPlayTime(totalDuration, -1L)
                                            controller.playTime = totalDuration
                                            val resetTask = controller.resetTask
                                            resetTask?.run()
                                            transitionSet.runningAnimators.clear()
                                            clonedParent?.notifyListeners(clonedParent, endNotification, true)
                                        } else {
                                            transitionSet.notifyListeners(transitionSet, endNotification, false)
                                        }
                                    }
                                    listenerIndex++
                                }
                                // Listener slots nulled during notification are removed back to
                                // front so each removal does not shift indices still to be
                                // checked.
                                for (i in endListeners.size - 1 downTo 0) {
                                    if (endListeners[i] == null) {
                                        endListeners.removeAt(i)
                                    }
                                }
                            }
                        }
                    }
                }
                // Null slots left by finished springs are compacted after the pass; once none
                // remain on API 33 and later, the duration-scale listener is unregistered and its
                // holder cleared.
                if (scheduler.listDirty) {
                    for (i in animations.size - 1 downTo 0) {
                        if (animations[i] == null) {
                            animations.removeAt(i)
                        }
                    }
                    if (animations.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val scaleListenerHolder = scheduler.scaleListenerHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(scaleListenerHolder.value as ScaleChangeListener)
                        scaleListenerHolder.value = null
                    }
                    scheduler.listDirty = false
                }
                // The next frame is requested only while springs remain, so the loop stops by
                // itself after the last one finishes.
                if (animations.size > 0) {
                    val choreographerHolder = scheduler.choreographerHolder
                    val frameTask = scheduler.frameTask
                    (choreographerHolder.value as Choreographer).postFrameCallback(FrameCallbackAdapter(frameTask, 0))
                }
            }
        }
    }
}
