package io.privonor.johttp

import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/**
 * Builds a URL from an optional base, path and query parameters, and renders it as
 * `base/path?k=v&k2=v2`.
 *
 * Construct via the builder returned by [Url.builder]:
 * ```
 * val url = Url.builder()
 *   .withBase("https://api.example.com/v1/")
 *   .withPath("/users")
 *   .withQuery("page", "1")
 *   .build()
 *   .toString()  // https://api.example.com/v1/users?page=1
 * ```
 *
 * If only a path is present (no base), [toString] returns just the path + query.
 */
public class Url private constructor(
  public val base: String?,
  public val path: String,
  public val queryParams: Map<String, String?>,
  public val charset: Charset,
) {
  public companion object {
    /** Side-effect-free builder for fluent Url construction. */
    public fun builder(): Url.Builder = Url.Builder()
  }

  /**
   * Trailing slashes are trimmed and one leading slash is ensured, so "a.com/" + "x" gives
   * "a.com/x" and a blank path gives just the base.
   */
  internal fun encodedBaseAndPath(effectiveBase: String): String {
    val trimmedBase = effectiveBase.trimEnd('/')
    val pathPart = when {
      path.isBlank() -> ""
      path.startsWith("/") -> path
      else -> "/$path"
    }

    return "$trimmedBase$pathPart"
  }

  internal fun encodedQuery(): String {
    if (queryParams.isEmpty()) return ""

    // Keys and values are encoded with the builder's charset; a null value renders as "k=".
    return "?" + queryParams.entries.joinToString("&") {
      "${URLEncoder.encode(it.key, charset.name())}=${URLEncoder.encode(it.value.orEmpty(), charset.name())}"
    }
  }

  override fun toString(): String {
    val effectiveBase = base.orEmpty()
    val baseAndPath = encodedBaseAndPath(
      if (effectiveBase.isBlank()) {
        ""
      } else {
        effectiveBase
      }
    )
    // With no base and no path the result is empty and query parameters are dropped.
    if (baseAndPath.isBlank()) return ""
    return baseAndPath + encodedQuery()
  }

  /**
   * Fluent builder for [Url]. Designed so any subset of properties can be set in any order;
   * defaults are [base] = null, [path] = "", [queries] = empty, [charset] = UTF-8.
   */
  public class Builder {
    private var base: String? = null
    private var path: String = ""
    /**
     * Insertion order is kept so query parameters render in the order they were added.
     */
    private val queries: LinkedHashMap<String, String?> = linkedMapOf()
    private var charset: Charset = StandardCharsets.UTF_8

    /** Sets the base URL. Any trailing slashes are stripped. */
    public fun withBase(base: String?): Url.Builder = apply {
      this.base = base?.trimEnd('/')
    }

    /** Replaces the path. A leading slash is added if missing. */
    public fun withPath(path: String): Url.Builder = apply {
      // "users" becomes "/users"; an empty path becomes "/".
      this.path = if (!path.startsWith("/")) "/$path" else path
    }

    /** Appends a single segment to the current path, joined by a slash. */
    public fun appendPath(extra: String): Url.Builder = apply {
      // An empty path starts from "/", so appending "a" yields "/a", and appending "b" to "/a/"
      // yields "/a/b".
      val currentPath = this.path.ifBlank { "/" }
      val final = "${currentPath.trimEnd('/')}/${extra.removePrefix("/")}"

      path = final
    }

    /** Sets a single query parameter, replacing any prior value with the same key. */
    public fun withQuery(name: String, value: String?): Url.Builder = apply {
      queries += name to value
    }

    /** Merges [params] into the existing query map. Later entries override earlier ones. */
    public fun withQueries(params: Map<String, String>): Url.Builder = apply {
      queries += params
    }

    /** Sets the charset used to URL-encode query parts. Defaults to UTF-8. */
    public fun withCharset(cs: Charset): Url.Builder = apply {
      this.charset = cs
    }

    /**
     * The map is copied so later builder calls do not change an already built Url.
     */
    public fun build(): Url =
      Url(base = base, path = path, queryParams = queries.toMap(), charset = charset)
  }
}
