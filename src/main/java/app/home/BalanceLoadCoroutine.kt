/*
 * Builds the prepaid home header from three requests started together: the balance, the "PRE"
 * accumulator list and the StartupDataLoader activity lookup. The balance response gives the
 * expiry date, the summed balance and a flag for any unexpired DATAD allowance. That flag feeds
 * BillCalculator and, when true, drives merging the DATAD allowances into one date range for the
 * day counts and progress. The result is a PrepaidHeader stored at items[0] and posted through
 * mutableItems; coroutineScope returns only after all three children finish.
 */
package app.home

import app.analytics.BillCalculator
import app.analytics.DateUtil
import app.config.AppUtils
import app.receipt.StartupDataLoader
import com.pelvotec.retrofit.model.bill.AccumulatorListParameter
import com.pelvotec.retrofit.model.bill.AccumulatorListResponse
import com.pelvotec.retrofit.model.bill.RPLBalanceResponse
import com.pelvotec.retrofit.model.sys.TelecomActivityResponse
import com.pelvotec.util.LogUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

suspend fun ContractViewModel.balanceLoad() {
    coroutineScope {
        // The three async blocks start at once, so the requests overlap; deferredBalance is
        // awaited again later and returns the same completed result without a second request.
        val deferredBalance = async { balanceFetch() }
        val deferredContractRate = async { loadAccumulatorList(AccumulatorListParameter(paymentCategory = "PRE")) }
        // StartupDataLoader is passed directly as the async block, so the loader object itself is
        // the coroutine body.
        val deferredActivities = async(block = StartupDataLoader(2, 10, null))

        var balDate = "-"
        var balance = "-"
        // Tri-state: true when an unexpired DATAD allowance exists, false when allowances exist
        // but none qualify, null when the list is null or empty or reading it throws.
        var data: Boolean? = null

        var noBalance = false

        (deferredBalance.await() as RPLBalanceResponse?).let { response ->
            if (response != null) {
                // balExpDate is read as ISO offset text and reformatted as a slash date; a missing
                // field and a parse exception both give "----/--/--".
                balDate = try {
                    response.querySubBalanceResult?.rechargeBalance?.balExpDate
                        ?.let { DateUtil.isoOffsetFormat.parse(it) }
                        ?.let {
                            DateUtil.taipeiSlashDate.format(it)
                        } ?: "----/--/--"
                } catch (e: Exception) {
                    LogUtil.exception(e)
                    "----/--/--"
                }

                val rechargeBalance = response.querySubBalanceResult?.rechargeBalance?.balance
                val rewardBalance = response.querySubBalanceResult?.rewardBalance?.balance

                // A missing part counts as 0.0, so recharge 10.0 with no reward sums to 10.0
                // before rounding; the text stays "-" only when both parts are missing.
                balance = if (rechargeBalance == null && rewardBalance == null) "-"
                else AppUtils.roundTo(
                    1,
                    (rechargeBalance ?: 0.0) + (rewardBalance ?: 0.0)
                ).toString()

                data = try {
                    val allowances = response.querySubBalanceResult?.allowanceBalanceList?.allowanceBalance
                    if (!allowances.isNullOrEmpty()) {
                        allowances
                            .filter { it.allowGroupId == "DATAD" && DateUtil.isAllowanceUnexpired(it) }
                            .isNotEmpty()
                    } else null
                } catch (e: Exception) {
                    LogUtil.exception(e)
                    null
                }
            } else {
                noBalance = true
            }
        }

        // The accumulator list may be null; it goes with the DATAD flag to BillCalculator, and the
        // returned summary's flow fields are overwritten below when data is true.
        val accumulatorList = deferredContractRate.await() as AccumulatorListResponse?
        val summary = BillCalculator.calculateSummaryData(accumulatorList, data, null)

        if (data == true) {
            val response = deferredBalance.await() as RPLBalanceResponse?
            // Merges the active DATAD allowances into the widest validity range
            var rangeData: RPLBalanceResponse.QuerySubBalanceResult.AllowanceBalanceList.AllowanceBalance? = null
            val allowances = response?.querySubBalanceResult?.allowanceBalanceList?.allowanceBalance
            if (allowances != null) {
                for (allowance in allowances) {
                    if (allowance.allowGroupId == "DATAD" && DateUtil.isAllowanceUnexpired(allowance)) {
                        // rangeData is the first qualifying allowance object itself, so merged
                        // dates are written into that allowance inside the response; the later
                        // expiration and the earlier effective date win, e.g. A 01→10 and B 05→20
                        // merge to 01→20.
                        val current = rangeData
                        if (current == null) rangeData = allowance
                        else {
                            if (DateUtil.compareDateStrings(
                                    current.l9ExpirationDate, allowance.l9ExpirationDate
                                ) < 0
                            ) {
                                current.l9ExpirationDate = allowance.l9ExpirationDate
                            }
                            if (DateUtil.compareDateStrings(
                                    current.effectiveDate, allowance.effectiveDate
                                ) > 0
                            ) {
                                current.effectiveDate = allowance.effectiveDate
                            }
                        }
                    }
                }
            }

            val range = rangeData
            // Without a range the flow texts get day placeholders and the header is flagged
            // noBalance.
            if (range == null) {
                summary.flowRemain = "-天"
                summary.flowTotal = "-天/-天"
                noBalance = true
            } else {
                // Formatting and reparsing each date with dayFormat drops the time of day, so the
                // differences below count whole calendar days.
                val dayFormat = DateUtil.taipeiSlashDate

                // Days from today until the allowance expires
                summary.flowRemain = try {
                    val expiration = dayFormat.parse(
                        dayFormat.format(DateUtil.isoOffsetFormat.parse(range.l9ExpirationDate!!)!!)
                    )
                    val today = dayFormat.parse(
                        dayFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).time)
                    )
                    // TimeUnit.DAYS.convert truncates toward zero: expiring on the 20th and seen
                    // on the 15th gives "5天", and a past date gives a negative count.
                    val days = TimeUnit.DAYS.convert(
                        expiration!!.time - today!!.time, TimeUnit.MILLISECONDS
                    ).toInt()
                    "${days}天"
                } catch (e: Exception) {
                    LogUtil.exception(e)
                    "-天"
                }

                // Elapsed days / total days of the allowance period
                summary.flowTotal = try {
                    val start = dayFormat.parse(
                        dayFormat.format(DateUtil.isoOffsetFormat.parse(range.effectiveDate!!)!!)
                    )
                    val end = dayFormat.parse(
                        dayFormat.format(DateUtil.isoOffsetFormat.parse(range.l9ExpirationDate!!)!!)
                    )
                    val today = dayFormat.parse(
                        dayFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).time)
                    )
                    // Example: effective on the 1st, expiring on the 31st, today the 11th gives
                    // "10天/30天".
                    val totalDays = TimeUnit.DAYS.convert(end!!.time - start!!.time, TimeUnit.MILLISECONDS)
                    val elapsed = today!!.time - start.time
                    "${TimeUnit.DAYS.convert(elapsed, TimeUnit.MILLISECONDS).toInt()}天/${totalDays.toInt()}天"
                } catch (e: Exception) {
                    LogUtil.exception(e)
                    "-天/-天"
                }

                summary.flowProgress = try {
                    val start = dayFormat.parse(
                        dayFormat.format(DateUtil.isoOffsetFormat.parse(range.effectiveDate!!)!!)
                    )
                    val end = dayFormat.parse(
                        dayFormat.format(DateUtil.isoOffsetFormat.parse(range.l9ExpirationDate!!)!!)
                    )
                    val today = dayFormat.parse(
                        dayFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).time)
                    )
                    val totalDays = TimeUnit.DAYS.convert(end!!.time - start!!.time, TimeUnit.MILLISECONDS)
                    // Elapsed days over total days as a float, e.g. 10 / 30 ≈ 0.33; any exception
                    // leaves 0.0f.
                    TimeUnit.DAYS.convert(today!!.time - start.time, TimeUnit.MILLISECONDS).toFloat() / totalDays
                } catch (e: Exception) {
                    LogUtil.exception(e)
                    0.0f
                }
            }
        }

        var activityName = ""
        var activityIcon = ""
        var activityUrl = ""
        (deferredActivities.await() as TelecomActivityResponse?)?.apply {
            // Activity fields stay empty unless the response exists, status is 200 and the type is
            // not LOHAS; null result fields also become empty text.
            if (status == 200 && activityType != TelecomActivityResponse.ActivityType.LOHAS) {
                activityName = result?.activityName ?: ""
                activityIcon = result?.activityIcon ?: ""
                activityUrl = result?.activityUrl ?: ""
            }
        }

        // trimIndent strips the shared indentation, leaving a two-line detail text.
        val detail = """
            詳情請見
            「餘額/上網用量」
        """.trimIndent()

        // Only the header slot items[0] is replaced; the same items list is then posted through
        // mutableItems.
        items[0] = PrepaidHeader(
            balDate,
            balance,
            detail,
            summary,
            false,
            noBalance,
            activityName,
            activityIcon,
            activityUrl
        )
        mutableItems.postValue(items)
    }
}
