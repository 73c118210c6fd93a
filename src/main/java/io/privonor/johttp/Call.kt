/*
 * Runs one HTTP request for a single-use call and turns the reply into a typed Response or an
 * HttpError. The request first passes through the client's request steps, then goes out over an
 * HttpURLConnection, and the reply text passes through the response steps before it is parsed. A
 * call runs either blocking through execute, which retries in a loop with sleeps, or through
 * enqueue, which retries by scheduling new attempts on the client's io executor and reports to the
 * listeners on its cpu executor. The executed and cancelled flags, the current future and the open
 * connection are shared across threads, so that cancel can stop whichever attempt is running.
 * Listeners must be set before enqueue or execute.
 */
package io.privonor.johttp

import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import io.privonor.utils.toJson
import java.io.BufferedInputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.nio.charset.Charset
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Each instance runs at most once; withRetry returns a fresh, unexecuted copy instead of changing
 * this one.
 */
class Call<T : Any> @PublishedApi internal constructor(
    private val client: JoHttp,
    private val original: Request,
    private val responseType: Class<T>,
    private val retryPolicy: RetryPolicy = RetryPolicy.None,
) {
    /**
     * Holds the io task of the current enqueued attempt and is replaced on every retry, so cancel
     * only interrupts the latest attempt.
     */
    @Volatile private var future: Future<*>? = null

    @Volatile private var onSuccessListener: ((Response<T>) -> Unit)? = null

    @Volatile private var onFailureListener: ((HttpError) -> Unit)? = null
    /**
     * Set while performRequest has a connection open, so that cancel on another thread can
     * disconnect it; getAndSet means cancel disconnects a given connection only once.
     */
    private val activeConnection = AtomicReference<HttpURLConnection?>()
    /**
     * Set once by enqueue or execute; the listener setters refuse changes after that point.
     */
    private val executed = AtomicBoolean(false)
    /**
     * Checked before each attempt, between interceptor steps and before callbacks are delivered,
     * so a cancel takes effect at the next check.
     */
    private val cancelled = AtomicBoolean(false)

    /**
     * Throws IllegalStateException once execution has begun, because enqueue has already captured
     * the listeners.
     */
    fun onSuccess(listener: (Response<T>) -> Unit): Call<T> {
        check(!executed.get()) { "Cannot set listener after execution started" }
        onSuccessListener = listener
        return this
    }

    fun onFailure(listener: (HttpError) -> Unit): Call<T> {
        check(!executed.get()) { "Cannot set listener after execution started" }
        onFailureListener = listener
        return this
    }

    /**
     * The copy starts with executed and cancelled both false, whatever state this call is in, and
     * takes the listeners as they are now.
     */
    fun withRetry(policy: RetryPolicy): Call<T> =
        Call(client, original, responseType, policy).also {
            it.onSuccessListener = onSuccessListener
            it.onFailureListener = onFailureListener
        }

    /**
     * The listeners are read once here and passed to every attempt, so later changes to the fields
     * do not reach running attempts.
     */
    fun enqueue() {
        check(executed.compareAndSet(false, true)) { "Already executed" }
        scheduleAttempt(1, onSuccessListener, onFailureListener)
    }

    /**
     * Blocks the calling thread, backoff sleeps included, and never invokes the listeners; any
     * failure reaches the caller as an HttpError.
     */
    fun execute(): Result<Response<T>> {
        check(executed.compareAndSet(false, true)) { "Already executed" }
        return runCatching { executeWithRetries() }
            .fold(onSuccess = { Result.success(it) }, onFailure = { Result.failure(it.toHttpError()) })
    }

    /**
     * Example with maxAttempts 3: a failure on attempt 1 sleeps backoff(1) and tries again,
     * attempt 2 does the same, and a failure on attempt 3 is thrown because 3 >= 3.
     */
    private fun executeWithRetries(): Response<T> {
        var attempt = 1
        while (!cancelled.get()) {
            try {
                return performRequest()
            } catch (t: Throwable) {
                val error = t.toHttpError()
                if (cancelled.get() || attempt >= retryPolicy.maxAttempts || !retryPolicy.shouldRetry(attempt, error)) throw error
                val backoffMillis = retryPolicy.backoff(attempt).toMillis()
                try {
                    @Suppress("SleepInLoop")
                    Thread.sleep(backoffMillis)
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag that sleep cleared, so code further up can still
                    // see the interrupt.
                    Thread.currentThread().interrupt()
                    throw HttpError.Cancelled(CancellationException("Interrupted during backoff"))
                }
                attempt++
            }
        }
        throw HttpError.Cancelled(CancellationException("Cancelled"))
    }

    /**
     * The flag is set first so that running attempts see it at their next check; the future is
     * then cancelled with interruption and the open connection is closed to break off its I/O.
     */
    fun cancel() {
        cancelled.set(true)
        future?.cancel(true)
        activeConnection.getAndSet(null)?.disconnect()
        onSuccessListener = null
        onFailureListener = null
        future = null
    }

    // Drops the listeners and the pending future once the call has finished
    private fun clear() {
        onSuccessListener = null
        onFailureListener = null
        future = null
    }

    @Suppress("TooGenericExceptionCaught")
    private fun scheduleAttempt(
        attempt: Int,
        onSuccess: ((Response<T>) -> Unit)?,
        onFailure: ((HttpError) -> Unit)?,
    ) {
        // This also stops a retry that was scheduled before the cancel from starting a new
        // request.
        if (cancelled.get()) return

        try {
            // Reassigned on each attempt so cancel targets the attempt now running.
            future =
                client.executor.io.submit {
                    runCatching { performRequest() }
                        .onSuccess { response ->
                            if (!cancelled.get()) {
                                // Listeners run on the cpu executor, not on the io thread that did
                                // the request.
                                client.executor.cpu {
                                    onSuccess?.invoke(response)
                                    clear()
                                }
                            }
                        }
                        .onFailure { t ->
                            if (cancelled.get()) return@onFailure
                            val error = t.toHttpError()

                            // Uses the same rule as executeWithRetries, so enqueue and execute
                            // make the same number of attempts for the same errors.
                            if (!cancelled.get() && attempt < retryPolicy.maxAttempts && retryPolicy.shouldRetry(attempt, error)) {
                                val backoff = retryPolicy.backoff(attempt)
                                // The wait runs on the io executor's scheduler rather than
                                // sleeping on the io thread; the next attempt submits a new task.
                                client.executor.io.schedule(backoff) {
                                    scheduleAttempt(attempt + 1, onSuccess, onFailure)
                                }
                            } else {
                                client.executor.cpu {
                                    onFailure?.invoke(error)
                                    clear()
                                }
                            }
                        }
                }
        } catch (e: RejectedExecutionException) {
            client.executor.cpu {
                onFailure?.invoke(e.toHttpError())
                clear()
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun performRequest(): Response<T> {
        //  Apply request steps
        val pipeline: Request =
            client.executor.ioWithTimeoutBlocking(client.defaultTimeout) {
                // The whole request pipeline, async steps included, must finish within
                // client.defaultTimeout; a timeout or step failure is turned into an HttpError
                // here.
                applyRequestPipelineBlocking(client, original) { cancelled.get() }
            }.getOrElse { throw it.toHttpError() }

        //  Resolve URL against the base URL, if any
        val full = client.baseUrl?.resolve(pipeline.url) ?: pipeline.url.toString()

        // Declared outside the try so that the finally block can disconnect it.
        var conn: HttpURLConnection? = null
        try {
            conn = (FirebasePerfUrlConnection.instrument(URL(full).openConnection()) as HttpURLConnection)
            activeConnection.set(conn)

            conn.instanceFollowRedirects = true
            // Per-request timeouts take precedence over the client default; both are converted
            // from Duration to int milliseconds.
            conn.connectTimeout = (pipeline.connectTimeout ?: client.defaultTimeout).toMillis().toInt()
            conn.readTimeout = (pipeline.readTimeout ?: client.defaultTimeout).toMillis().toInt()
            conn.useCaches = false
            conn.doInput = true
            conn.requestMethod = pipeline.method.name
            // Pipeline headers are applied after this default, so a request's own Accept-Encoding
            // replaces gzip.
            if (conn.getRequestProperty("Accept-Encoding") == null) {
                conn.setRequestProperty("Accept-Encoding", "gzip")
            }

            for ((k, v) in pipeline.headers) conn.setRequestProperty(k, v)

            when (pipeline) {
                is Request.WithBody -> {
                    // Checked after the pipeline headers, so the JSON default is used only when
                    // the request set no Content-Type.
                    if (conn.getRequestProperty("Content-Type") == null) {
                        conn.setRequestProperty("Content-Type", "application/json; charset=${pipeline.charset.name()}")
                    }

                    logCurl(pipeline, conn)
                    writeBody(conn, pipeline.body, pipeline.charset)
                }
                else -> {
                    logCurl(pipeline, conn)
                }
            }

            //  Read response
            val code = conn.responseCode
            // HttpURLConnection lists the status line under a null key; mapNotNull drops that
            // entry so only real header names remain.
            val headers = conn.headerFields.orEmpty().mapNotNull { (k, v) -> k?.let { k to v } }.toMap()
            // The parseCharset result wins; when it is null, the charset the request was built
            // with is used.
            val charset = conn.parseCharset() ?: pipeline.charset
            // No body is read for informational, 204, 205 and 304 responses
            val raw =
                if (code == 204 || code == 205 || code == 304 || code in 100..199) {
                    ""
                } else {
                    // Non-2xx replies are read from errorStream, which can be null; a null stream
                    // after decoding gives an empty body instead of an error.
                    val stream =
                        decodeGzip(
                            if (code in 200..299) conn.inputStream else conn.errorStream,
                            conn.contentEncoding,
                        )
                    if (stream == null) {
                        ""
                    } else {
                        BufferedInputStream(stream).use { input ->
                            InputStreamReader(input, charset).use { it.readText() }
                        }
                    }
                }
            // Non-2xx replies fail here with the error body text, before any response step runs,
            // so response steps only ever see 2xx replies.
            if (code !in 200..299) throw HttpError.Http(code, raw)

            //  Raw steps (post-response)
            val rawAfter: RawResponse =
                applyResponseSteps(client, pipeline, RawResponse(code, headers, raw)) { cancelled.get() }
            // A response step can still turn a success into a failure by returning a non-2xx code.
            if (rawAfter.code !in 200..299) throw HttpError.Http(rawAfter.code, rawAfter.rawBody)

            // Unit and String skip JSON parsing; every other type is read with a lenient Moshi
            // adapter, and a JSON null becomes a Parse error.
            val body: T =
                when (responseType) {
                    Unit::class.java -> Unit as T
                    String::class.java -> rawAfter.rawBody as T
                    else -> {
                        try {
                            client.moshi.adapter(responseType).lenient()
                                .fromJson(rawAfter.rawBody)
                                ?: throw HttpError.Parse(NullPointerException("Null JSON"))
                        } catch (e: Throwable) {
                            // An HttpError thrown inside parsing passes through unchanged;
                            // anything else is wrapped as Parse.
                            throw (e as? HttpError ?: HttpError.Parse(e))
                        }
                    }
                }

            return Response(rawAfter.code, rawAfter.headers, body)
        } catch (ce: CancellationException) {
            throw HttpError.Cancelled(ce)
        } catch (se: SocketTimeoutException) {
            throw HttpError.Timeout(se)
        } catch (he: HttpError) {
            throw he
        } catch (t: Throwable) {
            throw HttpError.Network(t)
        } finally {
            // The nested finally clears activeConnection even if disconnect throws.
            try {
                conn?.disconnect()
            } finally {
                activeConnection.set(null)
            }
        }
    }

    /**
     * Applies request steps, supporting both synchronous and asynchronous interceptors.
     */
    private fun applyRequestPipelineBlocking(
        client: JoHttp,
        request: Request,
        isCancelled: () -> Boolean,
    ): Request {
        // Steps run in list order, and each one receives the request the previous step produced.
        var current = request
        client.requestSteps.forEach { step ->
            if (isCancelled()) throw HttpError.Cancelled(CancellationException("Cancelled"))
            when (step) {
                is SyncInterception -> {
                    current = step.interceptor.intercept(current)
                }

                is AsyncInterception -> {
                    // The completion, failure and timeout handlers share completed, result and
                    // latch, and whichever one counts down the latch releases this thread.
                    val latch = CountDownLatch(1)
                    val completed = AtomicBoolean(false)
                    val input = current
                    val result = AtomicReference<Any>(null)

                    // Timeout for this interceptor
                    val timeoutTask = InterceptorTimeoutTask(completed, result, step, latch)
                    // Starts the timeout for this step on the cpu executor, to fire after
                    // step.timeout.
                    client.executor.cpu(step.timeout, timeoutTask)
                    step.interceptor.intercept(
                        input,
                        RequestCompletionHandler(completed, result, client, timeoutTask, latch),
                        RequestFailureHandler(completed, result, client, timeoutTask, latch),
                    )
                    // Waits with no limit of its own until one of the three handlers counts down
                    // the latch.
                    latch.await()
                    // A failure or the timeout's error is thrown; otherwise the step's request goes on.
                    current = when (val r = result.get()) {
                        is Throwable -> throw r
                        is Request -> r
                        else -> input
                    }
                }
            }
        }
        return current
    }

    @Suppress("NestedBlockDepth")
    private fun writeBody(
        c: HttpURLConnection,
        b: Request.Body,
        defaultCharset: Charset,
    ) {
        // Empty writes nothing and leaves doOutput false, so no request body is sent.
        when (b) {
            is Request.Body.Empty -> {}
            is Request.Body.Bytes -> {
                c.doOutput = true
                // A Content-Type carried by the bytes replaces any value set earlier, including
                // the JSON default.
                b.contentType?.let { c.setRequestProperty("Content-Type", it) }
                // The declared length must equal what is written; here both come from the same
                // array.
                c.setFixedLengthStreamingMode(b.bytes.size)
                c.outputStream.buffered().use { it.write(b.bytes) }
            }
            is Request.Body.Json<*> -> {
                c.doOutput = true

                // The JSON is encoded in the request charset, the same charset named in the
                // default Content-Type.
                val json = client.moshi.toJson(b.type, b.value)
                c.outputStream.buffered().use { it.write(json.toByteArray(defaultCharset)) }
            }
        }
    }

    private fun logCurl(
        request: Request,
        conn: HttpURLConnection,
    ) {
        // Returns at once when curl logging is off, so the JSON body is only serialized a second
        // time while logging is on.
        if (!client.curlLoggingEnabled) return
        val sb = StringBuilder("curl -X ${request.method.name} ")

        // headers
        val headerMap = conn.requestProperties
        // requestProperties is read after all headers are set, so the log shows what will be sent;
        // blank values appear as <empty>.
        headerMap.forEach { (key, values) ->
            sb.append("-H '$key: ${values.joinToString(",") { it.ifBlank { "<empty>" } }}' ")
        }

        if (request is Request.WithBody) {
            when (val body = request.body) {
                is Request.Body.Bytes -> {
                    sb.append("--data-binary '<${body.bytes.size} bytes>' ")
                }
                is Request.Body.Json<*> -> {
                    val json = client.moshi.toJson(body.type, body.value)
                    // Single quotes are escaped for a shell: it's becomes it'\''s inside the
                    // quoted --data argument.
                    sb.append("--data '${json.replace("'", "'\\''")}' ")
                }
                Request.Body.Empty -> { /* no body */ }
            }
        }

        sb.append("'${conn.url}'")
        Log.d("Johttp", "-----------------\n$sb\n-----------------")
    }
}

/**
 * Passes HttpError through unchanged and wraps any other exception apart from cancellations and
 * socket timeouts as Unknown.
 */
private fun Throwable.toHttpError(): HttpError {
    return when (this) {
        is HttpError -> this
        is CancellationException -> HttpError.Cancelled(this)
        is SocketTimeoutException -> HttpError.Timeout(this)
        else -> HttpError.Unknown(this)
    }
}

/**
 * Applies RawResponse steps, supporting both synchronous and asynchronous interceptors.
 */
@Suppress("TooGenericExceptionCaught")
private fun applyResponseSteps(
    client: JoHttp,
    request: Request,
    response: RawResponse,
    isCancelled: () -> Boolean,
): RawResponse {
    var current = response
    // Each step receives the final request from the pipeline together with the response produced
    // by the step before it.
    client.responseSteps.forEach { step ->
        if (isCancelled()) throw HttpError.Cancelled(CancellationException("Cancelled"))
        when (step) {
            is SyncResponseInterception -> {
                current = step.interceptor.intercept(request, current)
            }

            is AsyncResponseInterception -> {
                val latch = CountDownLatch(1)
                val completed = AtomicBoolean(false)
                val input = current
                val result = AtomicReference<Any>(null)

                // Timeout for this interceptor
                val timeoutTask = ResponseInterceptorTimeoutTask(completed, result, step, latch)
                // Starts the timeout for this response step on the cpu executor, to fire after
                // step.timeout.
                client.executor.cpu(step.timeout, timeoutTask)
                step.interceptor.intercept(
                    request,
                    input,
                    ResponseCompletionHandler(completed, result, client, timeoutTask, latch),
                    ResponseFailureHandler(completed, result, client, timeoutTask, latch),
                )
                // Blocks until completion, failure or the timeout task counts down the latch.
                latch.await()
                // A failure or the timeout's error is thrown; otherwise the step's response goes on.
                current = when (val r = result.get()) {
                    is Throwable -> throw r
                    is RawResponse -> r
                    else -> input
                }
            }
        }
    }
    // With no response steps the raw response is returned unchanged.
    return current
}
