/*
 * Reacts to observed data and button clicks for the parking fee pay fragment, with caseIndex
 * choosing the branch: fee query state, fee details, billing way, payment result, coin total,
 * redeem amount, a boolean gate on the pay button, the pay click, and the no-bill alert's confirm.
 * Every branch except the last two writes straight into the fragment's binding, which must be
 * non-null at that moment. The fee-details and redeem branches both read the view model's total
 * amount. A successful payment opens a dialog whose callbacks are ParkingFeeNavAction instances.
 */
package parkingfee

import android.view.View
import app.tasks.ActionRunner
import com.pelvotec.R
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeResponse
import com.pelvotec.ui.element.ParkingFeeSuccessDialog
import com.pelvotec.ui.parking.ParkingFeePayFragment
import com.pelvotec.util.LogUtil
import kotlin.NumberFormatException
import androidx.core.os.bundleOf
import app.config.AppUtils
import app.config.SessionState
import app.member.MemberTorroLioModel
import app.analytics.AppUiHelper

class ParkingFeePayObserver(private val fragment: ParkingFeePayFragment, private val caseIndex: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val b0 = fragment
        when (caseIndex) {
            0 -> {
                val v = p1 as QueryFeeState
                // The overlay is shown only for FeeLoading, and it is set before the when, so the
                // error and success states both hide it.
                b0.binding!!.layoutLoading.root.visibility = if (v == FeeLoading) View.VISIBLE else View.GONE
                when (v) {
                    is FeeError -> {
                        // No alert appears while the fragment has no context. The alert's confirm
                        // callback is this class with index 8, which falls into the else branch
                        // and pops the back stack.
                        b0.context?.let {
                            AppUiHelper.showAlertDialog(it, "查無單據", "查無代繳費用，可能的原因為：\n1、單據所屬縣市選擇錯誤\n2、停車單資料尚未取得\n3、停車單已繳交\n4、停車單已逾期", onConfirm = ParkingFeePayObserver(b0, 8))
                        }
                    }
                    is QueryFeeSuccess -> {
                        b0.viewModel.feeInfo.postValue(v.feeInfo)
                    }
                    is FeeLoading -> {}
                }
            }
            1 -> {
                val v = p1 as QueryParkingFeeResponse.ResponseData.Result.FeeInfo
                // The total comes from the view model and is not read from v. Branch 5 rewrites
                // the same text whenever a redeem amount arrives.
                b0.binding!!.tvTotalAmount.text = "$ " + b0.viewModel.totalAmount()
                b0.binding!!.tvOpenDate.text = v.openDate
                b0.binding!!.tvSlipNo.text = "單號：" + v.slipNo
                b0.binding!!.tvMangUnitName.text = v.mangUnitName
                b0.binding!!.tvOpenAmt.text = "$ " + v.openAmt
                b0.binding!!.tvCarId.text = v.carId
                try {
                    // Missing amounts count as 0, and a non-integer string throws
                    // NumberFormatException, which hides the label. Example: originalAmt "100" and
                    // openAmt "80" give promoAmt 20, so the label shows 20 unless promotionType is
                    // "0".
                    val oriAmt = v.originalAmt?.toInt() ?: 0
                    val openAmt = v.openAmt?.toInt() ?: 0
                    val promoAmt = oriAmt - openAmt
                    if(v.promotionType != "0" && promoAmt > 0) {
                        b0.binding!!.discountNum.visibility = View.VISIBLE
                        b0.binding!!.discountNum.text = "優惠減免$" + promoAmt
                    } else {
                        b0.binding!!.discountNum.visibility = View.GONE
                    }
                }catch (e: NumberFormatException){
                    LogUtil.exception(e)
                    b0.binding!!.discountNum.visibility = View.GONE
                }

                // Any other carKind, including null, hides the car icon and falls back to a
                // generic plate title.
                when (v.carKind) {
                    "C" -> {
                        b0.binding!!.icCarType.setBackgroundResource(R.drawable.ic_motorcar)
                        b0.binding!!.tvCarIdTitle.text = "汽車車牌號碼"
                    }
                    "M" -> {
                        b0.binding!!.icCarType.setBackgroundResource(R.drawable.ic_motorcycle)
                        b0.binding!!.tvCarIdTitle.text = "機車車牌號碼"
                    }
                    "B" -> {
                        b0.binding!!.icCarType.setBackgroundResource(R.drawable.ic_chaser)
                        b0.binding!!.tvCarIdTitle.text = "拖車車牌號碼"
                    }
                    else -> {
                        b0.binding!!.icCarType.visibility = View.GONE
                        b0.binding!!.tvCarIdTitle.text = "車牌號碼"
                    }
                }
            }
            2 -> {
                val v = p1 as EncryptedPayload
                // Both the loading and empty states keep the pay button disabled. Only
                // PaymentSuccess enables it and shows the session's second MSISDN, masked.
                when (v) {
                    is ParkingLoading -> {
                        b0.binding!!.layoutLoading.root.visibility = View.VISIBLE
                        b0.binding!!.btnPay.isEnabled = false
                    }
                    is BillingWayEmpty -> {
                        b0.binding!!.layoutLoading.root.visibility = View.GONE
                        b0.binding!!.btnPay.isEnabled = false
                    }
                    is PaymentSuccess -> {
                        b0.binding!!.layoutLoading.root.visibility = View.GONE
                        b0.binding!!.btnPay.isEnabled = true
                        b0.binding!!.tvPayMethod.text = "併入星河電信費帳單 " + AppUtils.maskPhone(SessionState.getMsisdn2())
                    }
                }
            }
            3 -> {
                val v = p1 as ParkingState
                when (v) {
                    is PayParkingFeeLoading -> {
                        b0.binding!!.layoutLoading.root.visibility = View.VISIBLE
                    }
                    is PayParkingFeeFailure -> {
                        b0.binding!!.layoutLoading.root.visibility = View.GONE
                        AppUiHelper.logEvent("Life_Living-Payment_Scan-Car_Fail", null)
                        // The failure dialog's confirm does nothing, so no navigation happens.
                        b0.context?.let {
                            AppUiHelper.showAlertDialog(it, "扣款失敗", "請洽星河客服查詢0800-000-000，謝謝！", confirmText = "我知道了", onConfirm = { })
                        }
                    }
                    is ParkingSuccess -> {
                        b0.binding!!.layoutLoading.root.visibility = View.GONE
                        AppUiHelper.logEvent("Life_Living-Payment_Scan-Car_Success", null)
                        val transaction = b0.requireActivity().supportFragmentManager
                        val data = v.data
                        // Null fields become empty strings, so every bundle entry is set. paidAmt
                        // still gets its leading "$", so a null amount shows just "$".
                        val phone = AppUtils.maskPhone(data?.payAcctNo) ?: ""
                        val chargeTs = data?.chargeTs ?: ""
                        val paidAmt = "$" + (data?.paidAmt ?: "")
                        val redeemAmt = data?.redeemAmt ?: ""
                        val redeemPayMethod = data?.redeemPayMethod ?: ""
                        // The set button appears only when bindable is exactly "Y" and bound is
                        // exactly "N", compared case-sensitively. A null data makes both checks
                        // false.
                        val isQrBind = data?.bindable.equals("Y", false) && data?.bound.equals("N", false)
                        // The first callback passes the success state to ActionRunner with index
                        // 10. Nav action 0 logs the view-details event and nav action 1 logs the
                        // keep-scanning event, matching the cancel and confirm labels set below.
                        ParkingFeeSuccessDialog({ ActionRunner(10, b0, v)() }, ParkingFeeNavAction(b0, 0), ParkingFeeNavAction(b0, 1)).apply {
                            arguments = bundleOf("TITLE" to "繳費成功", "CONFIRM_BUTTON_TEXT" to "繼續掃描").apply {
                                putString("CANCEL_BUTTON_TEXT", "查看繳費明細")
                                putString("FEE_DATE", chargeTs)
                                putString("PAY_METHOD", phone)
                                putString("PAY_AMOUNT", paidAmt)
                                putString("REMARK", "")
                                putString("REDEEM_AMT", redeemAmt)
                                putString("REDEEM_PAY_METHOD", redeemPayMethod)
                                putBoolean("IS_REQUIRE_BACK_PRESSED", false)
                                putBoolean("HAS_CANCEL_BUTTON", true)
                                putBoolean("HAS_SET_BUTTON", isQrBind)
                            }
                        }.show(transaction, "")
                    }
                }
            }
            4 -> {
                val v = p1 as MemberTorroLioModel
                // The member's coin total; a null value shows "-".
                b0.binding!!.tvTorroLio.text = v.totalTorroLio?.let { AppUtils.formatThousands(it) } ?: "-"
            }
            5 -> {
                val v = p1 as String
                // An empty amount shows "-$0". Otherwise "$$v" renders a literal dollar followed
                // by v, so "30" shows "-$30", and the total is recomputed afterwards.
                if (v.isEmpty()) {
                    b0.binding!!.tvRedeemAmt.text = "-$0"
                } else {
                    b0.binding!!.tvRedeemAmt.text = "-$$v"
                }
                b0.binding!!.tvTotalAmount.text = "$ " + b0.viewModel.totalAmount()
            }
            6 -> {
                val v = p1 as Boolean
                // When true, the button still needs a non-negative total (0 enables it, -1 does
                // not) and the hint is hidden. When false, the button is disabled and the hint is
                // shown.
                if (v) {
                    b0.binding!!.btnPay.isEnabled = b0.viewModel.totalAmount().toInt() >= 0
                    b0.binding!!.tvHint.visibility = View.GONE
                } else {
                    b0.binding!!.btnPay.isEnabled = false
                    b0.binding!!.tvHint.visibility = View.VISIBLE
                }
            }
            7 -> {
                // CAR_IDS may be absent from the arguments, and in that case null is passed on.
                b0.viewModel.payParkingFee(b0.arguments?.getStringArrayList("CAR_IDS"))
                AppUiHelper.trackEvent("Life", "CLICK", "button", "繳費")
            }
            else -> {
                AppUiHelper.trackEvent("Life", "CLICK", "button", "確定-查無單據")
                b0.activity?.supportFragmentManager?.popBackStack()
            }
        }
    }
}
