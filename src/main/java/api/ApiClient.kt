package api

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withContext
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Runs the app's API requests. A request is a suspend block or a request object with a suspend
 * `invoke()` (the api/ call classes); what it returns, usually a Retrofit [Response], becomes a
 * [Result]. Each request is tried once more per retry while it throws.
 */
open class ApiCallRunner {

    /** Runs [request] and tells how it went: [Success], [Failed] or [Error]. */
    suspend fun attempt(retries: Int, request: Any): Result {
        var thrown: Exception? = null
        repeat(retries.coerceAtLeast(0) + 1) {
            try {
                return toResult(invokeRequest(request))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                thrown = e
            }
        }
        return Error(thrown!!)
    }

    /** The body that [request] brought back, or null when it failed. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> body(retries: Int, request: Any): T? = (attempt(retries, request) as? Success)?.data as T?

    suspend fun <T> call(retries: Int, block: suspend () -> Any?): T? = body(retries, block)

    @JvmName("callRequest")
    suspend fun <T> call(retries: Int, request: Any): T? = body(retries, request)

    suspend fun <T> request(retries: Int, block: suspend () -> Any?): T? = body(retries, block)

    @JvmName("requestObject")
    suspend fun <T> request(retries: Int, request: Any): T? = body(retries, request)

    /** Runs [block] once more on failure and hands back the whole [Result]. */
    suspend fun request(block: suspend () -> Any?): Result = attempt(1, block)

    suspend fun <T> requestBody(maxRetry: Int, block: suspend () -> Any?): T? = body(maxRetry, block)

    suspend fun requestResult(request: Any): Result = attempt(1, request)

    suspend operator fun invoke(request: Any): Result = attempt(1, request)

    suspend operator fun <T> invoke(retries: Int, request: Any): T? = body(retries, request)

    suspend fun <T> api(retries: Int, block: suspend () -> Any?): T? = body(retries, block)

    @JvmName("apiRequest")
    suspend fun <T> api(retries: Int, request: Any): T? = body(retries, request)

    suspend fun <T> suspendApi(retries: Int, block: suspend () -> Any?): T? = body(retries, block)

    suspend fun <T> execute(retries: Int, request: Any): T? = body(retries, request)

    suspend fun execute(block: suspend () -> Any?): Result = attempt(1, block)

    suspend fun <T> dispatch(retries: Int, request: Any): T? = body(retries, request)

    suspend fun <T> apiCall(retries: Int, request: Any): T? = body(retries, request)

    suspend fun <T> fetchData(retries: Int, request: Any): T? = body(retries, request)

    suspend fun <T> runWithRetry(retries: Int, request: Any): T? = body(retries, request)

    suspend fun <T> loginForPrize(retries: Int, request: Any): T? = body(retries, request)

    suspend fun <T> getWinningNumbers(retries: Int, request: Any): T? = body(retries, request)

    suspend fun <T> getFetMember(retries: Int, request: Any): T? = body(retries, request)

    private fun toResult(value: Any?): Result =
        when (value) {
            is Result -> value
            is Response<*> -> {
                val body = value.body()
                if (value.isSuccessful && body != null) {
                    Success(body, value.raw().request.url.toString())
                } else {
                    Failed(value.errorBody()?.string(), value.code())
                }
            }
            null -> Failed(null, null)
            else -> Success(value)
        }

    @Suppress("UNCHECKED_CAST")
    private suspend fun invokeRequest(request: Any): Any? =
        when (request) {
            is Function1<*, *> -> (request as suspend () -> Any?).invoke()
            is Function0<*> -> request.invoke()
            is retrofit2.Call<*> -> withContext(kotlinx.coroutines.Dispatchers.IO) { request.clone().execute() }
            else -> {
                val method = suspendInvoke(request.javaClass)
                    ?: throw IllegalArgumentException("Not a request: " + request.javaClass.name)
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    try {
                        method.invoke(request, continuation)
                    } catch (e: InvocationTargetException) {
                        throw e.targetException
                    }
                }
            }
        }

    /** The `suspend fun invoke()` of a request object, as the JVM sees it. */
    private fun suspendInvoke(type: Class<*>): Method? =
        type.methods.firstOrNull {
            it.name == "invoke" && it.parameterTypes.size == 1 && it.parameterTypes[0] == Continuation::class.java
        }?.apply { isAccessible = true }
}

