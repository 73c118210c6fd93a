/*
 * Builds once, at class load, a fixed placeholder date string with the device's time-zone offset
 * in minutes appended.
 */
package app.data;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public abstract class DateStamps {
    public static final String zeroDateStamp;

    static {
        // The offset is read only once, so a later zone change is not seen; a zone 60 minutes
        // ahead with no daylight saving gives -3600000 ms, then a suffix of -60.
        Calendar calendar = Calendar.getInstance();
        // negated zone offset minus daylight offset, in minutes
        zeroDateStamp = "00/00/0000 00:00:00 0 "
                + TimeUnit.MILLISECONDS.toMinutes((long) (calendar.get(15) * -1) - calendar.get(16));
    }
}
