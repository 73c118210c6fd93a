/*
 * Click listener whose behavior is fixed by the action code given at construction; it is a (View)
 * -> Unit, so it can be passed where a lambda is expected. Codes 0 and 1 switch the fragment's
 * binding between two mirrored enabled and color states. Code 2 opens the system settings page for
 * this app, and any other value starts handling of the fragment's current item.
 */
package ui.notification

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.pelvotec.R
import com.pelvotec.ui.notification.NotificationFragment
import app.analytics.AppUiHelper
import androidx.core.content.ContextCompat as ContextColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationClickHandler(
    val fragment: NotificationFragment,
    private val action: Int
) : (View) -> Unit {
    /**
     * Branches 0 and 1 read fragment.binding with !!, so they need the fragment's view binding to
     * be set when the click arrives.
     */
    override fun invoke(it: View) {
        when (action) {
            // 0 and 1 are exact mirrors, so after either click exactly one of b and i is enabled,
            // and c and j carry opposite baseline colors.
            0 -> {
                fragment.binding!!.b.isEnabled = false
                fragment.binding!!.i.isEnabled = true
                fragment.binding!!.c.setBackgroundColor(
                    ContextColors.getColor(
                        fragment.requireContext(),
                        R.color.colorSelectedBaseline
                    )
                )
                fragment.binding!!.j.setBackgroundColor(
                    ContextColors.getColor(
                        fragment.requireContext(),
                        R.color.colorUnSelectedBaseline
                    )
                )
            }
            1 -> {
                fragment.binding!!.b.isEnabled = true
                fragment.binding!!.i.isEnabled = false
                fragment.binding!!.c.setBackgroundColor(
                    ContextColors.getColor(
                        fragment.requireContext(),
                        R.color.colorUnSelectedBaseline
                    )
                )
                fragment.binding!!.j.setBackgroundColor(
                    ContextColors.getColor(
                        fragment.requireContext(),
                        R.color.colorSelectedBaseline
                    )
                )
            }
            2 -> {
                AppUiHelper.trackClickEvent(
                    category = "Modification",
                    action = "CLICK",
                    actionType = "button",
                    name = "開啟帳單通知",
                )
                // The package URI is built from this app's own package name, so the settings
                // screen opens on this app.
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", fragment.requireContext().packageName, null)
                }
                fragment.startActivity(intent)
            }
            else -> {
                fragment.showLoadingView()
                // The coroutine runs in the fragment's lifecycleScope, so it is cancelled if the
                // fragment is destroyed first; NotificationClickCoroutine hides the loading view
                // shown above.
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    NotificationClickCoroutine(
                        fragment = fragment,
                        item = fragment.itemAt
                    ).run()
                }
            }
        }
    }
}
