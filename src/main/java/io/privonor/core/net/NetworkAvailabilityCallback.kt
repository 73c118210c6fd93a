package io.privonor.core.net

import android.net.ConnectivityManager
import android.net.Network

/**
 * Runs the action on the first available network, then unregisters itself so it fires once.
 */
internal class NetworkAvailabilityCallback(
    private val action: WrapperInitTask,
    private val manager: ConnectivityManager?
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        action()
        // When the manager is null, the callback stays registered.
        manager?.unregisterNetworkCallback(this)
    }

    override fun onLost(network: Network) {
        /* unused */
    }
}
