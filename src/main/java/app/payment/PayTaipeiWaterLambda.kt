/*
 * Handles the water fee screen's callbacks through one Function1 class: the constructor's kind
 * picks the branch, and p1 carries the argument. Kinds 0 to 4 react to a value passed in p1: a
 * query result state, a checkbox state, the confirm button's enabled flag, a request to copy the
 * slip parts into the inputs, and a border style. Kind 5 and later kinds log a click before
 * acting. They toggle whether the first slip part is remembered, open the scan screen, send the
 * fee query, or show the fee detail.
 */
package app.payment

import android.os.Bundle
import android.view.View
import app.analytics.showPayTaipeiErrorOneBtn
import app.analytics.trackClickEvent
import app.config.AppUtils
import qa.PrefsUtil
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.retrofit.model.fridaywallet.FindFeeParameter
import com.pelvotec.ui.paytaipei.PayTaipeiFeeListFragment
import com.pelvotec.ui.paytaipei.PayTaipeiQrcodeFragment
import com.pelvotec.ui.paytaipei.PayTaipeiWaterFeeFragment

class PayTaipeiWaterLambda(
    val fragment: PayTaipeiWaterFeeFragment,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val uiState = p1 as ResultState
                // As on the medical screen, the result layout is visible only for the marker
                // state; a failure shows its own title and message.
                fragment.binding!!.resultLayout.mainLayout.visibility =
                    if (uiState == PayTaipeiStateMarker.INSTANCE) View.VISIBLE else View.GONE
                when (uiState) {
                    PayTaipeiStateMarker.INSTANCE -> {}
                    is FailResult -> {
                        fragment.requireContext().let { showPayTaipeiErrorOneBtn(it, uiState.title, uiState.message, "我知道了", null) }
                    }
                    is SuccessResult -> {
                        val paymentModel = fragment.paymentModel
                        paymentModel.applyResponse(uiState.data)
                        fragment.activity?.let {
                            AppUtils.addFragment(it, PayTaipeiFeeListFragment().apply {
                                arguments = Bundle().apply {
                                    putSerializable("PAYMENT_MODEL", paymentModel)
                                }
                            })
                        }
                    }
                }
            }
            1 -> {
                if (p1 as Boolean) {
                    fragment.binding!!.agreeCheckBox
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tickets_gift_select, 0, 0, 0)
                } else {
                    fragment.binding!!.agreeCheckBox
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_red_deselect, 0, 0, 0)
                }
            }
            2 -> { fragment.binding!!.confirmButton.isEnabled = p1 as Boolean }
            3 -> {
                if (p1 as Boolean) {
                    val binding = fragment.binding!!
                    val viewModel = fragment.viewModel
                    // Copies the first four entries of slipParts into the inputs, so the list
                    // needs at least four items when p1 is true; false leaves the inputs as they
                    // are.
                    binding.slipPart0Input.text = viewModel.slipParts[0]
                    binding.slipPart1Input.setText(viewModel.slipParts[1])
                    binding.slipPart2Input.setText(viewModel.slipParts[2])
                    binding.slipPart3Input.setText(viewModel.slipParts[3])
                }
            }
            4 -> {
                val bool = p1 as Boolean
                if (bool)
                    fragment.binding!!.borderLayout.setBackgroundResource(R.drawable.bg_border_light_gray_corner_5dp)
                else
                    fragment.binding!!.borderLayout.setBackgroundResource(R.drawable.bg_border_dark_gray_corner_5dp)
            }
            5 -> {
                trackClickEvent("Inquiry", "CLICK", "button", "記住水號")
                val viewModel = fragment.viewModel
                // Posts the opposite of slipPartOneReadOnly and treats a missing value as true, so
                // a null read-only state posts false.
                viewModel.slipPartOne.postValue(!(viewModel.slipPartOneReadOnly.value ?: true))
            }
            6 -> {
                trackClickEvent("Inquiry", "CLICK", "button", "掃描繳費")
                fragment.activity?.let {
                    AppUtils.addFragment(it, PayTaipeiQrcodeFragment().apply {
                        arguments = Bundle().apply {
                            putSerializable(
                                "PAYMENT_TYPE",
                                PaymentType.WATER_FEE
                            )
                        }
                    })
                }
            }
            7 -> {
                trackClickEvent("Inquiry", "CLICK", "button", "查詢金額")
                val viewModel = fragment.viewModel
                // A null slipPartOne counts as checked when it is stored under kwfSS.
                val isChecked = viewModel.slipPartOne.value ?: true
                PrefsUtil.putBoolean(App.propertyDelegates.preferences(), "kwfSS", isChecked)
                // The number string is stored only when remembering is on and the string is
                // exactly ten characters, so a partial number never overwrites the saved one.
                if (viewModel.slipPartOne.value == true && viewModel.getNumberString().length == 10)
                    PrefsUtil.putString(App.propertyDelegates.preferences(), "kwfn", viewModel.getNumberString())
                // Results unused; the payment model must already be initialized here
                fragment.paymentModel
                fragment.viewModel.getNumberString()
                // Marks the query as user-started before the request is sent.
                fragment.paymentModel.searchType = SearchType.USER_SEARCH
                val payloadData = FindFeeParameter.PayloadData.Content.Detail(
                    identity = fragment.viewModel.getNumberString(),
                )
                // The request carries only the number string as its identity, unlike the medical
                // query, which sends an ID, a date and a hospital code.
                fragment.commonViewModel.findFee(PaymentType.WATER_FEE, detail = payloadData)
            }
            else -> {
                // Any kind other than 0 to 7 lands here and opens the water fee detail.
                trackClickEvent("Inquiry", "CLICK", "button", "水費_繳費明細")
                FeeDetailLauncher.showFeeDetail(fragment.requireContext(), PaymentType.WATER_FEE)
            }
        }
    }
}
