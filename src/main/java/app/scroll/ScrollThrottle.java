/*
 * Tracks when a scroll event was last dispatched and the throttle setting that spaces scroll
 * events apart.
 */
package app.scroll;

public interface ScrollThrottle {
    long getLastScrollDispatchTime();

    int getScrollEventThrottle();

    void setLastScrollDispatchTime(long time);
}
