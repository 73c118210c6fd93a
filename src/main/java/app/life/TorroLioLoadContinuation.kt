/*
 * Suspend coroutine body that fetches the member's TorroLio figures and posts them to the view
 * model's stateLiveData. On success it also stores the total in SessionState. On failure it posts
 * an all-null model so observers can clear the display.
 */
package app.life

import api.ApiClient
import api.ApiSuspendLambda
import app.config.SessionState
import app.member.MemberTorroLioModel
import com.pelvotec.retrofit.model.member.GetMemberTorroLioResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class TorroLioLoadContinuation(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {

    /** As the redeem page launches it. */
    constructor(viewModel: HomeViewModel, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : this(viewModel)

    /**
     * Ignores the scope and just runs load, so it works as a launch block.
     */
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // The result is cast to a nullable response type, so a null result reaches the failure
        // branch, while a result of another type throws.
        val response = ApiClient.ApiCallerDispatcher.request(1, ApiSuspendLambda(1, 3, null)) as GetMemberTorroLioResponse?

        val statusCode = response?.output?.status

        // Only a non-null response whose output status equals 200 counts as success.
        if (response != null && statusCode != null && statusCode == 200) {
            viewModel.stateLiveData.postValue(
                MemberTorroLioModel(
                    response.result?.responseBody?.totalAvailable,
                    response.result?.responseBody?.thirtyDaysExpireTorroLio,
                    response.result?.responseBody?.thisYearExpireTorroLio
                )
            )
            // A missing total is stored as -1 while the posted model keeps it null, so the two can
            // differ.
            SessionState.torroLioTotal = response.result?.responseBody?.totalAvailable ?: -1
        } else {
            // A failure leaves SessionState.torroLioTotal at its previous value.
            viewModel.stateLiveData.postValue(
                MemberTorroLioModel(null, null, null)
            )
        }
    }
}
