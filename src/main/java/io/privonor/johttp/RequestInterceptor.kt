package io.privonor.johttp

/** A request step run inline before sending: returns the request to send on. */
fun interface RequestInterceptor {
    fun intercept(request: Request): Request
}
