package app.tasks

import android.view.View
import app.analytics.AppUiHelper
import com.pelvotec.retrofit.model.member.LoginForPrizeResponse

/** Closing a daily sign-in result on the main screen (CoroutineTask kind 2): kind 0 after a sign-in, 1 when already signed in. */
class PrizeDismissAction(private val response: LoginForPrizeResponse, private val kind: Int) : () -> Unit, (View) -> Unit {

    override fun invoke() {
        AppUiHelper.trackClickEvent("Life", "CLICK", "button", if (kind == 0) "關閉-簽到成功" else "關閉-已簽過")
    }

    override fun invoke(view: View) = invoke()
}
