/*
 * Holds a shared LogTag instance named Unknown for reuse across logs.
 */
package io.privonor.logger

object CommonTags {
    val Unknown = LogTag("Unknown")
}
