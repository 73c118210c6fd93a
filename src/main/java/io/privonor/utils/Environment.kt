/*
 * Holds a debug switch; onDebug runs its task only while it is true.
 */
package io.privonor.utils

internal val debug: Boolean = false

internal inline fun onDebug(task: () -> Any?) {
    if (debug) task()
}
