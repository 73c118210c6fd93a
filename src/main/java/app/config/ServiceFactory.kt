/*
 * Builds a value on demand from an integer kind fixed at construction. Kinds 0–5 read or create
 * preference values, 6–8 build an authorization request, start a handler thread or log an
 * analytics event, and 9–15 return serialization descriptors. Kind 16 returns the Realm instance,
 * and 17 and above create Retrofit service proxies. SessionState hands instances with kinds 0–5 to
 * PrefDelegate for several of its properties, and kinds 17, 21 and 22 read SessionState when they
 * run.
 */
package app.config

import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import app.analytics.AppUiHelper
import app.api.BillApi
import app.api.CircleTagApi
import app.api.CurationApi
import app.api.ECouponApi
import app.api.FridayWalletApi
import app.api.LifeCircleApi
import app.api.MemberApi
import app.api.RevokeTokenApi
import app.api.SessionApi
import app.api.SuperAppRewardApi
import app.api.SuperAppTokenApi
import app.auth.LoginManager
import api.ApiServices
import qa.PrefsUtil
import com.pelvotec.App
import com.pelvotec.realm.RealmProvider
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationServiceConfiguration
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

// Supplies stored values, handlers, descriptors and API services, selected by kind.
class ServiceFactory(val kind: Int) : () -> Any? {

    /**
     * The serializer argument is ignored: every instance built this way gets kind 9 and yields the
     * Unit descriptor.
     */
    constructor(serializer: KSerializer<*>) : this(9)

