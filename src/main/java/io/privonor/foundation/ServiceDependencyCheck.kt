package io.privonor.foundation

import io.privonor.logging.SDKLoggingService
import io.privonor.utils.ShakeDetector

/**
 * Reads the dependencies of the SDKLoggingService without creating anything from them.
 *
 * @property service The SDKLoggingService instance containing the dependencies to read.
 */
class ServiceDependencyCheck(
    private val service: SDKLoggingService,
) : () -> ShakeDetector? {

    /**
     * Reads the application context, activity tracker, executor scope and log file exporter.
     *
     * @return Always null.
     */
    override fun invoke(): ShakeDetector? {
        // Each read only touches the property; nothing is created from or returned with it.
        service.appContext
        service.activityTracker
        service.executorScope
        service.logFileExporter
        // Callers get null whatever state the service is in.
        return null
    }
}
