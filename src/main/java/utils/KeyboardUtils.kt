package utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import java.io.EOFException
import java.io.InputStream

/**
 * Small helpers the screens share: hiding the keyboard, the night-mode check, the store's rating
 * page, and skipping bytes of a stream.
 */
object KeyboardUtils {
    /** Hides the soft keyboard from the activity's focused view, if any. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** Opens this app's page in the store app, or in the browser when no store app is there. */
    @JvmStatic
    fun openStoreRating(activity: Activity?) {
        activity ?: return
        val id = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }
    }

    /** Skips exactly [count] bytes, or throws EOFException when the stream ends first. */
    @JvmStatic
    fun skip(stream: InputStream, count: Int) {
        var left = count.toLong()
        while (left > 0) {
            val skipped = stream.skip(left)
            if (skipped > 0) {
                left -= skipped
            } else if (stream.read() == -1) {
                throw EOFException("stream ended $left bytes early")
            } else {
                left--
            }
        }
    }
}
