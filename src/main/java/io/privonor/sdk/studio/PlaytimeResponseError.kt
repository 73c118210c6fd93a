/*
 * Wraps one Exception in a data class so it can be passed as a result.
 */
package io.privonor.sdk.studio

data class PlaytimeResponseError constructor(val error: Exception)
