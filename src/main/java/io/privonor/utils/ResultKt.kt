@file:JvmName("ResultKt")

package io.privonor.utils

/**
 * Replaces the [Throwable] of a failed [Result] with the one returned by [transform].
 * A successful [Result] is returned unchanged.
 *
 * @param transform A function that takes the [Throwable], and returns a new one that will
 * replace it.
 */
fun <T> Result<T>.mapThrowable(transform: (Throwable) -> Throwable): Result<T> {
    // A success returns this same instance, and transform runs only for a failure.
    val exception = exceptionOrNull() ?: return this
    return Result.failure(transform(exception))
}
