/*
 * Click callback holding one usage result, with behaviour chosen by kind. Kind 0 asks for
 * confirmation before the extra-quota switch changes, routing cancel to YoungUsageHandler kind 1
 * and confirm to kind 2. Kind 1 opens the history screen with the list as JSON and the total
 * amount. Any other kind copies the referral code to the clipboard and shows a toast.
 */
package app.bill.young

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.pelvotec.retrofit.model.young.YoungUsageResponse
import com.pelvotec.ui.young.YoungHistoryFragment
import com.pelvotec.ui.young.YoungUsageFragment
import com.google.gson.Gson
import app.config.AppUtils
import app.analytics.AppUiHelper

class YoungUsageResultHandler(
    val fragment: YoungUsageFragment,
    val result: YoungUsageResponse.Result,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val it = arg as View
                // When the offer is currently on, the dialog shows the disable texts; otherwise it
                // shows the enable texts. Missing texts become empty strings.
                val toggle = if (fragment.isExpanded) {
                    result.confirmInfo?.disableToggle
                } else {
                    result.confirmInfo?.enableToggle
                }
                fragment.context?.let { ctx ->
                    AppUiHelper.showDialog(
                        ctx,
                        toggle?.title.orEmpty(),
                        toggle?.content.orEmpty(),
                        "確認",
                        cancelLabel = "取消",
                        onCancelClick = YoungUsageHandler(fragment, 1),
                        onConfirmClick = YoungUsageHandler(fragment, 2),
                    )
                }
            }

            1 -> {
                val it = arg as View
                (fragment.context as? FragmentActivity)?.let { activity ->
                    AppUtils.addFragment(activity, YoungHistoryFragment().apply {
                        arguments = Bundle().apply {
                            putString(
                                "ARG_HISTORY_LIST",
                                Gson().toJson(result.transHistoryList.orEmpty())
                            )
                            putString(
                                "ARG_TOTAL_AMOUNT",
                                "\$${result.transTotalQuota}"
                            )
                        }
                    })
                }
                AppUiHelper.logEvent(
                    "Inquiry",
                    "CLICK",
                    "text",
                    "消費賺流量專區查看全部"
                )
            }

            else -> {
                val it = arg as View
                val systemService = fragment.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip holds the raw referral code, without the prefix shown on screen.
                val clip = ClipData.newPlainText("recommend code", result.referralCode)
                systemService.setPrimaryClip(clip)
                Toast.makeText(fragment.context, "複製成功", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
