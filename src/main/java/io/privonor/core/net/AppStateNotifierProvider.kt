/*
 * Creates a new AppStateNotifierImpl over the application context each time it is invoked.
 */
package io.privonor.core.net

import android.app.Application

internal object AppStateNotifierProvider : () -> AppStateNotifierImpl {
  override fun invoke() = AppStateNotifierImpl(ServiceLocator.getAppContext().applicationContext as Application)
}
