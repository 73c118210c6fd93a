/*
 * Wraps Retrofit calls so each one ends as one of three results: Success with the body, Failed for
 * a non-success status or a null body, or Error for a thrown exception. execute runs one call,
 * sorts it into one of these and logs failures through LogBuilder. runWithRetry hands execute to
 * retry and turns the final result into the body or null, posting an app event for either kind of
 * failure. The one Gson instance serializes request bodies for the logs on both paths.
 */
package api

import com.pelvotec.App
import com.pelvotec.util.LogUtil
import com.google.gson.Gson
import events.EventBus
import events.EventTypes
import java.net.SocketTimeoutException
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.drarevex.fetlog_lib.LogBuilder
import retrofit2.HttpException
import retrofit2.Response
import util.retry

abstract class ApiRequestHandler {
    private val gson = Gson()

    /**
     * Returns the body on Success and null otherwise; an Error also logs the exception and posts
     * ApiError, and a Failed posts LoadImageError. Both posts run in a fresh Main-dispatcher scope
     * that is not awaited, so this returns null before the event is delivered, and the post is not
     * cancelled along with the caller.
     */
    suspend fun <T> runWithRetry(
        retries: Int,
        block: suspend () -> Response<T>
    ): T? {
        return when (val result = retry(retries) { execute(block) }) {
            is Result.Success -> result.data
            is Result.Error -> {
                LogUtil.exception(result.exception)
                CoroutineScope(Dispatchers.Main).launch { EventBus.postAsync(EventTypes.ApiError) }
                null
            }
            is Result.Failed -> {
                CoroutineScope(Dispatchers.Main).launch { EventBus.postAsync(EventTypes.LoadImageError) }
                null
            }
        }
    }

    /**
     * Runs block once and gives back a Result rather than null. A response counts as Success only
     * when its status is in the 2xx range and its body is non-null, so a 204 with no body becomes
     * Failed.
     */
    suspend fun <T> execute(block: suspend () -> Response<T>): Result<T> =
        try {
            val response = block()
            val response1 = response.raw()
            val code = response1.code
            val requestBase = response1.request
            val url = requestBase.url.toString()
            val body = response.body()

            if (response1.isSuccessful && body != null) {
                Result.Success(
                    data = body,
                    url = url,
                    headers = requestBase.headers.toString(),
                    body = gson.toJson(requestBase.body)
                )
            } else {
                val apiName = url
                var paramBody = "-"
                // The request body is logged only for URLs that contain one of these three
                // substrings; for every other URL the log shows "-". For a 404 whose error body is
                // "not found", the message reads "(404):not found".
                if (apiName.contains("token-proxy") || apiName.contains("getSessionId") || apiName.contains("profile")) {
                    paramBody = gson.toJson(requestBase.body)
                }
                val errorBody = response.errorBody()?.string()
                LogBuilder.apiError("($code):$errorBody", requestBase.headers.toMultimap().toString(), paramBody, apiName)
                    .with(App.getInstance().logger)
                Result.Failed(errorBody, code)
            }
        } catch (e: CancellationException) {
            // A cancelled caller is no failed request: it stops here, with no error logged or
            // retried.
            throw e
        } catch (e: Exception) {
            LogUtil.exception(e)
            when (e) {
                is HttpException -> {
                    val errorResponse = e.response()
                    val requestBase = errorResponse?.raw()?.request
                    // If the exception carries no response, requestBase is null and apiName
                    // becomes the text "null", which matches none of the three names below.
                    val apiName = requestBase?.url.toString()
                    var paramBody = "-"
                    if (apiName == "profile" || apiName == "getSessionId" || apiName == "token-proxy") {
                        paramBody = gson.toJson(requestBase?.body ?: "")
                    }
                    LogBuilder.apiError(
                        "${e.javaClass}" + "_" + e.message.toString(),
                        requestBase?.headers.toString(),
                        paramBody,
                        apiName
                    ).with(App.getInstance().logger)
                }
                is SSLHandshakeException -> {
                    // Handshake failures and the timeouts below have no response to read, so only
                    // the exception class and message are logged, with the message in the API-name
                    // field.
                    LogBuilder.apiError(
                        e.javaClass.toString(),
                        "-",
                        "-",
                        e.message
                    ).with(App.getInstance().logger)
                }
                is SocketTimeoutException -> {
                    LogBuilder.apiError(
                        e.javaClass.toString(),
                        "-",
                        "-",
                        e.message
                    ).with(App.getInstance().logger)
                }
                else -> {
                    // The first stack frame whose class is under com.pelvotec names the calling
                    // site in the log, or "-" if there is none.
                    val stackTraceElements = Thread.currentThread().stackTrace
                    val curClassName = stackTraceElements.find { stackTraceElement ->
                        stackTraceElement.className?.contains("com.pelvotec") == true
                    }?.toString() ?: "-"

                    LogBuilder.apiError(
                        "${e.javaClass}" + "_" + e.message.toString(),
                        "-",
                        "-",
                        curClassName
                    ).with(App.getInstance().logger)
                }
            }
            // Every other exception, once logged, ends up as Error, which the retry loop sees.
            Result.Error(e)
        }
}
