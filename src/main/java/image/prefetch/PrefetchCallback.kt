/*
 * Settles a promise from an image data source. A finished result removes the request and resolves
 * true; a failure removes it and rejects with the cause. Both paths close the source.
 */
package image.prefetch

import com.facebook.react.bridge.Promise
import com.facebook.react.modules.image.ImageLoaderModule

internal class PrefetchCallback(private val module: ImageLoaderModule, private val requestId: Int, private val promise: Promise) : datasource.BaseSubscriber() {

  override fun onNewResultImpl(dataSource: datasource.DataSource) {
    // An unfinished result returns early and leaves the source open for a later callback.
    if (!(dataSource as datasource.ResultHolder).isFinished()) {
      return
    }
    try {
      this.module.removeRequest(this.requestId)
      this.promise.resolve(true)
    } catch (ex: Exception) {
      this.promise.reject("E_PREFETCH_FAILURE", ex)
    } finally {
      dataSource.close()
    }
  }

  override fun onFailureImpl(dataSource: datasource.DataSource) {
    try {
      this.module.removeRequest(this.requestId)
      this.promise.reject("E_PREFETCH_FAILURE", (dataSource as datasource.ResultHolder).failureCause())
    } finally {
      dataSource.close()
    }
  }
}
