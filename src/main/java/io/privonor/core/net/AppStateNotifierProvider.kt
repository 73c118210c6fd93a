package io.privonor.core.net

import android.app.Application

object AppStateNotifierProvider : () -> AppStateNotifierImpl {
  /**
   * Uses the application context, which the cast requires to be an Application.
   */
  override fun invoke() = AppStateNotifierImpl(getAppContext().applicationContext as Application)
}
