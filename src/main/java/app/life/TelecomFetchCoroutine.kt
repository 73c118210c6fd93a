/*
 * Fetches telecom activity data when none is cached and a second subscriber id exists. The
 * response is stored in SessionState and its result is posted to the view model.
 */
package app.life

import app.config.SessionState
import app.receipt.StartupDataLoader
import com.pelvotec.retrofit.model.sys.TelecomActivityResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class TelecomFetchCoroutine(
    val viewModel: LifeTabViewModel,
) {
    suspend fun run(scope: CoroutineScope) {
        //电信数据
        //系统接口查询
        if (SessionState.telecomActivity == null &&
            !SessionState.getSubscriberId2().isNullOrEmpty()
        ) {
            val response = scope.async(block = StartupDataLoader(2, 4, null)).await() as TelecomActivityResponse?
            SessionState.telecomActivity = response
            // A null response posts an empty Result instead, so observers still receive a value.
            viewModel.stateLiveData.postValue(response?.result ?: TelecomActivityResponse.Result())
        }


    }
}
