package source

import android.os.Handler
import androidx.media3.exoplayer.source.MediaSourceEventListener

/** A media source listener and the handler its events are posted on. */
class ListenerEntry(val handler: Handler, val listener: MediaSourceEventListener)
