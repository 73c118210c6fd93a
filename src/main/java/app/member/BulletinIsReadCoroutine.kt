/*
 * Picks its job from the classId fixed at construction, so every run of one instance does the same
 * thing. The other branch hands the work entirely to the view model.
 */
package app.member

import api.ApiClient
import api.ApiSuspendLambda
import com.pelvotec.retrofit.model.member.BulletinIsReadResponse

/**
 * Case 0 posts whether the bulletin has been read; any other case loads the balance list.
 */
class BulletinIsReadCoroutine(
    private val viewModel: AccountMenuViewModel,
    private val classId: Int
) {

    suspend fun run() {
        when (classId) {
            0 -> {
                // If the response or its result is null, nothing is posted and dialogState keeps
                // its previous value.
                val response = ApiClient.instance.call(1, ApiSuspendLambda(1, 1, null)) as BulletinIsReadResponse?
                if (response != null) {
                    val result = response.result
                    if (result != null) {
                        viewModel.dialogState.postValue(result)
                    }
                }
            }
            else -> viewModel.balanceListByCType()
        }
    }
}
