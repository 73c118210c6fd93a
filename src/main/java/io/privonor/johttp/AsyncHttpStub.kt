package io.privonor.johttp

/** An asynchronous response step: hands on the response to parse, or a failure, through a callback. */
fun interface AsyncHttpStub {
    fun intercept(request: Request, response: RawResponse, onResult: (RawResponse) -> Unit, onError: (Exception) -> Unit)
}
