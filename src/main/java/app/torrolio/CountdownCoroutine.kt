package app.torrolio

import app.config.SingleUseValue
import kotlinx.coroutines.delay

// Counts down 300 seconds, posting the remaining seconds and a timeout event when it reaches zero.
suspend fun countdown(vm: TorroLioViewModel) {
    val start = 300
    vm._statusCode.postValue("300")
    for (s in 0 until start) {
        delay(1000)
        // s runs 0..299, so remaining goes 299 down to 0; e.g. s = 0 after the first second posts
        // "299".
        val remaining = 299 - s
        if (remaining == 0) {
            // Zero is posted as "00" rather than "0", and the timeout event is sent together with
            // it.
            vm._statusCode.postValue("00")
            vm._history.postValue(SingleUseValue(TorroLioEmptyState.INSTANCE))
        } else {
            vm._statusCode.postValue(remaining.toString())
        }
    }
}
