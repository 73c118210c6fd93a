/*
 * Shows a custom toast announcing a reward, with circular icons for the partner app and the host
 * app, the amount prefixed by a plus sign, and the currency. showRewardToast loads both icons,
 * then inflates and fills the layout on the calling thread. It then posts showToast to the main
 * looper. If either icon is missing, nothing is shown, and any exception in either step is logged
 * under the notification tag rather than thrown.
 */
package io.privonor.core.net

import io.privonor.core.net.LogTags.notificationTag
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.pelvotec.component.web.HelperUtil
import com.pelvotec.R
import java.util.Locale

internal object RewardToastHelper {

    fun showRewardToast(context: Context, viewRewardNotification: RewardNotification) {
        try {
            val partnerIcon = AppIconLoader.getIconForPackage(context, viewRewardNotification.packageName)
            val sdkHostIcon = AppIconLoader.getIconForPackage(context, context.packageName)

            // Both icons are required; when either lookup returns null, the method returns
            // silently without a toast.
            if (partnerIcon != null && sdkHostIcon != null) {
                val view = LayoutInflater.from(context).inflate(R.layout.privonor_sdk_reward_toast, null)
                // A failure applying the white tint, including a missing background, is only
                // logged, and the toast still shows.
                try {
                    view.background.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP)
                } catch (e: Exception) {
                    logger.warn("Could not parse color " + "#FFFFFF").apply {
                        withTag(notificationTag)
                        withError(e)
                        log()
                    }
                }
                view.findViewById<ImageView>(R.id.publisher_icon_view).apply {
                    setImageDrawable(RoundedBitmapDrawableFactory.create(context.resources, sdkHostIcon).apply { isCircular = true })
                }
                view.findViewById<ImageView>(R.id.partner_icon_view).apply {
                    setImageDrawable(RoundedBitmapDrawableFactory.create(context.resources, partnerIcon).apply { isCircular = true })
                }
                view.findViewById<TextView>(R.id.reward_amount_view).apply {
                    // Prefixes the amount with a plus sign, so an amount of 50 reads +50.
                    text = String.format(Locale.getDefault(), "+%s", viewRewardNotification.rewardAmount)
                }
                view.findViewById<TextView>(R.id.currency_view).apply {
                    text = viewRewardNotification.currency
                }
                showOnMainThread(context, view)
            }
        } catch (ex: Exception) {
            HelperUtil.logWithError(logger.warn("Unexpected error in toastReward"), arrayOf(notificationTag), ex)
        }
    }

    fun showToast(context: Context, view: View) {
        try {
            // Built on the application context and placed top centre with zero offsets, shown for
            // the long duration.
            val toast = Toast(context.applicationContext)
            toast.view = view
            toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP, 0, 0)
            toast.duration = Toast.LENGTH_LONG
            toast.show()
        } catch (ex: Exception) {
            HelperUtil.logWithError(logger.warn("Unexpected error in toast"), arrayOf(notificationTag), ex)
        }
    }

    private fun showOnMainThread(context: Context, view: View) {
        // Queues showToast on the context's main looper, since a toast needs a Looper thread to
        // show.
        Handler(context.mainLooper)
            .post { showToast(context, view) }
    }
}
