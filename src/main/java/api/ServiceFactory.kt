/*
 * Maps a slot index to a newly built Retrofit service: indices 0 to 6 each set a base URL through
 * ApiServices.baseUrl, so the pelvotec.server property can replace it, then configure the builder
 * and create one interface. Each invoke builds a new Retrofit and OkHttpClient, so no slot shares
 * a connection pool with another. ApiServices wraps each index in lazy and reuses the first object
 * built for it.
 */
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
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Builds the API service that belongs to the given index.
@Suppress("ktlint:standard:parameter-list-wrapping", "ktlint:standard:function-signature")
class ServiceFactory(val index: Int) : () -> Any {
    /**
     * Any index outside 0 to 6 returns a DefaultInstance rather than an API service.
     */
    override fun invoke(): Any =
        when (index) {
            // Indices 0 and 1 both create DiscoveryApi with logging and device id off; only the
            // address differs, content-api for 0 and content-cdn for 1.
            0 -> {
                val builder = Retrofit.Builder()
                // Retrofit rejects a base URL whose path does not end in '/', so a pelvotec.server
                // value must end in one too.
                builder.baseUrl(ApiServices.baseUrl("https://content-api.example/"))
                ApiServices.configure(
                    b = builder,
                    withLogging = false,
                    withDeviceId = false,
                )
                builder.build().create(DiscoveryApi::class.java)
            }

            1 -> {
                val builder = Retrofit.Builder()
                builder.baseUrl(ApiServices.baseUrl("https://content-cdn.example/"))
                ApiServices.configure(
                    b = builder,
                    withLogging = false,
                    withDeviceId = false,
                )
                builder.build().create(DiscoveryApi::class.java)
            }

            // Same address as index 0, but with withLogging on, creating UserActivityApi.
            2 -> {
                val builder = Retrofit.Builder()
                builder.baseUrl(ApiServices.baseUrl("https://content-api.example/"))
                ApiServices.configure(
                    b = builder,
                    withLogging = true,
                    withDeviceId = false,
                )
                builder.build().create(UserActivityApi::class.java)
            }

            // The only fixed index with withDeviceId on; index 6 turns it on just for version "3".
            3 -> {
                val builder = Retrofit.Builder()
                builder.baseUrl(ApiServices.baseUrl("https://service-api.example/"))
                ApiServices.configure(
                    b = builder,
                    withLogging = true,
                    withDeviceId = true,
                )
                builder.build().create(SuperAppApi::class.java)
            }

            // Passes 30 seconds, doubling the 15-second default for every timeout and for
            // idle-connection keep-alive.
            4 -> {
                val builder = Retrofit.Builder()
                builder.baseUrl(ApiServices.baseUrl("https://service-api.example/"))
                ApiServices.configure(
                    b = builder,
                    withLogging = true,
                    withDeviceId = false,
                    readTimeoutSeconds = 30L,
                )
                builder.build().create(TokenProxyApi::class.java)
            }

            // Unlike the other entries, this one does not call ApiServices.configure: it adds no
            // date-aware Gson, no scalars converter and no ReceiptViewHolder interceptor.
            5 -> {
                val builder = Retrofit.Builder()
                builder.baseUrl(ApiServices.baseUrl("https://service-api.example/"))
                val interceptor = HttpLoggingInterceptor()
                val clientBuilder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                clientBuilder.connectTimeout(15L, unit)
                clientBuilder.readTimeout(15L, unit)
                clientBuilder.writeTimeout(15L, unit)
                clientBuilder.connectionPool(ConnectionPool(32, 15L, unit))
                clientBuilder.addInterceptor(interceptor)
                builder.client(clientBuilder.build())
                builder.addConverterFactory(GsonConverterFactory.create())
                builder.build().create(TokenApi::class.java)
            }

            // SessionState.version is read only when this slot is first built, so a later change
            // of version does not rebuild otpService; its address and device-id flag stay as first
            // chosen.
            6 -> {
                // Version "2" gives partner-api on port 6543 and "3" gives service-api; "1" or any
                // other value gives port 1443.
                val builder = Retrofit.Builder()
                // Base URL is chosen by SessionState.version
                builder.baseUrl(
                    ApiServices.baseUrl(
                    when (SessionState.version) {
                        "1" -> "https://partner-api.example:1443/"
                        "2" -> "https://partner-api.example:6543/"
                        "3" -> "https://service-api.example/"
                        else -> "https://partner-api.example:1443/"
                    },
                    ),
                )
                // Follows the same check: true only for version "3", so "1", "2" and any other
                // value send without it.
                ApiServices.configure(
                    b = builder,
                    withLogging = true,
                    withDeviceId = SessionState.version == "3",
                )
                builder.build().create(DspMiddleApi::class.java)
            }

            else -> DefaultInstance()
        }
}
