/*
 * Reads invoice data from scanned text and judges an invoice against lists of winning numbers.
 * parseScan splits the text into lines and tries the patternFor regexes on each. It keeps the
 * latest period and invoice number found and stops once isComplete holds. evaluateReceipt checks
 * the lengths of the number and the date, then maps the date to the even month that closes its
 * two-month period. It compares that month with the sorted invoYm values to report an expired or
 * not-yet-drawn invoice. Otherwise it passes the matching period to matchPrize, which tries super,
 * special, first and then sixth prizes.
 */
package app.analytics

import app.receipt.ExpiredReceipt
import app.receipt.NoReceiptResult
import app.receipt.NoWinningNumberState
import app.receipt.NotWinningState
import app.receipt.ReceiptStatus
import app.receipt.WinningState
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse
import java.text.SimpleDateFormat

object InvoiceChecker {

    val DATE_FORMAT = SimpleDateFormat("yyyyMMdd")

    /**
     * 根據參數 ivmNumber 與參數 winningNumber 決定發票是中幾獎
     * 六獎規則不同（後三碼就好）
     * 沒中獎的話會傳回 null
     */
    fun matchPrize(
        ivmNumber: String,
        winningNumber: GetReceiptWinningNumberResponse.WinningNumber
    ): PrizeLevel? {
        // For "AB12345678", tailSix is "678", the part that sixth-prize numbers are compared with,
        // and tailEight is "12345678".
        val tailSix = ivmNumber.takeLast(3)
        val tailEight = ivmNumber.takeLast(8)

        // Super and special prizes need all eight digits equal. They are checked before the
        // three-digit branches, so an exact match is never reported as a lower prize.
        when (tailEight) {
            winningNumber.superPrizeNo -> {
                PrizeLevel.SUPER.recordNumber(winningNumber.superPrizeNo)
                return PrizeLevel.SUPER
            }
            winningNumber.spcPrizeNo -> {
                PrizeLevel.SPC.recordNumber(winningNumber.spcPrizeNo)
                return PrizeLevel.SPC
            }
        }

        // Branches are tried in order, so a suffix found in both the first and sixth prize lists
        // is resolved by the first prize branch: FIRST when every given digit matches (the pin
        // boxes' three digits, or all eight), else SIX.
        when (tailSix) {
            // A null firstPrizeNo gives null here, which never equals the non-null tailSix, so a
            // missing entry is skipped.
            winningNumber.firstPrizeNo1?.takeLast(3) -> {
                return firstOrSixth(tailEight, winningNumber.firstPrizeNo1)
            }
            winningNumber.firstPrizeNo2?.takeLast(3) -> {
                return firstOrSixth(tailEight, winningNumber.firstPrizeNo2)
            }
            winningNumber.firstPrizeNo3?.takeLast(3) -> {
                return firstOrSixth(tailEight, winningNumber.firstPrizeNo3)
            }
            winningNumber.firstPrizeNo4?.takeLast(3) -> {
                return firstOrSixth(tailEight, winningNumber.firstPrizeNo4)
            }
            winningNumber.firstPrizeNo5?.takeLast(3) -> {
                return firstOrSixth(tailEight, winningNumber.firstPrizeNo5)
            }
            winningNumber.firstPrizeNo6?.takeLast(3) -> {
                return firstOrSixth(tailEight, winningNumber.firstPrizeNo6)
            }
            winningNumber.firstPrizeNo7?.takeLast(3) -> {
                return firstOrSixth(tailEight, winningNumber.firstPrizeNo7)
            }
            winningNumber.firstPrizeNo8?.takeLast(3) -> {
                return firstOrSixth(tailEight, winningNumber.firstPrizeNo8)
            }
            winningNumber.firstPrizeNo9?.takeLast(3) -> {
                return firstOrSixth(tailEight, winningNumber.firstPrizeNo9)
            }
            winningNumber.firstPrizeNo10?.takeLast(3) -> {
                return firstOrSixth(tailEight, winningNumber.firstPrizeNo10)
            }
            // Sixth-prize numbers are compared whole with tailSix, so only three-character values
            // can match; "678" matches "AB12345678".
            winningNumber.sixthPrizeNo1 -> {
                PrizeLevel.SIX.recordNumber(winningNumber.sixthPrizeNo1);return PrizeLevel.SIX
            }
            winningNumber.sixthPrizeNo2 -> {
                PrizeLevel.SIX.recordNumber(winningNumber.sixthPrizeNo2);return PrizeLevel.SIX
            }
            winningNumber.sixthPrizeNo3 -> {
                PrizeLevel.SIX.recordNumber(winningNumber.sixthPrizeNo3);return PrizeLevel.SIX
            }
            winningNumber.sixthPrizeNo4 -> {
                PrizeLevel.SIX.recordNumber(winningNumber.sixthPrizeNo4);return PrizeLevel.SIX
            }
            winningNumber.sixthPrizeNo5 -> {
                PrizeLevel.SIX.recordNumber(winningNumber.sixthPrizeNo5);return PrizeLevel.SIX
            }
            winningNumber.sixthPrizeNo6 -> {
                PrizeLevel.SIX.recordNumber(winningNumber.sixthPrizeNo6);return PrizeLevel.SIX
            }
        }
        return null
    }

