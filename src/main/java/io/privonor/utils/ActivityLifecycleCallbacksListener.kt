package io.privonor.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * A default implementation of [Application.ActivityLifecycleCallbacks] that provides
 * empty method implementations for all lifecycle callbacks.
 *
 * This interface allows classes to selectively override only the lifecycle methods they need,
 * without being forced to implement all callbacks manually.
 *
 * Example usage:
 * ```
 * class MyLifecycleListener : ActivityLifecycleCallbacksListener {
 *     override fun onActivityResumed(activity: Activity) {
 *         // Handle activity resume
 *     }
 * }
 * ```
 */
internal interface ActivityLifecycleCallbacksListener : Application.ActivityLifecycleCallbacks {
    /**
     * Called when the activity is created.
     *
     * @param activity The activity being created.
     * @param savedInstanceState The state containing the activity's prior configuration, if any.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * Called when the activity is started.
     *
     * @param activity The activity being started.
     */
    override fun onActivityStarted(activity: Activity) {}

    /**
     * Called when the activity is resumed and interacting with the user.
     *
     * @param activity The activity being resumed.
     */
    override fun onActivityResumed(activity: Activity) {}

    /**
     * Called when the activity is paused and no longer interacting with the user.
     *
     * @param activity The activity being paused.
     */
    override fun onActivityPaused(activity: Activity) {}

    /**
     * Called when the activity is stopped and no longer visible to the user.
     *
     * @param activity The activity being stopped.
     */
    override fun onActivityStopped(activity: Activity) {}

    /**
     * Called when the activity is about to save its instance state.
     *
     * @param activity The activity being saved.
     * @param outState A Bundle in which to place saved state.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * Called when the activity is being destroyed.
     *
     * @param activity The activity being destroyed.
     */
    override fun onActivityDestroyed(activity: Activity) {}
}
