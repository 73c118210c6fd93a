/*
 * Describes HTTP requests as immutable values: a sealed Request with Get, Post, Put and Delete
 * data classes, the latter two carrying a Body. Companion functions take a String or Url, run a
 * configuration block on a per-method builder and call build, which copies the collected headers.
 * Builders default charset to UTF-8 and both timeouts to null. The extension functions at the end
 * return modified copies for any subtype through an exhaustive when.
 */
package io.privonor.johttp

import io.privonor.utils.Time
import java.nio.charset.Charset

sealed class Request {

    abstract val url: Url
    abstract val method: Method
    abstract val headers: Map<String, String>
    abstract val connectTimeout: Time?
    abstract val readTimeout: Time?
    abstract val charset: Charset

    /**
     * Only Post and Put extend this, so code can reach body by checking for WithBody instead of
     * each method.
     */
    sealed class WithBody : Request() {
        abstract val body: Body
    }

    sealed interface Body {
        /**
         * A plain class, not a data class, so two Bytes holding equal content compare by identity
         * and are not equal.
         */
        class Bytes(val bytes: ByteArray, val contentType: String? = null) : Body

        /**
         * The Class is kept next to the value because generic type arguments are erased at run
         * time; for List<Item> it is only List.
         */
        data class Json<B : Any>(val value: B, val type: Class<B>) : Body

        data object Empty : Body
    }

    companion object {

        fun get(url: String, block: GetBuilder.() -> Unit = {}) = get(stringToUrl(url), block)
        fun get(url: Url, block: GetBuilder.() -> Unit = {}) = GetBuilder(url).apply(block).build()

        fun post(url: String, block: PostBuilder.() -> Unit = {}) = post(stringToUrl(url), block)
        fun post(url: Url, block: PostBuilder.() -> Unit = {}) = PostBuilder(url).apply(block).build()

        inline fun <reified B : Any> postJson(url: String, body: B, noinline block: PostBuilder.() -> Unit = {}) =
            postJson(stringToUrl(url), body, block)
        /**
         * block runs first and the JSON body is set after it, so a body chosen inside block is
         * always replaced by json(body).
         */
        inline fun <reified B : Any> postJson(url: Url, body: B, noinline block: PostBuilder.() -> Unit = {}): Post {
            return post(url) {
                block()
                this.body {
                    json(body)
                }
            }
        }

        fun put(url: String, block: PutBuilder.() -> Unit = {}) = put(stringToUrl(url), block)
        fun put(url: Url, block: PutBuilder.() -> Unit = {}) = PutBuilder(url).apply(block).build()

        inline fun <reified B : Any> putJson(url: String, body: B, noinline block: PutBuilder.() -> Unit = {}) =
            putJson(stringToUrl(url), body, block)
        /**
         * Same order as postJson: the JSON body set last wins over any body from block.
         */
        inline fun <reified B : Any> putJson(url: Url, body: B, noinline block: PutBuilder.() -> Unit = {}): Put {
            return put(url) {
                block()
                this.body {
                    json(body)
                }
            }
        }

        fun delete(url: String, block: DeleteBuilder.() -> Unit = {}) = delete(stringToUrl(url), block)
        fun delete(url: Url, block: DeleteBuilder.() -> Unit = {}) = DeleteBuilder(url).apply(block).build()

        // Absolute http(s) addresses become the base, anything else is treated as a path.
        fun stringToUrl(s: String): Url {
            return when {
                s.startsWith("http://") || s.startsWith("https://") -> Url.Builder().apply { withBase(s) }.build()
                else -> Url.Builder().apply { withPath(s) }.build()
            }
        }
    }

    data class Get(
        override val url: Url,
        override val headers: Map<String, String>,
        override val connectTimeout: Time?,
        override val readTimeout: Time?,
        override val charset: Charset,
    ) : Request() {
        /**
         * Declared in the body, not the constructor, so method is outside equals, hashCode and
         * copy and cannot be changed through them.
         */
        override val method: Method = Method.GET
    }

    data class Post(
        override val url: Url,
        override val headers: Map<String, String>,
        override val connectTimeout: Time?,
        override val readTimeout: Time?,
        override val charset: Charset,
        override val body: Body,
    ) : WithBody() {
        override val method: Method = Method.POST
    }

    data class Put(
        override val url: Url,
        override val headers: Map<String, String>,
        override val connectTimeout: Time?,
        override val readTimeout: Time?,
        override val charset: Charset,
        override val body: Body,
    ) : WithBody() {
        override val method: Method = Method.PUT
    }

    data class Delete(
        override val url: Url,
        override val headers: Map<String, String>,
        override val connectTimeout: Time?,
        override val readTimeout: Time?,
        override val charset: Charset,
    ) : Request() {
        override val method: Method = Method.DELETE
    }

    class GetBuilder(private val url: Url) {

        /**
         * Both timeouts stay null unless set in the configuration block; charset starts as UTF-8.
         */
        var connectTimeout: Time? = null
        var readTimeout: Time? = null
        var charset: Charset = Charsets.UTF_8

