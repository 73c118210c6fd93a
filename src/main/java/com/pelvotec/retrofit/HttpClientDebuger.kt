/*
 * Serves canned HTTP responses from the app's assets: getLocalRespose reads a named file through
 * getLocalTelgram and wraps the text in a 200 HTTP/1.1 JSON response bound to the chain's request,
 * without touching the network.
 */
package com.pelvotec.retrofit

import com.pelvotec.App
import java.io.IOException
import java.io.InputStream
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

object HttpClientDebuger {
    //ファイルより返却する.
    @Throws(Exception::class)
    fun getLocalRespose(chain: Interceptor.Chain, localJSON:String) : Response {
        val localTelgram = getLocalTelgram(localJSON)

        // The file text is used both as the status message and as the body.
        return Response.Builder()
            .code(200)
            .message(localTelgram)
            .request(chain.request())
            .protocol(Protocol.HTTP_1_1)
            .body(localTelgram.toByteArray().toResponseBody("application/json".toMediaTypeOrNull()))
            .addHeader("content-type", "application/json")
            .build()

    }

    //ローカルファイルよりデータ読み込み
    @Throws(Exception::class)
    fun getLocalTelgram(fileName:String) : String {
        try{
            val inputStream: InputStream = App.instance.applicationContext.getAssets().open(fileName)

            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()

            return String(buffer, charset = Charsets.UTF_8 )
        }catch(e: IOException){
            e.printStackTrace()
            // A read failure yields an empty text, which the caller still returns as a 200
            // response.
            return ""
        }

    }

}
