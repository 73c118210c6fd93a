/*
 * Runs one of four MainActivity login and session steps, picked by the index given at
 * construction: an app-update check, a prize login, a delayed no-network report snackbar, or a
 * token refresh followed by profile loading. The prize login passes its response to CoroutineTask
 * on the main thread. run is a suspend function, so any step can wait without blocking its thread.
 * The snackbar step stores itself in activity.eventTracker, so its own close area and
 * NetworkStateCallback's onAvailable can dismiss it.
 */
package app.tasks

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import api.ApiClient
import api.RemoteCall
import app.auth.ForceLogout
import app.auth.LoginManager
import app.auth.LoginMode
import app.config.AppUtils
import app.config.SessionState
import app.filter.TextListAdapter
import app.filter2.ClickBinder
import app.analytics.AppUiHelper
import com.pelvotec.R
import com.pelvotec.Secrets
import com.pelvotec.component.CustomSpinner
import com.pelvotec.retrofit.model.member.LoginForPrizeResponse
import com.pelvotec.ui.MainActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Login and session steps of MainActivity, chosen by [index].
 */
internal class LoginFlowTask(
    private val index: Int,
    private val activity: MainActivity
) {
    /**
     * Indexes 0, 1 and 2 pick fixed steps; every other index, negative ones included, falls
     * through to the token refresh branch.
     */
    suspend fun run() {
        when (index) {
            0 -> {
                AppUiHelper.checkAppUpdate(activity, null, null)
            }
            1 -> {
                // One millisecond timestamp feeds both getH and getP, so the two values sent
                // together share the same nonce.
                val nonce = System.currentTimeMillis().toString()
                val hash = Secrets().getH("com.pelvotec", nonce)
                // The shape is userId|nonce: a user id of u1 with nonce 1000 gives u1|1000.
                val rawPayload = "${SessionState.getUserId2()}|${nonce}"
                val payload = Secrets().getP("com.pelvotec", rawPayload)
                // The cast throws ClassCastException if the call returns anything other than a
                // LoginForPrizeResponse.
                val response = ApiClient.ApiCallerDispatcher.loginForPrize<LoginForPrizeResponse>(1, RemoteCall(hash, payload, null, 18)) as LoginForPrizeResponse
                // The response is handed to CoroutineTask kind 2 on the main thread, because it goes on to
                // touch the UI.
                withContext(
                    Dispatchers.Main,
                    CoroutineTask(activity, response, null, 2)
                )
            }
            2 -> {
                // Waits two seconds without blocking the thread; the steps after it inflate and
                // show views, so this branch must run on the main thread.
                kotlinx.coroutines.delay(2000)

                val defaultTabIndex = MainActivity.DEFAULT_TAB_INDEX
                var messageArrayLocal = arrayOf("請選擇", "戶外", "11樓以上", "4-10樓", "1-3樓", "地下室")
                var messageArrayValueLocal = arrayOf("7533967", "0", "11", "4", "1", "-1")
                var messageArray = messageArrayLocal.asList()
                var messageArrayValue = messageArrayValueLocal.asList()

                // -2: indefinite duration
                val snackbar = Snackbar.make(activity.binding.b, "", -2)
                val snackbarLayout = snackbar.view

                val inflate = activity.layoutInflater.inflate(R.layout.snackbar_no_network, null)
                val snackbar_base = inflate.findViewById<ConstraintLayout>(R.id.snackbar_base)
                val thanks_view = inflate.findViewById<ConstraintLayout>(R.id.thanks_view)
                val report_btn = inflate.findViewById<TextView>(R.id.report_btn)

                val report_reason_spinner = inflate.findViewById<CustomSpinner>(R.id.report_spinner)
                report_reason_spinner.dropDownVerticalOffset = AppUtils.dpToPx(-10) // it returns integer value
                report_reason_spinner.dropDownHorizontalOffset = AppUtils.dpToPx(-12)


                val adapter = TextListAdapter(messageArray, activity, 1)
                report_reason_spinner.adapter = adapter;

                val close_report_layout = inflate.findViewById<ConstraintLayout>(R.id.snackbar_close_layout)

                // The close area brings back the reason form and dismisses whatever eventTracker
                // holds, which is this snackbar once the branch's last line has run.
                ClickBinder.bindClick({
                    snackbar_base.setVisibility(View.VISIBLE);
                    thanks_view.setVisibility(View.GONE);
                    activity.eventTracker?.dismiss()
                }, close_report_layout)

                snackbar_base.setVisibility(View.VISIBLE)
                thanks_view.setVisibility(View.GONE)

                // messageArrayValue lines up with messageArray by position, so the label at
                // position 2 pairs with the value "11".
                report_reason_spinner.onItemSelectedListener = SpinnerItemSelectListener(activity, messageArrayValue, snackbar_base, thanks_view)
                report_reason_spinner.setSpinnerEventsListener(SpinnerEventsListener(report_btn))

                // Tapping the report button opens the reason spinner's dropdown.
                ClickBinder.bindClick({
                    report_reason_spinner.performClick()
                }, report_btn)

                // With the background cleared and the padding removed, the inflated layout sets
                // the look rather than the snackbar's own frame.
                snackbarLayout.setBackgroundColor(Color.TRANSPARENT)
                snackbarLayout.setPadding(0,0, 0, 0)
                // Returning true consumes every touch on the layout before its own touch handling
                // sees it.
                snackbarLayout.setOnTouchListener { _, _ ->
                    true
                }

                (snackbarLayout as SnackbarLayout).addView(inflate)

                snackbar.show()
                // Kept on the activity so the close area and the network callback can dismiss it
                // later.
                activity.eventTracker = snackbar
            }
            else -> {
                activity.showLoading()
                val refreshToken = SessionState.getRefreshToken2()
                val result = LoginManager.refreshToken(refreshToken)
                activity.hideLoading()
                // A ForceLogout result logs the user out without animation; any other result keeps
                // the session and reloads the profile, then the member level, in AutoLogin mode.
                if (result is ForceLogout) {
                    activity.onLoggedOut(animate = false)
                } else {
                    LoginManager.fetchProfile(LoginMode.AutoLogin)
                    LoginManager.fetchMemberLevel(LoginMode.AutoLogin)
                }
            }
        }
    }
}
