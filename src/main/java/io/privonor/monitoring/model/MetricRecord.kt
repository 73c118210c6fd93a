/*
 * One timed operation's measurement, converted to and from JSON by MetricRecordJsonAdapter.
 */
package io.privonor.monitoring.model

import com.squareup.moshi.JsonClass
import io.privonor.utils.Time

@JsonClass(generateAdapter = true)
internal data class MetricRecord(
    val id: String,
    val name: String,
    val durationNanos: Long,
    val isError: Boolean,
    val timestamp: Time,
)
