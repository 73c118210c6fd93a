/*
 * Holds a SharedPreferenceHolder as experimentConfigProvider, with no behavior of its own.
 */
package io.privonor.core.net

internal class ExperimentConfigHolder(val experimentConfigProvider: SharedPreferenceHolder)
