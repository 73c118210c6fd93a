package io.privonor.foundation

import io.privonor.monitoring.model.MetricRecord
import io.privonor.storage.Storage
import io.privonor.utils.days
import io.privonor.utils.now

/**
 * Loads cached metrics on construction, keeps only recent ones and writes the trimmed list back.
 */
internal class MetricsCacheTrimmer(val storage: Storage) {
    var metrics: List<MetricRecord>

    init {
        // Drops cached metrics older than seven days and stores the rest back.
        metrics = storage.getObjectList(
            "sdk-metrics-cache",
            MetricRecord::class.java,
            emptyList()
        )
            .filter { it.timestamp >= now().minus(days(7L)) }
            .also { records ->
                storage.setObjectList(
                    "sdk-metrics-cache",
                    records,
                    MetricRecord::class.java,
                )
            }
    }

    /** Appends one record and stores the list. */
    fun addMetric(record: MetricRecord) {
        val updated = metrics + record
        storage.setObjectList("sdk-metrics-cache", updated, MetricRecord::class.java)
        metrics = updated
    }
}
