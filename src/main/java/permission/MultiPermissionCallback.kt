/*
 * Resolves a React Native promise with one status string per requested permission once the request
 * returns. Each status is written into the given map, keyed by permission name, before the single
 * resolve.
 */
package permission

import android.content.pm.PackageManager
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.permissions.PermissionsModule

class MultiPermissionCallback(
    val permissions: ArrayList<String>,
    val result: WritableNativeMap,
    val module: PermissionsModule,
    val promise: Promise
) : Callback {

    override fun invoke(vararg args: Any?) {
        // The arguments are expected as the grant results followed by the activity; other types
        // throw ClassCastException.
        val grantResults = args[0] as IntArray
        val activity = args[1] as PermissionAwareActivity
        for (index in 0 until permissions.size) {
            val permission = permissions[index]
            var status: String
            // A missing result counts as not granted; for example, three permissions with two
            // results sends the third to the rationale check.
            if (grantResults.size > index && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                status = module.GRANTED
            } else if (activity.shouldShowRequestPermissionRationale(permission)) {
                status = module.DENIED
            } else {
                status = module.NEVER_ASK_AGAIN
            }
            result.putString(permission, status)
        }
        promise.resolve(result)
    }
}
