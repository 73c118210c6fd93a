package io.privonor.foundation

import io.privonor.monitoring.MetricName
import io.privonor.monitoring.model.MetricRecord
import io.privonor.utils.IdGenerator
import io.privonor.utils.now

/** Makes a stored metric record, with a random id and the current time, from one measurement. */
internal class MetricBuilder {
    fun build(metricName: MetricName, durationNanos: Long, isError: Boolean) =
        MetricRecord(IdGenerator.generateRandomId(), metricName.metric, durationNanos, isError, now())
}
