/*
 * Value object grouping screen size, app version, app id, device type and target SDK level.
 */
package io.privonor.core.net

import android.graphics.Point

internal data class BackendSetupInfo(
  val screenSize: Point,
  val appVersion: Long,
  val appId: String,
  val deviceType: String,
  val targetSDKVersion: Int,
)
