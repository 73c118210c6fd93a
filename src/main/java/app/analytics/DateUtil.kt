/*
 * Parses date strings in several server formats and turns them into slash dates, labelled strings
 * and two-month period bounds. It also answers expiry checks: past due, expiring soon, unexpired
 * and future. Many methods share the SimpleDateFormat fields declared at the top. Only the two
 * Taipei fields carry an explicit zone; the rest use the device's default zone. Most methods catch
 * failures, log them through LogUtil and return a placeholder, an empty string, 0 or false.
 * Several treat any string containing 9999 as never expiring.
 */
package app.analytics

import android.annotation.SuppressLint
import com.pelvotec.retrofit.model.bill.RPLBalanceResponse
import com.pelvotec.util.LogUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Date/time formatting and parsing utilities.
 */
object DateUtil {

    /**
     * Z reads a numeric offset such as +0800.
     */
    val isoOffsetFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val isoLocalFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    val taipeiSlashDate = SimpleDateFormat("yyyy/MM/dd").apply {
        timeZone = TimeZone.getTimeZone("Asia/Taipei")
    }
    val slashDateDisplay = SimpleDateFormat("yyyy/MM/dd").apply {
        timeZone = TimeZone.getTimeZone("Asia/Taipei")
    }
    /**
     * Uses the device zone. Most formatters here output through it, so their results follow the
     * phone's zone.
     */
    val slashDate = SimpleDateFormat("yyyy/MM/dd")
    val isoMillisFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
    val compactDate = SimpleDateFormat("yyyyMMdd")
    val localDateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    // ── Parsing ──────────────────────────────────────────────────────────────

    @SuppressLint("SimpleDateFormat")
    fun compareDateStrings(date1: String?, date2: String?): Int {
        val dateFormat = isoOffsetFormat // yyyy-MM-dd'T'HH:mm:ss.SSSZ
        var d1: java.util.Date? = null
        var d2: java.util.Date? = null

        try {
            d1 = dateFormat.parse(date1!!)
        } catch (e: Exception) {
            LogUtil.exception(e)
        }

        try {
            d2 = dateFormat.parse(date2!!)
        } catch (e: Exception) {
            LogUtil.exception(e)
        }

        // Returns the Date.compareTo result, negative when date1 is earlier. If either input is
        // null or fails to parse, it returns 0, the same value as equal dates.
        return if (d1 != null && d2 != null) d1.compareTo(d2) else 0
    }

    // ── Replacement / expiry display ─────────────────────────────────────────

