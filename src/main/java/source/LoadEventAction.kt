package source

import app.model2.LoadingHelper
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import media.ListenerAction

/**
 * A finished load for the dispatcher's window and period: [kind] 1 is completed, 0 is canceled.
 */
class LoadEventAction(
    private val dispatcher: LoadingHelper,
    private val loadInfo: LoadEventInfo,
    private val loadData: MediaLoadData,
    private val kind: Int,
) : ListenerAction {
    override fun accept(listener: MediaSourceEventListener) {
        val periodId = dispatcher.payload as MediaSource.MediaPeriodId?
        if (kind == 1) {
            listener.onLoadCompleted(dispatcher.count, periodId, loadInfo, loadData)
        } else {
            listener.onLoadCanceled(dispatcher.count, periodId, loadInfo, loadData)
        }
    }
}
