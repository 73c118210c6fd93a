/*
 * Removes click records older than the retention period from the click cache, then queues a purge
 * task on the CPU executor.
 */
package io.privonor.core.net

import io.privonor.utils.now

internal object ExpiredClickPurger : () -> Unit {

    override fun invoke() {

        val cache = ServiceLocator.getClickInfoCache()
        val entries = cache.getEntries()

        val kept = buildMap {
            entries.forEach { (key, value) ->
                val age = now() - value.clickTime
                // The bound is inclusive, so an entry exactly RETENTION_PERIOD old is kept; a
                // clickTime in the future gives a negative age and is kept too.
                if (age <= ClickInfoCache.RETENTION_PERIOD) {
                    put(key, value)
                }
            }
        }
        val removedCount = entries.size - kept.size
        val didPurgeExpired = kept.size != entries.size
        // The cache is rewritten and logged only when something was removed; the follow-up task is
        // queued on every call.
        if (didPurgeExpired) {
            LoggerHolder.logger.value.trace("Purged expired click(s)")
                .withTag(LogTags.bridgeTag)
                .withData(
                    "kept" to kept.size,
                    "removed" to removedCount
                )
                .log()

            cache.setMap(kept)
        }
        ExecutorProvider.executor.value.cpu(
            PendingRequestRegistrar(
                PurgeTask(
                    clickInfoCache = cache
                )
            )
        )
    }

}
