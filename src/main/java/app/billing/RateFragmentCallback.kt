/*
 * Updates MyContractRateFragment by kind. Kind 0 takes a String, hides the placeholder and shows
 * the string as the rate text. Any other kind takes a list of offer id strings and starts the view
 * model's rate loading in its viewModelScope.
 */
package app.billing

import android.view.View

import androidx.lifecycle.viewModelScope

import com.pelvotec.ui.mycontract.MyContractRateFragment


import kotlinx.coroutines.launch

import com.pelvotec.retrofit.model.bill.QueryOfferDetailInfoResponse

/**
 * MyContractRateFragment 呼叫
 * 0 : 顯示費率名稱
 * else : 以 contractViewModel 載入費率
 */
class RateFragmentCallback(
    val fragment: MyContractRateFragment,
    val kind: Int
): (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                p1 as String
                // The placeholder is hidden before the text is set, so it is hidden even when the
                // string is empty.
                fragment.binding!!.placeholderView.placeholderLayout.visibility = View.GONE
                fragment.binding!!.rateText.text = p1
            }

            else -> {
                // Each element must be a String; any other element throws when it is mapped below.
                p1 as List<*>
                val model = fragment.contractViewModel
                @Suppress("UNCHECKED_CAST")
                // The status is the contract's item codes: one offer group of those offer ids.
                val sourceList = listOf(p1.map { QueryOfferDetailInfoResponse.Info(offerId = it as String) })
                val resultList = ArrayList<List<QueryOfferDetailInfoResponse.Info>>()
                // resultList starts empty and is passed along with sourceList; launching in
                // viewModelScope ties the work to the view model, so it is cancelled when that
                // view model is cleared.
                model.viewModelScope.launch {
                    model.ContractRateCoroutine(sourceList, resultList)
                }
            }
        }
    }
}
