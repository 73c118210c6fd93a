/*
 * Toggles the fragment's empty-state views from the stored notification list. When the Realm list
 * is null or empty, e is hidden and f and g are shown; otherwise it is the reverse. run is a plain
 * function and needs fragment.binding to be set when called.
 */
package ui.notification

import android.view.View
import com.pelvotec.realm.RealmProvider
import com.pelvotec.ui.notification.NotificationFragment

class NotificationEmptyStateCoroutine(
    private val fragment: NotificationFragment
) {
    fun run() {
        if (RealmProvider.getAllNotificationList().isNullOrEmpty()) {
            fragment.binding!!.e.visibility = View.GONE
            fragment.binding!!.f.visibility = View.VISIBLE
            fragment.binding!!.g.visibility = View.VISIBLE
        } else {
            fragment.binding!!.e.visibility = View.VISIBLE
            fragment.binding!!.f.visibility = View.GONE
            fragment.binding!!.g.visibility = View.GONE
        }
    }
}
