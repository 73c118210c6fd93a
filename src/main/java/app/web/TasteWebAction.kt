/*
 * Performs one of the TasteWeb screen's permission and capture actions, chosen by kind. Several
 * actions answer requests that TasteWebLambda stored earlier: the WebView's geolocation callback,
 * its PermissionRequest, and the pending file chooser held in SuperWebChromeClient.uploadMessage.
 * Each answer to the file chooser passes null and then clears the field, so the same prompt is not
 * answered again.
 */
package app.web

import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.pelvotec.component.web.SuperWebChromeClient
import com.pelvotec.ui.web.TasteWebFragment
import app.tasks.MultiStepCoroutine
import util.FragmentUtils
import kotlinx.coroutines.launch
import java.io.File

internal class TasteWebAction(
    private val fragment: TasteWebFragment,
    // Selects which action this instance performs
    private val kind: Int
) : Function0<Unit> {

    override fun invoke() {

        when (kind) {
            0 -> {
                // Refuses location to the page's current url without retaining the choice, then
                // sends the user to the app settings.
                fragment.geolocationCallback?.invoke(fragment.webView.url, false, false)
                FragmentUtils.openAppSettings(fragment)
            }

            1 -> {
                fragment.geolocationCallback?.invoke(fragment.webView.url, true, false)
            }

            2 -> {
                // The previous job is cancelled first so that a repeated call does not leave the
                // earlier load running, and the new job is stored so the next call can cancel it.
                fragment.loadJob?.cancel(null)

                val launchRef = fragment.lifecycleScope
                val multiStepCoroutine = MultiStepCoroutine(fragment, 16)
                fragment.loadJob = launchRef.launch {
                    multiStepCoroutine.invoke(this)
                }
            }

            3 -> {
                fragment.cameraPermission?.launch()
            }

            4 -> {
                Toast.makeText(fragment.context, "未允許麥克風權限", Toast.LENGTH_SHORT).show()
            }

            5 -> {
                FragmentUtils.openAppSettings(fragment)
            }

            6 -> {
                // Grants every resource that the page asked for in the stored request.
                fragment.permissionRequest?.let { it.grant(it.resources) }
            }

            7 -> {
                Toast.makeText(fragment.context, "未允許相機權限", Toast.LENGTH_SHORT).show()
                SuperWebChromeClient.uploadMessage?.onReceiveValue(null)
                SuperWebChromeClient.uploadMessage = null
            }

            8 -> {
                SuperWebChromeClient.uploadMessage?.onReceiveValue(null)
                SuperWebChromeClient.uploadMessage = null
                FragmentUtils.openAppSettings(fragment)
            }

            9 -> {
                val context = fragment.context
                if (context != null) {
                    // Capture the photo into the app's external files dir through the file provider
                    val intent = Intent("android.media.action.IMAGE_CAPTURE")
                    // The photo goes to a fixed file name in the app's external files dir and is
                    // handed to the camera app as a FileProvider uri; the result comes back to the
                    // activity under request code 106.
                    val path = context.getExternalFilesDir(null)?.absolutePath
                    intent.putExtra(
                        "output",
                        FileProvider.getUriForFile(
                            context,
                            "com.pelvotec.provider",
                            File(path, "CameraContentDemo.jpeg")
                        )
                    )
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    try {
                        fragment.activity?.startActivityForResult(intent, 106)
                    } catch (e: Exception) {
                        SuperWebChromeClient.uploadMessage?.onReceiveValue(null)
                        SuperWebChromeClient.uploadMessage = null
                    }
                }
            }

            else -> {
                fragment.geolocationCallback?.invoke(fragment.webView.url, false, false)
            }
        }
    }
}
