/*
 * Loads bitmaps by wrapping each request in an ImageLoadTask and handing it to the executor's io
 * method. The loader passes itself into the task, and one BitmapMemoryCache in the companion
 * object is shared by every instance.
 */
package io.privonor.internal.imageloader

import android.graphics.Bitmap
import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.BitmapMemoryCache
import io.privonor.foundation.ImageLoadTask

internal class DefaultImageLoader(@JvmField val exec: JoExecutorScope): PrivonorImageLoader {

    /**
     * Size joins the key only when both dimensions are present: ("a.png", 100, 50) gives
     * "a.png-100-50", while ("a.png", 100, null) gives "a.png".
     */
    fun getCacheKey(
        imageURL: String,
        imageWidth: Int?,
        imageHeight: Int?
    ): String {
        return if (imageWidth != null && imageHeight != null) {
            "$imageURL-$imageWidth-$imageHeight"
        } else {
            imageURL
        }
    }

    override fun loadImage(
        imageURL: String,
        imageWidth: Int?,
        imageHeight: Int?,
        onSuccess: (Bitmap) -> Unit,
        onError: (Exception) -> Unit
    ) {
        // The task's constructor takes onError before onSuccess, the reverse of this method's
        // parameter order.
        val imageLoadTask = ImageLoadTask(
            this,
            imageURL,
            imageWidth,
            imageHeight,
            onError,
            onSuccess
        )
        exec.io(imageLoadTask)
    }

    companion object {
        private const val CACHE_SIZE = 1024 * 1024 * 10
        @JvmField
        internal val memoryCache = BitmapMemoryCache()
    }
}
