package io.privonor.core.net

import android.app.Activity
import io.privonor.utils.widget.bottomsheet.PrivonorBottomSheet
import io.privonor.utils.widget.bottomsheet.PrivonorBottomSheetParam

/**
 * Shows the login bottom sheet and records that it was shown.
 */
internal class ShowLoginBottomSheetAction(
    val host: RewardsConnectRegistrationManager,
    val activity: Activity,
    val param: PrivonorBottomSheetParam
) : () -> Unit {
    override fun invoke() {
        // The handle is kept on host, so it can later be closed or replaced.
        host.pendingUiTask = PrivonorBottomSheet.show(activity, param)
        val event = AnalyticsEvent(
            "playtime_login_screen_shown",
            EventOrigin.USER
        )
        host.eventManager.dispatchEvent(activity, event)
    }
}
