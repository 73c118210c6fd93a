/*
 * Supplies one login-screen value per kind. Kind 0 gives the current NetworkType, kind 1 whether
 * the REQUEST_CODE extra is 111 (a missing extra counts as 0), kind 2 the MSISDN extra, and any
 * other kind whether the activity's msisdn is non-empty.
 */
package app.auth

import android.net.ConnectivityManager
import app.analytics.NetworkType
import com.pelvotec.ui.login.LoginActivity

// The kind selects which login state value is supplied.
class LoginStateSupplier(private val activity: LoginActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            var networkType = NetworkType.NO_NETWORK
            val systemService = activity.context.getSystemService("connectivity")
            val connectivityManager = systemService as ConnectivityManager
            val network = connectivityManager.activeNetwork
            // With no active network the result stays NO_NETWORK.
            if (network != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                // Transport 0 is NetworkCapabilities.TRANSPORT_CELLULAR. Null capabilities count
                // as NON_CELLULAR.
                networkType = if (networkCapabilities != null && networkCapabilities.hasTransport(0)) {
                    NetworkType.CELLULAR
                } else {
                    NetworkType.NON_CELLULAR
                }
            }
            networkType
        }
        1 -> {
            activity.intent.getIntExtra("REQUEST_CODE", 0) == 111
        }
        2 -> {
            activity.intent.getStringExtra("MSISDN")
        }
        else -> {
            val value = activity.msisdn.value as String?
            val length = value?.length ?: 0
            length > 0
        }
    }
}
