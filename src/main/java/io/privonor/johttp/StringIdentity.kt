/*
 * Returns the given string unchanged; a null input throws NullPointerException.
 */
package io.privonor.johttp

internal class StringIdentity : (String?) -> String {
  override fun invoke(value: String?): String {
    return value!!
  }
}
