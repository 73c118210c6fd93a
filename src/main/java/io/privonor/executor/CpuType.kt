package io.privonor.executor

/** Marker type for the CPU pool of a JoExecutorScope. */
object CpuType : JoExecutor.Type() {
    override fun toString() = "CPU"
}
