/*
 * Pairs the two acceptance flags, isTOSAccepted and isUsagePermissionAccepted, as one value.
 */
package io.privonor.sdk.studio

data class PlaytimePermissions constructor(val isTOSAccepted: Boolean, val isUsagePermissionAccepted: Boolean)
