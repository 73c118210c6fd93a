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
import app.api.SuperAppApi2
import app.api.SuperAppTokenApi
import app.auth.LoginManager
import app.network.AppContext
import qa.PrefsUtil
import com.facebook.react.uimanager.d0_2
import com.pelvotec.App
import com.pelvotec.realm.RealmProvider
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.TimeUnit
import sq.x0_2

// Supplies stored values, handlers, descriptors and API services, selected by kind.
class ServiceFactory(val kind: Int) : () -> Any? {

    constructor(serializer: x0_2) : this(9)

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> return PrefsUtil.getString(App.getContext(), "aid") ?: ""
            1 -> return App.getContext().getSharedPreferences("SharedPreferencesUtil", 0).getLong("rtts", 0L)
            2 -> {
                val expiredSecond = App.getContext().getSharedPreferences("SharedPreferencesUtil", 0).getInt("rtes", 0)
                // A stored value of 0 means no expiry was ever saved, so it falls back to 1800
                // seconds (30 minutes); any nonzero value, even a negative one, is returned as is.
                return if (expiredSecond == 0) {
                    1800
                } else {
                    expiredSecond
                }
            }
            3 -> {
                // The device id is created once and persisted, so every later read returns the
                // same UUID until the "did" entry is cleared.
                var saved = PrefsUtil.getString(App.getContext(), "did")
                // Both null and an empty string count as missing, so an empty stored id is
                // replaced by a fresh UUID.
                if (saved.isNullOrEmpty()) {
                    saved = UUID.randomUUID().toString()
                    PrefsUtil.putString(App.getContext(), "did", saved)
                }
                return saved
            }

            4 -> return PrefsUtil.getString(App.getContext(), "lsid") ?: ""
            // Unlike kinds 0 and 4, a missing pin is returned as null rather than "".
            5 -> return PrefsUtil.getString(App.getContext(), "pin")
            6 -> {
                val builder = ar.c_2(
                    zk.d_2(
                        Uri.parse(LoginManager.authorizationEndpoint),
                        Uri.parse("https://login.carrier.example/mga/sps/oauth/oauth20/token"),
                        null
                    ),
                    "YOUR_CLIENT_ID",
                    "code",
                    Uri.parse("https://www.carrier.example/content/cbu/tw/lifecircle.html")
                )
                // The scope string is a constant, so only the else branch runs; it splits on runs
                // of spaces, giving the single scope "openid".
                if (TextUtils.isEmpty("openid")) {
                    builder.g = null
                } else {
                    builder.g = d0_2.L("openid".split(Regex(" +")))
                }
                return builder.a()
            }

            7 -> {
                // Each call starts a new HandlerThread that is never quit here, so every
                // invocation of kind 7 leaves one more live looper thread.
                val thread = HandlerThread("FrescoAnimationWorker")
                thread.start()
                return Handler(thread.getLooper())
            }

            8 -> {
                // Kind 7 returns a Handler bound to the new thread's looper, while kind 8 exists
                // only for its tracking side effect and returns Unit.
                AppUiHelper.trackEvent("member", "CLICK", "button", "成功變更個人資料_確定", null, null, null, 0, null, null, null, 4080)
                return Unit
            }

