/*
 * Requests one category's data through the API client, then runs CategoryProductsCoroutine on the
 * main thread with its first section. Without a context the response is not used.
 */
package app.life

import android.content.Context
import api.ApiCallContinuation
import api.ApiClient
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadContinuation(val categoryId: String, val context: Context?) {
    suspend fun run() {
        val response = ApiClient.instance.request(1, ApiCallContinuation(categoryId, null, 10)) as CirclePageResponse?
        context?.let { ctx ->
            val item = response?.data?.firstOrNull()
            withContext(Dispatchers.Main, CategoryProductsCoroutine(item, ctx, null))
        }
    }
}
