/*
 * Click listener for the failed-recommendation message; it only records a tracking event and
 * ignores the clicked view, which may be null.
 */
package member.recommend

import app.analytics.AppUiHelper
import android.view.View

/**
 * Tracks the confirm click of the failed-recommendation message.
 */
object RetryClickListener : Function1<@ParameterName(name = "it") View?, Unit> {

    override fun invoke(p1: View?) {
        AppUiHelper.trackClickEvent(
            category = "Member",
            action = "CLICK",
            actionType = "button",
            name = "重新輸入_確定"
        )
    }
}
