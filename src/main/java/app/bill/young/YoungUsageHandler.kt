/*
 * Callback that renders YoungUsageFragment's views, selected by kind. Kinds 0 and 3 switch the
 * loading overlay and the error/main layouts. Kind 4 fills the flow texts. Kind 5 binds a whole
 * usage result and wires YoungUsageResultHandler and YoungUsageAction onto its views. Kinds 1, 2
 * and 6 form the extra-quota switch cycle: restore the switch, request the opposite state on the
 * view model, then apply the Success or Fail status. fragment.isExpanded holds the confirmed
 * switch state throughout. The remaining kind opens the tickets screen.
 */
package app.bill.young

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.pelvotec.retrofit.model.young.YoungUsageAddServiceStatus
import com.pelvotec.retrofit.model.young.YoungUsageResponse
import com.pelvotec.ui.tickets.TicketsFragment
import com.pelvotec.ui.young.YoungUsageFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.config.AppUtils
import app.config.buildColoredTitle
import app.config.SessionState
import app.home.FlowModel
import app.analytics.AppUiHelper
import app.filter2.ClickBinder

class YoungUsageHandler(
    val fragment: YoungUsageFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // Overlay visibility for every status except Fetching in kind 6.
        val visibleIfFetching = View.GONE
        when (kind) {
            0 -> {
                val visible = arg as Boolean
                fragment.binding!!.loadingLayout.root.visibility = if (visible) View.VISIBLE else View.GONE
            }

            1 -> {
                val it = arg as View
                // Sets the switch back to the stored state. YoungUsageResultHandler passes this
                // kind as the dialog's cancel action, so a declined confirmation leaves the switch
                // unchanged.
                fragment.binding!!.extraQuotaSwitch.isChecked = fragment.isExpanded
            }

            2 -> {
                val it = arg as View
                // With no view model, nothing is posted and no request starts.
                fragment.viewModel?.let { vm ->
                    val desired = !fragment.isExpanded
                    // Fetching is the status that kind 6 renders as the visible loading overlay.
                    vm.expandState.postValue(YoungUsageAddServiceStatus.Fetching)
                    // Runs the update off the main thread.
                    CoroutineScope(Dispatchers.IO).launch {
                        vm.updateExtraQuotaOffer(desired)
                    }
                }
            }

            3 -> {
                val isLoading = arg as Boolean
                // The error layout and main layout are always set to opposite visibilities.
                fragment.binding!!.errorLayout.visibility = if (isLoading) View.VISIBLE else View.GONE
                fragment.binding!!.mainLayout.visibility = if (isLoading) View.GONE else View.VISIBLE
            }

            4 -> {
                val data = arg as FlowModel
                fragment.binding!!.flowAvailableText.text = buildColoredTitle(data.flowAvailable)
                fragment.binding!!.flowTotalText.text = buildColoredTitle(data.flowTotal)
                // For unlimited quota, the remaining value is wrapped in a single red font tag.
                // Every other case uses buildColoredTitle like the other three texts.
                fragment.binding!!.flowRemainText.text =
                    if (data.unlimitQuota) AppUtils.fromHtml("<font color=\"#D3060F\">${data.flowRemain}</font>") else buildColoredTitle(data.flowRemain)
                fragment.binding!!.flowExceedText.text = buildColoredTitle(data.flowExceed)
            }

            5 -> {
                val result = arg as YoungUsageResponse.Result
                fragment.binding!!.overUsageDurationText.text = result.usageInfo?.overUsageDuration
                fragment.binding!!.overUsageDescText.text = result.usageInfo?.overUsageDesc
                // The switch and its section appear only when the server sent a non-null
                // hasExtraQuotaOffer and the app config flag is true.
                val showYouthAutoRenew =
                    (result.hasExtraQuotaOffer != null) && (SessionState.appUpdate?.showYouthAutoRenew == true)
                fragment.binding!!.extraQuotaSwitch.visibility = if (showYouthAutoRenew) View.VISIBLE else View.GONE
                fragment.binding!!.extraQuotaSection.visibility = if (showYouthAutoRenew) View.VISIBLE else View.GONE
                // A null offer counts as off. The same value seeds isExpanded, so the first toggle
                // tap asks to turn it on.
                fragment.binding!!.extraQuotaSwitch.isChecked = result.hasExtraQuotaOffer ?: false
                fragment.isExpanded = result.hasExtraQuotaOffer ?: false
                // Rebound for each result, so the click handlers always hold the latest result.
                ClickBinder.bindClick(
                    YoungUsageResultHandler(fragment, result, 0),
                    this@YoungUsageHandler.fragment.binding!!.extraQuotaSwitch
                )
                fragment.binding!!.transTotalQuotaText.text = "\$${result.transTotalQuota}"
                fragment.binding!!.earnQuotaText.text =
                    AppUtils.fromHtml("<font color=\"#D3060F\">${result.earnQuota}</font><font color=\"#1E1E1E\">GB</font>")
                fragment.binding!!.transDescText.text = result.transDesc
                fragment.binding!!.bonusTotalQuotaText.text =
                    AppUtils.fromHtml("<font color=\"#D3060F\">${result.bonusTotalQuota}</font><font color=\"#1E1E1E\">GB</font>")
                // A null history is treated as empty.
                val historyList = result.transHistoryList ?: emptyList()
                // Only the first two entries get preview rows. With five entries, both rows show
                // and the link reads five.
                listOf(fragment.binding!!.historyItem1, fragment.binding!!.historyItem2).forEachIndexed { index, itemBinding ->
                    val history = historyList.getOrNull(index)
                    if (history == null) {
                        itemBinding.root.visibility = View.GONE
                    } else {
                        itemBinding.root.visibility = View.VISIBLE
                        itemBinding.title.text = "${history.transactionDt} ${history.companyName}"
                        itemBinding.number.text = "\$${history.amount}"
                    }
                }
                val isHistoryNotEmpty = historyList.isNotEmpty()
                fragment.binding!!.historyEmptyView.visibility = if (isHistoryNotEmpty) View.GONE else View.VISIBLE
                fragment.binding!!.historyListView.visibility = if (isHistoryNotEmpty) View.VISIBLE else View.GONE
                fragment.binding!!.viewAllHistoryText.visibility = if (isHistoryNotEmpty) View.VISIBLE else View.GONE
                // The count is the full list size, not the number of previewed rows.
                fragment.binding!!.viewAllHistoryText.text = "查看全部${historyList.size}筆"
                // The link is GONE for an empty history, so the bonus section anchors under the
                // empty-state anchor instead.
                val bottomId =
                    if (isHistoryNotEmpty) fragment.binding!!.viewAllHistoryText.id else fragment.binding!!.historyEmptyAnchor.id
                val layoutParams = fragment.binding!!.bonusSection.layoutParams as? ConstraintLayout.LayoutParams
                if (layoutParams != null) {
                    // topToTop is cleared so that topToBottom takes effect. Reassigning
                    // layoutParams makes the view apply the change.
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.topToBottom = bottomId
                    fragment.binding!!.bonusSection.layoutParams = layoutParams
                }
                // The same null-to-empty rule applies. Up to three bonus rows are filled, and the
                // empty icon and text show only when the list is empty.
                val bonusDataList = result.bonusDataList ?: emptyList()
                fragment.binding!!.bonusEmptyIcon.visibility = if (bonusDataList.isEmpty()) View.VISIBLE else View.GONE
                fragment.binding!!.bonusEmptyText.visibility = if (bonusDataList.isEmpty()) View.VISIBLE else View.GONE
                listOf(fragment.binding!!.bonusItem1, fragment.binding!!.bonusItem2, fragment.binding!!.bonusItem3).forEachIndexed { index, itemBinding ->
                    val bonusData = bonusDataList.getOrNull(index)
                    if (bonusData == null) {
                        itemBinding.root.visibility = View.GONE
                    } else {
                        itemBinding.root.visibility = View.VISIBLE
                        itemBinding.title.text = bonusData.transMonth.orEmpty()
                        // A null transQuota still renders as a bare "GB".
                        itemBinding.number.text = "${bonusData.transQuota.orEmpty()}GB"
                    }
                }
                ClickBinder.bindClick(
                    YoungUsageResultHandler(fragment, result, 1),
                    this@YoungUsageHandler.fragment.binding!!.viewAllHistoryText
                )
                // Without referral HTML, the view keeps whatever text it had before.
                result.referralInfo?.referralHtml?.let {
                    fragment.binding!!.referralHtmlText.text = AppUtils.fromHtml(it)
                }
                fragment.binding!!.referralDescText.text = result.referralInfo?.referralDesc
                fragment.binding!!.referralCodeText.text = "推薦碼：${result.referralCode}"
                fragment.binding!!.referralCountText.text = "已推薦${result.referralCount}個朋友"
                ClickBinder.bindClick(
                    YoungUsageResultHandler(fragment, result, 2),
                    this@YoungUsageHandler.fragment.binding!!.copyReferralCodeText
                )
                // The 240dp preview height in pixels, shared by the posted runnable and the toggle
                // action.
                val maxHeight = AppUtils.dpToPx(240)
                // Posted so that it runs after the view's already queued work, such as a layout
                // pass.
                fragment.binding!!.expandableLayout.post(YoungUsageLayoutRunnable(fragment, maxHeight, 5))
                // The toggle uses the same maxHeight as the floor of its expand animation.
                ClickBinder.bindClick(YoungUsageAction(fragment, maxHeight, 0), fragment.binding!!.expandToggleText)
            }

            6 -> {
                val status = arg as YoungUsageAddServiceStatus
                // Only Fetching shows the overlay. Success and Fail both hide it.
                fragment.binding!!.loadingLayout.root.visibility =
                    if (status is YoungUsageAddServiceStatus.Fetching) View.VISIBLE else visibleIfFetching
                when (status) {
                    is YoungUsageAddServiceStatus.Success -> {
                        // Success adopts the server's isOpen as the confirmed state. The dialog
                        // shows the server's title and content, with missing fields as empty
                        // strings.
                        fragment.isExpanded = status.isOpen
                        fragment.binding!!.extraQuotaSwitch.isChecked = fragment.isExpanded
                        fragment.context?.let {
                            AppUiHelper.showDialog(
                                it,
                                status.result?.title ?: "",
                                status.result?.content ?: "",
                                "我知道了"
                            )
                        }
                    }

                    is YoungUsageAddServiceStatus.Fail -> {
                        // Fail restores the switch to isExpanded, which kind 2 left untouched.
                        fragment.binding!!.extraQuotaSwitch.isChecked = fragment.isExpanded
                        fragment.context?.let {
                            AppUiHelper.showDialog(
                                it,
                                status.result?.title ?: "",
                                status.result?.content ?: "",
                                "我知道了"
                            )
                        }
                    }

                    else -> {}
                }
            }

            else -> {
                val it = arg as View
                (fragment.context as? FragmentActivity)?.let { activity ->
                    AppUtils.addFragment(activity, TicketsFragment().apply {
                        arguments = Bundle().apply {
                            putString("TAB_TAG", "")
                        }
                    })
                }
                AppUiHelper.logEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "查看免費流量券"
                )
            }
        }
    }
}
