package app.barcode

import java.io.IOException

/** A request that ended with [code]: an HTTP status other than 200, or -3 for an empty body. */
class HttpStatusException(val code: Int) : IOException("HTTP $code")
