/*
 * Checks whether a throwable, or any cause in its chain, is an instance of the given class.
 */
package io.privonor.core.net

object ThrowableUtils {
  @Suppress("MemberVisibilityCanBePrivate")
  fun hasCauseOfType(ex: Throwable?, expected: Class<*>): Boolean {
    if (ex == null) return false
    return expected.isInstance(ex) || hasCauseOfType(ex.cause, expected)
  }
}
