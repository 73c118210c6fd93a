package io.privonor.utils

/**
 * Represents the various states of a task lifecycle.
 */
sealed class TaskState {
    /**
     * Initial state indicating the task has not started yet.
     */
    data object NotStarted : TaskState()

    /**
     * State indicating the task is currently being executed.
     */
    data object InProgress : TaskState()

    /**
     * Sealed class representing the completed state of a task.
     * It can either be a [Completed.Success] or a [Completed.Failure] with an optional [Exception].
     */
    sealed class Completed : TaskState() {
        data object Success : Completed()
        data class Failure(val cause : Exception? = null) : Completed()
    }

    companion object {
        /**
         * This only ever yields a Completed state and keeps the failure's cause. It never returns
         * NotStarted or InProgress.
         */
        fun fromResult(result : TaskCompletionResult) : TaskState {
            return when (result) {
                is TaskCompletionResult.Failure ->
                    Completed.Failure(result.cause)

                // The when is exhaustive over the sealed class, so adding a new result subtype
                // requires a new branch here.
                TaskCompletionResult.Success ->
                    Completed.Success
            }
        }
    }
}
