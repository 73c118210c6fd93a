/*
 * Resolves a promise with the status of one permission, taken from the request's grant results
 * and, when not granted, from the activity's rationale check.
 */
package permission

import android.content.pm.PackageManager
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.permissions.PermissionsModule

class SinglePermissionCallback(
    val promise: Promise,
    val module: PermissionsModule,
    val permission: String
) :
    Callback {

    override fun invoke(vararg args: Any?) {
        val grantResults = args[0] as IntArray
        val isEmpty = grantResults.isEmpty()
        // An empty result array, as Android returns for a cancelled request, is treated as not
        // granted.
        if (!isEmpty && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            promise.resolve(module.GRANTED)
        } else {
            // The second argument is cast to the activity only on the not-granted path.
            val activity = args[1] as PermissionAwareActivity
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                promise.resolve(module.DENIED)
            } else {
                promise.resolve(module.NEVER_ASK_AGAIN)
            }
        }
    }
}
