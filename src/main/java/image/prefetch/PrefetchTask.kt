/*
 * Reports, for each URI string, whether the image sits in the memory cache or in one of three disk
 * caches. Results are resolved to the promise as a map from URI to "memory" or "disk".
 */
package image.prefetch

import android.net.Uri
import app.adapter2.UriKey
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.GuardedAsyncTask
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMapBuilder
import com.facebook.react.modules.image.ImageLoaderModule
import pipeline.ImagePipeline
import caching.CacheChoice

internal class PrefetchTask(private val promise: Promise, private val module: ImageLoaderModule, private val uris: ReadableArray, context: ReactApplicationContext) : GuardedAsyncTask<Void, Void>(context) {
  override fun doInBackgroundGuarded(vararg params: Void?) {
    val cachedStatus = Arguments.createMap()
    // Writes go through the builder into cachedStatus, which is the map resolved at the end.
    val writableMapBuilder = ReadableMapBuilder(cachedStatus)
    val imagePipeline: ImagePipeline = this.module.getImagePipeline()
    val size = this.uris.size()
    for (i in 0 until size) {
      val s = this.uris.getString(i)
      // Null and empty entries are skipped and never appear in the result.
      if (s == null || s.length == 0) continue
      var inMemory = false
      var onDisk = false
      val uriFromString = Uri.parse(s)
      if (uriFromString != null) {
        val inByteArray = UriKey(uriFromString, 26)
        inMemory = imagePipeline.memoryCache.contains(inByteArray)
      }
      when {
        inMemory -> {
          writableMapBuilder.put(s, "memory")
        }
        !onDisk -> {
          // The disk checks stop at the first cache that holds the URI, in the order SMALL,
          // DEFAULT, DYNAMIC.
          onDisk = imagePipeline.isInDiskCache(uriFromString, CacheChoice.SMALL) ||
            imagePipeline.isInDiskCache(uriFromString, CacheChoice.DEFAULT) ||
            imagePipeline.isInDiskCache(uriFromString, CacheChoice.DYNAMIC)
          if (!onDisk) continue
          writableMapBuilder.put(s, "disk")
        }
      }
    }
    this.promise.resolve(cachedStatus)
  }
}
