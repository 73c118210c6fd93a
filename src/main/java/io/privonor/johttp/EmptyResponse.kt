package io.privonor.johttp

import io.privonor.joshi.JsonClass

/** The body of an answer whose content nothing reads; EmptyResponseJsonAdapter accepts any JSON object. */
@JsonClass
class EmptyResponse
