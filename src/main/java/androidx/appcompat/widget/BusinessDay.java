package androidx.appcompat.widget;

/**
 * One business day of a store (the app's own class under this package name, not AppCompat's), as the
 * store parsers fill it: dayOfWeek is the java.util.Calendar weekday, dayOff marks a day off,
 * businessHour holds the hours text.
 */
public final class BusinessDay {
    public int dayOfWeek;
    public boolean dayOff;
    public String businessHour;
}
