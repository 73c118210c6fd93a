/*
 * Turns app events such as API calls, web page loads, web errors, console messages, image errors,
 * logins, token refreshes and transactions into MSLog records. Each log class holds its inputs. On
 * build(), it makes a new MSLog and writes a type tag plus its fields into that record's events
 * through addProperty. The factory functions on LogBuilder only construct these classes, so
 * nothing is built until build() or with(logger) runs, and with() passes the fresh record to
 * Logger.track. Web-related logs ask DeviceHelper for the user agent at build time and derive the
 * web version from it. makeTestLog assembles a random sample record and tracks it.
 */
package net.drarevex.fetlog_lib

import android.content.Context
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.UUID

object LogBuilder {
    @JvmStatic
    fun api(url: String?, duration: Int): APILog  = APILog(url, duration)
    @JvmStatic
    fun apiError(responseBody: String?, postHeaders: String?, postBody: String?, url: String?): APIErrLog  = APIErrLog(responseBody, postHeaders, postBody, url)
    @JvmStatic
    fun txEvent(txId: String?, txDataTime: String?, txResult: String?, partnerName: String?, txData: String?, url: String?, description: String?): TxEventLog  = TxEventLog(txId, txDataTime, txResult, partnerName, txData, url, description)
    @JvmStatic
    fun imgError(exception: String?, description: String?, url: String?): ImgErrLog  = ImgErrLog(exception, description, url)
    @JvmStatic
    fun js(context: Context?, line: String?, message: String?, url: String?, cookie: String?): JSLog = JSLog(context, line, message, url, cookie)
    /**
     * refreshToken and loginLog declare no return type, so their types are inferred as
     * RefreshToken and LoginLog.
     */
    @JvmStatic
    fun refreshToken(message: String?) = RefreshToken(message)
    @JvmStatic
    fun loginLog(message: String?) = LoginLog(message)
    @JvmStatic
    fun webView(context: Context?, url: String?, duration: Int): WebLog  = WebLog(context, url, duration)
    @JvmStatic
    fun webViewErr(context: Context?, code: String?, description: String?, url: String?, cookie: String?, duration: Int): WebErrLog  = WebErrLog(context, code, description, url, cookie, duration)

    /**
     * The KEY_ values are the property names written into an MSLog's events, and each subclass
     * supplies build(). They are instance vals, so every log object carries its own copies, and
     * subclasses reach them as plain names.
     */
    abstract class BaseLog : JSONObject() {
        val KEY_TYPE = "type"
        val KEY_URL = "url"
        val KEY_DURATION = "duration"
        val KEY_EXCEPTION = "exception"
        val KEY_DESCRIPTION = "description"
        val KEY_USERAGENT = "userAgent"
        val KEY_WEBVERSION = "webVersion"
        val KEY_CODE = "code"
        val KEY_COOKIE = "cookie"
        val KEY_MESSAGE = "message"
        val KEY_LINE = "line"
        val KEY_POST_HEADERS = "postHeaders"
        val KEY_POST_BODY = "postBody"
        val KEY_RESPONSE_BODY = "responseBody"
        val KEY_TXID = "txId"
        val KEY_TXDATATIME = "txDataTime"
        val KEY_TXRESULT = "txResult"
        val KEY_TXDATA = "txData"
        val KEY_PARTNERNAME = "partnerName"

        abstract fun build(): MSLog

        // Builds a new MSLog on every call, so calling with() twice tracks two separate records
        // made from the same inputs.
        fun with(logger: Logger){
            logger.track(this.build())
        }
    }

    /**
     * Here duration is passed to addProperty as an Int, not as its text.
     */
    class ColdStart(private val duration: Int) : BaseLog() {
        override fun build(): MSLog {
            return MSLog().apply {
                events.apply {
                    addProperty(KEY_TYPE, "coldStart")
                    addProperty(KEY_DURATION, duration)
                }
            }
        }
    }

    class WebLog(private val context: Context?, private val url: String?, private val duration: Int) : BaseLog() {
        override fun build(): MSLog {
            // The user agent is read once and reused, so userAgent and webVersion in the record
            // come from the same string.
            val uaInfo = DeviceHelper.getUserAgent(context)
            return MSLog().apply {
                events.apply {
                    addProperty(KEY_TYPE, "webView")
                    // toString() on a null String? yields the text "null", so the key is still
                    // written. Duration goes in as text, so 1500 becomes "1500".
                    addProperty(KEY_URL, url.toString())
                    addProperty(KEY_DURATION, duration.toString())
                    addProperty(KEY_USERAGENT, uaInfo)
                    addProperty(KEY_WEBVERSION, DeviceHelper.getWebVersion(uaInfo))
                }
            }
        }
    }