object ApiClient : ApiCallRunner() {

    object ApiCallerDispatcher : ApiCallRunner()

    object ApiCaller : ApiCallRunner()

    object Dispatchers {
        val ApiCallerDispatcher get() = ApiClient.ApiCallerDispatcher
    }

    @JvmStatic
    val instance: ApiClient get() = this
    val dispatcher: ApiClient get() = this
    val client: ApiClient get() = this
    val service: ApiClient get() = this
    val apiCallerDispatcher: ApiCallerDispatcher get() = ApiCallerDispatcher

    /** The servers' address: the `pelvotec.server` setting, else the service host. */
    val baseUrl: String get() = System.getProperty("pelvotec.server") ?: "https://service-api.example/"

    private const val TIMEOUT_SECONDS = 15L
    private val interceptors = mutableListOf<Interceptor>()
    private var cookieJar: CookieJar = CookieJar.NO_COOKIES
    private var cacheDir: java.io.File? = null

    val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .cookieJar(cookieJar)
            .addInterceptor(ReceiptViewHolder(false, false))
            .apply {
                interceptors.forEach { addInterceptor(it) }
                cacheDir?.let { cache(okhttp3.Cache(it, 10L * 1024 * 1024)) }
            }
            .build()
    }

    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .callFactory { httpClient.newCall(it) }
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private val services = HashMap<Class<*>, Any>()

    /** The Retrofit service of [type], made once. */
    @Suppress("UNCHECKED_CAST")
    fun <S> create(type: Class<S>): S = synchronized(services) { services.getOrPut(type) { retrofit.create(type) as Any } as S }

    val billApi: app.api.BillApi by lazy { create(app.api.BillApi::class.java) }
    val memberApi: app.api.MemberApi by lazy { create(app.api.MemberApi::class.java) }
    val systemApi: app.api.SystemApi by lazy { create(app.api.SystemApi::class.java) }

    /** Whether the member accepted the data-sharing page of [partnerPrefix]; null when the call fails. */
    suspend fun checkConfirmStatus(partnerPrefix: String): com.pelvotec.retrofit.model.member.CheckConfirmStatusResponse? =
        call(1) { memberApi.checkConfirmStatus(partnerPrefix) }

    /** The telecom tab's curation order (SystemApi.getTelecomCircleSort). */
    suspend fun getTelecomCircleSort(): Response<com.pelvotec.retrofit.model.sys.TelecomCircleSortResponse> =
        systemApi.getTelecomCircleSort()

    /** Records a tapped service's [tag] (SystemApi.postAnalyticsEvent). */
    suspend fun postAnalyticsEvent(tag: String): Response<okhttp3.ResponseBody> = systemApi.postAnalyticsEvent(tag)

    /** Records that the member accepted the data-sharing page of [partnerPrefix]. */
    suspend fun updateConfirmStatus(partnerPrefix: String) =
        memberApi.updateConfirmStatus(com.pelvotec.retrofit.model.member.UpdateConfirmStatusParameter(partnerPrefix))

    /** Makes Retrofit; its HTTP client is made at the first request, after the other prepare calls. */
    fun prepareClients() {
        retrofit
    }

    /** Every request names the platform the app runs on. */
    fun prepareInterceptors() {
        if (interceptors.isEmpty()) {
            interceptors.add(Interceptor { it.proceed(it.request().newBuilder().header("platform", "android").build()) })
        }
    }

    /** Answers are cached in the temporary folder. */
    fun prepareCache() {
        cacheDir = java.io.File(System.getProperty("java.io.tmpdir"), "api-cache")
    }

    /** Cookies a server sets are sent back to it for the rest of the run. */
    fun prepareCookies() {
        if (cookieJar !== CookieJar.NO_COOKIES) return
        cookieJar = object : CookieJar {
            private val cookies = HashMap<String, MutableList<Cookie>>()

            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                synchronized(this.cookies) { this.cookies.getOrPut(url.host) { mutableListOf() }.apply { removeAll { c -> cookies.any { it.name == c.name } } }.addAll(cookies) }
            }

            override fun loadForRequest(url: HttpUrl): List<Cookie> = synchronized(cookies) { cookies[url.host]?.toList() ?: emptyList() }
        }
    }
}
