package io.privonor.core.net;

/**
 * Logical execution targets used by the runtime pipeline.
 *
 * <p>NETWORK → shared thread pool
 * IO → single disk thread
 * MAIN → main thread
 */
public enum ExecutorType {
    /**
     * Each value maps to an executor in TaskRunner.executorFor.
     */
    NETWORK,
    IO,
    MAIN
}
