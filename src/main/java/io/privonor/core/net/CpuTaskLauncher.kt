package io.privonor.core.net

import android.app.Activity

/**
 * Runs LoginAction with false on the CPU executor, off the calling thread.
 */
internal class CpuTaskLauncher(val host: RewardsConnectRegistrationManager, val activity: Activity) :
    () -> Unit {
    override fun invoke() {
        ExecutorProvider.executor.value.cpu(LoginAction(host, activity, false))
    }
}