        /**
         * Keyed by exact name: a second header call with the same name replaces the value, while
         * names differing only in case are kept apart.
         */
        private val headers = mutableMapOf<String, String>()

        fun header(name: String, value: String) = apply {
            headers[name] = value
        }

        fun headers(map: Map<String, String>) = apply {
            // Entries from map overwrite any headers already set under the same name.
            headers += map
        }

        /**
         * toMap copies the headers, so the built Get does not change if this builder is used
         * again.
         */
        fun build() = Get(url, headers.toMap(), connectTimeout, readTimeout, charset)
    }

    class PostBuilder(private val url: Url) {

        var connectTimeout: Time? = null
        var readTimeout: Time? = null
        var charset: Charset = Charsets.UTF_8

        private val headers = mutableMapOf<String, String>()
        /**
         * One BodyBuilder per PostBuilder; with no body call the request carries Body.Empty.
         */
        private val bodyBuilder = BodyBuilder()

        fun header(name: String, value: String) = apply {
            headers[name] = value
        }

        fun headers(map: Map<String, String>) = apply {
            headers += map
        }

        /**
         * Each call configures the same BodyBuilder, so across several body blocks the last bytes,
         * empty or json call wins.
         */
        fun body(block: BodyBuilder.() -> Unit) = apply {
            bodyBuilder.apply(block)
        }

        fun build() = Post(url, headers.toMap(), connectTimeout, readTimeout, charset, bodyBuilder.build())
    }

    class PutBuilder(private val url: Url) {

        var connectTimeout: Time? = null
        var readTimeout: Time? = null
        var charset: Charset = Charsets.UTF_8

        private val headers = mutableMapOf<String, String>()
        private val bodyBuilder = BodyBuilder()

        fun header(name: String, value: String) = apply {
            headers[name] = value
        }

        fun headers(map: Map<String, String>) = apply {
            headers += map
        }

        fun body(block: BodyBuilder.() -> Unit) = apply {
            bodyBuilder.apply(block)
        }

        fun build() = Put(url, headers.toMap(), connectTimeout, readTimeout, charset, bodyBuilder.build())
    }

    class DeleteBuilder(private val url: Url) {

        var connectTimeout: Time? = null
        var readTimeout: Time? = null
        var charset: Charset = Charsets.UTF_8

        private val headers = mutableMapOf<String, String>()

        fun header(name: String, value: String) = apply {
            headers[name] = value
        }

        fun headers(map: Map<String, String>) = apply {
            headers += map
        }

        fun build() = Delete(url, headers.toMap(), connectTimeout, readTimeout, charset)
    }

    class BodyBuilder {

        /**
         * Holds only the latest choice; each setter replaces it rather than adding to it.
         */
        private var body: Body = Body.Empty

        fun bytes(bytes: ByteArray, contentType: String? = null) = apply {
            body = Body.Bytes(bytes, contentType)
        }

        fun empty() = apply {
            body = Body.Empty
        }

        inline fun <reified B : Any> json(value: B) = json(value, B::class.java)
        fun <B : Any> json(value: B, type: Class<B>) = apply {
            body = Body.Json(value, type)
        }

        internal fun build() = body
    }

    enum class Method {
        GET,
        POST,
        PUT,
        DELETE
    }
}

/**
 * Returns a copy of the same subtype typed as Request; an existing header with this name is
 * overwritten.
 */
fun Request.withHeader(name: String, value: String): Request = when (this) {
  is Request.Get -> copy(headers = headers + (name to value))
  is Request.Delete -> copy(headers = headers + (name to value))
  is Request.Post -> copy(headers = headers + (name to value))
  is Request.Put -> copy(headers = headers + (name to value))
}

/**
 * Pairs are added in order, so a later pair with a repeated name beats an earlier one and any
 * existing value.
 */
fun Request.withHeaders(vararg headers: Pair<String, String>): Request = when (this) {
  is Request.Get -> copy(headers = this.headers + headers)
  is Request.Delete -> copy(headers = this.headers + headers)
  is Request.Post -> copy(headers = this.headers + headers)
  is Request.Put -> copy(headers = this.headers + headers)
}

/**
 * Defaults are the current timeouts, so withTimeouts(read = seconds(10)) keeps the connect
 * timeout, and passing null clears one.
 */
fun Request.withTimeouts(
  connect: Time? = connectTimeout,
  read: Time? = readTimeout
): Request = when (this) {
  is Request.Get -> copy(connectTimeout = connect, readTimeout = read)
  is Request.Delete -> copy(connectTimeout = connect, readTimeout = read)
  is Request.Post -> copy(connectTimeout = connect, readTimeout = read)
  is Request.Put -> copy(connectTimeout = connect, readTimeout = read)
}

fun Request.withCharset(charset: Charset): Request = when (this) {
  is Request.Get -> copy(charset = charset)
  is Request.Delete -> copy(charset = charset)
  is Request.Post -> copy(charset = charset)
  is Request.Put -> copy(charset = charset)
}