    /**
     * Because tailEight has eight characters, an eight-digit number ends with it only when the two
     * are equal. For example, "87654678" against "12345678" shares "678" but gives SIX. The
     * matched number is passed to recordNumber on the returned level.
     */
    private fun firstOrSixth(tailEight: String, number: String?): PrizeLevel {
        val level = if (number?.endsWith(tailEight) == true) PrizeLevel.FIRST else PrizeLevel.SIX
        if (number != null) level.recordNumber(number)
        return level
    }

    /**
     * Checks lengths only. A 3-digit year and two 2-digit months give 7, as in "113"+"01"+"02"; a
     * 2-letter prefix and 8 digits give 10.
     */
    fun isComplete(x: ScannedReceipt): Boolean {
        val period = x.year + x.startMonth + x.endMonth
        val invoice = x.invoicePrefix + x.invoiceNumber
        return period.length == 7 && invoice.length == 10
    }

    fun parseScan(scanText: String): ScannedReceipt {
        val p1 = patternFor(ReceiptFormat.Triple)
        val p2 = patternFor(ReceiptFormat.Traditional)
        val p3 = patternFor(ReceiptFormat.Invoice)

        var year = ""
        var startMonth = ""
        var endMonth = ""
        var invoicePrefix = ""
        var invoiceNumber = ""

        // Each line is tried against Triple, then Traditional, then Invoice, and only the first
        // match counts. A later matching line overwrites values taken from earlier lines.
        for (textRaw in scanText.split("\n")) {
            val text = textRaw
            val m1 = p1.find(text)
            val m2 = p2.find(text)
            val m3 = p3.find(text)

            if (m1 != null) {
                year = m1.groupValues[1]
                val startText = m1.groupValues[2]
                val endText = m1.groupValues[3]
                invoicePrefix = m1.groupValues[4]
                invoiceNumber = m1.groupValues[5]

                val start = startText.toInt()
                val end = endText.toInt()
                // If the end month is not after the start month, as in 12-01, the months from
                // earlier lines (or empty) are kept, but the year is still replaced.
                if (end > start) {
                    startMonth = padTwoDigits(startText)
                    endMonth = padTwoDigits(endText)
                }
            } else if (m2 != null) {
                year = m2.groupValues[1]
                val startText = m2.groupValues[2]
                val endText = m2.groupValues[3]

                val start = startText.toInt()
                val end = endText.toInt()
                if (end > start) {
                    startMonth = padTwoDigits(startText)
                    endMonth = padTwoDigits(endText)
                }
            } else if (m3 != null) {
                invoicePrefix = m3.groupValues[1]
                invoiceNumber = m3.groupValues[2]
            }

            // This receipt is built only to test completeness, so the scan ends at the first line
            // that completes it.
            if (InvoiceChecker.isComplete(ScannedReceipt().apply {
                    this.year = year
                    this.startMonth = startMonth
                    this.endMonth = endMonth
                    this.invoicePrefix = invoicePrefix
                    this.invoiceNumber = invoiceNumber
                })
            ) break
        }

        // Fields never found stay empty, so the returned receipt can fail isComplete.
        return ScannedReceipt().apply {
            this.year = year
            this.startMonth = startMonth
            this.endMonth = endMonth
            this.invoicePrefix = invoicePrefix
            this.invoiceNumber = invoiceNumber
        }
    }

    /**
     * Adds a leading zero only to single-digit values: "3" gives "03", while "03" and "11" pass
     * through unchanged. Non-numeric input makes toInt throw.
     */
    fun padTwoDigits(value: String): String {
        return if (value.toInt() < 10 && value.length < 2) "0${value}" else value
    }

