package io.privonor.johttp

/** A response step run inline after a 2xx answer: returns the response to parse on. */
fun interface ResponseInterceptor {
    fun intercept(request: Request, response: RawResponse): RawResponse
}
