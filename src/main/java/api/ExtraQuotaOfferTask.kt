/*
 * Invoking an instance sends the current subscriber id and the stored enabled flag to the reward
 * API's enableAutoRenew call and returns that call's result.
 */
package api

import app.config.SessionState
import com.pelvotec.retrofit.model.young.UpdateExtraQuotaOfferParameter

class ExtraQuotaOfferTask(private val enabled: Boolean) {
    suspend operator fun invoke() = ApiServices.getRewardApi().enableAutoRenew(
        UpdateExtraQuotaOfferParameter(SessionState.getSubscriberId2(), enabled)
    )
}
