package io.privonor.core.net

import android.app.Application
import io.privonor.utils.ActivityTracker

object ActivityTrackerProvider : () -> ActivityTracker {
  /**
   * Builds the tracker over the Application, which the cast requires the application context to
   * be.
   */
  override fun invoke() = ActivityTracker(getAppContext().applicationContext as Application)
}
