/*
 * Wraps one PlaytimePermissions value as a response with value equality.
 */
package io.privonor.sdk.studio

data class PlaytimePermissionsResponse constructor(val permissions: PlaytimePermissions)
