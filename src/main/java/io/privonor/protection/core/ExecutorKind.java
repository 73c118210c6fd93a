package io.privonor.protection.core;

/**
 * Selects the executor a task runs on.
 */
public enum ExecutorKind {
    /** Blocking network I/O; fixed pool sized to the processor count. */
    NETWORK,

    /** Disk I/O; 1 dedicated thread, FIFO order. */
    IO,

    /** UI thread via Handler. */
    MAIN
}
