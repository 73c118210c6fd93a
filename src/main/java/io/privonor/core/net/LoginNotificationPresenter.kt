/*
 * Builds and shows the login notification from config storage and localized strings. It reads
 * whether to show an icon, the icon URL and a highlight color, then passes the assembled
 * parameters to the notification widget for the given activity.
 */
package io.privonor.core.net

import android.app.Activity
import android.graphics.Color
import io.privonor.R
import io.privonor.localization.Localization
import io.privonor.localization.LocalizationKey
import io.privonor.utils.widget.notification.PrivonorNotification
import io.privonor.utils.widget.notification.PrivonorNotificationParam

/**
 * Shows the login notification with a localized title and description.
 */
internal class LoginNotificationPresenter(
    private val localization: Localization,
    private val configStateHolder: ConfigStateHolder,
    private val notification: PrivonorNotification
) {
    fun showLoginNotification(activity: Activity, titleKey: LocalizationKey, descKey: LocalizationKey) {
        // The icon is shown unless config explicitly turns it off.
        val showIcon = configStateHolder.storage.get("config_LoginNotificationShowIcon", true)
        
        val iconUrl = configStateHolder.storage.get("config_LoginNotificationIconURL")
        
        // This default stays in effect when no highlight color is stored or when the stored one
        // fails to parse.
        var primaryColor = Color.parseColor("#390754")
        val bundleColor = configStateHolder.storage.get("config_bundle_highlightColor")
        
        try {
            if (bundleColor != null) {
                primaryColor = Color.parseColor(bundleColor)
            }
        } catch (e: Exception) {
            // A bad color string is only logged as a warning and does not stop the notification.
            val log = logger.warn("Error parsing color")
            log.withTag(LogTags.notificationManagerTag)
            log.withError(e)
            log.log()
        }
        
        val builder = PrivonorNotificationParam.Builder()
        builder.setTitle(localization.localizedStringFor(titleKey))
        builder.setDescription(localization.localizedStringFor(descKey))
        builder.setPrimaryColor(primaryColor)
        
        // Skipping this block leaves the notification without any image.
        if (showIcon) {
            builder.setImageResource(R.drawable.rc_small)
            builder.setImageURL(iconUrl)
        }
        
        val param = builder.build()
        notification.show(activity, param)
    }
}
