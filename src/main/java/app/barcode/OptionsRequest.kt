package app.barcode

/** One request for [HttpRequestTask]: the address and its settings ("Method", "Authorization", "ContentType", "Body"). */
class OptionsRequest(@JvmField var url: String?, @JvmField var headers: MutableMap<String, String>?)
