/*
 * Handles the gift-confirm screen's event stream and its error sheet button, chosen by kind. With
 * kind 0 it takes a SingleUseValue event and shows the loading overlay only for
 * LoadingState.INSTANCE. SuccessGiving or UploadSuccess opens a success dialog, and ErrorState
 * opens a busy-system sheet. Any other kind is the sheet's confirm action: it logs a click and
 * pops the activity's back stack.
 */
package app.tickets

import android.os.Bundle
import androidx.core.view.isVisible
import app.analytics.showMessageSheetDefaults
import app.analytics.trackClickEvent
import app.coffee.ErrorState
import app.coffee.LoadingState
import app.coffee.SuccessGiving
import app.coffee.UploadSuccess
import app.config.SingleUseValue
import com.pelvotec.ui.element.SuccessImageDialog
import com.pelvotec.ui.element.UpdateSuccessDialog
import com.pelvotec.ui.tickets.TicketGiftConfirmFragment

internal class GiftConfirmCallback(
    val fragment: TicketGiftConfirmFragment,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        if (kind != 0) {
            trackClickEvent("Life", "CLICK", "button", "轉贈失敗_我知道了", pageName = "轉贈成功")
            fragment.requireActivity().supportFragmentManager
                .popBackStack()
            return
        }

        // If the wrapper is null or take() returns null, nothing is updated, not even the loading
        // overlay.
        val single = (arg as SingleUseValue<*>?)?.take() ?: return
        val event = single
        // Any event other than loading hides the overlay, including success and error.
        fragment.binding!!.loadingView.root.isVisible = event == LoadingState.INSTANCE

        when (event) {
            is SuccessGiving -> {
                // A missing phone_number argument leaves an empty phone in the title.
                val phone = fragment.arguments?.getString("phone_number") ?: ""
                val title = "$phone 轉贈成功"
                val content = "快通知朋友這個好消息\n讓他知道你轉贈了什麼給他～"

                UpdateSuccessDialog(Mode(fragment, event, 1), null).apply {
                    arguments = Bundle().apply {
                        putString("TITLE", title)
                        putString("CONTENT", content)
                    }
                }.show(fragment.requireActivity().supportFragmentManager, "")
            }

            is UploadSuccess -> {
                val phone = fragment.arguments?.getString("phone_number") ?: ""
                SuccessImageDialog(Mode(fragment, event, 0)).apply {
                    arguments = Bundle().apply {
                        putString("TITLE", "轉贈給朋友\n$phone" + "成功")
                        putString("IMAGE_URL", event.blessingImageUrl)
                        putString("CONFIRM_BUTTON_TEXT", "通知好友")
                    }
                }.show(fragment.requireActivity().supportFragmentManager, "")
            }

            is ErrorState -> {
                // The sheet's confirm reuses this class with kind 1, which pops back.
                fragment.context?.let { ctx ->
                    showMessageSheetDefaults(
                        ctx,
                        "系統忙碌中",
                        "請稍後再試",
                        "我知道了",
                        onConfirmClick = GiftConfirmCallback(fragment, 1)
                    )
                }
            }
        }
    }
}
