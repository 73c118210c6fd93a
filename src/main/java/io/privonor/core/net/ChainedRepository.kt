package io.privonor.core.net

/**
 * Holds the shared preference holder that the registry hands on.
 */
internal class ChainedRepository(val sharedPreferenceHolder: SharedPreferenceHolder)
