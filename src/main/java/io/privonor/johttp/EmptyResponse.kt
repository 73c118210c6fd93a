package io.privonor.johttp

import com.squareup.moshi.JsonClass

/** The body of an answer whose content nothing reads; EmptyResponseJsonAdapter accepts any JSON object. */
@JsonClass(generateAdapter = true)
class EmptyResponse
