package util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

/** What a screen does once a permission was denied for good. */
object FragmentUtils {
    /** Opens this app's page in the system settings, where the permission can still be granted. */
    @JvmStatic
    fun openAppSettings(fragment: Fragment) {
        val uri = Uri.fromParts("package", fragment.requireContext().packageName, null)
        fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
    }

    /** The same from an activity (the barcode scan screen's denied camera permission). */
    @JvmStatic
    fun openAppSettings(activity: Activity) {
        val uri = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
    }
}
