package io.privonor.utils

/**
 * Sealed class representing the completion result of a task.
 * It can either be a [Success] or a [Failure] with an optional [Exception].
 */
sealed class TaskCompletionResult(val name : String) {
    data object Success : TaskCompletionResult("Success")
    /**
     * Every failure has the name "Failure". Equality between two failures also compares cause,
     * which may be null.
     */
    data class Failure(val cause : Exception? = null) : TaskCompletionResult("Failure")
}
