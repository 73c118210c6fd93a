package api

import app.api.DiscoveryApi
import app.api.DspMiddleApi
import app.api.SuperAppApi
import app.api.TokenApi
import app.api.TokenProxyApi
import app.api.UserActivityApi
import app.common.DefaultInstance
import app.config.SessionState
import java.util.concurrent.TimeUnit

// Builds the API service that belongs to the given index.
@Suppress("ktlint:standard:parameter-list-wrapping", "ktlint:standard:function-signature")
class ServiceFactory(val index: Int) : () -> Any {
    /**
     * Each index yields a new service instance; callers in ApiServices wrap this in lazy so each
     * index is built at most once per holder.
     */
    override fun invoke(): Any =
        when (index) {
            // Index 0 and index 1 both build DiscoveryApi, differing only in base URL.
            0 -> {
                val builder = c9.b_2(3, false)
                builder.a("https://content-api.example/")
                ApiServices.configure(
                    b = builder,
                    withLogging = false,
                    withDeviceId = false,
                )
                builder.b().r(DiscoveryApi::class.java)
            }

            1 -> {
                val builder = c9.b_2(3, false)
                builder.a("https://content-cdn.example/")
                ApiServices.configure(
                    b = builder,
                    withLogging = false,
                    withDeviceId = false,
                )
                builder.b().r(DiscoveryApi::class.java)
            }

            // Same host as index 0 but a different interface, with logging enabled.
            2 -> {
                val builder = c9.b_2(3, false)
                builder.a("https://content-api.example/")
                ApiServices.configure(
                    b = builder,
                    withLogging = true,
                    withDeviceId = false,
                )
                builder.b().r(UserActivityApi::class.java)
            }

            3 -> {
                val builder = c9.b_2(3, false)
                builder.a("https://service-api.example/")
                ApiServices.configure(
                    b = builder,
                    withLogging = true,
                    withDeviceId = true,
                )
                builder.b().r(SuperAppApi::class.java)
            }

            // Only entry that raises the shared timeout from 15 to 30 seconds, used for connect,
            // read, write and the pool.
            4 -> {
                val builder = c9.b_2(3, false)
                builder.a("https://service-api.example/")
                ApiServices.configure(
                    b = builder,
                    withLogging = true,
                    withDeviceId = false,
                    readTimeoutSeconds = 30L,
                )
                builder.b().r(TokenProxyApi::class.java)
            }

            // Unlike the other entries, this one does not call ApiServices.configure: it adds no
            // Gson converter and no ReceiptViewHolder interceptor, and passes 1 rather than 0 to
            // is.c_2.
            5 -> {
                val builder = c9.b_2(3, false)
                builder.a("https://service-api.example/")
                val interceptor = rr.b_2()
                val clientBuilder = cr.g0_2()
                val unit = TimeUnit.SECONDS
                clientBuilder.a(15L, unit)
                clientBuilder.b(15L, unit)
                clientBuilder.c(15L, unit)
                // The pool keep-alive reuses the 15-second value, so changing the timeout here
                // does not change it unless this line is edited too.
                clientBuilder.b = n5.g_2(32, 15L, unit)
                clientBuilder.c.add(interceptor)
                builder.b = cr.h0_2(clientBuilder)
                builder.c.add(`is`.c_2(1))
                builder.b().r(TokenApi::class.java)
            }

            6 -> {
                val builder = c9.b_2(3, false)
                // Base URL is chosen by SessionState.version
                builder.a(
                    when (SessionState.version) {
                        "1" -> "https://partner-api.example:1443/"
                        "2" -> "https://partner-api.example:6543/"
                        "3" -> "https://service-api.example/"
                        else -> "https://partner-api.example:1443/"
                    },
                )
                // The device id flag follows the same version check as the URL, so only version
                // "3" sends it; an unknown version falls back to port 1443 without it.
                ApiServices.configure(
                    b = builder,
                    withLogging = true,
                    withDeviceId = SessionState.version == "3",
                )
                builder.b().r(DspMiddleApi::class.java)
            }

            else -> DefaultInstance()
        }
}
