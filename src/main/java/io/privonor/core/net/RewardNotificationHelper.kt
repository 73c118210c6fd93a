/*
 * Shows a reward notice for an app, as a system notification when notifications can be shown and
 * as a toast otherwise. The notification text comes from a per-language template in the config
 * store when one is set, with brace placeholders filled from the reward details, and from a string
 * resource otherwise. The TIME_BASED and other branches run identical steps and differ only in the
 * config key suffix. Each notification goes to the playtime_default channel, which is created
 * first. It is posted under a tag and id derived from the package name, so a newer reward for the
 * same package replaces the earlier one.
 */
package io.privonor.core.net

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import io.privonor.logger.LogTag
import com.pelvotec.R
import io.privonor.sdk.internal.AppInfo
import com.pelvotec.component.web.HelperUtil
import java.util.Locale

object RewardNotificationHelper {

    private val TAG: LogTag = LogTags.notificationTag

    fun buildRewardNotification(
        context: Context,
        rewardNotification: RewardNotification
    ) {
        // The channel is registered on every call because the builder below targets the
        // playtime_default id, which must exist before posting.
        createDefaultChannel(context)
        val notifMgr =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationBuilder =
            NotificationCompat.Builder(context, "playtime_default").apply {
                setContentTitle(rewardNotification.title)
                setTicker(rewardNotification.title)
            }
        val notificationBody =
            if (rewardNotification.type == NotificationType.TIME_BASED) {
                context.resources.getString(
                    R.string.fg_notification_2_title_value_currency,
                    rewardNotification.rewardAmount,
                    rewardNotification.currency
                ).let { defaultRewardText ->
                    // Unsupported device languages fall back to English
                    val deviceLanguage = Locale.getDefault().language
                    // Only the listed language codes get their own key, e.g. a device set to "nl"
                    // maps to "en" and reads en_playtime_reward_notification.
                    val supportedLanguage = when (deviceLanguage) {
                        "de", "en", "es", "fr", "in", "it", "ja", "ko", "pl", "pt", "tr" -> deviceLanguage
                        else -> "en"
                    }

                    val configStore = ServiceLocator.configStore.value.storage
                    val languageKey = "${supportedLanguage}_playtime_reward_notification"

                    val remoteConfigString =
                        configStore.get(
                            languageKey,
                            ""
                        )

                    // A stored template is used only when it is non-empty. Otherwise the resource
                    // text built above is kept.
                    if (remoteConfigString.isNotEmpty()) {
                        // Null values become empty strings before substitution, so a missing app
                        // name leaves its placeholder blank.
                        val values = mapOf(
                            "reward_amount" to rewardNotification.rewardAmount,
                            "currency" to rewardNotification.currency,
                            "app_name" to rewardNotification.appName
                        )

                        // Matches a brace pair with no braces nested inside and captures the name
                        // between them. For example, "Won {reward_amount} {currency}" with 50 and
                        // coins becomes "Won 50 coins", while an unknown {foo} stays as written.
                        val regex = Regex("\\{([^{}]*)\\}")
                        regex.replace(remoteConfigString, PlaceholderReplacer(values.mapValues { it.value.orEmpty() }))
                    } else {
                        defaultRewardText
                    }
                }
            } else {
                context.resources.getString(
                    R.string.fg_notification_2_title_value_currency,
                    rewardNotification.rewardAmount,
                    rewardNotification.currency
                ).let { defaultRewardText ->
                    // Unsupported device languages fall back to English
                    val deviceLanguage = Locale.getDefault().language
                    val supportedLanguage = when (deviceLanguage) {
                        "de", "en", "es", "fr", "in", "it", "ja", "ko", "pl", "pt", "tr" -> deviceLanguage
                        else -> "en"
                    }

                    val configStore = ServiceLocator.configStore.value.storage
                    // For example, a French device reads fr_advance_reward_notification.
                    val languageKey = "${supportedLanguage}_advance_reward_notification"

                    val remoteConfigString =
                        configStore.get(
                            languageKey,
                            ""
                        )

                    if (remoteConfigString.isNotEmpty()) {
                        val values = mapOf(
                            "reward_amount" to rewardNotification.rewardAmount,
                            "currency" to rewardNotification.currency,
                            "app_name" to rewardNotification.appName
                        )

                        val regex = Regex("\\{([^{}]*)\\}")
                        regex.replace(remoteConfigString, PlaceholderReplacer(values.mapValues { it.value.orEmpty() }))
                    } else {
                        defaultRewardText
                    }

            }
        }

        notificationBuilder.setContentText(notificationBody)
        notificationBuilder.setSmallIcon(R.drawable.privonor_sdk_ic_games)
        // Without an icon the notification carries only the small icon set above.
        val appIcon = AppIconLoader.getIconForPackage(context, rewardNotification.packageName)
        if (appIcon != null) {
            // The app icon is shaped through a drawable before it becomes the large icon
            val iconDrawable = RoundedBitmapDrawableFactory.create(context.resources, appIcon)
            iconDrawable.isCircular = true
            val largeIcon = AppIconLoader.drawableToBitmap(iconDrawable)
            notificationBuilder.setLargeIcon(largeIcon)
        }
        // PRIORITY_MAX applies on Android versions before channels. On later versions the
        // channel's IMPORTANCE_HIGH governs instead.
        notificationBuilder.priority = NotificationCompat.PRIORITY_MAX
        // The notification removes itself after 5000 ms if it has not been dismissed earlier.
        notificationBuilder.setTimeoutAfter(5000L)
        // Not ongoing, cancelled automatically on tap
        notificationBuilder.setOngoing(false)
        notificationBuilder.setAutoCancel(true)
        val notification = notificationBuilder.build()

        // Both tag and id come from the package name, with the offset added to its hash. For
        // example, a hash of 1000 gives id 85751, and Int addition wraps, so a hash near
        // Int.MAX_VALUE yields a negative id.
        val notificationId = rewardNotification.packageName.hashCode()
        val tag = rewardNotification.packageName
        notifMgr.notify(
            tag,
            notificationId + 84751,
            notification
        )
    }

    /**
     * Posts a notification when AppInfo.canShowNotification allows it, and shows a toast
     * otherwise. Any exception from either path is logged as a warning and not rethrown.
     */
    internal fun displayRewardNotification(context: Context, viewRewardNotification: RewardNotification) {
        try {
            when {
                AppInfo.canShowNotification(context) ->
                    buildRewardNotification(context, viewRewardNotification)
                else ->
                    RewardToastHelper.showRewardToast(context, viewRewardNotification)
            }
        } catch (e: Exception) {
            HelperUtil.logError(
                LoggerHolder.logger.value.warn("Exception while displaying reward toast"),
                arrayOf(TAG),
                e
            )
        }
    }

    /**
     * Registers the channel with IMPORTANCE_HIGH and with a name and description from resources.
     * Its id must stay the same as the one buildRewardNotification posts to.
     */
    fun createDefaultChannel(
        context: Context
    ) {
        val channelId = "playtime_default"
        val channelName = context.getString(R.string.privonor_sdk_channel_default_name)
        val channelDescription = context.getString(R.string.privonor_sdk_channel_default_description)
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(channelId, channelName, importance).apply {
            description = channelDescription
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}
