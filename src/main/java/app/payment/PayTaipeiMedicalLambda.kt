/*
 * Routes the medical fee screen's callbacks through one Function1 class: the kind fixed at
 * construction picks the branch, and p1 carries the callback's argument. Kind 0 shows a two-button
 * dialog and gives its confirm button a kind-6 instance, which falls to the dialer branch. Kinds 1
 * to 3 log a click, then open the scan screen, validate the ID and request the fee, or show the
 * fee detail. Kind 4 turns a hospital index into the code that the kind-2 query sends, and kind 5
 * renders the query result.
 */
package app.payment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.analytics.showPayTaipeiErrorOneBtn
import app.analytics.showPayTaipeiErrorTwoBtn
import app.analytics.trackClickEvent
import app.config.AppUtils
import com.pelvotec.retrofit.model.fridaywallet.FindFeeParameter
import com.pelvotec.ui.paytaipei.PayTaipeiFeeListFragment
import com.pelvotec.ui.paytaipei.PayTaipeiMedicalFragment
import com.pelvotec.ui.paytaipei.PayTaipeiQrcodeFragment

class PayTaipeiMedicalLambda(
    val fragment: PayTaipeiMedicalFragment,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val ctx = fragment.requireContext()
                // No branch matches 6, so the confirm action reaches the else branch; the dialog's
                // second callback is null.
                showPayTaipeiErrorTwoBtn(ctx, "撥號至聯合醫院客服專線?", "聯繫客服人員\n0225553000",
                    "確定", PayTaipeiMedicalLambda(fragment, 6), null)
            }
            1 -> {
                trackClickEvent("Inquiry", "CLICK", "button", "醫療費_掃描繳費")
                fragment.activity?.let {
                    AppUtils.addFragment(it, PayTaipeiQrcodeFragment().apply {
                        arguments = Bundle().apply {
                            putSerializable(
                                "PAYMENT_TYPE",
                                PaymentType.MEDICAL_FEE
                            )
                        }
                    })
                }
            }
            2 -> {
                trackClickEvent("Inquiry", "CLICK", "button", "醫療費_查詢金額")
                val paymentModel = fragment.paymentModel
                // Marks the search as user-started before validation, so the type is set even when
                // the ID check fails and the error dialog shows.
                paymentModel.searchType = SearchType.USER_SEARCH
                // Lowercasing lets the regex and the letter table accept either case; the
                // unmodified idNumber is uppercased again when the request is built.
                val id = paymentModel.idNumber?.lowercase()
                // Needs exactly one letter, then 1 or 2, then eight digits; null, empty or
                // malformed input skips to the error dialog.
                if (!id.isNullOrEmpty() && id.length == 10 && Regex("^[a-z]{1}[1-2]{1}[0-9]{8}$").matches(id)) {
                    val letterCodes = mapOf(
                        "a" to 10, "b" to 11, "c" to 12, "d" to 13, "e" to 14, "f" to 15, "g" to 16,
                        "h" to 17, "i" to 34, "j" to 18, "k" to 19, "l" to 20, "m" to 21, "n" to 22,
                        "o" to 35, "p" to 23, "q" to 24, "r" to 25, "s" to 26, "t" to 27, "u" to 28,
                        "v" to 29, "w" to 32, "x" to 30, "y" to 31, "z" to 33,
                    )
                    // Collects the nine characters after the letter as ints; the regex guarantees
                    // each one is a digit.
                    val digits = ArrayList<Int>()
                    id.substring(1..9).map {
                        it.toString().toInt()
                        digits.add(it.toString().toInt())
                    }
                    val letterCode = letterCodes[id.first().toString()]
                    if (letterCode != null) {
                        // National ID checksum: letter code digits weighted 1 and 9, digits weighted 8..1, check digit 1
                        val sum = letterCode % 10 * 9 + letterCode / 10 +
                            digits[0] * 8 + digits[1] * 7 + digits[2] * 6 +
                            digits[3] * 5 + digits[4] * 4 + digits[5] * 3 +
                            digits[6] * 2 + digits[7] + digits[8]
                        // Example: a123456789 gives letter code 10, which contributes 0*9 + 1 = 1,
                        // and digits 1 to 9 weighted 8,7,6,5,4,3,2,1,1 give 129, so the sum is 130
                        // and passes.
                        if (sum % 10 == 0) {
                            val payloadData = FindFeeParameter.PayloadData.Content.Detail(
                                queryType = "1",
                                idNo = paymentModel.idNumber!!.uppercase(),
                                seq = paymentModel.selectedDate,
                                hospitalCode = paymentModel.hospitalCode,
                            )
                            fragment.commonViewModel.findFee(PaymentType.MEDICAL_FEE, detail = payloadData)
                            // Returning here is what keeps the error dialog below from showing
                            // after a valid query.
                            return
                        }
                    }
                }
                // Reached whenever the format, letter lookup or checksum check fails.
                fragment.requireContext().let { showPayTaipeiErrorOneBtn(it, "身分證字號有誤", "請輸入正確的身分證字號，謝謝", "我知道了", null) }
            }
            3 -> {
                trackClickEvent("Inquiry", "CLICK", "button", "醫療費_繳費明細")
                FeeDetailLauncher.showFeeDetail(fragment.requireContext(), PaymentType.MEDICAL_FEE)
            }
            4 -> {
                // p1 must be an Int index into the fragment's hospital list; any other type throws
                // on the cast.
                fragment.paymentModel.hospitalCode = when (fragment.viewModel.hospitals[p1 as Int]) {
                    HospitalSelectViewModel.Hospital.HEART -> "A"
                    HospitalSelectViewModel.Hospital.ZHONGXING -> "Q"
                    HospitalSelectViewModel.Hospital.RENAI -> "J"
                    HospitalSelectViewModel.Hospital.CHANGGENG -> "X"
                    HospitalSelectViewModel.Hospital.ZHONGXIAO -> "F"
                    HospitalSelectViewModel.Hospital.NONG -> ""
                    HospitalSelectViewModel.Hospital.LIN -> "K"
                    HospitalSelectViewModel.Hospital.ZHONGXI -> "W"
                    HospitalSelectViewModel.Hospital.HOMEY -> "M"
                    HospitalSelectViewModel.Hospital.DONGFANG -> "S"
                    HospitalSelectViewModel.Hospital.WANFANG -> "G"
                    HospitalSelectViewModel.Hospital.JINLONGMEN -> "H"
                }
                fragment.updateQueryButtonState()
            }
            5 -> {
                val uiState = p1 as ResultState
                // The main result layout shows only while the state is the marker instance; fail
                // and success states hide it.
                fragment.binding!!.mainResult.mainLayout.visibility =
                    if (uiState == PayTaipeiStateMarker.INSTANCE) View.VISIBLE else View.GONE
                when (uiState) {
                    PayTaipeiStateMarker.INSTANCE -> {}
                    is FailResult -> {
                        fragment.requireContext().let { showPayTaipeiErrorOneBtn(it, "提醒", uiState.message, "確認", null) }
                    }
                    is SuccessResult -> {
                        val paymentModel = fragment.paymentModel
                        // The model is updated from the response before it is put into the
                        // arguments, so the fee list receives the filled-in data.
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
            else -> {
                val ctx = fragment.requireContext()
                ctx.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:0225553000")))
            }
        }
    }
}
