/*
 * Fires a fallback cancel callback for one activity instance: when it stays resumed for the
 * debounce time, or when it is destroyed other than by a configuration change. On resume, a
 * delayed task is scheduled on the debouncer's executor and recorded as pending. On pause, that
 * pending task is removed. Both fallback paths call finish() on the shared ActivityDebouncer
 * before invoking the callback. finish() sets the completion flag and unregisters this listener.
 */
package io.privonor.foundation

import android.app.Activity
import io.privonor.utils.ActivityLifecycleCallbacksListener
import io.privonor.utils.Time
import java.util.concurrent.TimeUnit

internal class ActivityDebounceListener(
    val debouncer: ActivityDebouncer,
    private val debounceTime: Time,
    private val onFallbackCancel: CancelSignalCallback,
) : ActivityLifecycleCallbacksListener {
    override fun onActivityResumed(activity: Activity) {
        if (debouncer.completed.get()) {
            return
        }

        // Identity hash, not equals, ties the callback to the exact activity instance the
        // debouncer was built from, so other activities in the application are ignored.
        val activityHash = System.identityHashCode(activity)
        if (activityHash != debouncer.activityHash) {
            return
        }

        // The task rechecks completion when it fires, since a destroy may have finished the
        // debouncer during the delay.
        val task = Runnable {
            runFallbackIfIdle(debouncer, onFallbackCancel)
        }
        // Recording the task lets a later pause remove it before the delay ends.
        debouncer.executor.execute {
            setPendingTask(debouncer, task)
        }

        debouncer.executor.schedule(
            task,
            debounceTime.toMillis(),
            TimeUnit.MILLISECONDS,
        )
    }

    override fun onActivityPaused(activity: Activity) {
        val activityHash = System.identityHashCode(activity)
        if (activityHash != debouncer.activityHash) {
            return
        }

        debouncer.executor.execute {
            clearPendingTask(debouncer)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        val activityHash = System.identityHashCode(activity)
        val sameActivity = activityHash == debouncer.activityHash
        // A destroy during a configuration change such as rotation is skipped, because the
        // activity is being recreated.
        val legitDestroy = !debouncer.completed.get() && !activity.isChangingConfigurations
        if (sameActivity && legitDestroy) {
            debouncer.executor.execute {
                cancelAndRunFallback(debouncer, onFallbackCancel)
            }
        }
    }

    companion object {
        private fun runFallbackIfIdle(
            accumulator: ActivityDebouncer,
            onFallbackCancel: CancelSignalCallback,
        ) {
            if (accumulator.completed.get()) {
                return
            }

            accumulator.finish()
            onFallbackCancel.invoke()
        }

        /**
         * Removes the task from the executor if it is still queued, then forgets it; with nothing
         * pending this only clears the field.
         */
        private fun clearPendingTask(accumulator: ActivityDebouncer) {
            accumulator.pendingTask?.let {
                accumulator.executor.remove(it)
            }
            accumulator.pendingTask = null
        }

        private fun setPendingTask(accumulator: ActivityDebouncer, task: Runnable) {
            accumulator.pendingTask = task
        }

        /**
         * Completion was checked on the calling thread before this was queued, so it is not
         * rechecked here.
         */
        private fun cancelAndRunFallback(accumulator: ActivityDebouncer, onFallbackCancel: CancelSignalCallback) {
            accumulator.finish()
            onFallbackCancel.invoke()
        }
    }
}
