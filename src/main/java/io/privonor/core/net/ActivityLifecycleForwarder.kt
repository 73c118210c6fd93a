package io.privonor.core.net

import android.app.Activity
import io.privonor.executor.JoExecutorScope
import io.privonor.utils.ActivityLifecycleCallbacksListener

/**
 * Routes activity start and stop events to work on the CPU executor, so these callbacks return
 * without doing the work inline.
 */
internal class ActivityLifecycleForwarder(private val appStateNotifier: AppStateNotifierImpl) :
  ActivityLifecycleCallbacksListener {
  /**
   * Count of started activities; the tasks below, handed this forwarder, count it up and down.
   */
  var startedCount = 0

  override fun onActivityStarted(activity: Activity) {
    ExecutorProvider.executor.value.cpu(ForegroundTracker(this, appStateNotifier))
  }

  override fun onActivityStopped(activity: Activity) {
    ExecutorProvider.executor.value.cpu(BackgroundTransitionTask(this, appStateNotifier))
  }
}
