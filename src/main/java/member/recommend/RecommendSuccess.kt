/*
 * State event carrying the promo registration result, with a fixed label in toString.
 */
package member.recommend

import com.pelvotec.retrofit.model.member.RegisterPromoAgentResponse

data class RecommendSuccess(val result: RegisterPromoAgentResponse.Result) : RecommendState() {
    override fun toString(): String = "RECOMMEND_SUCCESS(result=$result)"
}
