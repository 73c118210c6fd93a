package app.barcode

/** The outcome of an [HttpRequestTask] request: code 0 with the body, or an error code with its cause. */
class NetworkResult(@JvmField var code: Int = 0, @JvmField var error: Exception? = null) {
    @JvmField var body: String? = null
}