    /**
     * Expects three year digits followed by two month digits; "1130315" gives "113 年 03-04 月". A
     * wrong length or a month outside 01-12 gives an empty string.
     */
    fun periodLabel(date: String): String {
        if (date.length != 7) return ""
        val year = date.substring(0, 3)
        val month = date.substring(3, 5)
        val periodLabel = when (month) {
            "01", "02" -> "$year 年 01-02 月"
            "03", "04" -> "$year 年 03-04 月"
            "05", "06" -> "$year 年 05-06 月"
            "07", "08" -> "$year 年 07-08 月"
            "09", "10" -> "$year 年 09-10 月"
            "11", "12" -> "$year 年 11-12 月"
            else -> ""
        }
        return periodLabel
    }

    /**
     * Triple holds the period and invoice number on one line, Traditional holds only a period
     * ending in 月份, and Invoice holds only two capitals and eight digits. Each call compiles a new
     * Regex. Without MULTILINE, ^ and $ anchor to the whole input.
     */
    fun patternFor(format: ReceiptFormat): Regex {
        return when (format) {
            ReceiptFormat.Triple -> Regex("^.*?(\\d{3})年\\s*(0?[1-9]|1[0-2])\\s*-\\s*(0?[1-9]|1[0-2])月份[\\s-]*([A-Z]{2})[\\s-]?(\\d{8})$")
            ReceiptFormat.Traditional -> Regex("^(?:[^\\d]+\\s*)?(\\d{3})年\\s*(0?[1-9]|1[0-2])\\s*-\\s*(0?[1-9]|1[0-2])月份$")
            ReceiptFormat.Invoice -> Regex("^([A-Z]{2})\\s*(\\d{8})$")
        }
    }

    fun evaluateReceipt(
        ivmNumber: String,
        ivmDate: String,
        wnrList: List<GetReceiptWinningNumberResponse.WinningNumber>?
    ): ReceiptStatus {
        // ivmDate 不是 7 碼或 ivmNumber 不是 10 碼時沒有結果
        if (ivmDate.length != 7 || ivmNumber.length != 10) {
            return NoReceiptResult
        }

        val issuePeriod: String
        // Used as the newest period when the list is null or empty.
        val companion = 0
        val ivmCrtDateSubStr = ivmDate.substring(0, 5)
        // An odd month moves to the following even month, so both months of a period map to its
        // closing month: "11303" gives "11304", and "11304" stays as it is. The result is later
        // compared as a string with invoYm.
        val minMonthOfWnr =
            ivmCrtDateSubStr.toInt().let { if (it % 2 == 0) ivmDate.substring(0, 5) else (it + 1).toString() }

        // 取出「wnrList」中所有 invoYm 欄位轉成 int 陣列，並由小到大排序
        val sortedWnrYmList = wnrList
            ?.mapNotNull { winningNumber -> winningNumber.invoYm?.toIntOrNull() }
            ?.sortedWith(Comparator<Int> { a, b -> a.compareTo(b) })

        issuePeriod = periodLabel(ivmDate)
        // "AB12345678" becomes "AB-12345678"; input that does not match is returned unchanged.
        val formattedInvoiceNumber = patternFor(ReceiptFormat.Invoice).replace(ivmNumber, "$1-$2")

        // 判斷發票是否已失效
        return when {
            (minMonthOfWnr.toIntOrNull() ?: 0) < (sortedWnrYmList?.firstOrNull() ?: 0) -> {
                // The invoice period is older than the earliest listed period. With a null or
                // empty list the earliest period counts as 0, so this branch is not taken.
                ExpiredReceipt(issuePeriod, formattedInvoiceNumber)
            }

            // 判斷發票是否尚未開獎
            (minMonthOfWnr.toIntOrNull() ?: 0) > (sortedWnrYmList?.lastOrNull()?.toInt() ?: companion) -> {
                // The invoice period is newer than the latest listed period; with a null or empty
                // list, any positive period lands here.
                NoWinningNumberState(issuePeriod, formattedInvoiceNumber)
            }

            else -> {
                // If the period is within range but no entry's invoYm equals it, the result is
                // also NoWinningNumberState.
                wnrList?.firstOrNull { it.invoYm == minMonthOfWnr }?.let {
                    val level = matchPrize(ivmNumber, it)
                    if (level != null) {
                        // A match is reported with the level matchPrize
                        // returned.
                        WinningState(issuePeriod, formattedInvoiceNumber, level)
                    } else {
                        NotWinningState(issuePeriod, formattedInvoiceNumber)
                    }
                } ?: NoWinningNumberState(issuePeriod, formattedInvoiceNumber)
            }
        }
    }

    fun matchesAnyFormat(text: String): Boolean {
        val p1 = patternFor(ReceiptFormat.Triple)
        val p2 = patternFor(ReceiptFormat.Invoice)
        return p1.matches(text) || p2.matches(text)
    }

}
