/*
 * Builds one Retrofit proxy per remote service interface. Each proxy is created on first access
 * through a lazy delegate and then kept for the life of the process. Every base URL first passes
 * through server, so a "pelvotec.server" system property sends all of them to that one server,
 * including DRAREVEX_SERVICE's separate host. Every service except REVOKE_SERVICE gets its client
 * and converters from addBaseOperation. Kotlin's default lazy mode is synchronized, so concurrent
 * first reads still build a single instance.
 */
package com.pelvotec.retrofit

import app.api.FridayWalletApi
import com.pelvotec.retrofit.service.BillService
import com.pelvotec.retrofit.service.CircleService
import com.pelvotec.retrofit.service.DrarevexService
import com.pelvotec.retrofit.service.FridayWalletService
import com.pelvotec.retrofit.service.LoginService
import com.pelvotec.retrofit.service.MemberService
import com.pelvotec.retrofit.service.RevokeService
import com.pelvotec.retrofit.service.SysService
import com.google.gson.GsonBuilder
import com.google.gson.internal.bind.DateTypeAdapter
import java.util.Date
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ServiceFactory {
    /**
     * Leaves isCredential at its default of true, as BILL_SERVICE, MEMBER_SERVICE and both wallet
     * entries also do.
     */
    val LOGIN_SERVICE: LoginService by lazy {
        val builder =
            Retrofit.Builder().baseUrl(server("https://api.example:1443/"))
        addBaseOperation(builder).build()
            .create(LoginService::class.java)
    }

    val REVOKE_SERVICE: RevokeService by lazy {
        // Skips addBaseOperation, so neither the Gson date adapter nor the scalar converter
        // applies here, and NobodyConverterFactory is the only converter.
        Retrofit.Builder().baseUrl(server("https://api.example:1443/"))
            .client(DttHttpClient.getNoBodyOkHttpClient().build())
            .addConverterFactory(NobodyConverterFactory.create())
            .build()
            .create(RevokeService::class.java)
    }

    val BILL_SERVICE: BillService by lazy {
        val builder =
            Retrofit.Builder().baseUrl(server("https://api.example:1443/"))
        addBaseOperation(builder).build()
            .create(BillService::class.java)
    }

    val BILL_XML_SERVICE: BillService by lazy {
        // Uses the same interface as BILL_SERVICE but is a separate instance. The scalar factory
        // added here sits ahead of the pair that addBaseOperation appends.
        val builder =
            Retrofit.Builder().baseUrl(server("https://api.example:1443/"))
                .addConverterFactory(ScalarsConverterFactory.create())
        addBaseOperation(builder).build()
            .create(BillService::class.java)
    }

    val CIRCLE_SERVICE: CircleService by lazy {
        val builder =
            Retrofit.Builder().baseUrl(server("https://api.example:1443/"))
        // Passes false, so the client is requested without credentials. SYS_SERVICE and
        // DRAREVEX_SERVICE do the same.
        addBaseOperation(builder, false).build()
            .create(CircleService::class.java)
    }

    val MEMBER_SERVICE: MemberService by lazy {
        val builder =
            Retrofit.Builder().baseUrl(server("https://api.example:1443/"))
        addBaseOperation(builder).build()
            .create(MemberService::class.java)
    }

    // Placeholder base URL; this service is not bound to a fixed domain
    val SYS_SERVICE: SysService by lazy {
        val builder =
            Retrofit.Builder().baseUrl(server("https://a"))
        addBaseOperation(builder, false).build()
            .create(SysService::class.java)
    }

    val DRAREVEX_SERVICE: DrarevexService by lazy {
        val builder =
            Retrofit.Builder().baseUrl(server("https://web.example/"))
        addBaseOperation(builder, false).build()
            .create(DrarevexService::class.java)
    }

    val FRIDAY_WALLET_SERVICE: FridayWalletService by lazy {
        val builder =
            Retrofit.Builder().baseUrl(server("https://api.example:1443/"))
        // This and FRIDAY_WALLET_API are separate Retrofit instances, each with its own client
        // built by addBaseOperation.
        addBaseOperation(builder).build()
            .create(FridayWalletService::class.java)
    }

    /**
     * app.api's wallet interface, the fuller of the two: the wallet calls go through it, and
     * FRIDAY_WALLET_SERVICE keeps the calls that only it names.
     */
    val FRIDAY_WALLET_API: FridayWalletApi by lazy {
        val builder =
            Retrofit.Builder().baseUrl(server("https://api.example:1443/"))
        addBaseOperation(builder).build()
            .create(FridayWalletApi::class.java)
    }

    // The run's server setting stands before the address the code gives
    private fun server(address: String): String = System.getProperty("pelvotec.server") ?: address

    // Attaches the shared HTTP client plus scalar and Gson converters
    fun addBaseOperation(builder: Retrofit.Builder, isCredential: Boolean = true): Retrofit.Builder {
        // Builds a new Gson on each call, so every service gets its own instance, with Gson's
        // bundled DateTypeAdapter handling java.util.Date fields.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(Date::class.java, DateTypeAdapter())
        val gson = gsonBuilder.create()
        // Retrofit asks converter factories in the order they were added and uses the first that
        // accepts a type. String and primitive bodies therefore pass through the scalar converter
        // unparsed, and only other types reach Gson.
        return builder
            .client(DttHttpClient.getOkHttpClient(isCredential).build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
    }
}
