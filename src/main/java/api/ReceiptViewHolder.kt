package api

import android.util.Log
import app.config.ServiceProvider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The app's own interceptor on the API clients that [ApiServices.configure] builds:
 * each request carries the session's access token as its bearer token; with
 * [withDeviceId] each request carries the app's device id (made once and kept, see
 * ServiceProvider 3); with [withLogging] each request and its answer code are logged.
 */
class ReceiptViewHolder(private val withLogging: Boolean, private val withDeviceId: Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        if (chain.request().header("Authorization") == null) builder.header("Authorization", "Bearer " + app.config.SessionState.accessToken)
        if (withDeviceId) {
            builder.header("deviceId", ServiceProvider(3).invoke() as String)
        }
        val request = builder.build()
        val response = chain.proceed(request)
        if (withLogging) {
            Log.d("ApiServices", request.method + " " + request.url + " -> " + response.code)
        }
        return response
    }
}
