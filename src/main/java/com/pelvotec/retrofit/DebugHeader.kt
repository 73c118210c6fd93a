/*
 * An OkHttp interceptor that forces Connection: close on each request and answers the getRecommend
 * path from a bundled JSON asset instead of the network.
 */
package com.pelvotec.retrofit

import com.pelvotec.util.LogUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class DebugHeader: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val build = chain.request().newBuilder()

        //将 HEADER 的 Connection 改为 close
        build.addHeader("Connection", "close")

        val request = build.build()

        val url = request.url.encodedPath

        // This is a substring test on the encoded path, so query strings never affect the match.
        if(  url.contains("crts/v1/getRecommend") ) {
            return HttpClientDebuger.getLocalRespose(chain, "circle_api_file.json" )

        } else {
            try {
                return chain.proceed(request)
            } catch (e: IOException) {
                LogUtil.exception(e)
                // The failure is logged, then a new IOException is thrown in its place.
                throw IOException()
            }

        }

    }

}
