/*
 * Starts automatic SDK initialization from stored values unless SdkState reports the SDK already
 * started. It rebuilds PlaytimeOptions from the stored user id, gender and date. It then attaches
 * the wrapper from the manifest parser, logs it and hands the options to
 * PlaytimeInitializer.initInternal with type AUTO.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.internal.InitType
import io.privonor.sdk.PlaytimeGender
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeUserProfile
import io.privonor.sdk.internal.AppInfo
import io.privonor.sdk.internal.StartupInitializer
import java.util.Date

internal class WrapperInitTask(
        startupInitializer: StartupInitializer,
        private val context: Context
) : () -> Unit {
    override operator fun invoke() {
        if (SdkState.started.get()) return
        val options = PlaytimeOptions()
        val configStore = ServiceLocator.configStore.value
        // The empty default means an absent or empty user id leaves the option unset.
        val userId = configStore.storage.get("g", "")
        if (!userId.isNullOrEmpty()) {
            options.setUserId(userId)
        }
        val genderValue = configStore.storage.get("bb", "")
        val dateValue = configStore.storage.get("bc", "")
        val gender: PlaytimeGender? = if (!genderValue.isNullOrEmpty()) {
            PlaytimeUserProfile.getGenderFromBackendResponse(genderValue)
        } else null
        val date: Date? = if (!dateValue.isNullOrEmpty()) AppInfo.parseDate(dateValue) else null
        // A profile is attached only if gender or date resolved; otherwise userProfile is set to
        // null.
        options.userProfile = if (gender != null || date != null) PlaytimeUserProfile(gender, date) else null
        options.wrapper = ServiceLocator.appMetadataProvider.value.manifestParser.wrapper
        LoggerHolder.logger.value.debug("Wrapper")
                .withTag(StartupInitializer.LOG_TAG)
                .withData("wrapper", options.wrapper)
                .log()
        PlaytimeInitializer.initInternal(context, null, options, InitType.AUTO, PlaytimeAutoInitListener())
    }
}
