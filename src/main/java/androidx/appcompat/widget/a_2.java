package androidx.appcompat.widget;

/**
 * One business day of a store (the app's own class under this package name, not AppCompat's), as the
 * store parsers fill it: a is the java.util.Calendar weekday, b marks a day off, c holds the hours text.
 */
public final class a_2 {
    public int a;
    public boolean b;
    public String c;
}
