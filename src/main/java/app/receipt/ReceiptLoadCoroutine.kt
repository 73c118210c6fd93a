/*
 * Sends a receipt query through the shared ApiClient, turning kind into the numeric value the
 * query takes. The class wraps this as a coroutine block and ignores its scope and continuation.
 */
package app.receipt

import api.ApiClient
import api.ReceiptQueryFunction
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun receiptLoadCoroutine(arg: Int, kind: Int): Any? {
    // Kind 0 sends 3, 1 sends 1, 2 sends 0 and 3 sends 4. Any other kind, negative ones included,
    // sends 2.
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

/** [receiptLoadCoroutine] as a block for async (ReceiptLoader). */
class ReceiptLoadCoroutine(
    private val arg: Int,
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = receiptLoadCoroutine(arg, kind)
}
