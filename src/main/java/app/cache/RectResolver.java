package app.cache;

import android.graphics.Rect;

import u5.BirthdayTicketsBinding;

/** Resolves the key for a region of the given input. */
public interface RectResolver {
    /**
     * Returns the key for the given region of the input, so callers can cache or look up
     * per-region results.
     */
    RegionKey resolve(BirthdayTicketsBinding input, Rect region);
}