    class WebErrLog(private val context: Context?, private val code: String?, private val description: String?, private val url: String?, private val cookie: String?, private val duration: Int) : BaseLog() {
        override fun build(): MSLog {
            // Reads the user agent once for both userAgent and webVersion. Every nullable field is
            // written through toString(), so a null code, description, url or cookie is recorded
            // as "null".
            val uaInfo = DeviceHelper.getUserAgent(context)
            return MSLog().apply {
                events.apply {
                    addProperty(KEY_TYPE, "webViewErr")
                    addProperty(KEY_CODE, code.toString())
                    addProperty(KEY_DESCRIPTION, description.toString())
                    addProperty(KEY_URL, url.toString())
                    addProperty(KEY_USERAGENT, uaInfo)
                    addProperty(KEY_COOKIE, cookie.toString())
                    addProperty(KEY_DURATION, duration.toString())
                    addProperty(KEY_WEBVERSION, DeviceHelper.getWebVersion(uaInfo))
                }
            }
        }
    }

    /**
     * Unlike the other web logs, webVersion comes from a second getUserAgent(context) call rather
     * than from the value written for userAgent.
     */
    class JSLog(private val context: Context?, private val line: String?, private val message: String?, private val url: String?, private val cookie: String?) : BaseLog() {
        override fun build(): MSLog {
            return MSLog().apply {
                events.apply {
                    addProperty(KEY_TYPE, "webConsole")
                    addProperty(KEY_LINE, line.toString())
                    addProperty(KEY_MESSAGE, message.toString())
                    addProperty(KEY_URL, url.toString())
                    addProperty(KEY_USERAGENT, DeviceHelper.getUserAgent(context))
                    addProperty(KEY_COOKIE, cookie.toString())
                    addProperty(KEY_WEBVERSION, DeviceHelper.getWebVersion(DeviceHelper.getUserAgent(context)))
                }
            }
        }
    }

    class LoginLog(private val message: String?) : BaseLog() {
        override fun build(): MSLog {
            return MSLog().apply {
                events.apply {
                    addProperty(KEY_TYPE, "login")
                    addProperty(KEY_MESSAGE, message.toString())
                }
            }
        }
    }

    class RefreshToken(private val message: String?) : BaseLog() {
        override fun build(): MSLog {
            return MSLog().apply {
                events.apply {
                    addProperty(KEY_TYPE, "refreshToken")
                    addProperty(KEY_MESSAGE, message.toString())
                }
            }
        }
    }

    /**
     * duration stays an Int here, while WebLog and WebErrLog store it as text.
     */
    class APILog(private val url: String?, private val duration: Int) : BaseLog() {
        override fun build(): MSLog {
            return MSLog().apply {
                events.apply {
                    addProperty(KEY_TYPE, "api")
                    addProperty(KEY_URL, url.toString())
                    addProperty(KEY_DURATION, duration)
                }
            }
        }
    }

    /**
     * Each field is converted with toString(), so a null exception is recorded as "null" rather
     * than left out.
     */
    class ImgErrLog(private val exception: String?, private val description: String?, private val url: String?) : BaseLog() {
        override fun build(): MSLog {
            return MSLog().apply {
                events.apply {
                    addProperty(KEY_TYPE, "imgErr")
                    addProperty(KEY_EXCEPTION, exception.toString())
                    addProperty(KEY_DESCRIPTION, description.toString())
                    addProperty(KEY_URL, url.toString())
                }
            }
        }
    }


    /**
     * Records a failed request: the response body plus the headers and body that were posted. Each
     * is turned into text the same way, so null becomes "null".
     */
    class APIErrLog(
        private val responseBody: String?,
        private val postHeaders: String?,
        private val postBody: String?,
        private val url: String?) : BaseLog() {
        override fun build(): MSLog {
            return MSLog().apply {
                events.apply {
                    addProperty(KEY_TYPE, "apiErr")
                    addProperty(KEY_RESPONSE_BODY, responseBody.toString())
                    addProperty(KEY_POST_HEADERS, postHeaders.toString())
                    addProperty(KEY_POST_BODY, postBody.toString())
                    addProperty(KEY_URL, url.toString())
                }
            }
        }
    }

    /**
     * Unlike the other logs, these fields are handed to addProperty as they are, without
     * toString(), so a null value reaches addProperty as null.
     */
    class TxEventLog(
        private val txId: String?,
        private val txDataTime: String?,
        private val txResult: String?,
        private val partnerName: String?,
        private val txData: String?,
        private val url: String?,
        private val description: String?) : BaseLog() {
        override fun build(): MSLog {
            return MSLog().apply {
                events.apply {
                    // The type tag is capitalised, unlike every other tag here, so anything
                    // matching on type must use this exact spelling.
                    addProperty(KEY_TYPE, "TxEvent")
                    addProperty(KEY_TXID, txId)
                    addProperty(KEY_TXDATATIME, txDataTime)
                    addProperty(KEY_TXRESULT, txResult)
                    addProperty(KEY_TXDATA, txData)
                    addProperty(KEY_PARTNERNAME, partnerName)
                    addProperty(KEY_URL, url)
                    addProperty(KEY_DESCRIPTION, description)
                }
            }
        }
    }

