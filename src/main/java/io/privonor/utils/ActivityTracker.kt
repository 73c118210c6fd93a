/*
 * Tracks the currently resumed activity through a weak reference and runs actions against it,
 * queuing them while none is resumed. setup registers the lifecycle hooks: a resume stores the
 * activity and then drains the queue, and a pause clears the reference.
 */
package io.privonor.utils

import android.app.Activity
import android.app.Application
import java.lang.ref.WeakReference

internal class ActivityTracker(private val application: Application) {

    private var activityRef: WeakReference<Activity>? = null
    private val pendingActions = mutableListOf<((Activity) -> Unit)>()

    private val currentActivity: Activity?
        get() = activityRef?.get()

    fun runWithActivity(action: (Activity) -> Unit) {
        activityRef?.get()?.let(action) ?: pendingActions.add(action)
    }

    private fun executePendingList() {
        for (action in pendingActions) {
            runWithActivity(action)
        }
        pendingActions.clear()
    }

    fun setup() {
        application.registerActivityLifecycleCallbacks(object :
            ActivityLifecycleCallbacksListener {
            override fun onActivityResumed(activity: Activity) {
                activityRef = WeakReference(activity)
                executePendingList()
            }

            override fun onActivityPaused(activity: Activity) {
                // The reference is cleared only when the paused activity is the tracked one, so a
                // pause from a different activity leaves it in place.
                if (currentActivity == activity) activityRef = null
            }
        })
    }
}
