/*
 * Bundles many small deferred operations into one Runnable. The action code fixed at construction
 * picks which cast of target is made and which operation runs when run() is called. Most codes
 * forward a single call. The longer branches settle a side sheet, build emoji font metadata and
 * report it to a callback under its lock, deliver a pending value once, and decrement a shared
 * counter. Others stop idle timer managers and eagerly create React turbo modules.
 */
package app.tasks3

import android.os.Trace

import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.media3.ui.DefaultTimeBar

import app.callback.PendingDelivery
import app.callback.ResultHandler
import app.container.ContainerCleanup
import app.circle.ResultCallback
import app.emoji.FontMetadataLoader
import app.emojimeta.EmojiMetadata
import app.endicon.ClearIconDelegate
import app.endicon.DropdownIconDelegate
import app.events.DeviceEventTarget
import app.headless.HeadlessTaskRegistry
import app.layout.LayoutTask
import app.lifecycle.OneShotTask
import app.react.PendingReactTask
import app.selector.SelectorLauncher
import app.sheet.SheetSettleTracker
import app.sync.PendingCounter
import app.timers.TimerListenerHub
import util.ActivityUtils
import app.typeface.TypefaceLoader
import app.updates.UpdateTask
import app.widget.OverlayView
import app.widget.ViewUpdater

import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.facebook.react.common.futures.SimpleSettableFuture
import com.facebook.react.modules.appearance.AppearanceModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.modules.debug.DevMenuModule
import com.facebook.react.modules.debug.DevSettingsModule
import com.facebook.react.runtime.ReactInstance
import com.facebook.react.uimanager.d0_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout

/**
 * Runnable that performs one of several small deferred actions on [target],
 * chosen by [action].
 */
class DeferredAction(@JvmField val target: Any?, @JvmField val action: Int) : Runnable {

    // The timer hub always gets the timer check, whatever action is passed
    constructor(hub: TimerListenerHub, @Suppress("UNUSED_PARAMETER") action: Int) : this(hub as Any, 11)

    /**
     * Decrements under the counter's lock and acts only on the result. Above 0 it returns, exactly
     * 0 calls complete(), and below 0 stores an IllegalStateException in error. Example: a count
     * of 1 becomes 0 and completes, and a further run makes -1 and sets the error. A closed
     * counter is left untouched.
     */
    private fun countDown() {
        val counter = target as PendingCounter
        synchronized(counter.lock) {
            if (!counter.closed) {
                val remaining = --counter.pendingCount
                if (remaining > 0L) {
                    return
                }
                if (remaining < 0L) {
                    val error = IllegalStateException()
                    synchronized(counter.lock) {
                        counter.error = error
                    }
                    return
                }
                counter.complete()
                return
            }
        }
    }

    /**
     * Checks done and calls execute() under the task's own monitor, so concurrent runs are
     * serialized; a later run executes again if done is still false.
     */
    private fun finishOnce() {
        val task = target as OneShotTask
        synchronized(task) {
            if (!task.done) {
                task.execute()
            }
        }
    }

    /**
     * Each branch casts target to the type its code expects, so a mismatched pair throws
     * ClassCastException here rather than at construction.
     */
    override fun run() {
        when (action) {
            0 -> {
                val tracker = target as SheetSettleTracker
                // posted is cleared before the settle step, so it is false even when this step
                // ends the settle.
                tracker.posted = false
                val behavior = tracker.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While the helper exists and continueSettling() returns true, settleTo is called
                // again with the same targetState; otherwise the behavior's own state check
                // decides.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.settleTo(tracker.targetState)
                } else if (behavior.h == 2) {
                    behavior.x(tracker.targetState)
                }
            }
            1 -> {
                val loader = target as FontMetadataLoader
                // With no callback registered, nothing is fetched and cleanUp() is not called.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val font = loader.fetchFont()
                    val resultCode = font.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {}
                    }
                    // Any non-zero code, 2 included, throws here, and the outer catch reports it
                    // to the callback.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // The two trace sections nest, and each finally closes its own, so they stay
                    // balanced even when building fails.
                    val metadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceLoader.create(loader.context, arrayOf(font), 0)
                        val buffer = android.support.v4.media.session.b_2.y(loader.context, font.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadata(typeface, d0_2.S(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // Success and failure both reach the callback under the lock and then call
                    // cleanUp(). A callback cleared meanwhile is skipped, but cleanUp() still
                    // runs.
                    synchronized(loader.lock) {
                        loader.callback?.C(metadata)
                    }
                    loader.cleanUp()
                } catch (e: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.B(e)
                    }
                    loader.cleanUp()
                }
            }
            2 -> {
                val delivery = target as PendingDelivery
                // A repeat run after done is set does nothing. A null listener still leaves the
                // owner's pending collection and is marked done.
                if (!delivery.done) {
                    delivery.listener?.deliver(delivery.value)
                    delivery.owner.pending.remove(delivery)
                    delivery.done = true
                }
            }
            3 -> (target as ResultHandler).handle(null)
            4 -> (target as UpdateTask).perform()
            5 -> (target as DefaultTimeBar).d(false)
            6 -> (target as ViewUpdater).update()
            7 -> (target as OverlayView).invalidate()
            8 -> (target as ClearIconDelegate).animateIcon(true)
            9 -> {
                val delegate = target as DropdownIconDelegate
                // Icon state and stored flag both copy the popup state as it is when this runs.
                val popupShowing = delegate.autoCompleteView.isPopupShowing
                delegate.setIconChecked(popupShowing)
                delegate.popupShowing = popupShowing
            }
            10 -> (target as TextInputLayout).e.requestLayout()
            11 -> {
                // Only managers whose headless registry has no active tasks are reset; the rest
                // are skipped.
                for (manager in (target as TimerListenerHub).listeners) {
                    if (HeadlessTaskRegistry.getInstance(manager.a).activeTasks.isEmpty()) {
                        manager.i.set(false)
                        manager.a()
                        manager.b()
                    }
                }
            }
            12 -> (target as PendingReactTask).execute()
            13 -> countDown()
            14 -> MaterialButton.a(target as MaterialButton)
            15 -> (target as LayoutTask).relayout()
            16 -> AppearanceModule.a(target as String)
            17 -> finishOnce()
            18 -> (target as CarouselLayoutManager).A0()
            19 -> {
                val instance = target as ReactInstance
                ActivityUtils.beginSection("initializeEagerTurboModules")
                val moduleManager = instance.b
                // Each eager module is requested only to create it, and the returned value is
                // dropped; the section begun above closes after the loop.
                for (name in moduleManager.eagerInitModuleNames) {
                    moduleManager.getModule(name)
                }
                Trace.endSection()
            }
            20 -> {
                val container = (target as ContainerCleanup).containerRef.get()
                // If get() returns null nothing happens; otherwise the container is emptied and
                // its id set to -1.
                if (container != null) {
                    container.removeAllViews()
                    container.id = -1
                }
            }
            21 -> (target as ResultCallback).onResult(null)
            22 -> (target as SelectorLauncher).callback
                .onError(GetCredentialUnknownException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            23 -> DeviceEventManagerModule.a(target as DeviceEventTarget)
            24 -> MessageQueueThreadImpl.Companion.a(target as SimpleSettableFuture<*>)
            // Any code above 25 or below 0 falls to the DevSettingsModule branch below.
            25 -> DevMenuModule.a(target as DevMenuModule)
            else -> DevSettingsModule.a(target as DevSettingsModule)
        }
    }
}