    // test: builds a random sample log, tracks it and returns it as text
    @JvmStatic
    fun makeTestLog(logger: Logger): String {
        // Each field picks one of three choices with equal chance. null.toString() turns the null
        // choice into the text "null", so each value is "null" about one time in three.
        val apiErrLog = APIErrLog(
            listOf("86", "442", null).random().toString(),
            listOf("test postHeaders", "Hello 中文測試", null).random().toString(),
            listOf("test postBody", "Hello 中文測試", null).random().toString(),
            listOf("https://www.hello.com.tw", "https://www.test.com.tw", null).random().toString()
        )
        // context is null, so the user agent comes from DeviceHelper.getUserAgent(null) at build
        // time. duration picks 3, 10 or 20.
        val webErrLog = WebErrLog(
            context = null,
            code = listOf("45", "114", null).random().toString(),
            description = listOf("test description", "Hello 中文測試", null).random().toString(),
            url = listOf("https://www.hello.com.tw", "https://www.test.com.tw", null).random().toString(),
            cookie = listOf("default_cookie", "test_cookie", null).random().toString(),
            duration = listOf(3, 10, 20).random()
        )
        val jsLog = JSLog(
            context = null,
            line = listOf("11", "35", null).random().toString(),
            message = listOf("ERROR 500", "ERROR 404", null).random().toString(),
            url = listOf("https://www.abc.com.tw", "https://www.test.com.tw", null).random().toString(),
            cookie = listOf("default_cookie", "_cookie", null).random().toString()
        )
        // No list here holds null, so every transaction field is a real string. The txData list
        // has three equal entries, so that field is always "txData".
        val txEventLog = TxEventLog(
            listOf("txId123", "txId456", "txId789").random(),
            listOf("txDataTime123", "txDataTime456", "txDataTime789").random(),
            listOf("txResult123", "txResult456", "txResult789").random(),
            listOf("partnerName123", "partnerName456", "partnerName789").random(),
            listOf("txData", "txData", "txData").random(),
            listOf("https://www.hello.com.tw", "https://www.test.com.tw", "https://www.123.tw").random().toString(),
            listOf("des123", "des456", "des789").random().toString()
        )
       // One of the four built records is chosen at random, and then its device fields are
       // overwritten. Only the chosen record is tracked; the other three are built and dropped.
       return  listOf(jsLog.build(), webErrLog.build(), apiErrLog.build(), txEventLog.build()).random().apply {
            appName = "test"
            operationSystem = listOf("android", "ios").random()
            // OSVersion, deviceModel and deviceBrand depend on the chosen operationSystem, so they
            // must be set after it. For example, "ios" draws the version from 11, 12, 13 or
            // "null".
            OSVersion = if (operationSystem == "android") listOf("5", "7", "9", "10", null).random().toString() else listOf("11", "12", "13", null).random().toString()
            carrier = listOf("Sample Carrier", "Chunghwa Telecom", "Taiwan Mobile", "T Star", null).random().toString()
            networkConnection = listOf("mobile", "Wifi", null).random().toString()
            deviceModel = if (operationSystem == "android") listOf("SM-G920I", "Desire V", "LG-P500", null).random().toString() else listOf("iPhone 11", "iPhone XS", "iPhone 11 Pro Max", null).random().toString()
            deviceBrand = if (operationSystem == "android") listOf("Samsung", "Sony", "OPPO", null).random().toString() else listOf("iPhone", "iPad", null).random().toString()
            deviceID = listOf(UUID.randomUUID().toString(), null).random().toString()
            // nextInt(256) yields 0 through 255, so each random octet stays within the range one
            // byte of an IPv4 address allows. A new Random is made for each octet.
            privateIP = String.format("192.168.0.%s", Random().nextInt(256).toString())
            publicIP = String.format("201.18.%s.%s", Random().nextInt(256).toString(), Random().nextInt(256).toString())
            appVersion = listOf("1.0", "1.1", "1.2", "2.0", null).random().toString()
            // Z in the pattern appends the zone offset as digits, for example +0800. The time is
            // the current moment when this line runs.
            eventDateTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.TAIWAN).format(Date())
            test = true
        }.apply {
            // Tracking happens in a second apply, so the record is sent only after all fields are
            // set. The caller gets the toString() of that same record.
            logger.track(this)
        }.toString()
    }
}
