package io.privonor.foundation

import io.privonor.monitoring.AsyncTimer
import io.privonor.monitoring.MetricName
import io.privonor.monitoring.model.MetricRecord
import java.util.concurrent.atomic.AtomicBoolean

/** Measures from its creation until finish(); only the first finish() or cancel() counts. */
internal class MetricTimer(
    private val metricName: MetricName,
    private val metricBuilder: MetricBuilder,
    private val recordHandler: (MetricRecord) -> Unit,
) : AsyncTimer {
    private val startNanos = System.nanoTime()
    private val done = AtomicBoolean(false)

    override fun finish(isError: Boolean) {
        if (done.compareAndSet(false, true)) {
            recordHandler(metricBuilder.build(metricName, System.nanoTime() - startNanos, isError))
        }
    }

    override fun cancel() {
        done.set(true)
    }
}
