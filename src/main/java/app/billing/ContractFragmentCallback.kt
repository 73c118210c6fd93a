/*
 * Acts as a one-argument function through which MyContractFragment's views are updated, with kind,
 * fixed at construction, choosing what the argument means and which views change. Kinds 0 and 2
 * mirror each other to switch between the two tabs. Kind 1 toggles the value-added service entries
 * from a Boolean, kind 3 fills the contract list from a List, and any other kind shows the member
 * light text from a MemberLightResponse.Result. Every branch reads fragment.binding with !!, so a
 * call must come only while the fragment's binding is non-null.
 */
package app.billing

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.adapter.ItemListAdapter
import app.analytics.AppUiHelper
import app.filter2.ClickBinder
import app.home.ClickDispatcher

import com.pelvotec.R
import com.pelvotec.retrofit.model.sys.MemberLightResponse
import com.pelvotec.ui.mycontract.MyContractFragment


/**
 * MyContractFragment 呼叫
 * 0 & 2 : 切換分頁
 * 1 : 加值服務顯示
 * 3 : 合約列表
 * else : 會員燈號
 */
class ContractFragmentCallback(
    val fragment: MyContractFragment,
    val kind: Int
): (Any?) -> Unit {

    /**
     * Each branch first casts the argument, so a value of the wrong type for this kind throws
     * ClassCastException before any view changes.
     */
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                // The view is only checked by this cast and is not used afterwards; the tab text
                // for the event comes from binding.
                p1 as View
                AppUiHelper.trackEvent("Telecom", "CLICK", "tab", fragment.binding!!.firstTab.text.toString())
                fragment.binding!!.firstTabLayout.visibility = View.VISIBLE
                fragment.binding!!.secondTabLayout.visibility = View.GONE
                fragment.binding!!.firstTabExtraLayout.visibility = View.VISIBLE

                // Disabling the selected tab keeps it from taking further clicks while the other
                // tab stays clickable; kind 2 does the reverse.
                fragment.binding!!.firstTab.isEnabled = false
                fragment.binding!!.secondTab.isEnabled = true
                fragment.binding!!.firstTabBaseline.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.colorSelectedBaseline)
                )
                fragment.binding!!.secondTabBaseline.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.colorUnSelectedBaseline)
                )
            }

            1 -> {
                p1 as Boolean
                // moreServiceLayout is only ever made visible here, so false hides the digital
                // service button and divider but leaves that layout as it was.
                if (p1) {
                    fragment.binding!!.moreServiceLayout.visibility = View.VISIBLE
                }
                fragment.binding!!.digitalServiceButton.visibility = if (p1) View.VISIBLE else View.GONE
                fragment.binding!!.digitalServiceDivider.visibility = if (p1) View.VISIBLE else View.GONE
            }

            2 -> {
                p1 as View
                AppUiHelper.trackEvent("Telecom", "CLICK", "tab", fragment.binding!!.secondTab.text.toString())
                fragment.binding!!.firstTabLayout.visibility = View.GONE
                fragment.binding!!.secondTabLayout.visibility = View.VISIBLE
                fragment.binding!!.firstTabExtraLayout.visibility = View.GONE

                fragment.binding!!.firstTab.isEnabled = true
                fragment.binding!!.secondTab.isEnabled = false
                fragment.binding!!.firstTabBaseline.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.colorUnSelectedBaseline)
                )
                fragment.binding!!.secondTabBaseline.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.colorSelectedBaseline)
                )
            }

            3 -> {
                val list = p1 as List<Any>
                // An empty list only shows emptyView and leaves any adapter already on
                // contractRecycler in place.
                if (list.isEmpty()) {
                    fragment.binding!!.emptyView.visibility = View.VISIBLE
                } else {
                    fragment.binding!!.emptyView.visibility = View.GONE
                    // Each non-empty call builds a new ItemListAdapter and LinearLayoutManager, so
                    // the recycler's previous rows are replaced rather than updated.
                    val adapter = ItemListAdapter(3)
                    adapter.items = emptyList<Any>()
                    val recycler = fragment.binding!!.contractRecycler
                    recycler.layoutManager = LinearLayoutManager(fragment.requireContext())
                    recycler.adapter = adapter
                    recycler.isNestedScrollingEnabled = false
                    adapter.items = list
                    adapter.notifyDataSetChanged()
                }
            }

            else -> {
                // The text and the click binding both take this same result object, which is
                // passed with the fragment to ClickDispatcher under code 18.
                val result = p1 as MemberLightResponse.Result
                fragment.binding!!.memberLightText.text = result.detailCdValue
                val memberLightText = fragment.binding!!.memberLightText
                ClickBinder.bindClick(ClickDispatcher(18, result, fragment), memberLightText)
            }
        }
    }
}