    /**
     * The opt-ins cover buildSerialDescriptor in kind 9, which kotlinx.serialization marks as
     * internal API.
     */
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    override fun invoke(): Any? {
        // Nothing is cached between calls, so every call reads storage again or builds a new
        // object; two calls for a service kind give two separate Retrofit proxies.
        when (this.kind) {
            // A missing value becomes an empty string, so this kind never returns null.
            0 -> return PrefsUtil.getString(App.getContext(), "aid") ?: ""
            // Read straight from the preferences file in private mode (0); a missing key yields
            // 0L.
            1 -> return App.getContext().getSharedPreferences("SharedPreferencesUtil", 0).getLong("rtts", 0L)
            2 -> {
                val expiredSecond = App.getContext().getSharedPreferences("SharedPreferencesUtil", 0).getInt("rtes", 0)
                // Zero stands for never stored: a missing key or a saved 0 both give 1800, while a
                // saved 3600 comes back as 3600.
                return if (expiredSecond == 0) {
                    1800
                } else {
                    expiredSecond
                }
            }
            3 -> {
                var saved = PrefsUtil.getString(App.getContext(), "did")
                // The id is created once and persisted, so later calls return the same UUID
                // string; an empty saved value is treated like a missing one and replaced.
                if (saved.isNullOrEmpty()) {
                    saved = UUID.randomUUID().toString()
                    PrefsUtil.putString(App.getContext(), "did", saved)
                }
                return saved
            }

            4 -> return PrefsUtil.getString(App.getContext(), "lsid") ?: ""
            // Unlike kinds 0 and 4 there is no empty-string fallback, so this kind can return
            // null.
            5 -> return PrefsUtil.getString(App.getContext(), "pin")
            6 -> {
                // Builds an AppAuth request for the authorization-code flow, taking the authorize
                // endpoint from LoginManager at call time and passing no registration endpoint.
                val builder = AuthorizationRequest.Builder(
                    AuthorizationServiceConfiguration(
                        Uri.parse(LoginManager.authorizeUrl),
                        Uri.parse("https://login.carrier.example/mga/sps/oauth/oauth20/token"),
                        null
                    ),
                    "YOUR_CLIENT_ID",
                    "code",
                    Uri.parse("https://www.carrier.example/content/cbu/tw/lifecircle.html")
                )
                if (TextUtils.isEmpty("openid")) {
                    builder.setScope(null)
                } else {
                    // Splitting on runs of spaces turns the scope string into a list, here the
                    // single scope openid.
                    builder.setScopes("openid".split(Regex(" +")))
                }
                return builder.build()
            }

            7 -> {
                // Each call starts a new named thread; start() must come first because the thread
                // only has a looper once it runs, and posts to the returned Handler execute on
                // that thread.
                val thread = HandlerThread("FrescoAnimationWorker")
                thread.start()
                return Handler(thread.getLooper())
            }

            8 -> {
                // This kind records an analytics click event as a side effect and returns Unit
                // instead of a value.
                AppUiHelper.trackEvent("member", "CLICK", "button", "成功變更個人資料_確定")
                return Unit
            }

            9 -> {
                // Describes kotlin.Unit as an OBJECT kind with no type parameters.
                val descriptorKind = StructureKind.OBJECT
                val typeParameters = arrayOf<SerialDescriptor>()
                if ("kotlin.Unit".isBlank()) {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
                if (descriptorKind == StructureKind.CLASS) {
                    throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
                }
                return buildSerialDescriptor("kotlin.Unit", descriptorKind, *typeParameters)
            }

            10 -> return o0.d_2(12)
            // Kinds 11 to 15 supply descriptors for the JSON element types; 13 builds a STRING
            // primitive descriptor for the literal type rather than taking one from a serializer.
            11 -> return JsonPrimitive.serializer().descriptor
            12 -> return JsonNull.serializer().descriptor
            13 -> return PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
            14 -> return JsonObject.serializer().descriptor
            15 -> return JsonArray.serializer().descriptor
            // The Realm instance is looked up at call time.
            16 -> return RealmProvider.get()
            17 -> {
                // The host is chosen at call time: only an AppUpdate whose sessionToggle is true
                // selects the first default, while a null appUpdate or a false flag selects the
                // second.
                val baseUrl = if (SessionState.appUpdate?.sessionToggle == true) "https://app.carrier.example/" else "https://api.carrier.example:1443/"
                val builder = Retrofit.Builder()
                // When the system property is set it replaces the default base URL here and in
                // every service kind below.
                builder.baseUrl(System.getProperty("pelvotec.server") ?: baseUrl)
                // The flags given to ApiServices.configure vary: kinds 17–19 pass true first,
                // 21–28 and the fallback pass false, and kind 20 does not call it.
                ApiServices.configure(builder, true, false)
                return builder.build().create(SessionApi::class.java)
            }

            18 -> {
                val builder = Retrofit.Builder()
                builder.baseUrl(System.getProperty("pelvotec.server") ?: "https://app.carrier.example/")
                ApiServices.configure(builder, true, false)
                return builder.build().create(SuperAppRewardApi::class.java)
            }

            19 -> {
                val builder = Retrofit.Builder()
                builder.baseUrl(System.getProperty("pelvotec.server") ?: "https://api.carrier.example:1443/")
                ApiServices.configure(builder, true, false)
                return builder.build().create(SuperAppTokenApi::class.java)
            }

            20 -> {
                val builder = Retrofit.Builder()
                builder.baseUrl(System.getProperty("pelvotec.server") ?: "https://api.carrier.example:1443/")
                // Kind 20 builds its own client: 15-second connect, read and write timeouts, a
                // pool keeping up to 32 idle connections for 15 seconds, and a logging
                // interceptor.
                val interceptor = HttpLoggingInterceptor()
                val client = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                client.connectTimeout(15L, unit)
                client.readTimeout(15L, unit)
                client.writeTimeout(15L, unit)
                client.connectionPool(ConnectionPool(32, 15L, unit))
                client.addInterceptor(interceptor)
                builder.client(client.build())
                // The scalars converter lets RevokeTokenApi methods use plain strings and
                // primitives as bodies.
                builder.addConverterFactory(ScalarsConverterFactory.create())
                return builder.build().create(RevokeTokenApi::class.java)
            }

            21 -> {
                val builder = Retrofit.Builder()
                // When not in staging, the port in the hardcoded default is swapped by string
                // replacement; a set system property bypasses this entirely.
                builder.baseUrl(System.getProperty("pelvotec.server") ?: (if (!SessionState.isGooglePlayStaging) "https://api.carrier.example:1443/".replace("1443", "6543") else "https://api.carrier.example:1443/"))
                ApiServices.configure(builder, false, false)
                return builder.build().create(BillApi::class.java)
            }

            22 -> {
                val builder = Retrofit.Builder()
                // In staging the ":1443/" suffix of the base URL is removed and ":1443/" appended;
                // kind 21 uses the opposite condition.
                builder.baseUrl(System.getProperty("pelvotec.server") ?: (if (SessionState.isGooglePlayStaging) "https://api.carrier.example:1443/".removeSuffix(":1443/") + ":1443/" else "https://api.carrier.example:1443/"))
                // Retrofit consults converter factories in the order they are added, so scalars is
                // tried ahead of any converter that configure registers; this and the URL rule
                // separate kind 22 from kind 21.
                builder.addConverterFactory(ScalarsConverterFactory.create())
                ApiServices.configure(builder, false, false)
                return builder.build().create(BillApi::class.java)
            }

            23 -> {
                val builder = Retrofit.Builder()
                builder.baseUrl(System.getProperty("pelvotec.server") ?: "https://api.carrier.example:1443/")
                ApiServices.configure(builder, false, false)
                return builder.build().create(CircleTagApi::class.java)
            }

            24 -> {
                val builder = Retrofit.Builder()
                builder.baseUrl(System.getProperty("pelvotec.server") ?: "https://api.carrier.example:1443/")
                ApiServices.configure(builder, false, false)
                return builder.build().create(MemberApi::class.java)
            }

            25 -> {
                val builder = Retrofit.Builder()
                builder.baseUrl(System.getProperty("pelvotec.server") ?: "https://api.carrier.example:6543/")
                ApiServices.configure(builder, false, false)
                return builder.build().create(ECouponApi::class.java)
            }

            26 -> {
                val builder = Retrofit.Builder()
                builder.baseUrl(System.getProperty("pelvotec.server") ?: "https://a")
                ApiServices.configure(builder, false, false)
                return builder.build().create(CurationApi::class.java)
            }

            27 -> {
                val builder = Retrofit.Builder()
                builder.baseUrl(System.getProperty("pelvotec.server") ?: "https://www.carrier.example/")
                ApiServices.configure(builder, false, false)
                return builder.build().create(LifeCircleApi::class.java)
            }

            28 -> {
                val builder = Retrofit.Builder()
                builder.baseUrl(System.getProperty("pelvotec.server") ?: "https://api.carrier.example:1443/")
                ApiServices.configure(builder, false, false)
                return builder.build().create(FridayWalletApi::class.java)
            }

            else -> {
                val builder = Retrofit.Builder()
                builder.baseUrl(System.getProperty("pelvotec.server") ?: "https://apim.carrier.example/")
                ApiServices.configure(builder, false, false)
                return builder.build().create(FridayWalletApi::class.java)
            }
        }
    }
}
