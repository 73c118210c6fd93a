package app.tasks

import android.net.Uri
import android.view.View
import app.analytics.AppUiHelper
import com.pelvotec.retrofit.model.member.LoginForPrizeResponse
import com.pelvotec.ui.MainActivity

/**
 * The button of a daily sign-in result on the main screen (CoroutineTask kind 2): kind 0 after a
 * sign-in, 1 when already signed in today, 2 on the notice of a refused sign-in. It opens the
 * response's link.
 */
class ClickAction(private val response: LoginForPrizeResponse, private val activity: MainActivity, private val kind: Int) : () -> Unit, (View) -> Unit {

    /** The notice's form: the activity first. */
    constructor(activity: MainActivity, response: LoginForPrizeResponse) : this(response, activity, 2)

    override fun invoke(view: View) = invoke()

    override fun invoke() {
        when (kind) {
            0 -> AppUiHelper.trackClickEvent("Life", "CLICK", "button", "${response.button_title}-簽到成功")
            1 -> AppUiHelper.trackClickEvent("Life", "CLICK", "button", "${response.button_title}-已簽過")
        }
        activity.handleDeeplink(true, response.button_url?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) })
    }
}
