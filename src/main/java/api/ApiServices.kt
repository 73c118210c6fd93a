/*
 * Holds one lazily built API client per service slot, plus typed getters that cast each slot to
 * its interface. configure gives each Retrofit builder the shared date-aware Gson, timeouts,
 * connection pool, interceptors and converters. A getter's first call runs the slot's factory once
 * through Kotlin's lazy, and later calls return that same object. Getters read fields whose names
 * need not match them: getParkingApi reads rewardService and getWalletApi reads receiptService, so
 * check the field before changing either.
 */
package api

import app.api.BillApi
import app.api.CircleTagApi
import app.api.CurationApi
import app.api.DiscoveryApi
import app.api.DspMiddleApi
import app.api.ECouponApi
import app.api.FridayWalletApi
import app.api.MemberApi
import app.api.SuperAppApi
import app.api.SuperAppRewardApi
import app.config.ServiceProvider
import com.pelvotec.retrofit.service.BillService
import com.google.gson.GsonBuilder
import com.google.gson.internal.bind.DateTypeAdapter
import java.util.Date
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

@Suppress("ktlint:standard:parameter-list-wrapping", "ktlint:standard:function-signature")
object ApiServices {
    // Shared JSON, HTTP client and converter setup for a service builder.
    fun configure(
        b: Retrofit.Builder,
        withLogging: Boolean,
        withDeviceId: Boolean,
        readTimeoutSeconds: Long = 15L,
    ) {
        val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateTypeAdapter()).create()
        val interceptor = HttpLoggingInterceptor()
        val clientBuilder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        // One value sets all three timeouts: with the default, connect, read and write each wait
        // up to 15 seconds, and ServiceFactory index 4 passes 30.
        clientBuilder.connectTimeout(readTimeoutSeconds, unit)
        clientBuilder.readTimeout(readTimeoutSeconds, unit)
        clientBuilder.writeTimeout(readTimeoutSeconds, unit)
        // Keeps up to 32 idle connections, each for as long as the timeout, so a 30-second client
        // also keeps its idle connections for 30 seconds.
        clientBuilder.connectionPool(ConnectionPool(32, readTimeoutSeconds, unit))
        clientBuilder.addInterceptor(interceptor)
        // This interceptor is added after the logging one, so it runs second in the client chain.
        clientBuilder.addInterceptor(ReceiptViewHolder(withLogging, withDeviceId))
        // The base URL is not set here, so the caller must set it on the builder before build(),
        // which Retrofit refuses without one.
        b.client(clientBuilder.build())
        // The scalars converter is added before the Gson converter so that it is tried first.
        b.addConverterFactory(ScalarsConverterFactory.create())
        b.addConverterFactory(GsonConverterFactory.create(gson))
    }

    /** The servers' address: the `pelvotec.server` setting, else the address the code gives. */
    fun baseUrl(url: String): String = System.getProperty("pelvotec.server") ?: url

    /** The request runner that the start chain calls through this object. */
    val instance: ApiClient get() = ApiClient

    /**
     * Each slot is built on its first value read. The ServiceProvider slots use the numbers 17 to
     * 29, and the ServiceFactory slots use 0 to 6.
     */
    val homeService = lazy(ServiceProvider(17))
    val secondaryService  = lazy(ServiceProvider(19))
    val tertiaryService = lazy(ServiceProvider(20))
    val walletService = lazy(ServiceProvider(21))
    val offerService = lazy(ServiceProvider(22))
    val cardService = lazy(ServiceProvider(23))
    val promotionService = lazy(ServiceProvider(24))
    val receiptService = lazy(ServiceProvider(25))
    val parkingService = lazy(ServiceProvider(26))
    val campaignService = lazy(ServiceProvider(27))
    val rewardService = lazy(ServiceProvider(28))
    val fridayWalletService = lazy(ServiceProvider(29))
    val curationService = lazy(ServiceFactory(0))
    val mainService = lazy(ServiceFactory(1))
    val akamaiService = lazy(ServiceFactory(2))
    val paymentService = lazy(ServiceFactory(3))
    val eventService = lazy(ServiceFactory(4))
    val transferService = lazy(ServiceFactory(5))
    val otpService = lazy(ServiceFactory(6))
    val loggingService = lazy(ServiceProvider(18))

    /**
     * The cast throws ClassCastException if the slot's object is not of the named interface; slots
     * 1, 6 and 3 build exactly DiscoveryApi, DspMiddleApi and SuperAppApi.
     */
    fun getMainApi(): DiscoveryApi = mainService.value as DiscoveryApi
    fun getOtpApi(): DspMiddleApi = otpService.value as DspMiddleApi
    fun getPaymentApi(): SuperAppApi = paymentService.value as SuperAppApi
    fun getOfferApi(): BillApi = walletService.value as BillApi
    /**
     * Not a lazy slot of this object: it reads BILL_SERVICE from the other ServiceFactory, in
     * com.pelvotec.retrofit.
     */
    fun getBillApi(): BillService = com.pelvotec.retrofit.ServiceFactory.BILL_SERVICE
    fun getCardApi(): CircleTagApi = cardService.value as CircleTagApi
    fun getPromotionApi(): DiscoveryApi = curationService.value as DiscoveryApi
    fun getFridayWalletApi(): FridayWalletApi = fridayWalletService.value as FridayWalletApi

    /**
     * Reads rewardService, not parkingService, though the result is typed FridayWalletApi like
     * getFridayWalletApi.
     */
    fun getParkingApi(): FridayWalletApi = rewardService.value as FridayWalletApi

    fun getCampaignApi(): MemberApi = promotionService.value as MemberApi

    /** The gift card photo is asked of the member service. */
    val giftCardService: MemberApi get() = getCampaignApi()

    fun getRewardApi(): SuperAppRewardApi = loggingService.value as SuperAppRewardApi
    fun getReceiptApi(): CurationApi = parkingService.value as CurationApi

    fun getWalletApi(): ECouponApi = receiptService.value as ECouponApi
}
