/*
 * Pairs a logger with the tag that every LogConfig helper adds to its entries.
 */
package io.privonor.logger

data class LogConfig(
    val logger: JoeLogger,
    val logTag: LogTag
)
