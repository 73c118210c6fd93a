package io.privonor.sdk.internal

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.privonor.core.net.IndividualAppTracker

/**
 * The work IdleWorkScheduler enqueues under "IdleDeviceWorker", a minute after scheduling: one
 * usage collection run.
 */
class IdleDeviceWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        IndividualAppTracker().collectUsage(applicationContext)
        return Result.success()
    }
}
