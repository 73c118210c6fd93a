/*
 * Turns Retrofit calls into a body-or-null outcome with retries, logging and an error toast.
 * safeApiResult runs one call and maps it to Result.Success (2xx with a body), Result.Failed (any
 * other response) or Result.Error (a thrown exception), logging each failure. safeApiCall and
 * safeSoapApiCall run it through retryIO, return the data on success and otherwise show a toast
 * and return null. For SOAP, the String body goes through parseSoapFormat, which converts the
 * envelope XML to JSON, takes its inner content and converts that XML again before Gson builds the
 * target type.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.bill.BillSoapParameter
import com.pelvotec.retrofit.model.bill.SoapResponseFrame
import com.pelvotec.ui.bill.BillTypeAdapterFactory
import com.pelvotec.util.LogUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import fr.arnaudguyon.xmltojsonlib.XmlToJson
import java.lang.reflect.Type
import kotlinx.coroutines.delay
import com.pelvotec.App
import com.pelvotec.util.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.drarevex.fetlog_lib.LogBuilder
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Makes up to times + 1 attempts, retrying only while the block returns Result.Error or
 * Result.Failed; any other value returns at once. The pauses double from initialDelay and are
 * capped at maxDelay: with times = 5 they are 100, 200, 400, 800 and 1000 ms. With the default
 * times = 0 the block runs exactly once.
 */
suspend fun <T> retryIO(
    times: Int = 0,
    initialDelay: Long = 100, // 0.1 second
    maxDelay: Long = 1000,    // 1 second
    factor: Double = 2.0,
    block: suspend () -> T
): T {
    var currentDelay = initialDelay
    repeat(times) {
        val result = block()
        if (result !is Result.Error && result !is Result.Failed) {
            return result // Return unless the call errored or failed
        }

        delay(currentDelay)
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
    }

    return block() // Final attempt after retries
}

/**
 * Like retryIO, but only a Result.Failed with code 500 or 429 is retried, after a fixed pause; any
 * other result, Error included, returns at once. At most times + 1 attempts.
 */
suspend fun <T> retryInternalServerError(
    times: Int = 0, delayTimeMillis: Long = 100, block: suspend () -> T
): T {
    repeat(times) {
        val result = block()
        if (result is Result.Failed && (result.errorCode == 500 || result.errorCode == 429)) {
            delay(delayTimeMillis)
        } else {
            return result
        }
    }

    return block()
}

fun <F> parseSoapFormat(
    response: String?,
    parameter: BillSoapParameter,
    responseObjectType: Type
): F? {
    try {
        // The first pass turns the whole SOAP envelope into JSON so SoapResponseFrame can give
        // back the inner content; null content becomes an empty string, and any exception in
        // either pass or in Gson yields null.
        val content = Gson().fromJson<SoapResponseFrame>(
            XmlToJson.Builder(response.toString()).build().toString(),
            object : TypeToken<SoapResponseFrame?>() {}.type
        ).getContent() ?: ""
        var tmpBuilder = XmlToJson.Builder(content)
        // Each forceList path stays a JSON array even when the XML has a single element there, so
        // list fields in the response type still parse.
        parameter.forceList.forEach {
            tmpBuilder = tmpBuilder.forceList(it)
        }
        return GsonBuilder()
            .registerTypeAdapterFactory(BillTypeAdapterFactory())
            .create()
            .fromJson(tmpBuilder.build().toString(), responseObjectType)
    } catch (e: Exception) {
        LogUtil.exception(e)
        return null
    }
}

open class BaseRepository {
    companion object {
        private val gson = Gson()
        private const val Unauthorized = 401
    }

    suspend fun <T : Any, F> safeSoapApiCall(
        call: suspend () -> Response<T>,
        parameter: BillSoapParameter
    ): F? {
        // retryIO(1) allows two attempts, 100 ms apart. A Success whose data isn't a String falls
        // through to the final null without a toast.
        when (val result = retryIO(1) { safeApiResult(call) }) {
            is Result.Success<*> ->
                if (result.data is String) {
                    val xmlResponse = parseSoapFormat<F>(result.data, parameter,
                        parameter.type
                    )
                    return xmlResponse
                }
            is Result.Error -> {
                LogUtil.exception(result.exception)
                // The toast is launched on the main thread and not awaited, so null is returned
                // straight away.
                CoroutineScope(Dispatchers.Main).launch {
                    ToastUtil.showReduceApiErrorToast()
                }
            }
            is Result.Failed -> {
                CoroutineScope(Dispatchers.Main).launch {
                    ToastUtil.showReduceApiErrorToast()
                }
            }
        }
        return null
    }

