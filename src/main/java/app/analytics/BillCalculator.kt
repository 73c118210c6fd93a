package app.analytics

import app.config.SessionState
import app.home.TorroLioSourceType
import app.home.FlowModel
import com.pelvotec.retrofit.model.bill.AccumulatorListResponse
import com.pelvotec.util.LogUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.round

/**
 * Helper functions for formatting billing data for display.
 */
internal object BillCalculator {

    /**
     * Converts a raw byte count to a display string, rounded to one decimal place.
     * Values below 1 GB are shown in MB.  Values of 1024^6 bytes or more are shown
     * in TB, floored and capped at 9999.9.
     *
     * @param bytes Raw byte quantity.
     * @return Formatted string, e.g. "12.3GB", "512.0MB".
     */
    fun formatBytes(bytes: Double): String {
        val units = arrayOf("Byte", "KB", "MB", "GB", "TB")
        val base = 2.0.pow(10)
        // Starting at 1024^3 means anything under 1 GB, including zero and negative values, is
        // shown in MB, never Byte or KB. For example, 1610612736 bytes gives "1.5GB".
        var i = 3
        while (!(bytes < base.pow(i))) {
            if (i == 6) {
                // Largest range — floor to TB then clamp to ceiling
                val tb = floor(bytes / base.pow(4))
                val rounded = if (tb > 9999.9) 9999.9 else tb
                return "$rounded${units[4]}"
            }
            i++
        }
        // The loop stops one past the matching unit, so step back one.
        i = minOf(i - 1, units.size - 1)
        return "${round(bytes / base.pow(i) * 10.0) / 10.0}${units[i]}"
    }

    /**
     * Builds the [FlowModel] for the data usage summary.
     *
     * Returns a placeholder model when [response] or [isOverQuota] is null.  In the
     * over-quota state the bar is full and [daysToSubtract] (in MB) is shown as the amount.
     * Otherwise the quotas of unexpired, non-zero "D" offers are summed, with
     * accumulation group "37" kept separately.  Any exception yields a fallback model.
     *
     * @param response   The accumulator list response containing the offer list.
     * @param isOverQuota `true` when the over-quota state should be shown.
     * @param daysToSubtract Amount in MB shown in the over-quota state.
     */
    fun buildQuotaSummary(
        response: AccumulatorListResponse?,
        isOverQuota: Boolean?,
        daysToSubtract: Double?
    ): FlowModel {
        try {
            if (response == null || isOverQuota == null) return FlowModel()

            var remainingQuota = 0.0
            var utilizedQuota = 0.0
            var totalQuota = 0.0
            var couponTotalQuota = 0.0

            response.offerList?.forEach loop@{ offer ->
                if (offer == null || offer.serviceType != "D") return@loop
                if (!offer.expirationDate.isNullOrEmpty()) {
                    try {
                        // The date parses to midnight in the device's default zone. An offer
                        // expiring today is already at or before now, so it is skipped.
                        val expDate = SimpleDateFormat("yyyyMMdd").parse(offer.expirationDate!!)
                        val today = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).time
                        if (expDate!!.time <= today.time) return@loop
                    } catch (e: Exception) { LogUtil.exception(e); return@loop }
                }
                // Only an explicit zero quota is skipped; a null quota still adds its remaining
                // and utilized amounts.
                if (offer.quota != null && offer.quota == 0.0) return@loop

                if (offer.accumulationGroup == "37") {  // group "37" is summed separately
                    couponTotalQuota += offer.quota ?: 0.0
                } else {
                    remainingQuota += offer.remainingQuota ?: 0.0
                    totalQuota += offer.quota ?: 0.0
                    utilizedQuota += offer.utilizedQuota ?: 0.0
                }
            }

            val couponDays = response.cycleDate

            if (isOverQuota) {
                return FlowModel(
                    flowRemain = if (SessionState.resolvePaidType() == TorroLioSourceType.Postpaid) "吃到飽" else "上網吃到飽",
                    flowTotal = formatBytes(daysToSubtract?.times(1024.0.pow(2)) ?: 0.0),
                    flowProgress = 1.00f,
                    flowDateline = "${couponDays}前",
                    unlimitQuota = isOverQuota,
                    flowExceed = "-",
                    flowAvailable = "-"
                )
            }

            // Quotas are in MB; multiplying by 1024^2 converts them to bytes for formatBytes.
            val remainingBytes = remainingQuota * 1024.0.pow(2)
            val usedBytes = utilizedQuota * 1024.0.pow(2)
            val totalBytes = totalQuota * 1024.0.pow(2)
            val couponBytes = couponTotalQuota * 1024.0.pow(2)

            val progress = if (totalBytes > 0) (usedBytes / totalBytes).toFloat() else 0F

            // Negative remaining is shown as zero, but couponRemainingAmount below uses the raw
            // value.
            var remainingLabel = formatBytes(if (remainingBytes < 0) 0.0 else remainingBytes)
            remainingLabel = if (SessionState.resolvePaidType() != TorroLioSourceType.Postpaid) "剩餘$remainingLabel" else remainingLabel

            val totalAmountLabel =
                if (SessionState.resolvePaidType() == TorroLioSourceType.Postpaid) formatBytes(usedBytes)
                else "${formatBytes(usedBytes)}/${formatBytes(totalBytes)}"

            return FlowModel(
                flowRemain = remainingLabel,
                flowTotal = totalAmountLabel,
                flowProgress = if (abs(progress) <= Float.MAX_VALUE) progress else 0F,
                flowDateline = "${couponDays}前",
                unlimitQuota = isOverQuota,
                flowExceed = formatBytes(couponBytes),
                flowAvailable = formatBytes(usedBytes + remainingBytes)
            )
        } catch (e: Exception) {
            LogUtil.exception(e)
            return FlowModel()
        }
    }

    /** [buildQuotaSummary] under the names its callers use. */
    fun calculate(response: AccumulatorListResponse?, isOverQuota: Boolean?, daysToSubtract: Double?): FlowModel =
        buildQuotaSummary(response, isOverQuota, daysToSubtract)

    fun calculateSummaryData(response: AccumulatorListResponse?, isOverQuota: Boolean?, daysToSubtract: Double?): FlowModel =
        buildQuotaSummary(response, isOverQuota, daysToSubtract)
}
