package io.privonor.foundation

import android.graphics.Bitmap
import android.util.LruCache

/**
 * A memory cache for storing `Bitmap` objects using an LRU (Least Recently Used) cache mechanism.
 *
 * This cache defines a maximum size of 10 megabytes (expressed in kilobytes) and calculates the size of each
 * `Bitmap` based on its byte count divided by 1024.
 *
 * @constructor Creates a `BitmapMemoryCache` with a defined maximum size.
 */
class BitmapMemoryCache : LruCache<String, Bitmap>(10 * 1024) {
    /**
     * Calculates the size of a `Bitmap` for caching purposes.
     *
     * @param key The key associated with the `Bitmap`.
     * @param bitmap The `Bitmap` object to be measured.
     * @return The size of the `Bitmap`, calculated as the byte count divided by 1024.
     */
    override fun sizeOf(key: String, bitmap: Bitmap): Int {
        // Sizes are in KiB to match the 10 * 1024 capacity; e.g. a 100x100 ARGB_8888 bitmap is
        // 40000 bytes, counted as 39.
        return bitmap.byteCount / 1024
    }
}
