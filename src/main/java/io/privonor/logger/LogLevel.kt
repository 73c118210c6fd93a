/*
 * Severities declared from least to most severe, each mapped to a Logcat priority by
 * withLogCatLogging.
 */
package io.privonor.logger

enum class LogLevel {
    TRACE, DEBUG, INFO, WARN, ERROR, CRITICAL
}
