package util

import android.app.Activity

object ActivityUtils {
    /** Has the activity set up its options menu again for the page that is being shown. */
    fun prepare(activity: Activity) {
        activity.invalidateOptionsMenu()
    }
}
