/*
 * Runs one of two background jobs, picked by the constructor. Mode 0 performs an HTTP request
 * described by an OptionsRequest and hands a NetworkResult to a BarcodeState. Mode 1 reads the
 * advertising ID and saves it in the analytics client's settings. Every callback switches on mode
 * and casts the shared target to the matching type. In mode 0, onPreExecute checks connectivity
 * first, doInBackground takes the request details from the headers map and calls request (which
 * reads through readStream), and failures become negative result codes.
 */
package app.barcode

import android.os.AsyncTask
import android.text.TextUtils
import app.tracker.AppContext
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class HttpRequestTask : AsyncTask<Any?, Int?, Any?> {
    /**
     * Set by the constructor: 0 for the HTTP request, 1 for the advertising ID.
     */
    val mode: Int
    /**
     * Holds a BarcodeState in mode 0 and an AppContext in mode 1.
     */
    val target: Any?

    @Throws(IOException::class)
    fun request(url: URL, method: String?, authorization: String?, contentType: String?, body: String?): String? {
        // Declared outside the try so the finally block can release whatever was opened, even
        // after a throw.
        var connection: HttpURLConnection? = null
        var stream: InputStream? = null
        var response: String? = null
        try {
            connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            // Both timeouts are 10000 ms, so a stalled connect or read fails after 10 seconds with
            // an IOException.
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = method
            connection.setRequestProperty("Authorization", authorization)
            connection.doInput = true
            // A body is sent only when both content type and body are non-empty, so a body without
            // a content type is dropped.
            if (!TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(body)) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", contentType)
                val output = connection.outputStream
                output.write(body!!.toByteArray())
                output.close()
            }
            connection.connect()
            publishProgress(0)
            val code = connection.responseCode
            // Any status other than 200, including other 2xx codes, is thrown as
            // HttpStatusException carrying that code.
            if (code != 200) {
                throw HttpStatusException(code)
            }
            stream = connection.inputStream
            publishProgress(1)
            if (stream != null) {
                response = readStream(stream)
            }
            return response
        } finally {
            if (stream != null) {
                stream.close()
            }
            if (connection != null) {
                connection.disconnect()
            }
        }
    }

    @Throws(IOException::class)
    fun readStream(stream: InputStream): String {
        // Progress goes 0 after connect, 1 after the status check, and 2 and 3 around the read.
        publishProgress(2)
        val reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
        val response = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = reader.readLine()
            // readLine returns null at end of stream, which marks the end.
            if (line != null) {
                // Lines are joined with no separator, so a body of "a\nb" comes back as "ab".
                response.append(line)
            } else {
                publishProgress(3)
                return response.toString()
            }
        }
    }

    public override fun doInBackground(vararg params: Any?): Any? {
        when (mode) {
            0 -> {
                val requests = params as Array<out OptionsRequest>
                // If onPreExecute cancelled the task, doInBackground still runs. It returns null
                // here, and AsyncTask then calls onCancelled instead of onPostExecute, so the
                // state receives only the one result.
                if (isCancelled || requests == null || requests.size <= 0) {
                    return null
                }
                val request = requests.get(0)
                val url = request.url!!.toString()
                // The headers map serves as the request description, holding method,
                // authorization, content type and body under these keys.
                val method = request.headers!!["Method"] as String?
                val authorization = request.headers!!["Authorization"] as String?
                val contentType = request.headers!!["ContentType"] as String?
                val body = request.headers!!["Body"] as String?
                return try {
                    val responseBody = request(URL(url), method, authorization, contentType, body)
                    // A null or empty body counts as a failure with code -3.
                    if (TextUtils.isEmpty(responseBody)) {
                        throw HttpStatusException(-3)
                    }
                    val result = NetworkResult()
                    result.code = 0
                    result.body = responseBody
                    result
                } catch (e: HttpStatusException) {
                    NetworkResult(e.code, e)
                } catch (e: IOException) {
                    // Other I/O failures, such as timeouts, map to -2, the same code onPreExecute
                    // reports when there is no connection.
                    NetworkResult(-2, e)
                }
            }
            else -> {
                var adId: String?
                try {
                    // This call blocks, so it runs here on the background thread.
                    val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo((this.target as AppContext).getApplicationContext())
                    adId = advertisingIdInfo.id
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any failure leaves an empty string, which onPostExecute still stores.
                    adId = ""
                }
                return adId
            }
        }
    }

    public override fun onProgressUpdate(vararg progress: Int?) {
        when (mode) {
            0 -> {
                if (this.target as BarcodeState? != null) {
                    progress[0]!!.toInt()
                }
            }
            else -> super.onProgressUpdate(*progress)
        }
    }

    public override fun onPostExecute(o: Any?) {
        when (mode) {
            0 -> {
                val result = o as NetworkResult?
                val state = this.target as BarcodeState?
                if (state != null) {
                    if (result != null) {
                        state.onResult(result)
                    }
                }
            }
            else -> {
                val adId = o as String?
                val client = (target as AppContext?)!!.analyticsClient
                if (client != null) {
                    client.settings.putString(13, adId)
                }
            }
        }
    }

    public override fun onCancelled(result: Any?) {
        when (mode) {
            0 -> {
                (result as NetworkResult?)
            }
            else -> super.onCancelled(result)
        }
    }

    public override fun onPreExecute() {
        when (mode) {
            0 -> {
                val state = this.target as BarcodeState?
                if (state != null) {
                    val connectionInfo = state.networkInfo()
                    // Cancels unless network info exists, is connected, and has type 1 or 0.
                    if (connectionInfo == null || !connectionInfo.isConnected || connectionInfo.type != 1 && connectionInfo.type != 0) {
                        val result = NetworkResult()
                        result.code = -2
                        state.onResult(result)
                        // Reports -2 to the state before cancelling.
                        cancel(true)
                    }
                }
            }
            else -> super.onPreExecute()
        }
    }

    constructor(state: BarcodeState?) {
        mode = 0
        target = state
    }

    constructor(context: AppContext?) {
        mode = 1
        target = context
    }
}
