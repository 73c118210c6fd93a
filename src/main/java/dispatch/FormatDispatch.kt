package dispatch

import app.model2.LoadingHelper
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import media.ListenerAction

/** A downstream format change for the dispatcher's window and period. */
class FormatDispatch(
    val kind: Int,
    private val dispatcher: LoadingHelper,
    private val loadData: MediaLoadData,
) : ListenerAction {
    override fun accept(listener: MediaSourceEventListener) {
        listener.onDownstreamFormatChanged(dispatcher.count, dispatcher.payload as MediaSource.MediaPeriodId?, loadData)
    }
}
