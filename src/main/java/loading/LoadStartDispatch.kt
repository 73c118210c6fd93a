package loading

import app.model2.LoadingHelper
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import media.ListenerAction

/** A started load for the dispatcher's window and period; [retryCount] is the attempt's number. */
class LoadStartDispatch(
    private val dispatcher: LoadingHelper,
    private val loadInfo: LoadEventInfo,
    private val loadData: MediaLoadData,
    val retryCount: Int,
) : ListenerAction {
    override fun accept(listener: MediaSourceEventListener) {
        listener.onLoadStarted(dispatcher.count, dispatcher.payload as MediaSource.MediaPeriodId?, loadInfo, loadData)
    }
}
