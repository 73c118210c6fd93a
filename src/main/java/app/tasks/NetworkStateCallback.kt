package app.tasks

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.work.Logger
import com.pelvotec.ui.MainActivity
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker

/**
 * Network callback shared by MainActivity (index 0) and the network state tracker (index 1).
 */
internal class NetworkStateCallback(
    private val index: Int,
    private val target: Any
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // Index 0 means target is a MainActivity and index 1 means it is WorkManager's network
        // ConstraintTracker; any other index casts target wrongly.
        if (index == 0) {
            super.onAvailable(network)
            // Network restored: cancel the pending job and notify the no-network snackbar.
            val activity = target as MainActivity
            // The callback may run off the main thread while loadJob and eventTracker are read;
            // both may be null.
            activity.loadJob?.cancel(null)
            activity.eventTracker?.dismiss()
        } else {
            super.onAvailable(network)
        }
    }

    override fun onLost(network: Network) {
        if (index == 0) {
            super.onLost(network)
            val activity = target as MainActivity
            activity.loadPushSession()
        } else {
            // Network connection lost — update the tracker's state.
            var connName = Logger.tagWithPrefix("NetworkStateTracker")
            Logger.get().debug(connName, "Network connection lost")
            var connObj: Any = target
            val connW = connObj as ConstraintTracker<NetworkState>
            val curtain = connW.readSystemState()
            connW.state = curtain
        }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        // Only index 1 reacts to capability changes; index 0 leaves them to the default callback.
        if (index == 1) {
            var tag = Logger.tagWithPrefix("NetworkStateTracker")
            var msg = "Network capabilities changed: $networkCapabilities"
            Logger.get().debug(tag, msg)
            var worker = target as ConstraintTracker<NetworkState>
            var raw = worker.readSystemState()
            worker.state = raw
        } else {
            super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }
}
