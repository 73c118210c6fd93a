package io.privonor.utils

/**
 * Executes the provided lambda in a safe manner, catching any exceptions
 * and returning null if an exception is thrown.
 *
 * @param block The lambda expression to be executed safely.
 * @return The result of the lambda execution, or null if an exception occurs.
 */
internal inline fun <T> runCatching(block: () -> T): T? {
    // Exceptions are caught, but Errors such as OutOfMemoryError still propagate.
    return try {
        block()
    } catch (_: Exception) {
        null
    }
}

/**
 * Executes the provided lambda in a safe manner, catching any exceptions
 * and returning null if an exception is thrown.
 *
 * @param block The lambda expression to be executed safely.
 * @return The result of the lambda execution, or null if an exception occurs.
 */
internal fun <T> getCatching(block: () -> T?): T? {
    return try {
        block()
    } catch (_: Exception) {
        null
    }
}
