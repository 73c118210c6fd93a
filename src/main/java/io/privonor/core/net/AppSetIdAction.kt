/*
 * Callable task that asks AppInfo for the app set ID and, when the callback fires, saves the ID
 * and its scope to the delegate's shared preferences.
 */
package io.privonor.core.net

import com.google.android.gms.appset.AppSetIdInfo
import io.privonor.sdk.internal.AppInfo

/**
 * action to perform for setting the app set id
 */
internal class AppSetIdAction(private val context: PlaytimeInitDelegate) : () -> Unit {
    override fun invoke() {
        fetchAppSetId()
    }

    private fun fetchAppSetId() {
        AppInfo.getAppSetId(context.context) { appSetId ->
            context.sharedPref.put("PRIVONOR_APP_SET_IO", appSetId.id)
            // Any scope other than SCOPE_APP is saved as "developer".
            context.sharedPref.put(
                "PRIVONOR_APP_SET_SCOPE",
                if (appSetId.scope == AppSetIdInfo.SCOPE_APP)
                    "app"
                else
                    "developer"
            )
        }
    }
}
