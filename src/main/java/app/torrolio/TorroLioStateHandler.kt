/*
 * Reacts to transfer state events for the confirm fragment and to the buttons of the dialog it
 * opens. With action 0 it takes a single-use wrapper and consumes its content. It then toggles the
 * loading overlay and either opens an alert or result dialog, marks an OTP error, or shows the OTP
 * entry and restarts the countdown. The dialog buttons are new instances of this same class with
 * actions 1 and 2, so a click re-enters invoke with the fragment captured at render time. All
 * binding access uses !!, so the fragment's view must still exist.
 */
package app.torrolio

import app.analytics.AppUiHelper
import android.graphics.Color
import android.view.View
import androidx.lifecycle.viewModelScope
import callbacks.IndexedCallback
import com.pelvotec.ui.torrolio.TorroLioConfirmFragment
import app.config.AppUtils
import app.config.SessionState
import app.config.SingleUseValue
import dialog.ResultDialog

// Action 0 renders the transfer state, 1 and 2 are the buttons of the not-a-member dialog
class TorroLioStateHandler(
    val fragment: TorroLioConfirmFragment,
    val action: Int
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (action) {
            0 -> {
                // The nullable cast lets a null argument fall through without doing anything.
                val event = arg as SingleUseValue<*>?
                if (event != null) {
                    // Content is taken through consume() and a null result is skipped, so only a
                    // wrapper that still yields content drives the UI.
                    val content = event.consume()
                    if (content != null) {
                        // Content of any other type would throw ClassCastException here.
                        val state = content as TransferState
                        // The overlay is shown only for the loading state; every other state hides
                        // it, including states with no branch below.
                        fragment.binding!!.loadingLayout.root.visibility =
                            if (state == TransferLoading) View.VISIBLE else View.GONE
                        when (state) {
                            is NotMember -> {
                                val context = fragment.context
                                // A detached fragment has a null context, and the dialog is then
                                // skipped silently.
                                if (context != null) {
                                    // The negative button maps to action 1 of this class and the
                                    // positive button to action 2.
                                    AppUiHelper.showAlertDialog(
                                        context,
                                        "\u6b64\u9580\u865f\u5c1a\u672a\u52a0\u5165\u6a02\u6d3b\u5708",
                                        "\u8f49\u8d08\u529f\u80fd\u76ee\u524d\u9069\u7528\u65bc\u6a02\u6d3b\u5708\u6703\u54e1\n\u5148\u901a\u77e5\u670b\u53cb\u6210\u70ba\u6703\u54e1\u5427!",
                                        "\u901a\u77e5\u670b\u53cb",
                                        negativeText = "\u66ab\u4e0d\u901a\u77e5",
                                        onNegative = TorroLioStateHandler(fragment, 1),
                                        onPositive = TorroLioStateHandler(fragment, 2)
                                    )
                                }
                            }
                            is TransferFailed -> {
                                val context = fragment.context
                                if (context != null) {
                                    // The failure's own title and message are shown. Only a
                                    // positive button is set, and its callback receives the failed
                                    // state and the fragment.
                                    AppUiHelper.showAlertDialog(
                                        context,
                                        state.title,
                                        state.message,
                                        "\u6211\u77e5\u9053\u4e86",
                                        onNegative = null,
                                        onPositive = IndexedCallback(5, state, fragment)
                                    )
                                }
                            }
                            is TransferSuccess -> {
                                // The title joins the formatted receiver phone with a fixed
                                // suffix; confirm goes to SuccessDialogAction action 0 and cancel
                                // to action 1.
                                ResultDialog.newInstance(
                                    AppUtils.formatPhone(fragment.receiverPhone) + "\u8f49\u8d08\u6210\u529f",
                                    "\u5feb\u901a\u77e5\u670b\u53cb\u9019\u500b\u597d\u6d88\u606f",
                                    onConfirm = SuccessDialogAction(fragment, 0),
                                    onCancel = SuccessDialogAction(fragment, 1)
                                ).show(fragment.requireActivity().supportFragmentManager, "")
                            }
                            is OtpError -> {
                                // An OTP error sets the fragment's error flag, disables confirm,
                                // shows the error text and recolours the underline; the OtpSent
                                // branch resets the flag, the text and the colour.
                                TorroLioConfirmFragment.setOtpErrorState(fragment, true)
                                fragment.binding!!.confirmButton.isEnabled = false
                                fragment.binding!!.errorText.visibility = View.VISIBLE
                                fragment.binding!!.otpUnderline.setBackgroundColor(Color.parseColor("#d3060f"))
                            }
                            is OtpSent -> {
                                // INVISIBLE rather than GONE keeps the error line's space, so the
                                // layout does not shift when an error shows again.
                                fragment.binding!!.errorText.visibility = View.INVISIBLE
                                TorroLioConfirmFragment.setOtpErrorState(fragment, false)
                                // The hint is built as HTML so the fixed lead text and the user's
                                // formatted phone number get separate font colours.
                                fragment.binding!!.otpHintText.text = AppUtils.fromHtml(
                                    "<font color=\"#8a8a8a\">\u9a57\u8b49\u78bc\u5df2\u7528\u7c21\u8a0a\u50b3\u9001\u5230</font><font color=\"#1b1b1b\">"
                                            + AppUtils.formatPhone(SessionState.getUserPhone()) + "</font>"
                                )
                                fragment.binding!!.otpGroup.visibility = View.VISIBLE
                                fragment.binding!!.otpUnderline.setBackgroundColor(Color.parseColor("#141414"))
                                val viewModel = fragment.viewModel
                                // The previous countdownJob, if any, gets d(null) before the new
                                // task's job is stored, so the view model keeps only the latest
                                // job.
                                viewModel.countdownJob?.d(null)
                                viewModel.countdownJob =
                                    eq.v_2.l(viewModel.viewModelScope, null, OtpCountdownTask(viewModel, null), 3)
                            }
                        }
                    }
                }
                // Action 0 returns Unit whether or not an event was handled.
                return Unit
            }
            1 -> {
                // Logs the click, closes the flow, refreshes member info and coin balance, then
                // pops the fragment back stack.
                AppUiHelper.logEvent("Life", "CLICK", "button", "\u5c1a\u672a\u52a0\u5165_\u66ab\u4e0d\u901a\u77e5")
                // onClose is optional; if it is null it is skipped and the remaining steps still
                // run.
                fragment.onClose?.invoke()
                fragment.memberViewModel.refreshMemberInfo()
                fragment.memberViewModel.refreshCoinBalance()
                fragment.requireActivity().supportFragmentManager.popBackStack()
                return Unit
            }
            else -> {
                AppUiHelper.logEvent("Life", "CLICK", "button", "\u5c1a\u672a\u52a0\u5165_\u901a\u77e5\u670b\u53cb")
                // After logging the click, the fixed invite text goes to the fragment's share
                // helper; unlike action 1, nothing here closes the fragment.
                TorroLioConfirmFragment.shareInviteMessage(
                    fragment,
                    "\u55e8\uff01\u6211\u60f3\u9001\u661f\u6cb3\u5e63\u7d66\u4f60\uff0c\u4f46\u662f\u4f60\u9084\u6c92\u6709\u52a0\u5165\u661f\u6cb3\u6a02\u6d3b\u5708\uff0c\u7acb\u5373\u4e0b\u8f09\u4e26\u8a3b\u518a\u6703\u54e1\uff0c\u5c31\u53ef\u6301\u661f\u6cb3\u5e63\u514c\u63db\u5546\u54c1\u6216\u512a\u60e0\uff01\u7acb\u5373\u4e0b\u8f09\u661f\u6cb3\u6a02\u6d3b\u5708APP"
                )
                return Unit
            }
        }
    }
}
