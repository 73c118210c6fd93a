/*
 * Serves as three callbacks picked by kind. Kind 0 observes single-use state events. The progress
 * overlay shows only for LOADING, and each other event opens its own sheet: success with the
 * response's content and link button, the reward notice, a busy or failure message, or a confirm
 * sheet showing the typed code. That confirm sheet's button runs kind 2, which passes the code to
 * submitRecommendCodeAction, and the result returns here as a new event. The reward sheet's button
 * runs kind 1, which switches to the redeem page. Kinds 0 and 2 read the binding with !!, so they
 * need the fragment's view to exist.
 */
package member.recommend

import app.analytics.AppUiHelper
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.dialog.AppBottomSheetDialog
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.life.LifeRedeemFragment
import com.pelvotec.ui.recommendcode.RecommendCodeFragment
import app.config.addFragment
import app.config.SingleUseValue
import app.filter2.ClickBinder
import app.home.ClickDispatcher
import kotlinx.coroutines.launch
import app.tasks.DialogCancelClickListener

/**
 * Shared handler of [RecommendCodeFragment]: kind 0 renders recommend state events,
 * kind 1 opens the coin redeem page and kind 2 submits the confirmed code.
 */
class RecommendCodeResultLambda(
    private val fragment: RecommendCodeFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        if (kind == 0) {
            val recommendFragment = fragment
            val one = p1 as SingleUseValue<RecommendState>?
            val event = one?.take()
            // When there is no value or take() yields null, nothing is changed, not even the
            // overlay.
            if (event == null) return
            val mediaActivity = recommendFragment.binding!!
            // Example: LOADING makes the overlay visible, and a later event such as FAILED hides
            // it again.
            mediaActivity.progressDialog.root.visibility =
                 if (event == RecommendEventType.LOADING) View.VISIBLE else View.GONE

            when {
                event is RecommendSuccess -> {
                    // The sheet is not cancelable, so it closes only through its button, whose
                    // listener opens the action link.
                    AppUiHelper.showMessageSheetDefaults(
                        context = recommendFragment.requireContext(),
                        title = "已成功輸入推薦碼！",
                        content = event.result.content,
                        confirmText = event.result.actionButton?.title,
                        cancelable = false,
                        onConfirmClick = PromoLinkClickListener(recommendFragment, event)
                    )
                    recommendFragment.binding!!.progressDialog.root.visibility = View.VISIBLE
                }

                event == RecommendEventType.REWARD -> {
                    AppUiHelper.showMessageSheetDefaults(
                        context = recommendFragment.requireContext(),
                        title = "已成功輸入推薦碼！\n恭喜獲得10星光幣！",
                        content = "",
                        confirmText = "去星光幣兌換區",
                        cancelable = false,
                        onConfirmClick = RecommendCodeResultLambda(recommendFragment, 1)
                    )
                    recommendFragment.binding!!.progressDialog.root.visibility = View.VISIBLE
                }

                event == RecommendEventType.BUSY -> {
                    val context = recommendFragment.context
                    if (context != null) {
                        // The context is null-checked, so an event that arrives after the fragment
                        // detaches shows no message.
                        AppUiHelper.showMessageSheetDefaults(
                            context, "",
                            "很抱歉，系統忙碌中，請稍後再試"
                        )
                    }
                }

                event == RecommendEventType.FAILED -> {
                    val context = recommendFragment.context
                    if (context != null) {
                        // Its confirm button only records a tracking event through
                        // RetryClickListener.
                        AppUiHelper.showMessageSheetDefaults(
                            context, "",
                            "推薦失敗，請確認推薦碼或已達推薦次數上限",
                            onConfirmClick = RetryClickListener
                        )
                    }
                }

                event == RecommendEventType.CONFIRM -> {
                    val context4 = recommendFragment.context
                    if (context4 != null) {
                        // The code shown is read from the field now, and kind 2 reads it again
                        // when confirm is clicked.
                        val code = recommendFragment.binding!!.inputCode.text.toString()
                        val onConfirmClick = RecommendCodeResultLambda(recommendFragment, 2)
                        // A context that is not an Activity is not checked for finishing and still
                        // gets the dialog.
                        val activity = context4 as? Activity
                        // No dialog on a finishing activity
                        if (activity == null || !activity.isFinishing) {
                            val dialog = AppBottomSheetDialog(context4)
                            dialog.setContentView(R.layout.bottom_sheet_recommend)
                            dialog.dismissWithAnimation = true
                            // Back presses and outside taps do not close the sheet; only its
                            // buttons act on it.
                            dialog.setCancelable(false)
                            val confirm = dialog.findViewById<TextView>(R.id.confirm)
                            val cancel = dialog.findViewById<TextView>(R.id.cancel)
                            val content = dialog.findViewById<TextView>(R.id.content)
                            content?.text = code
                            // A button missing from the layout is skipped rather than
                            // dereferenced.
                            if (confirm != null) {
                                ClickBinder.bind(ClickDispatcher(12, onConfirmClick, dialog), confirm)
                            }
                            if (cancel != null) {
                                ClickBinder.bind(DialogCancelClickListener(dialog, 2), cancel)
                            }
                            dialog.show()
                        }
                    }

                }

                else -> Unit
            }
            return
        }
        if (kind == 1) {
            // Without a MainActivity host nothing is opened, but the click is still tracked below.
            val activity = fragment.context as? MainActivity
            if (activity != null) {
                activity.selectBottomTab(2, true)
                activity.addFragment(
                    LifeRedeemFragment().apply {
                    val arg = Bundle()
                    // The redeem page is opened with its partner-deeplink flag off.
                    arg.putBoolean("is_partner_deeplink", false)
                    this.arguments = arg
            }
                )
            }
            AppUiHelper.trackClickEvent(
                category = "Member",
                action = "CLICK",
                actionType = "button",
                name = "去星光幣兌換區"
            )
            return
        }
        AppUiHelper.trackClickEvent(
            category = "Member",
            action = "CLICK",
            actionType = "button",
            name = "推薦碼_確定"
        )
        // The code is read from the field at click time, not from the confirm sheet's text.
        val viewModel = fragment.recommendModel
        val mgmCode = fragment.binding!!.inputCode.text.toString()
        // Submission runs in viewModelScope, so it outlives this click but is cancelled when the
        // view model is cleared; its results come back through stateEvents to kind 0.
        viewModel.viewModelScope.launch {
            submitRecommendCodeAction(viewModel, mgmCode)
        }
    }
}
