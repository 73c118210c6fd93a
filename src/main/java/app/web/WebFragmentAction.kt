/*
 * Bundles many small fragment actions into one no-argument function, and caseIndex, fixed at
 * construction, picks the body. The cases start the camera for a web file chooser, answer pending
 * geolocation or web permission requests, and show permission toasts. Others open app settings,
 * restart a pending job or set up the web view. Several cases answer the shared
 * SuperWebChromeClient.uploadMessage with null and clear it, so the page's file chooser is not
 * left waiting. Case 11 can hand the final setupWebView call to TelephonyDisplayListener instead
 * of calling it directly.
 */
package app.web

import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.pelvotec.component.web.SuperWebChromeClient
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.LogUtil
import kotlinx.coroutines.launch
import util.FragmentUtils
import java.io.File

class WebFragmentAction(@JvmField val fragment: WebFragment, @JvmField val caseIndex: Int) : Function0<Unit> {
    override fun `invoke`() {
        when (caseIndex) {
            0 -> { // Open the camera for the file chooser
                // Build the camera capture intent
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                val ctx = fragment.getContext()
                // Without a context there is no directory or provider to build the photo URI, so
                // nothing is launched.
                if (ctx == null) return Unit
                val appDir = ctx.getExternalFilesDir(null)
                val dirPath = appDir?.absolutePath
                val photoFile = File(dirPath, "CameraContentDemo.jpeg")
                // FileProvider turns the file into a content URI the camera app can write to. The
                // authority has to match a provider declared for the app.
                val photoUri = FileProvider.getUriForFile(ctx, "com.pelvotec.provider", photoFile)
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    // The result returns to the activity under request code 106, not to this
                    // fragment.
                    fragment.getActivity()?.startActivityForResult(cameraIntent, 106)
                } catch (e: Exception) {
                    // If the camera activity cannot be started, the chooser is answered with null
                    // and the shared message is cleared.
                    LogUtil.exception(e)
                    SuperWebChromeClient.uploadMessage?.onReceiveValue(null)
                    SuperWebChromeClient.uploadMessage = null
                }
            }
            1 -> { // Deny location permission
                val callback = fragment.geolocationCallback
                if (callback != null) {
                    // The web view's current URL is passed as the origin. The final false means
                    // the decision is not retained.
                    callback.`invoke`(fragment.webView.getUrl(), false, false)
                }
            }
            2 -> { // Deny location permission and handle the denial
                val callback = fragment.geolocationCallback
                if (callback != null) {
                    callback.`invoke`(fragment.webView.getUrl(), false, false)
                }
                // The page gets its denial before the user is sent to the app's settings screen.
                FragmentUtils.openAppSettings(fragment)
            }
            3 -> {
                // Grant location permission
                val callback = fragment.geolocationCallback
                if (callback != null) {
                    callback.`invoke`(fragment.webView.getUrl(), true, false)
                }
            }
            4 -> { // Microphone permission denied
                val ctx = fragment.getContext()
                val msg = "\u672a\u5141\u8a31\u9ea5\u514b\u98a8\u6b0a\u9650"
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
            }
            5 -> {
                // Cancel the running job before starting a new one
                val oldCallback = fragment.pendingCallback
                if (oldCallback != null) {
                    oldCallback.cancel(null)
                }

                // The new job runs WebFragmentTask case 2 in the fragment's lifecycle scope. Its
                // Job is kept so that the next call to this case can cancel it first.
                fragment.pendingCallback = fragment.lifecycleScope.launch(block = WebFragmentTask(fragment, 2))
            }
            6 -> { // Request the camera permission
                fragment.cameraPermissionLauncher.launch()
            }
            7 -> {
                FragmentUtils.openAppSettings(fragment)
            }
            8 -> { // Grant the pending web permission request
                val request = fragment.pendingPermissionRequest
                if (request != null) {
                    val resources = request.getResources()
                    request.grant(resources)
                }
            }
            9 -> {
                fragment.setupWebView()
            }
            10 -> {
                fragment.setupWebView()
            }
            11 -> { // Detect the mobile network generation, then set up the web view
                val nt = fragment.networkType
                // Only a generic "mobile" type is refined; any other value goes straight to setup.
                if (nt == "mobile") {
                    val ctx = fragment.getContext()
                    var tm: TelephonyManager? = null
                    if (ctx != null) {
                        val svc = ctx.getSystemService("phone")
                        tm = svc as? TelephonyManager
                    }
                    if (tm == null) {
                        fragment.setupWebView()
                    } else {
                        val dataNetworkType = tm.dataNetworkType
                        // Example: dataNetworkType 13 maps to "4G", 20 to "5G" and 3 to "3G". Any
                        // unlisted code keeps "mobile".
                        val networkName = when (dataNetworkType) {
                            20 -> "5G"
                            1, 2, 4, 7, 11 -> "2G"
                            3, 5, 6, 8, 9, 10, 12, 14, 15 -> "3G"
                            13 -> "4G"
                            else -> "mobile"
                        }
                        fragment.networkType = networkName
                        // On Android 12 and later, a "4G" result waits for the display override,
                        // so setupWebView is called by TelephonyDisplayListener after its first
                        // update instead of here.
                        if (networkName == "4G" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val listener = TelephonyDisplayListener(tm, fragment)
                            val mainExecutor = fragment.getContext()?.let { ContextCompat.getMainExecutor(it) }
                            if (mainExecutor != null) {
                                tm.registerTelephonyCallback(mainExecutor, listener)
                            }
                        } else {
                            fragment.setupWebView()
                        }
                    }
                } else {
                    fragment.setupWebView()
                }
            }
            12 -> { // Camera permission denied
                val ctx = fragment.getContext()
                val msg = "\u672a\u5141\u8a31\u76f8\u6a5f\u6b0a\u9650"
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
                SuperWebChromeClient.uploadMessage?.onReceiveValue(null)
                SuperWebChromeClient.uploadMessage = null
            }
            else -> {
                // Every index above 12 lands here: the chooser is answered with null and the app
                // settings screen opens.
                SuperWebChromeClient.uploadMessage?.onReceiveValue(null)
                SuperWebChromeClient.uploadMessage = null
                FragmentUtils.openAppSettings(fragment)
            }
        }
    }
}
