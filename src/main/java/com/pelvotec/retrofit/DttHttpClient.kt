/*
 * Builds preset OkHttp client builders that share 15-second connect, read and write timeouts, a
 * pool of up to 32 idle connections kept 15 seconds, and a logging interceptor set to log nothing.
 * Only getOkHttpClient adds FetHeader, which can attach a Bearer token and gives timeout and TLS
 * handshake errors the request URL as their message. The builders are returned unbuilt, so callers
 * may add more before build().
 */
package com.pelvotec.retrofit

import com.pelvotec.AppProperty
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException

object DttHttpClient {
    /**
     * This value is in seconds and is used for every timeout and as the pool's keep-alive time.
     */
    private const val connectTimeOut:Long = 15

    fun getOkHttpClient( isCredential:Boolean): OkHttpClient.Builder {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

        val httpClientBuilder = OkHttpClient.Builder()
        httpClientBuilder.connectTimeout(connectTimeOut, TimeUnit.SECONDS)
        httpClientBuilder.readTimeout(connectTimeOut, TimeUnit.SECONDS)
        httpClientBuilder.writeTimeout(connectTimeOut, TimeUnit.SECONDS)
        httpClientBuilder.connectionPool( ConnectionPool(32, connectTimeOut, TimeUnit.SECONDS ) )

        httpClientBuilder.addInterceptor( loggingInterceptor )
        // FetHeader is added after the logger, so the logging interceptor sees each request before
        // Authorization is added.
        httpClientBuilder.addInterceptor( DttHttpClient.FetHeader(isCredential))

        return httpClientBuilder
    }

    fun getNoBodyOkHttpClient(): OkHttpClient.Builder {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

        val httpClientBuilder = OkHttpClient.Builder()
        httpClientBuilder.connectTimeout(connectTimeOut, TimeUnit.SECONDS)
        httpClientBuilder.readTimeout(connectTimeOut, TimeUnit.SECONDS)
        httpClientBuilder.writeTimeout(connectTimeOut, TimeUnit.SECONDS)
        httpClientBuilder.connectionPool( ConnectionPool(32, connectTimeOut, TimeUnit.SECONDS ) )

        httpClientBuilder.addInterceptor( loggingInterceptor )

        return httpClientBuilder
    }


    /**
     * 增加Authorization标头
     */
    private class FetHeader(val isCredential:Boolean) : Interceptor {
        @Throws(SocketTimeoutException::class, IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val newRequestBuilder = chain.request().newBuilder()

            // The token is read from AppProperty on each call, so a changed token applies to the
            // next request without rebuilding the client.
            if (isCredential) {
                newRequestBuilder.addHeader("Authorization", "Bearer " + AppProperty.accessToken)

            }

            // Only timeouts and TLS handshake failures are rethrown, as the same type with the URL
            // as message; other IOExceptions pass through unchanged.
            try {
                val request = newRequestBuilder.build()

                return chain.proceed( request )
            } catch (socketTimout:SocketTimeoutException ) {
                throw SocketTimeoutException(
                    newRequestBuilder.build().url.toString()
                )

            } catch (sslHandshakeException:SSLHandshakeException) {
                throw SSLHandshakeException(
                    newRequestBuilder.build().url.toString()
                )

            }
        }
    }

}
