package io.privonor.foundation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.graphics.scale
import io.privonor.internal.imageloader.DefaultImageLoader
import java.net.URL

/**
 * A task responsible for loading an image from a URL, potentially resizing it, caching it in memory,
 * and notifying the result via callback functions.
 *
 * @property loader The image loader instance responsible for managing memory cache and thread execution.
 * @property url The source URL of the image.
 * @property width Optional target width for resizing the bitmap.
 * @property height Optional target height for resizing the bitmap.
 * @property onFailure Callback invoked when the image fails to load.
 * @property onLoaded Callback invoked with the loaded bitmap on success.
 */
internal class ImageLoadTask(
    private val loader: DefaultImageLoader,
    private val url: String,
    private val width: Int?,
    private val height: Int?,
    private val onFailure: (Exception) -> Unit,
    private val onLoaded: (Bitmap) -> Unit,
) : () -> Unit {

    /**
     * Executes the image load task.
     * Uses the cached bitmap if present, otherwise downloads the image, optionally resizes and caches it,
     * then notifies the appropriate callback.
     *
     * Any exceptions during loading trigger the onFailure callback.
     */
    override fun invoke() {
        try {
            // The key includes the target size, so the same URL at different sizes is cached
            // separately.
            val cacheKey = loader.getCacheKey(url, width, height)
            var bitmap = DefaultImageLoader.memoryCache[cacheKey]

            if (bitmap == null) {
                val connection = URL(url).openStream()
                // decodeStream returns null for undecodable data; the resulting failure is
                // reported through onFailure via the catch.
                bitmap = connection.use { BitmapFactory.decodeStream(it) }

                // Both dimensions are needed to resize; with only one given the original size is
                // kept.
                if (width != null && height != null) {
                    bitmap = bitmap.scale(width, height)
                    // The scaled bitmap is what gets cached, matching the size-specific key.
                    DefaultImageLoader.memoryCache.put(cacheKey, bitmap)
                } else {
                    DefaultImageLoader.memoryCache.put(cacheKey, bitmap)
                }
            }
            // Deliver the bitmap through the loader's CPU executor
            loader.exec.cpu {
                // onLoaded runs on the CPU executor, while failures are reported on the calling
                // thread.
                onLoaded(bitmap)
            }
        } catch (e: Exception) {
            // Catches failures from the download, decoding, scaling or executor hand-off.
            onFailure(e)
        }
    }
}
