package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

/**
 * Reads the dependencies of the SDKLoggingService without creating anything from them.
 *
 * @property service The SDKLoggingService instance containing the dependencies to read.
 */
class ServiceDependencyCheck(
    private val service: SDKLoggingService,
) : () -> Any? {

    /**
     * Reads the application context, activity tracker, executor scope and log file exporter.
     *
     * @return Always null.
     */
    override fun invoke(): Any? {
        // Each read only touches the property; nothing is created from or returned with it.
        BarcodeSuccess.appContext // Reads the shared static value; the result is unused
        service.appContext
        service.activityTracker
        service.executorScope
        service.logFileExporter
        // Callers get null whatever state the service is in.
        return null
    }
}
