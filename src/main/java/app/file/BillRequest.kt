/*
 * Dispatches a single network call chosen by an integer id, casting the stored receiver to the
 * parameter type that branch expects and passing it to one of the ApiServices interfaces. Several
 * branches read SessionState flags when invoke runs, not when the object is built, to choose
 * between API variants or path prefixes. The result is whatever the chosen call returns, typed as
 * Any?, so callers must cast it back.
 */
package app.file

import api.ApiServices
import app.config.SessionState
import com.pelvotec.retrofit.model.bill.AccountBillParameter
import com.pelvotec.retrofit.model.bill.AccumulatorListParameter
import com.pelvotec.retrofit.model.bill.AccumulatorYesterdayListParameter
import com.pelvotec.retrofit.model.bill.MyContractParameter
import com.pelvotec.retrofit.model.bill.PaymentBarcodeParameter
import com.pelvotec.retrofit.model.bill.RPLBalanceParameter
import com.pelvotec.retrofit.model.bill.ServicesParameter
import com.pelvotec.retrofit.model.login.ChangePasswordParameter
import com.pelvotec.retrofit.model.sys.MemberLightParameter
import com.pelvotec.retrofit.model.sys.SendMultiMsisdnBody

// Runs one of several suspend requests on the captured receiver, selected by id.
// Its copy of androidx.datastore's SharedPreferences migration clean-up (id 0) is not kept: the served datastore holds that code;
// nor is id 1, a call to a StoreAction that no file holds, which nothing constructs.
class BillRequest(
    val receiver: Any,
    val id: Int,
) {

    /**
     * For ids 2 to 11 the receiver must match the type its branch casts to, or a
     * ClassCastException is thrown before any request is made.
     */
    suspend operator fun invoke(): Any? {
        return when(id){
            // This is the only branch that transforms its receiver, encrypting it before sending.
            2 -> ApiServices.getOtpApi().genPaymentBarcode((receiver as PaymentBarcodeParameter).encrypt())
            3 -> {
                val billType = receiver as AccountBillParameter
                // A null appUpdate makes the comparison false, so the offer API is used. The
                // reward API is chosen only when telecomGateway is true and notifications are off.
                if((SessionState.appUpdate?.telecomGateway == true) && !SessionState.isNotificationOn){
                    ApiServices.getRewardApi().getAccountBalanceByBillType(billType)
                } else {
                    // The path argument follows a fixed precedence: the staging flag wins over the
                    // notification flag, and the third path applies only when both are false.
                    // Branches 4 to 6 repeat this same choice.
                    ApiServices.getOfferApi().getBalanceByAccountWithBillType(billType, if (SessionState.isGooglePlayStaging) "dsp/s/apis/v1" else if (SessionState.isNotificationOn) "dsp/itcrmapinon/v1/api" else "dsp/itcrmapipro/v1/api")
                }
            }
            4 -> {
                val offerApi = ApiServices.getOfferApi()
                val queryQuota = receiver as AccumulatorListParameter
                offerApi.queryQuota(queryQuota, if (SessionState.isGooglePlayStaging) "dsp/s/apis/v1" else if (SessionState.isNotificationOn) "dsp/itcrmapinon/v1/api" else "dsp/itcrmapipro/v1/api")
            }
            5 -> {
                val offerApi = ApiServices.getOfferApi()
                val queryQuota = receiver as AccumulatorYesterdayListParameter
                offerApi.queryAccumulatorYesterdayList(queryQuota, if (SessionState.isGooglePlayStaging) "dsp/s/apis/v1" else if (SessionState.isNotificationOn) "dsp/itcrmapinon/v1/api" else "dsp/itcrmapipro/v1/api")
            }
            6 -> {
                val offerApi = ApiServices.getOfferApi()
                val queryQuota = receiver as MyContractParameter
                offerApi.queryContractLite(queryQuota, if (SessionState.isGooglePlayStaging) "dsp/s/apis/v1" else if (SessionState.isNotificationOn) "dsp/itcrmapinon/v1/api" else "dsp/itcrmapipro/v1/api")
            }
            7 -> ApiServices.getBillApi().queryRPLBalance(receiver as RPLBalanceParameter)
            8 -> ApiServices.getBillApi().queryServices(receiver as ServicesParameter)
            9 -> ApiServices.getCampaignApi().changePassword(receiver as ChangePasswordParameter)
            10 -> {
                val lightParameter = receiver as MemberLightParameter
                // Staging selects the Dev variant of the member update; any other session uses
                // Prod.
                if (SessionState.isGooglePlayStaging) ApiServices.getReceiptApi().updateMemberLightDev(lightParameter) else ApiServices.getReceiptApi().updateMemberLightProd(lightParameter)
            }
            // Any id outside 2 to 11 falls to the last branch, which casts the receiver to a list
            // of strings.
            11 -> ApiServices.getPaymentApi().sendMultiMsisdn(receiver as SendMultiMsisdnBody)
            else -> ApiServices.getRewardApi().noSignalFeedback(receiver as List<String>)
        }
    }
}
