/*
 * Builds an image pipeline configuration whose network fetcher uses one HTTP client with a cookie
 * jar. The client is built first. Its cookie jar then gets an apply listener wrapping a forwarding
 * cookie handler, and only then is the pipeline builder filled in. The builder is returned
 * unbuilt, so callers can still change it.
 */
package app.image

import com.facebook.react.bridge.ReactContext
import http.OkHttpClientBuilder
import pipeline.ImagePipelineConfigBuilder
import pipeline.PipelineMode
import java.util.concurrent.TimeUnit
import network.CookieJarContainer
import network.ForwardingCookieHandler
import network.ReactCookieJarContainer
import cookie.ApplyListener
import fetcher.OkHttpFetcher
import listener.RequestListener

/**
 * 建立帶有 cookie 處理的圖片管線設定
 */
object ImageClientFactory {

    @JvmStatic
    fun createImagePipelineBuilder(context: ReactContext): ImagePipelineConfigBuilder {
        val listeners = hashSetOf<RequestListener>(NoOpRequestListener())
        val headers = mutableMapOf<String, String>()
        val osHeaders = mutableMapOf<String, Any?>()

        val okHttpClient = OkHttpClientBuilder().apply {
            connectTimeout(0, TimeUnit.MILLISECONDS)
            readTimeout(0, TimeUnit.MILLISECONDS)
            writeTimeout(0, TimeUnit.MILLISECONDS)
            cookieJarContainer = ReactCookieJarContainer()
        }.build()

        // The cast throws ClassCastException unless the built client's cookie jar is a
        // CookieJarContainer.
        val cookieJar = okHttpClient.cookieJar as CookieJarContainer
        val forwardingCookieHandler = ForwardingCookieHandler()
        cookieJar.setApplyListener(ApplyListener(forwardingCookieHandler))

        // Uses the application context, not the React context passed in.
        return ImagePipelineConfigBuilder(context.applicationContext).apply {
            networkFetcher = OkHttpFetcher(okHttpClient)
            networkFetcher = OkHttpFetcherWithCookies(okHttpClient)
            pipelineMode = PipelineMode.AUTO
            requestListeners = listeners
            experiments.apply {
                isGifDecoder2Enabled = true
            }
        }
    }
}
