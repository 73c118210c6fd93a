/*
 * Waits for one telephony display-info update, then finishes the fragment's deferred setup: it
 * stops listening, sets the network type to 5G for override types 3, 4 or 5, and sets up the web
 * view.
 */
package app.web

import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import com.pelvotec.ui.web.WebFragment

class TelephonyDisplayListener(
    @JvmField val telephonyManager: TelephonyManager,
    @JvmField val fragment: WebFragment
) : TelephonyCallback(), TelephonyCallback.DisplayInfoListener {

    override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
        // Unregistering first makes this a one-shot listener.
        telephonyManager.unregisterTelephonyCallback(this)
        // These override network types are reported as 5G
        if (telephonyDisplayInfo.getOverrideNetworkType() == 3
            || telephonyDisplayInfo.getOverrideNetworkType() == 4
            || telephonyDisplayInfo.getOverrideNetworkType() == 5) {
            fragment.networkType = "5G"
        }
        fragment.setupWebView()
    }
}
