package io.privonor.utils

import kotlin.reflect.KClass

/**
 * Tracks completion for multiple stages derived from an enum [T] plus an aggregated result.
 *
 * Each enum constant corresponds to a [LifecycleCompletableStep]. When all steps are completed,
 * the merged step is completed with either [TaskCompletionResult.Success] or
 * the first encountered failure [TaskCompletionResult.Failure] if any stage failed.
 */
class MultiStageLifecycleCompletableStep<T : Enum<T>>(clazz : KClass<T>) {
    /**
     * A map holding individual lifecycle steps (stages) associated with enum values.
     *
     * Each key represents a specific stage or phase identified by an enum value, and the corresponding
     * value is a [LifecycleCompletableStep] instance tracking the completion status and listeners
     * for that stage.
     */
    private val stages: Map<T, LifecycleCompletableStep> = clazz.java.enumConstants?.associateWith { LifecycleCompletableStep() }
        ?: throw IllegalArgumentException("Enum has no constants: ${clazz.simpleName}")

    /**
     * Represents a lifecycle step that consolidates the results of all stages managed in
     * [stages].
     *
     * It is completed once every stage is completed, with the first stage failure if there is one,
     * otherwise with [TaskCompletionResult.Success].
     */
    private val mergedStep = LifecycleCompletableStep()

    /**
     * Completes a specific stage and, once all stages are completed, emits a merged result.
     * Uses the first [TaskCompletionResult.Failure] encountered, otherwise [TaskCompletionResult.Success].
     */
    fun complete(stage: T, result: TaskCompletionResult) {
        // Every enum constant has an entry in stages, so the lookup finds a step for any non-null
        // stage of type T.
        stages[stage]?.complete(result)
        // The isCompleted check computes the merged result only once. Completing a stage again
        // after all are done leaves the merged result unchanged until reset.
        if (isAllCompleted() && !mergedStep.isCompleted) {
            // associateWith keeps enumConstants order, so "first failure" means the earliest
            // declared stage that failed, not the one that failed earliest in time.
            val firstFailure = stages.values.firstNotNullOfOrNull { step ->
                step.result as? TaskCompletionResult.Failure
            }
            mergedStep.complete(firstFailure ?: TaskCompletionResult.Success)
        }
    }

    /**
     * Indicates whether every tracked stage has been marked as completed.
     *
     * Used to decide when the merged step can be finalized with the aggregated result.
     */
    fun isAllCompleted(): Boolean {
        // Completed stages stay completed until reset or resetStage, so this counts every stage
        // completed since the last reset.
        return stages.values.all { it.isCompleted }
    }

    /**
     * Resets the completion state of all stages and the merged step.
     *
     * This method is used to clear the current state, allowing the stages or the merged step
     * to be reused or reinitialized for new tasks or workflows.
     *
     * @param clearStageListeners If true, all registered listeners of the stages will be cleared.
     * @param clearMergedListeners If true, all registered listeners of the merged step will be cleared.
     */
    fun reset(
        clearStageListeners : Boolean = true,
        clearMergedListeners : Boolean = true
    ) {
        // Stages are reset before the merged step, so the merged step is always cleared as well
        // and can be emitted again.
        stages.values.forEach { it.reset(clearStageListeners) }
        mergedStep.reset(clearMergedListeners)
    }

    /**
     * Resets the completion state of a specific stage.
     *
     * This method is used to reset the state (completion status and listeners) of a specific
     * stage identified by the enum value [stage].
     *
     * @param stage The enum value identifying the specific stage to reset.
     * @param clearListeners If true, clears all listeners registered for the stage.
     */
    fun resetStage(
        stage : T,
        clearListeners : Boolean = true
    ) {
        // Only the stage is cleared, never the merged step. If the merged step had already
        // completed, completing this stage again will not emit a new merged result.
        stages[stage]?.reset(clearListeners)
    }

    /**
     * Waits for a specified stage or the merged step to complete and invokes the provided
     * listener with the completion result.
     *
     * @param stage An optional stage identified by an enum value. If specified, waits for the
     *              corresponding stage's completion. If null, waits for the overall merged step completion.
     * @param listener A function that is invoked with the [TaskCompletionResult] upon completion.
     */
    fun wait(
        stage : T? = null,
        listener : (TaskCompletionResult) -> Unit
    ) {
        when {
            // A null stage selects the merged step, so callers wait for all stages at once.
            stage == null -> mergedStep.wait(listener)
            else -> stages[stage]?.wait(listener)
        }
    }
}
