package app.receipt

import api.ApiClient
import api.ReceiptQueryFunction

/**
 * Maps kind to the query's raw value: 0→3, 1→1, 2→0, 3→4, anything else→2.
 */
suspend fun receiptLoadCoroutine(arg: Int, kind: Int): Any? {
    val rawValue = when (kind) {
        0 -> 3
        1 -> 1
        2 -> 0
        3 -> 4
        else -> 2
    }
    return ApiClient.instance.request(1,
        ReceiptQueryFunction(
            arg,
            rawValue,
            null
        )
    )
}
