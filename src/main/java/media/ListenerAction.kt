package media

import androidx.media3.exoplayer.source.MediaSourceEventListener

/** One media source event, handed to each registered listener (LoadingHelper.dispatch). */
fun interface ListenerAction {
    fun accept(listener: MediaSourceEventListener)
}
