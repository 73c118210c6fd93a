package io.privonor.core.net

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.ContextCompat

/**
 * Registers an Android network callback to monitor internet availability.
 *
 * @see NetworkAvailabilityCallback for the callback implementation
 */
internal class NetworkCallbackRegistrar(
    private val networkMonitor: WrapperInitTask,
) : Function0<Unit> {
    override fun invoke() {
        val connectivityManager =
            ContextCompat.getSystemService(
                ServiceLocator.getAppContext(),
                ConnectivityManager::class.java,
            )

        val callback = NetworkAvailabilityCallback(networkMonitor, connectivityManager)

        val networkRequest =
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

        // If the ConnectivityManager service is unavailable, nothing is registered and no error is
        // raised. Each invocation registers another callback.
        connectivityManager?.registerNetworkCallback(
            networkRequest,
            callback,
        )
    }
}
