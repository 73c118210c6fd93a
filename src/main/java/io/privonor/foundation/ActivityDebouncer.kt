/*
 * Holds the state shared with its lifecycle listener: the activity's identity hash, a completion
 * flag, the pending task and the listener. register() builds the listener, stores it through the
 * executor and registers it with the application. finish() tears both down once.
 */
package io.privonor.foundation

import android.app.Activity
import android.app.Application
import io.privonor.executor.JoExecutor
import io.privonor.utils.Time
import java.util.concurrent.atomic.AtomicBoolean

internal class ActivityDebouncer(
    activity: Activity,
    val executor: JoExecutor,
) {
    val application: Application = activity.application
    /**
     * Only the hash and the application are kept, not the activity itself.
     */
    val activityHash: Int = System.identityHashCode(activity)
    val completed = AtomicBoolean(false)
    var pendingTask: Runnable? = null

    var listener: ActivityDebounceListener? = null

    fun register(
        debounceTime: Time,
        onFallbackCancel: CancelSignalCallback,
    ): ActivityDebouncer {
        val listener = ActivityDebounceListener(this, debounceTime, onFallbackCancel)
        executor.execute {
            setListener(this, listener)
        }

        application.registerActivityLifecycleCallbacks(listener)
        return this
    }

    fun finish(): Boolean {
        // compareAndSet lets only the first caller clean up; every later call returns false and
        // does nothing.
        if (!completed.compareAndSet(false, true)) {
            return false
        }

        pendingTask?.let { executor.remove(it) }
        pendingTask = null
        listener?.let { application.unregisterActivityLifecycleCallbacks(it) }
        listener = null

        return true
    }

    companion object {

        fun setListener(
            accumulator: ActivityDebouncer,
            listener: ActivityDebounceListener,
        ) {
            accumulator.listener = listener
        }
    }
}
