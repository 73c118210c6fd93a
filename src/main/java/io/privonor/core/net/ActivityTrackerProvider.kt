/*
 * Builds a new ActivityTracker over the application context, cast to Application, on each call.
 */
package io.privonor.core.net

import android.app.Application
import io.privonor.utils.ActivityTracker

internal object ActivityTrackerProvider : () -> ActivityTracker {
  override fun invoke() = ActivityTracker(ServiceLocator.getAppContext().applicationContext as Application)
}
