/*
 * Holds the HTTP client and optional logger; lazyValue is built on first read by
 * EnhanceMoshiAction.
 */
package io.privonor.foundation

import io.privonor.johttp.JoHttp
import io.privonor.logger.JoeLogger

internal class ApiClientHolder(
    val joHttp: JoHttp,
    val logger: JoeLogger? = null,
) {
    val lazyValue: Lazy<JoHttp> =
        lazy(
            EnhanceMoshiAction(this@ApiClientHolder),
        )
}
