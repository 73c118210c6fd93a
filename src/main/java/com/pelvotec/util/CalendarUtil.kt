/*
 * Turns date strings from the backend into display text and validity checks for allowances,
 * prepaid plans, contracts, membership, e-coupons, coffee vouchers, wallet ranges and
 * announcements. Most methods parse with one of the shared SimpleDateFormat fields of this
 * singleton. They then reformat the result or compare it with the current instant. A parse failure
 * is logged through LogUtil and becomes a placeholder string, false, 0 or an empty string instead
 * of an exception. Day counts first pass both instants through yyyy/MM/dd and back, which drops
 * the time of day before the millisecond difference is turned into days.
 */
package com.pelvotec.util

import com.pelvotec.retrofit.model.bill.RPLBalanceResponse
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object CalendarUtil {

    /**
     * Parses API timestamps with milliseconds and a numeric offset; the coffee methods replace a
     * literal Z with +0000 before parsing with it.
     */
    private val apiSimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    /**
     * Has no offset in the pattern, so contract timestamps are read in the device's default zone.
     */
    private val apiContractDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    private val apiECouponDateFormat =
        SimpleDateFormat("yyyy-MM-dd")

    /**
     * Pinned to Asia/Taipei, so the printed day does not depend on the device zone.
     */
    private val prepaidDueDateFormat =
        SimpleDateFormat("yyyy/MM/dd").apply { timeZone = TimeZone.getTimeZone("Asia/Taipei") }
    private val flowDateFormat =
        SimpleDateFormat("MM/dd").apply { timeZone = TimeZone.getTimeZone("Asia/Taipei") }
    private val contractDueDateFormat =
        SimpleDateFormat("yyyy/MM/dd").apply { timeZone = TimeZone.getTimeZone("Asia/Taipei") }
    /**
     * Uses the device default zone. It formats display dates and also truncates instants to
     * midnight in the day-count methods.
     */
    private val onlyDateFormat =
        SimpleDateFormat("yyyy/MM/dd")
    /**
     * Member API timestamps carry no offset and are read in the device zone.
     */
    private val memberApiDateFormat =
        SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
    /**
     * Compact form used for the wallet query range and getHoroscopeDate.
     */
    private val fridayWalletFormat =
        SimpleDateFormat("yyyyMMdd")

    /**
     * A null expiration means no limit and returns true. Otherwise this is true only when the
     * expiration is strictly after now. The Taipei calendar only supplies the current instant, and
     * its zone does not change the comparison.
     */
    fun isAllowanceCharacteristicInfoValid(expirationDate: String?): Boolean {
        return try {
            expirationDate ?: return true
            val expiration = apiSimpleDateFormat.parse(expirationDate)
            val current = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).time
            expiration!!.time > current.time
        } catch (e: Exception) {
            LogUtil.exception(e)
            false
        }
    }

    /**
     * True when the expiration is strictly after now; a missing or malformed date of either kind
     * gives false.
     */
    fun isAllowanceBalanceValid(allowance: RPLBalanceResponse.QuerySubBalanceResult.AllowanceBalanceList.AllowanceBalance): Boolean {
        return try {
            // The effective date is parsed only so that a malformed value throws and yields false;
            // its value is never compared.
            apiSimpleDateFormat.parse(allowance.effectiveDate)
            val expiration = apiSimpleDateFormat.parse(allowance.l9ExpirationDate)
            expiration!!.compareTo(
                Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).time
            ) > 0
        } catch (e: Exception) {
            LogUtil.exception(e)
            false
        }
    }

    /**
     * Each date is parsed in its own try so one failure does not skip the other. If either is
     * unreadable the result is 0, so it sorts as equal.
     */
    fun compareAllowanceBalanceDate(originDate: String?, comparedDate: String?): Int {
        var origin: Date? = null
        var compared: Date? = null
        try {
            origin = apiSimpleDateFormat.parse(originDate)
        } catch (e: Exception) {
            LogUtil.exception(e)
        }
        try {
            compared = apiSimpleDateFormat.parse(comparedDate)
        } catch (e: Exception) {
            LogUtil.exception(e)
        }
        return if (origin != null && compared != null)
            origin.compareTo(compared) else 0
    }

    /**
     * Counts whole calendar days from today to the expiration day. For example, an expiration at
     * 10:00 three days ahead gives "3天", and a past expiration gives a negative count.
     */
    fun getPrepaidRemainDate(expirationDate: String?): String {
        return try {
            // Format-then-parse cuts the instant to midnight, so a partial day does not round the
            // count down.
            val expiration = onlyDateFormat.parse(
                onlyDateFormat.format(
                    apiSimpleDateFormat.parse(expirationDate)!!
                )
            )
            val current = onlyDateFormat.parse(
                onlyDateFormat.format(
                    Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).time
                )
            )
            val diff = expiration.time - current!!.time
            TimeUnit.DAYS.convert(
                diff,
                TimeUnit.MILLISECONDS
            ).toInt().toString() + "天"
        } catch (e: Exception) {
            LogUtil.exception(e)
            "-天"
        }
    }

    /**
     * Returns "used/total": days elapsed since the start, then the full length of the period from
     * start to end. A period starting 10 days ago and lasting 30 days gives "10天/30天".
     */
    fun getPrepaidUsedDate(effectiveDate: String?, expirationDate: String?): String {
        return try {
            val startDate = onlyDateFormat.parse(
                onlyDateFormat.format(
                    apiSimpleDateFormat.parse(effectiveDate)!!
                )
            )
            val endDate = onlyDateFormat.parse(
                onlyDateFormat.format(
                    apiSimpleDateFormat.parse(expirationDate)!!
                )
            )
            val current = onlyDateFormat.parse(
                onlyDateFormat.format(
                    Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"))
                        .time
                )
            )

            val remainDiff = endDate.time - startDate!!.time
            val remain = TimeUnit.DAYS.convert(
                remainDiff,
                TimeUnit.MILLISECONDS
            ).toInt().toString()

            val usedDiff = current.time - startDate.time
            val used = TimeUnit.DAYS.convert(
                usedDiff,
                TimeUnit.MILLISECONDS
            ).toInt().toString()

            "${used}天/${remain}天"
        } catch (e: Exception) {
            LogUtil.exception(e)
            "-天/-天"
        }
    }

    /**
     * Same two day counts as getPrepaidUsedDate, but returned as a ratio. Ten days into a 30-day
     * period gives 10/30, about 0.333.
     */
    fun getPrepaidUseProgress(effectiveDate: String?, expirationDate: String?): Float {
        return try {
            val startDate = onlyDateFormat.parse(
                onlyDateFormat.format(
                    apiSimpleDateFormat.parse(effectiveDate)!!
                )
            )
            val endDate = onlyDateFormat.parse(
                onlyDateFormat.format(
                    apiSimpleDateFormat.parse(expirationDate)!!
                )
            )
            val current = onlyDateFormat.parse(
                onlyDateFormat.format(
                    Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"))
                        .time
                )
            )

            // If the effective and expiry dates fall on the same day, remain is 0 and the result is
            // the 0F fallback. Before the start date the value is negative, and after expiry it
            // exceeds 1.
            val remainDiff = endDate.time - startDate!!.time
            val remain = TimeUnit.DAYS.convert(
                remainDiff,
                TimeUnit.MILLISECONDS
            ).toFloat()

            val usedDiff = current.time - startDate.time
            val used = TimeUnit.DAYS.convert(
                usedDiff,
                TimeUnit.MILLISECONDS
            ).toFloat()

            if (remain == 0F) 0F else used / remain
        } catch (e: Exception) {
            LogUtil.exception(e)
            0F
        }
    }

    /**
     * Today's month and day in Taipei.
     */
    fun getFlowDate(): String {
        return flowDateFormat.format(Date())
    }

    /**
     * Converts an API timestamp to yyyy/MM/dd in Taipei. Null or malformed input falls to the
     * dashed placeholder.
     */
    fun getScheduleDate(apiDate: String?): String {
        return try {
            apiSimpleDateFormat.parse(apiDate)?.let {
                prepaidDueDateFormat.format(it)
            } ?: "----/--/--"
        } catch (e: Exception) {
            LogUtil.exception(e)
            "----/--/--"
        }
    }

    /**
     * Each side falls back to its own placeholder, so a valid start with a bad end still shows the
     * start.
     */
    fun getContractDuration(startDate: String?, endDate: String?): String {
        return try {
            getContractDate(startDate) + " ~ " + getContractDate(endDate)
        } catch (e: Exception) {
            LogUtil.exception(e)
            "----/--/-- ~ ----/--/--"
        }
    }

    /**
     * Parses in the device zone but prints in Taipei, so the day can shift. A device in UTC
     * reading T20:00:00 prints the next day, because Taipei is 8 hours ahead.
     */
    private fun getContractDate(contractDate: String?): String {
        return try {
            apiContractDateFormat.parse(contractDate)?.let {
                contractDueDateFormat.format(it)
            } ?: "----/--/--"
        } catch (e: Exception) {
            LogUtil.exception(e)
            "----/--/--"
        }
    }

    /**
     * Builds a new formatter per call from the given pattern, in the device zone and locale.
     */
    fun calendarToString(date: Calendar, formate: String = "yyyy/MM/dd HH:mm:ss"): String {
        val format = SimpleDateFormat(formate)
        return format.format(date.time)
    }

    //依週期代碼取得日期，未知代碼回傳空字串
    fun getCycleCodeDate(cycleCode: String): String {
        // Codes 10, 50 and 98 share one result.
        return when (cycleCode) {
            "1" -> {
                "16"
            }
            "2" -> {
                "21"
            }
            "10", "50", "98" -> {
                "1"
            }
            "51" -> {
                "3"
            }
            "52" -> {
                "5"
            }
            "53" -> {
                "8"
            }
            "54" -> {
                "11"
            }
            "55" -> {
                "14"
            }
            "56" -> {
                "17"
            }
            "57" -> {
                "20"
            }
            "58" -> {
                "23"
            }
            "59" -> {
                "25"
            }
            "60" -> {
                "27"
            }
            "61" -> {
                "10"
            }
            "3" -> {
                "30"
            }
            "999" -> {
                "4"
            }
            else -> ""
        }
    }

    /**
     * A parse failure is logged and the returned calendar keeps the current time, so the call
     * returns normally. The Taipei zone applies only when the pattern or string carries no offset.
     */
    @Throws(ParseException::class)
    fun stringToCalendar(
        time: String,
        format: String = "yyyy-MM-dd'T'HH:mm:ssZ"
    ): Calendar {
        val simpleDateFormat = SimpleDateFormat(format, Locale.TAIWAN)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("Asia/Taipei")
        val instance = Calendar.getInstance()
        try {
            instance.time = simpleDateFormat.parse(time)
        } catch (e: Exception) {
            LogUtil.exception(e)
        }
        return instance
    }

    /**
     * On failure the prefix is returned alone, with no date.
     */
    fun getMemberExpirationDate(expirationDate: String?): String {
        return try {
            "等級效期至" + getMemberDate(expirationDate)
        } catch (e: Exception) {
            LogUtil.exception(e)
            "等級效期至"
        }
    }

    /**
     * A failure in either date drops both, leaving only the label.
     */
    fun getMemberDuration(startDate: String?, endDate: String?): String {
        return try {
            "統計期間：" + getMemberDate(startDate) + "～" + getMemberDate(endDate)
        } catch (e: Exception) {
            LogUtil.exception(e)
            "統計期間："
        }
    }

    /**
     * Parses a member timestamp, prints it as yyyy/MM/dd and rebuilds it with 年, 月 and 日 after the
     * three parts, keeping zero padding. For example, month 03 stays 03. Callers catch the
     * exception.
     */
    @Throws(ParseException::class)
    private fun getMemberDate(stringDate: String?): String {
        val date = memberApiDateFormat.parse(stringDate)
        val formatDate = onlyDateFormat.format(date)
        val splitDate = formatDate.split("/")
        return "${splitDate[0]}年${splitDate[1]}月${splitDate[2]}日"
    }

    /**
     * Returns yyyy/MM/dd, or an empty string for null or unparseable input.
     */
    fun getTorroLioDate(stringDate: String?): String {
        var formatDate = ""
        stringDate?.let {
            try {
                val date = memberApiDateFormat.parse(it)
                formatDate = onlyDateFormat.format(date)
            } catch (e: Exception) {
                LogUtil.exception(e)
            }
        }
        return formatDate
    }

    /**
     * Any end date containing 9999 is shown as permanent before the start date is even looked at.
     * Otherwise a failure on either date replaces the whole range with dashes.
     */
    fun getECouponTicketPeriod(startDate: String?, endDate: String?): String {
        return when {
            endDate != null && endDate.contains("9999") -> {
                "使用期限：" + "永久"
            }
            else -> {
                try {
                    val start = apiECouponDateFormat.parse(startDate)
                    val end = apiECouponDateFormat.parse(endDate)
                    "使用期限：" +
                            (if (start == null) "----/--/--" else onlyDateFormat.format(start)) +
                            "~" +
                            (if (end == null) "----/--/--" else onlyDateFormat.format(end))
                } catch (e: Exception) {
                    LogUtil.exception(e)
                    "使用期限：----/--/--~----/--/--"
                }
            }
        }
    }

    /**
     * Same 9999 rule as getECouponTicketPeriod, then the end date with " 到期" appended.
     */
    fun getECouponTicketDueDate(endDate: String?): String {
        return when {
            endDate != null && endDate.contains("9999") -> {
                "永久"
            }
            else -> {
                try {
                    (if (apiECouponDateFormat.parse(endDate) == null) "----/--/--" else
                        onlyDateFormat.format(apiECouponDateFormat.parse(endDate)!!)) + " 到期"
                } catch (e: Exception) {
                    LogUtil.exception(e)
                    "----/--/-- 到期"
                }
            }
        }
    }

    /**
     * True while the start day, taken as midnight in the device zone, is still after now.
     * Unparseable input counts as available.
     */
    fun isECouponUnAvailable(startDate: String?): Boolean {
        return try {
            (apiECouponDateFormat.parse(startDate) ?: return false).compareTo(
                Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).time
            ) > 0
        } catch (e: Exception) {
            LogUtil.exception(e)
            false
        }
    }

    /**
     * The coupon stays valid through its whole end day. Day D counts as expired only once midnight
     * of D+1 in the device zone has passed.
     */
    fun isECouponExpired(endDate: String?): Boolean {
        return try {
            when {
                endDate != null && endDate.contains("9999") -> {
                    false
                }
                else -> {
                    val time =
                        Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).time
                    // A null parse result returns false from the whole function, not just this
                    // branch.
                    val date: Date = apiECouponDateFormat.parse(endDate) ?: return false
                    val cal = Calendar.getInstance()
                    cal.time = date
                    cal.add(Calendar.DAY_OF_MONTH, 1)
                    return cal.time.compareTo(time) < 0
                }
            }
        } catch (e: Exception) {
            LogUtil.exception(e)
            false
        }
    }

    /**
     * A trailing Z is rewritten to +0000 before each of the two parses, so a UTC string fits the
     * numeric-offset pattern.
     */
    fun getCoffeeBarcodeAvailableDate(availableDate: String?): String {
        return try {
            "兌換期限：" + (
                    if (apiSimpleDateFormat.parse(
                            availableDate?.replace(
                                "Z", "+0000"
                            )
                        ) == null) "----/--/--" else onlyDateFormat.format(
                        apiSimpleDateFormat.parse(availableDate?.replace("Z", "+0000"))!!
                    )
                    )
        } catch (e: Exception) {
            LogUtil.exception(e)
            "兌換期限：----/--/--"
        }
    }

    /**
     * Expired once the instant is before now; null, empty or unparseable input counts as not
     * expired.
     */
    fun isCoffeeVoucherExpired(expiredDate: String?): Boolean {
        return try {
            if (expiredDate.isNullOrEmpty()) return false
            val date =
                apiSimpleDateFormat.parse(expiredDate.replace("Z", "+0000")) ?: return false
            val calendar =
                Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).time
            date.compareTo(calendar) < 0
        } catch (e: Exception) {
            LogUtil.exception(e)
            false
        }
    }

    /**
     * Start of the wallet charge range: the same day one year back in the device zone, paired with
     * getFridayWalletChargeDtTo for today.
     */
    fun getFridayWalletChargeDtFrom(): String {
        return fridayWalletFormat.format(
            Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.time
        )
    }

    fun getFridayWalletChargeDtTo(): String {
        return fridayWalletFormat.format(
            Calendar.getInstance().time
        )
    }

    /**
     * Today shifted by addMonth; Calendar clamps the day, so the 31st moved into a 30-day month
     * becomes the 30th.
     */
    fun getFridayWalletReceiptDate(addMonth: Int = 0): String {
        val instance = Calendar.getInstance()
        instance.add(Calendar.MONTH, addMonth)
        return onlyDateFormat.format(instance.time)
    }

    /**
     * Calendar.MONTH is zero-based, so even indexes are January, March, May and so on. An odd
     * index steps back one month, giving the first day of a two-month period. April (index 3)
     * gives March 1.
     */
    fun getFridayWalletReceiptDateStart(addMonth: Int = 0): String {
        val instance = Calendar.getInstance()
        instance.add(Calendar.MONTH, addMonth)
        if (instance.get(Calendar.MONTH) % 2 != 0) {
            instance.add(Calendar.MONTH, -1)
        }
        instance.set(Calendar.DAY_OF_MONTH, 1)
        return onlyDateFormat.format(instance.time)
    }

    /**
     * Moves to the first day of the month after the two-month period, then back one day. March
     * (index 2) becomes May 1, then April 30. April (index 3) also ends on April 30.
     */
    fun getFridayWalletReceiptDateEnd(addMonth: Int = 0): String {
        val instance = Calendar.getInstance()
        instance.add(Calendar.MONTH, addMonth)
        if (instance.get(Calendar.MONTH) % 2 == 0) {
            instance.add(Calendar.MONTH, 2)
        } else {
            instance.add(Calendar.MONTH, 1)
        }
        instance.set(Calendar.DAY_OF_MONTH, 1)
        instance.add(Calendar.DAY_OF_MONTH, -1)
        return onlyDateFormat.format(instance.time)
    }

    fun getHoroscopeDate(): String {
        return fridayWalletFormat.format(
            Calendar.getInstance().time
        )
    }

    /**
     * Empty input counts as over a month. Today is cut to midnight and integer division drops
     * partial days, so 31 days ago gives true, 30 gives false, and a future date gives false. A
     * malformed date is not caught here.
     */
    fun isNPOverMonth(date: String): Boolean {
        if (date.isEmpty()) return true
        val sdf = SimpleDateFormat("yyyy/MM/dd")
        val today = sdf.parse(sdf.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).time))
        val target = sdf.parse(date)
        val interval = (today.time - target.time) / (1000 * 60 * 60 * 24)
        return interval > 30
    }

    /**
     * Returns the later of the two due dates as yyyy-MM-dd. A tie picks dueDate_M, a single
     * present date is used alone, and neither present gives an empty string. Only ParseException
     * is caught.
     */
    fun getBillDateline(dueDate_T: String?, dueDate_M: String?): String {
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val df = SimpleDateFormat("yyyy-MM-dd")
            if (!dueDate_T.isNullOrEmpty() && !dueDate_M.isNullOrEmpty()) {
                var date_t = sdf.parse(dueDate_T)
                var date_m = sdf.parse(dueDate_M)
                if (date_t.compareTo(date_m) > 0) {
                    df.format(date_t)
                } else {
                    df.format(date_m)
                }
            } else if (!dueDate_T.isNullOrEmpty()) {
                df.format(sdf.parse(dueDate_T))
            } else if (!dueDate_M.isNullOrEmpty()) {
                df.format(sdf.parse(dueDate_M))
            } else ""
        } catch (e: ParseException) {
            LogUtil.exception(e)
            ""
        }
    }

    /**
     * Accepts dotted dates and prints month and day without padding, so month 03 day 05 becomes
     * 3/5.
     */
    fun getReceiptListDate(dateString: String?): String {
        return try {
            dateString ?: return ""
            val date = onlyDateFormat.parse(dateString.replace(".", "/"))
            val format = SimpleDateFormat("M/d")
            format.format(date)
        } catch (e: Exception) {
            LogUtil.exception(e)
            ""
        }
    }

    /**
     * Rewrites a dotted yyyy.MM.dd date as yyyy-MM-dd; null or bad input gives an empty string.
     */
    fun getReceiptDetailDate(dateString: String?): String {
        return try {
            dateString ?: return ""
            val date = SimpleDateFormat("yyyy.MM.dd").parse(dateString)
            val format = SimpleDateFormat("yyyy-MM-dd")
            format.format(date)
        } catch (e: Exception) {
            LogUtil.exception(e)
            ""
        }
    }

    fun getCoffeeHistoryDate(dateString: String?): String {
        return try {
            dateString ?: return ""
            val date = SimpleDateFormat("yyyy-MM-dd").parse(dateString)
            val format = SimpleDateFormat("yyyy/MM/dd")
            format.format(date)
        } catch (e: Exception) {
            LogUtil.exception(e)
            ""
        }
    }

    /**
     * The window includes both ends; a missing bound or an unparseable time returns false.
     */
    fun isAnnouncementPeriod(startTime: String?, endTime: String?): Boolean {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        return try {
            startTime ?: return false
            endTime ?: return false
            val start = dateFormat.parse(startTime)
            val end = dateFormat.parse(endTime)
            val cal = Calendar.getInstance()
            cal.time >= start && cal.time <= end
        } catch (e: Exception) {
            LogUtil.exception(e)
            false
        }
    }

}
