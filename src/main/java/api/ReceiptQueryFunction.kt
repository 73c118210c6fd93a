/*
 * Runs one of six receipt or order history queries selected by variant, each scoped by a month
 * offset. Variants 0, 1 and 3 send the first and last day of the offset period, 2 and 4 send one
 * slash-formatted date, and the last branch reads order history. The suspending call's response is
 * returned untyped.
 */
package api

import app.analytics.DateUtil
import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptListParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryWinningReceiptListParameter
import java.util.Calendar

class ReceiptQueryFunction(
    private val offset: Int,   // month offset from the current month
    private val variant: Int,
    continuation: kotlin.coroutines.Continuation<*>? = null,
) {
    suspend operator fun invoke(): Any {
        return when (variant) {
            0 -> {
                val dsp = ApiServices.getOtpApi()
                // The OTP API takes the bounds directly, while variants 1 and 3 wrap the same
                // bounds in a QueryReceiptListParameter.
                val start = DateUtil.firstDayOfPeriod(offset)
                val end = DateUtil.lastDayOfPeriod(offset)
                dsp.queryReceiptList(start, end)
            }
            1 -> {
                val fwm = ApiServices.getParkingApi()
                val start = DateUtil.firstDayOfPeriod(offset)
                val end = DateUtil.lastDayOfPeriod(offset)
                val para = QueryReceiptListParameter(start, end)
                fwm.queryInvoiceList(para)
            }
            2 -> {
                val fwm = ApiServices.getParkingApi()
                val c = Calendar.getInstance()
                // Calendar.add clamps the day to the target month's length: on 31 March with
                // offset -1 the date becomes 28 or 29 February, not early March.
                c.add(Calendar.MONTH, offset)
                val invNum = DateUtil.slashDate.format(c.time)
                val para = QueryWinningReceiptListParameter(invNum)
                fwm.queryWinningInvoiceList(para)
            }
            3 -> {
                val fwm = ApiServices.getParkingApi()
                val start = DateUtil.firstDayOfPeriod(offset)
                val end = DateUtil.lastDayOfPeriod(offset)
                val para = QueryReceiptListParameter(start, end)
                fwm.queryReceiptList(para)
            }
            4 -> {
                val fwm = ApiServices.getParkingApi()
                val c = Calendar.getInstance()
                c.add(Calendar.MONTH, offset)
                val invNum = DateUtil.slashDate.format(c.time)
                val para = QueryWinningReceiptListParameter(invNum)
                fwm.queryWinningReceiptList(para)
            }
            else -> {
                // Here offset is forwarded as it is, with a fixed 20, instead of being turned into
                // a date.
                val fwm = ApiServices.getCampaignApi()
                fwm.getPassOnOrderHistory(
                    offset,
                    20,
                )
            }
        }
    }
}
