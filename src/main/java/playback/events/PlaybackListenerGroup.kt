/*
 * Keeps a list of listeners and forwards player start and stop events to each of them, casting
 * every listener to PlaybackListenerGroup. The companion holds a shared instance slot and a shared
 * writer object.
 */
package playback.events

import app.media.MediaItem
import drm.LoadingState2
import shared.QrCodeWriter

class PlaybackListenerGroup {
    companion object {
        /**
         * Volatile, so a reference written by one thread is seen by the others.
         */
        @Volatile
        @JvmField
        var instance: PlaybackListenerGroup? = null

        @JvmField
        val sharedFactory = QrCodeWriter(9)
    }

    @JvmField
    val listeners = ArrayList<Any>()

    @JvmField
    val pendingListeners = ArrayList<Any>()

    /**
     * A listener that is not a PlaybackListenerGroup throws ClassCastException and stops delivery
     * to the rest. Adding to this ArrayList during the loop throws
     * ConcurrentModificationException.
     */
    fun dispatchPlayerStarted(player: Any, id: String) {
        for (listener in this.listeners) {
            (listener as PlaybackListenerGroup).dispatchPlayerStarted(player, id)
        }
    }

    fun dispatchPlayerStopped(player: Any, id: String) {
        for (listener in this.listeners) {
            (listener as PlaybackListenerGroup).dispatchPlayerStopped(player, id)
        }
    }

    fun dispatchDrmSessionManager(source: MediaItem, drmSessionManager: LoadingState2) {
        for (listener in listeners) {
            listener as PlaybackListenerGroup
        }
    }
}
