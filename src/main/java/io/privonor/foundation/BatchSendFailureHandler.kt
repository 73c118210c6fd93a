package io.privonor.foundation

/**
 * Handler for failures while batching logs for sending.
 * Logs the error and then runs [onComplete].
 */
internal class BatchSendFailureHandler(
    private val manager: LogUploader,
    private val onComplete: FlushStateResetAction
) : (FoundationException) -> Unit {
    override fun invoke(networkException: FoundationException) {
        // Logging is skipped when no config or logger is set, but onComplete always runs so the
        // flushing state is reset.
        if (manager.config != null && manager.config.logger != null) {
            val log = manager.config.logger!!.warn("Failed to batch logs for sending.")
            log.withTag(manager.config.logTag)
            log.withError(networkException)
            log.log()
        }
        onComplete.invoke()
    }
}
