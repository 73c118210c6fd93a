package io.privonor.johttp

/** An asynchronous request step: hands on the request to send, or a failure, through a callback. */
fun interface AsyncHttpHolder {
    fun intercept(request: Request, onResult: (Request) -> Unit, onError: (Exception) -> Unit)
}
