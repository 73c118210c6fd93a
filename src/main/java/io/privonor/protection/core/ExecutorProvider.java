package io.privonor.protection.core;

/**
 * Marker for the source of executors used by {@link TaskExecutor}.
 */
public interface ExecutorProvider {
}
