/*
 * Holds the HTTP client setup (executor, Moshi, request and response interceptor steps, timeouts,
 * curl logging flag, base URL) and creates typed calls. Instances never change: each with method
 * and enhanceMoshi go through the private copy and return a new JoHttp with one field replaced or
 * one step appended, leaving the receiver untouched. Builder gathers the same settings in mutable
 * form and snapshots its step lists in build.
 */
package io.privonor.johttp

import com.squareup.moshi.Moshi
import io.privonor.executor.JoExecutorScope
import io.privonor.utils.Time
import io.privonor.utils.seconds

class JoHttp private constructor(
  internal val executor: JoExecutorScope,
  internal val moshi: Moshi,
  internal val requestSteps: List<AbstractHttpHolder>,
  internal val responseSteps: List<AbstractHttpStub>,
  internal val asyncInterceptorDefaultTimeout: Time,
  internal val defaultTimeout: Time,
  internal val curlLoggingEnabled: Boolean,
  val baseUrl: BaseUrl?
) {

  /**
   * Builds a new Moshi from the current one, so adapters already registered are kept alongside the
   * configured additions.
   */
  fun enhanceMoshi(configure: Moshi.Builder.() -> Unit): JoHttp {
    val builder = moshi.newBuilder()
    builder.apply(configure)
    // Only moshi changes; steps, timeouts and base URL carry over unchanged.
    return this.copy(moshi = builder.build())
  }

  inline fun <reified T : Any> request(request: Request): Call<T> {
    // T::class.java is the erased class, so for T = List<Item> the Call gets List and loses the
    // Item argument.
    val type = T::class.java
    return Call(this, request, type)
  }

  /**
   * The new step goes after all existing request steps in a fresh list, so the receiver's list
   * stays as it was; timeout defaults to this instance's asyncInterceptorDefaultTimeout.
   */
  fun withAsyncRequestInterceptor(
    timeout: Time = asyncInterceptorDefaultTimeout,
    interceptor: AsyncHttpHolder
  ): JoHttp = this.copy(
    requestSteps = requestSteps + AsyncInterception(timeout, interceptor)
  )

  fun withAsyncResponseInterceptor(
    timeout: Time = asyncInterceptorDefaultTimeout,
    interceptor: AsyncHttpStub
  ): JoHttp = this.copy(
    responseSteps = responseSteps + AsyncResponseInterception(timeout, interceptor)
  )

  fun withRequestInterceptor(interceptor: RequestInterceptor): JoHttp = this.copy(
    requestSteps = requestSteps + SyncInterception(interceptor)
  )

  fun withResponseInterceptor(interceptor: ResponseInterceptor): JoHttp = this.copy(
    responseSteps = responseSteps + SyncResponseInterception(interceptor)
  )

  class Builder(
    private val executor: JoExecutorScope,
    private val moshi: Moshi
  ) {

    private var baseUrl: BaseUrl? = null
    private val requestSteps = mutableListOf<AbstractHttpHolder>()
    private val responseSteps = mutableListOf<AbstractHttpStub>()
    // Read as a default argument at the moment an async interceptor is added, so changing it
    // afterwards leaves steps already added with the old value.
    private var asyncInterceptorsDefaultTimeout = seconds(5)
    private var defaultTimeout = seconds(30)
    private var curlLoggingEnabled: Boolean = false

    // Example: addAsyncRequestInterceptor(interceptor = a) followed by
    // asyncInterceptorDefaultTimeout(seconds(10)) leaves a with 5 seconds; set the default first
    // for it to apply.
    fun addAsyncRequestInterceptor(
      timeout: Time = asyncInterceptorsDefaultTimeout,
      interceptor: AsyncHttpHolder
    ) = apply {
      requestSteps.add(AsyncInterception(timeout, interceptor))
    }

    fun addAsyncResponseInterceptor(
      timeout: Time = asyncInterceptorsDefaultTimeout,
      interceptor: AsyncHttpStub
    ) = apply {
      responseSteps.add(AsyncResponseInterception(timeout, interceptor))
    }

    fun addRequestInterceptor(interceptor: RequestInterceptor) = apply {
      requestSteps.add(SyncInterception(interceptor))
    }

    fun addResponseInterceptor(interceptor: ResponseInterceptor) = apply {
      responseSteps.add(SyncResponseInterception(interceptor))
    }

    fun asyncInterceptorDefaultTimeout(time: Time) = apply {
      asyncInterceptorsDefaultTimeout = time
    }

    fun baseUrl(url: String) = apply {
      this.baseUrl = BaseUrl(url)
    }

    fun baseUrl(base: BaseUrl) = apply { this.baseUrl = base }

    /**
     * Sets the timeout for outgoing requests (default 30s)
     *
     * @param time the timeout.
     */
    fun defaultTimeout(time: Time) = apply {
      defaultTimeout = time
    }

    /**
     * Logs request as a curl command for easy debugging.
     *
     * @param enabled if the curl command should be logged
     */
    fun curlLoggingEnabled(enabled: Boolean) = apply {
      this.curlLoggingEnabled = enabled
    }

    // toList snapshots both step lists, so adding more steps to this Builder after build does not
    // reach the JoHttp already built.
    fun build() = JoHttp(
      executor = executor,
      moshi = moshi,
      requestSteps = requestSteps.toList(),
      responseSteps = responseSteps.toList(),
      asyncInterceptorDefaultTimeout = asyncInterceptorsDefaultTimeout,
      defaultTimeout = defaultTimeout,
      curlLoggingEnabled = curlLoggingEnabled,
      baseUrl = baseUrl
    )
  }

  /**
   * Named arguments defaulting to this instance's values let each caller name only the field it
   * changes.
   */
  private fun copy(
    executor: JoExecutorScope = this.executor,
    moshi: Moshi = this.moshi,
    requestSteps: List<AbstractHttpHolder> = this.requestSteps,
    responseSteps: List<AbstractHttpStub> = this.responseSteps,
    defaultTimeout: Time = this.defaultTimeout,
    asyncInterceptorDefaultTimeout: Time = this.asyncInterceptorDefaultTimeout,
    curlLoggingEnabled: Boolean = this.curlLoggingEnabled,
    baseUrl: BaseUrl? = this.baseUrl
  ) = JoHttp(
    executor = executor,
    moshi = moshi,
    requestSteps = requestSteps,
    responseSteps = responseSteps,
    defaultTimeout = defaultTimeout,
    asyncInterceptorDefaultTimeout = asyncInterceptorDefaultTimeout,
    curlLoggingEnabled = curlLoggingEnabled,
    baseUrl = baseUrl
  )
}
