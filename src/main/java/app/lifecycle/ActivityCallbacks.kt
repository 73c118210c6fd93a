package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.tracker.AppContext

/** Activity lifecycle callbacks of the application; kind 1 keeps [AppContext.activeCount], the number of started activities. */
class ActivityCallbacks(private val app: AppContext, private val kind: Int) : Application.ActivityLifecycleCallbacks {

    override fun onActivityStarted(activity: Activity) {
        if (kind == 1) app.activeCount++
    }

    override fun onActivityStopped(activity: Activity) {
        if (kind == 1) app.activeCount--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
