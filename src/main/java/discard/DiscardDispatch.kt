package discard

import app.model2.LoadingHelper
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import media.ListenerAction

/** Media discarded upstream, for the dispatcher's window and the given period. */
class DiscardDispatch(
    private val dispatcher: LoadingHelper,
    private val periodId: MediaSource.MediaPeriodId,
    private val loadData: MediaLoadData,
    val kind: Int,
) : ListenerAction {
    override fun accept(listener: MediaSourceEventListener) {
        listener.onUpstreamDiscarded(dispatcher.count, periodId, loadData)
    }
}
