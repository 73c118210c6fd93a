/*
 * Pairs a lookup key with the text used when no content supplies it.
 */
package io.privonor.localization

data class LocalizationKey(val key: String, val defaultValue: String)
