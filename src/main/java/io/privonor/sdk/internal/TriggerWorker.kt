package io.privonor.sdk.internal

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.privonor.core.net.IndividualAppTracker

/**
 * The app-usage tracking work that AppActivityTracker enqueues: one usage collection run.
 */
class TriggerWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        IndividualAppTracker().collectUsage(applicationContext)
        return Result.success()
    }
}