    @SuppressLint("SimpleDateFormat")
    fun formatReplaceDeadline(dateStr: String?): String {
        // Input must start with yyyy-MM-dd HH:mm:ss. On null or bad input the prefix label is kept
        // and the date part becomes ----/--/--.
        return try {
            val date = dateTimeFormat.parse(dateStr!!)
            val f = slashDate
            "\u514c\u63db\u671f\u9650\uff1a${date?.let { f.format(it) } ?: "----/--/--"}"
        } catch (e: Exception) {
            LogUtil.exception(e)
            "\u514c\u63db\u671f\u9650\uff1a----/--/--"
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun formatExpiry(dateStr: String?): String {
        // A string holding 9999 anywhere returns the fixed label 永久 without parsing.
        if (dateStr != null && dateStr.contains("9999")) {
            return "永久"
        }
        return try {
            // Null input gives the placeholder. parse reads only the leading yyyy-MM-dd and
            // ignores anything after it, such as a time.
            val date = dateStr?.let { dateFormat.parse(it) }
            val f = slashDate
            date?.let { f.format(it) } ?: "----/--/--"
        } catch (e: Exception) {
            LogUtil.exception(e)
            "----/--/--"
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun formatExpiryWithSuffix(dateStr: String?): String {
        if (dateStr != null && dateStr.contains("9999")) {
            return "永久"
        }
        // Same steps as formatExpiry, but appends a space and a fixed suffix, including on the
        // failure path.
        return try {
            val date = dateStr?.let { dateFormat.parse(it) }
            val f = slashDate
            val formatted = date?.let { f.format(it) } ?: "----/--/--"
            "$formatted \u5230\u671f"
        } catch (e: Exception) {
            LogUtil.exception(e)
            "----/--/-- \u5230\u671f"
        }
    }

    // ── Formatting ───────────────────────────────────────────────────────────

    @SuppressLint("SimpleDateFormat")
    fun formatUsageTime(s: String?): String {
        // The quoted '/' in f2 puts a slash between date and time, giving yyyy/MM/dd/HH:mm inside
        // the parentheses.
        val f1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        val f2 = SimpleDateFormat("yyyy/MM/dd'/'HH:mm")
        return try {
            // A null s throws inside the try, so it returns an empty string like any parse
            // failure.
            val d = f1.parse(s)
            "( ${f2.format(d!!)}\u4f7f\u7528 )"
        } catch (e: Exception) {
            LogUtil.exception(e)
            ""
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun lastDayOfPeriod(offset: Int): String {
        val cal = Calendar.getInstance()
        cal.add(Calendar.MONTH, offset)
        // Example: month index 0 (January) adds 2 to reach March. Setting day 1 and subtracting
        // one day then gives the last day of February. Index 1 adds 1 and reaches the same March.
        if (cal[Calendar.MONTH] % 2 == 0) {
            cal.add(Calendar.MONTH, 2) // 單月
        } else {
            cal.add(Calendar.MONTH, 1) // 雙月
        }
        cal[Calendar.DAY_OF_MONTH] = 1
        cal.add(Calendar.DAY_OF_MONTH, -1)
        val f = slashDate
        return f.format(cal.time)
    }

    fun firstDayOfPeriod(offset: Int): String {
        val cal = Calendar.getInstance()
        cal.add(Calendar.MONTH, offset)
        // Months pair as index 0–1, 2–3 and so on. An odd index such as 3 (April) steps back to
        // index 2, so the result is the first of March.
        val mod = cal[Calendar.MONTH] % 2
        // 雙月 need to go back one month
        if (mod != 0) {
            cal.add(Calendar.MONTH, -1)
        }
        cal[Calendar.DAY_OF_MONTH] = 1
        val f = slashDate
        return f.format(cal.time)
    }

    @SuppressLint("SimpleDateFormat")
    fun formatChineseDate(s: String?): String {
        val f = isoMillisFormat
        // There is no catch here. Callers must pass a parsable yyyy-MM-dd'T'HH:mm:ss.SSS string,
        // because null or bad input throws at date!!.
        val date = s?.let { f.parse(it) }
        val sf = slashDate
        val parts = sf.format(date!!).split("/")
        // Splits the slash date into year, month and day and appends a fixed character after each
        // part.
        return parts[0] + "\u5e74" + parts[1] + "\u6708" + parts[2] + "\u65e5"
    }

    @SuppressLint("SimpleDateFormat")
    fun currentDate(): String {
        val f = slashDate
        return f.format(Calendar.getInstance().time)
    }

    @SuppressLint("SimpleDateFormat")
    fun toSlashDate(dateStr: String?): String {
        // Null returns an empty string without logging. Parse failures log and also return an
        // empty string.
        if (dateStr == null) return ""
        return try {
            val f1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = f1.parse(dateStr)
            val f2 = SimpleDateFormat("yyyy/MM/dd")
            f2.format(date!!)
        } catch (e: Exception) {
            LogUtil.exception(e)
            ""
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun currentHourStamp(): String {
        // Gives ten digits, with a zero-padded hour, so hour 9 appears as 09.
        val sdf = SimpleDateFormat("yyyyMMddHH")
        sdf.timeZone = TimeZone.getTimeZone("Asia/Taipei")
        // The calendar zone is ignored by format, so sdf itself carries the Taipei zone.
        val cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"))
        return sdf.format(cal.time)
    }

    @SuppressLint("SimpleDateFormat")
    fun formatSlashDate(dateStr: String?): String {
        return try {
            // Parsing uses the device zone while formatting uses the Taipei zone. The two agree
            // only when the device itself is in the Taipei zone.
            val date = dateStr?.let { isoLocalFormat.parse(it) }
            if (date == null) "" else slashDateDisplay.format(date)
        } catch (e: Exception) {
            LogUtil.exception(e)
            ""
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDateTime(dateTimeStr: String?): String {
        val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return try {
            // The !! turns a null input into an exception caught below, so null logs and returns
            // an empty string.
            val date = dateTimeStr?.let { f.parse(it) }!!
            slashDate.format(date)
        } catch (e: Exception) {
            LogUtil.exception(e)
            ""
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDateTimeOffset(dateTimeStr: String?): String {
        val f = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        return try {
            // Input needs a numeric offset after the seconds. Null or a mismatched string logs and
            // returns an empty string.
            val date = dateTimeStr?.let { f.parse(it) }
            val sf = slashDate
            sf.format(date!!)
        } catch (e: Exception) {
            LogUtil.exception(e)
            ""
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun formatCalendar(cal: Calendar, pattern: String): String {
        // Formats in the device's default zone, not the calendar's own zone, because only
        // cal.time, an instant, reaches the formatter.
        return SimpleDateFormat(pattern).format(cal.time)
    }

    @SuppressLint("SimpleDateFormat")
    fun parseTaipeiCalendar(time: String): Calendar {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.TAIWAN)
        sdf.timeZone = TimeZone.getTimeZone("Asia/Taipei")
        // If parsing fails, the calendar keeps the current time, so a bad string returns the same
        // as now.
        val cal = Calendar.getInstance()
        try {
            val date = sdf.parse(time)
            cal.time = date!!
        } catch (e: Exception) {
            LogUtil.exception(e)
        }
        return cal
    }

    @SuppressLint("SimpleDateFormat")
    fun isAllowanceUnexpired(balance: RPLBalanceResponse.QuerySubBalanceResult.AllowanceBalanceList.AllowanceBalance): Boolean {
        return try {
            val f = isoOffsetFormat
            // effectiveDate is parsed only as a check: a null or malformed value throws and gives
            // false. The parsed value is otherwise discarded.
            f.parse(balance.effectiveDate!!)
            val expiryDate = f.parse(balance.l9ExpirationDate!!)
            val now = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).time
            // True only when expiry is strictly after now. Dates compare as instants, so the
            // Taipei calendar zone does not change the outcome.
            expiryDate!!.compareTo(now) > 0
        } catch (e: Exception) {
            LogUtil.exception(e)
            false
        }
    }

    fun matchesLatestDate(date1: String?, date2: String?, target: String?): Boolean {
        if (target == null) return false
        var latest = ""
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // If one date is null or empty, the other is used. If both are present, the later one
            // wins. If both are missing, latest stays empty.
            when {
                date1.isNullOrEmpty() || date2.isNullOrEmpty() -> when {
                    !date1.isNullOrEmpty() -> latest = sdf.format(sdf.parse(date1)!!)
                    !date2.isNullOrEmpty() -> latest = sdf.format(sdf.parse(date2)!!)
                }
                else -> {
                    val d1 = sdf.parse(date1)!!
                    val d2 = sdf.parse(date2)!!
                    val max = if (d1.compareTo(d2) > 0) d1 else d2
                    latest = sdf.format(max)
                }
            }
        } catch (e: ParseException) {
            LogUtil.exception(e)
        }
        // The pattern has no slash, so target must equal the yyyy-MM-dd HH:mm:ss form of the
        // latest date exactly.
        return latest.replace("/", "") == target
    }

    fun isPastDue(dateStr: String?): Boolean {
        // Null, or any string containing 9999, returns false.
        if (dateStr == null || !dateStr.contains("9999")) {
            if (dateStr != null) {
                try {
                    val now = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).time
                    val date = dateFormat.parse(dateStr)
                    date?.let {
                        val cal = Calendar.getInstance()
                        cal.time = it
                        // One day is added so the whole expiry day still counts. A date parsed as
                        // local midnight becomes past due only after the following midnight.
                        cal.add(Calendar.DAY_OF_MONTH, 1)
                        return cal.time.compareTo(now) < 0
                    }
                } catch (e: Exception) {
                    LogUtil.exception(e)
                    return false
                }
            }
            return false
        }
        return false
    }

    @SuppressLint("SimpleDateFormat")
    fun isExpiringSoon(dateStr: String?): Boolean {
        if (dateStr != null && dateStr.contains("9999")) {
            return false
        }
        return try {
            val slash = slashDate
            val ymd = dateFormat
            // Formatting and re-parsing through slashDate drops the time of day. Both values
            // become midnight in the device zone, so their difference is whole days.
            val dateUtcNormalized = slash.parse(slash.format(ymd.parse(dateStr!!)!!))
            val todayNormalized =
                slash.parse(slash.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).time))
            val diff = dateUtcNormalized!!.time - todayNormalized!!.time
            // DAYS.convert truncates, and a past date gives negative days, so any past date also
            // counts. For example, 12 days ahead returns true and 13 returns false.
            val days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
            days.toInt() <= 12
        } catch (e: Exception) {
            LogUtil.exception(e)
            false
        }
    }

    fun isFuture(dateStr: String?): Boolean {
        return try {
            val f = dateFormat 
            // dateFormat yields local midnight, which is already behind now for today's date. So
            // only tomorrow or later returns true. Null input throws and returns false.
            val date = f.parse(dateStr!!)
            date != null && date.compareTo(
                Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).time
            ) > 0
        } catch (e: Exception) {
            LogUtil.exception(e)
            false
        }
    }
}
