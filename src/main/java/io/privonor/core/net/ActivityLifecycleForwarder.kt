package io.privonor.core.net

import android.app.Activity
import io.privonor.executor.JoExecutorScope
import io.privonor.utils.ActivityLifecycleCallbacksListener

/**
 * Routes activity start and stop events to work on the CPU executor, so these callbacks return
 * without doing the work inline.
 */
class ActivityLifecycleForwarder(private val appStateNotifier: AppStateNotifierImpl) :
  ActivityLifecycleCallbacksListener {
  /**
   * Count of started activities. Nothing here changes it; it is handed to the tasks below along
   * with this forwarder.
   */
  var startedCount = 0

  override fun onActivityStarted(activity: Activity) {
    (executorScope.value as JoExecutorScope).cpu(ForegroundTracker(this, appStateNotifier))
  }

  override fun onActivityStopped(activity: Activity) {
    (executorScope.value as JoExecutorScope).cpu(ContractRepository(this, appStateNotifier))
  }
}
