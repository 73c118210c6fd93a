package io.privonor.core.net;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Formats dates as ISO-8601 UTC strings with milliseconds and a literal Z.
 */
public abstract class DateFormatUtils {

    public static final List invalidDates;
    static {
        // Year/month prefixes that mark placeholder dates; matching output is discarded.
        invalidDates = CollectionsKt.listOf(new String[]{"0001-01", "0000-00", "0000-01"});
    }

    /**
     * Returns null for a null date or when the formatted year/month starts with one of
     * invalidDates, e.g. "0001-01-01T00:00:00.000Z".
     */
    public static final String formatTimestamp(Date date) {
        if (date != null) {
            // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
            DateFormat isoFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            isoFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formatted = isoFormatter.format(date);
            Iterator iterator = invalidDates.iterator();
            while (iterator.hasNext()) {
                if (StringsKt.startsWith(formatted, (String) iterator.next(), false)) {
                    return null;
                }
            }
            return formatted;
        }
        return null;
    }
}