    /**
     * With the default retryTimes = 1 the call runs at most twice; a final Failed or Error becomes
     * a toast and null, so callers see only null.
     */
    suspend fun <T : Any> safeApiCall(retryTimes: Int = 1, call: suspend () -> Response<T>): T? {
        when (val result: Result<T> = retryIO(retryTimes) { safeApiResult(call) }) {
            is Result.Success<T> -> return result.data
            is Result.Error -> {
                LogUtil.exception(result.exception)
                CoroutineScope(Dispatchers.Main).launch {
                    ToastUtil.showReduceApiErrorToast()
                }
            }
            is Result.Failed -> {
                CoroutineScope(Dispatchers.Main).launch {
                    ToastUtil.showReduceApiErrorToast()
                }
            }
        }
        return null
    }

    suspend fun <T : Any> safeApiResult(call: suspend () -> Response<T>): Result<T> {
        try {
            val response = call.invoke()

            // A 2xx response with a null body also takes the failure path; its errorBody() is
            // null, so it is reported as Failed(null, code), for example code 204.
            if (response.isSuccessful && response.body() != null) {
                val apiUrl = response.raw().request.url.toString()
                val apiHeader = response.raw().request.headers.toString()
                val apiBody = gson.toJson(response.raw().request.body)
                return Result.Success(response.body()!!, apiUrl, apiHeader, apiBody)
            } else {
                val apiUrl = response.raw().request.url.toString()
                // Request bodies are logged only for URLs containing one of these three fragments;
                // every other failure logs "-" in place of the body.
                val apiBody = when {
                    //需要查看請求BODY
                    (apiUrl.contains("token-proxy") || apiUrl.contains("getSessionId") || apiUrl.contains("profile"))-> {
                        gson.toJson(response.raw().request.body)
                    }
                    else -> { "-" }
                }
                // string() reads the error stream, so the body can't be read a second time after
                // this.
                val errorMessage = response.errorBody()?.string()
                val errorCode = response.code()
                LogBuilder
                    .apiError("($errorCode):$errorMessage",
                        response.raw().request.headers.toString(),
                        apiBody, //request body
                        apiUrl)
                    .with(App.instance.logger)
                return Result.Failed(errorMessage, errorCode)
            }
        } catch (e: CancellationException) {
            // A cancelled caller is no failed request: it stops here, with no error logged or
            // retried.
            throw e
        } catch (e: Exception) {
            LogUtil.exception(e)
            when (e) {
                is HttpException -> {
                    val apiUrl = e.response()?.raw()?.request?.url.toString()
                    val apiBody = when (apiUrl) {
                        "token-proxy", "getSessionId", "profile" -> {
                            gson.toJson(e.response()?.raw()?.request?.body ?: "")
                        }
                        else -> {
                            "-"
                        }
                    }
                    LogBuilder
                        .apiError(
                            "${e.javaClass}_${e.message}",
                            e.response()?.raw()?.request?.headers.toString(),
                            apiBody,
                            apiUrl
                        )
                        .with(App.instance.logger)
                }
                is SSLHandshakeException -> {
                    // For handshake failures and timeouts, the exception message takes the place
                    // of the URL in the log entry.
                    LogBuilder
                        .apiError("${e.javaClass}", "-", "-", e.message)
                        .with(App.instance.logger)
                }
                is SocketTimeoutException -> {
                    LogBuilder
                        .apiError("${e.javaClass}", "-", "-", e.message)
                        .with(App.instance.logger)
                }
                else -> {
                    // This is the current thread's stack at the catch, not the exception's own
                    // trace, reduced to its first com.pelvotec frame.
                    val desc = parseStackTraceElement(Thread.currentThread().stackTrace)
                    LogBuilder
                        .apiError("${e.javaClass}_${e.message}", "-", "-", desc)
                        .with(App.instance.logger)
                }
            }
            return Result.Error(e)
        }
    }

    /**
     * Returns the first frame whose class name contains "com.pelvotec", or "-" when the array is
     * null or no frame matches.
     */
    private fun parseStackTraceElement(elements: Array<StackTraceElement>?): String {
        elements?.forEach {
            // A frame with a null class name ends the search with "-", even when a later frame
            // would match.
            if (it.className == null) return "-"
            if (it.className.contains("com.pelvotec")) {
                return it.toString()
            }
        }
        return "-"
    }

}
