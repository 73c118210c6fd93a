/*
 * Sends one of three network requests chosen by variant, using key, token and code plus caller
 * details read from SessionState. Invoking the object suspends until that request returns, and the
 * raw response comes back as Any, so callers must know which variant they asked for.
 */
package api

import app.config.AppUtils
import app.config.SessionState
import com.pelvotec.retrofit.model.member.RegisterPromoAgentParameter
import com.pelvotec.retrofit.model.survey.SurveySavePara
import retrofit2.Response as ApiResponse

class ApiCallFunction(
    private val variant: Int,
    private val key: String,
    private val token: String,
    private val code: String,
    continuation: kotlin.coroutines.Continuation<*>? = null,
) {
    suspend operator fun invoke(): Any {
        // Only 0 and 1 are matched exactly; every other value, negative ones included, becomes the
        // promo agent request.
        return when (variant) {
            0 -> {
                val dsp = ApiServices.getOtpApi()
                val phone = SessionState.getUserId2().toString()
                val param = SurveySavePara("", code, phone)
                dsp.saveSurvey(key, token, param)
            }

            1 -> {
                // The remembered flag picks the service: true uses the wallet API, false the
                // campaign API, with identical arguments.
                if (SessionState.isRemembered) {
                    val fm = ApiServices.getWalletApi()
                    fm.updateEcouponStatus(key, token, code) as ApiResponse<Any>
                } else {
                    val fwm = ApiServices.getCampaignApi()
                    fwm.updateEcouponStatus(key, token, code) as ApiResponse<Any>
                }
            }

            else -> {
                val fwm = ApiServices.getPaymentApi()
                // A null masked number becomes an empty string, as does a null subscriber id
                // below, so neither of these two fields is passed as null.
                val number = AppUtils.maskPhone(SessionState.getMsisdn2()) ?: ""
                fwm.requestPromoAgent(
                    key,
                    token,
                    RegisterPromoAgentParameter(
                        code,
                        number,
                        SessionState.lastSubscriberIdCache,
                        SessionState.getSubscriberId2() ?: "",
                    ),
                )
            }
        }
    }
}
