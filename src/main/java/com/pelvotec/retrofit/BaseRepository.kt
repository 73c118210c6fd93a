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

/**
 * With the default times of 0 the block runs exactly once and nothing is retried.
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
        // Any result other than Result.Error or Result.Failed counts as success, including
        // non-Result values.
        if (result !is Result.Error && result !is Result.Failed) {
            return result // Return unless the call errored or failed
        }

        delay(currentDelay)
        // Delay doubles per retry but is capped: 100, 200, 400, 800, then 1000 ms.
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
    }

    // The last attempt's result is returned even if it is still an error.
    return block() // Final attempt after retries
}

suspend fun <T> retryInternalServerError(
    times: Int = 0, delayTimeMillis: Long = 100, block: suspend () -> T
): T {
    repeat(times) {
        val result = block()
        // Only HTTP 500 and 429 failures are retried, with a fixed delay; any other result returns
        // immediately.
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
        // A null response becomes the string "null" via toString, which then fails parsing and
        // returns null.
        val content = Gson().fromJson<SoapResponseFrame>(
            XmlToJson.Builder(response.toString()).build().toString(),
            object : TypeToken<SoapResponseFrame?>() {}.type
        ).content ?: ""
        var tmpBuilder = XmlToJson.Builder(content)
        // forceList keeps single-element XML nodes as JSON arrays so list fields deserialize
        // consistently.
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