            9 -> {
                val descriptorKind = qq.j.h
                val typeParameters = arrayOf<qq.g_2>()
                // The serial name is a fixed non-blank string and the kind is never the class
                // kind, so neither check throws; they keep the builder's preconditions.
                if (bq.l_2.j0("kotlin.Unit")) {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
                if (descriptorKind == qq.j.e) {
                    throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
                }
                val descriptorBuilder = qq.a_2("kotlin.Unit")
                return qq.h_2("kotlin.Unit", descriptorKind, descriptorBuilder.b.size, vm.j.d0(typeParameters), descriptorBuilder)
            }

            10 -> return o0.d_2(12)
            11 -> return tq.z_2.b
            12 -> return tq.s_2.b
            13 -> return tq.p_2.b
            14 -> return tq.w_2.b
            15 -> return tq.g_2.b
            16 -> return RealmProvider.getRealm()
            17 -> {
                // Session calls switch host on the remote sessionToggle flag; a null appUpdate
                // counts as false and selects the port 1443 API host.
                val baseUrl = if (SessionState.appUpdate?.sessionToggle == true) "https://app.carrier.example/" else "https://api.carrier.example:1443/"
                val builder = c9.b_2(3, false)
                builder.a(baseUrl)
                AppContext.configure(builder, true, false, 12)
                return builder.b().r(SessionApi::class.java)
            }

            18 -> {
                val builder = c9.b_2(3, false)
                builder.a("https://app.carrier.example/")
                AppContext.configure(builder, true, false, 12)
                return builder.b().r(SuperAppApi2::class.java)
            }

            19 -> {
                val builder = c9.b_2(3, false)
                builder.a("https://api.carrier.example:1443/")
                AppContext.configure(builder, true, false, 4)
                return builder.b().r(SuperAppTokenApi::class.java)
            }

            20 -> {
                val builder = c9.b_2(3, false)
                builder.a("https://api.carrier.example:1443/")
                val interceptor = rr.b_2()
                val client = cr.g0_2()
                val unit = TimeUnit.SECONDS
                // The three 15-second timeouts and the 32-connection pool apply only to this
                // revoke client, which is built here instead of through AppContext.configure.
                client.a(15L, unit)
                client.b(15L, unit)
                client.c(15L, unit)
                client.b = n5.g_2(32, 15L, unit)
                client.c.add(interceptor)
                builder.b = cr.h0_2(client)
                (builder.c as ArrayList<Any>).add(`is`.c_2(1))
                return builder.b().r(RevokeTokenApi::class.java)
            }

            21 -> {
                val builder = c9.b_2(3, false)
                // Outside staging the port 1443 in the base URL is swapped for 6543; in staging it
                // is kept.
                builder.a(if (!SessionState.isGooglePlayStaging) bq.t_2.W("https://api.carrier.example:1443/", "1443", "6543") else "https://api.carrier.example:1443/")
                AppContext.configure(builder, false, false, 14)
                return builder.b().r(BillApi::class.java)
            }

            22 -> {
                val builder = c9.b_2(3, false)
                // In staging the last character of the base URL is dropped and ":1443/" appended;
                // kind 21 uses the opposite condition.
                builder.a(if (SessionState.isGooglePlayStaging) bq.l_2.c0(1, "https://api.carrier.example:1443/") + ":1443/" else "https://api.carrier.example:1443/")
                (builder.c as ArrayList<Any>).add(`is`.c_2(0))
                AppContext.configure(builder, false, false, 14)
                return builder.b().r(BillApi::class.java)
            }

            23 -> {
                val builder = c9.b_2(3, false)
                builder.a("https://api.carrier.example:1443/")
                AppContext.configure(builder, false, false, 12)
                return builder.b().r(CircleTagApi::class.java)
            }

            24 -> {
                val builder = c9.b_2(3, false)
                builder.a("https://api.carrier.example:1443/")
                AppContext.configure(builder, false, false, 14)
                return builder.b().r(MemberApi::class.java)
            }

            25 -> {
                val builder = c9.b_2(3, false)
                builder.a("https://api.carrier.example:6543/")
                AppContext.configure(builder, false, false, 14)
                return builder.b().r(ECouponApi::class.java)
            }

            26 -> {
                val builder = c9.b_2(3, false)
                builder.a("https://a")
                AppContext.configure(builder, false, false, 12)
                return builder.b().r(CurationApi::class.java)
            }

            27 -> {
                val builder = c9.b_2(3, false)
                builder.a("https://www.carrier.example/")
                AppContext.configure(builder, false, false, 12)
                return builder.b().r(LifeCircleApi::class.java)
            }

            28 -> {
                val builder = c9.b_2(3, false)
                builder.a("https://api.carrier.example:1443/")
                AppContext.configure(builder, false, false, 14)
                return builder.b().r(FridayWalletApi::class.java)
            }

            else -> {
                val builder = c9.b_2(3, false)
                builder.a("https://apim.carrier.example/")
                AppContext.configure(builder, false, false, 14)
                return builder.b().r(FridayWalletApi::class.java)
            }
        }
    }
}
