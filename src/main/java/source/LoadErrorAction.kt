package source

import app.model2.LoadingHelper
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import media.ListenerAction
import java.io.IOException

/** A failed load for the dispatcher's window and period, with its error. */
class LoadErrorAction(
    private val dispatcher: LoadingHelper,
    private val loadInfo: LoadEventInfo,
    private val loadData: MediaLoadData,
    private val error: IOException,
    private val wasCanceled: Boolean,
) : ListenerAction {
    override fun accept(listener: MediaSourceEventListener) {
        listener.onLoadError(dispatcher.count, dispatcher.payload as MediaSource.MediaPeriodId?, loadInfo, loadData, error, wasCanceled)
    }
}
