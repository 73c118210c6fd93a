package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import com.bumptech.glide.RequestManager

/**
 * The image loader's connectivity watch that TaskReceiver's last kind updates: [connected] is the
 * last known state, and on a change to connected the unfinished requests of [listener]'s tracker are
 * restarted.
 */
class NetworkMonitor(@JvmField val listener: ConnectivityListener) {
    @JvmField
    var connected: Boolean = false

    companion object {
        /** Whether the device has a connected network now; without a context, false. */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun checkConnected(context: Context?): Boolean {
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
            return manager.activeNetworkInfo?.isConnected == true
        }
    }
}

/** The request manager a connectivity watch belongs to, and its request tracker. */
class ConnectivityListener(@JvmField val requestManager: RequestManager, @JvmField val tracker: RequestTracker)

/** The image requests of one request manager; while [paused], restarted requests wait in [pendingRequests]. */
class RequestTracker {
    @JvmField
    val requests: MutableSet<TrackedRequest> = LinkedHashSet()
    @JvmField
    var paused: Boolean = false
    @JvmField
    val pendingRequests: MutableSet<TrackedRequest> = LinkedHashSet()
}

/** One image request as the tracker sees it. */
interface TrackedRequest {
    fun isComplete(): Boolean
    fun isCleared(): Boolean
    fun clear()
    fun begin()
}
