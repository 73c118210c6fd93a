/*
 * Tracks whether the app is in the foreground or background and tells registered listeners when
 * the state changes. start registers an ActivityLifecycleForwarder with the Application and stop
 * unregisters it. The forwarder's tasks call onBackground. state starts as BACKGROUND. stop pushes
 * BACKGROUND to listeners when the state was something else, and onBackground pushes it only while
 * started.
 */
package io.privonor.core.net

import io.privonor.core.net.LogTags.lifecycleTag
import android.app.Application
import io.privonor.internal.lifecycle.AppState
import io.privonor.internal.lifecycle.AppStateNotifier
import java.util.concurrent.atomic.AtomicBoolean

internal class AppStateNotifierImpl(private val app: Application) : AppStateNotifier {
  val started = AtomicBoolean(false)
  val listeners = linkedSetOf<(AppState) -> Unit>()
  override var state: AppState = AppState.BACKGROUND
  private val lifecycleCallbacks = ActivityLifecycleForwarder(this)

  fun start() {
    // compareAndSet means repeated start calls register the callbacks only once.
    if (!started.compareAndSet(false, true)) return
    app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
  }

  fun stop() {
    // Calling stop when not started returns at once and leaves state untouched.
    if (!started.compareAndSet(true, false)) return
    try {
      app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    } catch (e: Exception) {
      logger.trace("Failed to unregister activity lifecycle callbacks: ${e.message}")
        .apply { withTag(lifecycleTag) }
        .log()
    }
    val previous = state
    state = AppState.BACKGROUND
    // listeners are notified when stopping moves the state to background
    if (previous != AppState.BACKGROUND) {
      listeners.forEach { it(state) }
    }
  }

  /** Called once the last started activity has stopped. */
  fun onBackground() {
    logger.trace("App entered background.").apply { withTag(lifecycleTag) }.log()
    state = AppState.BACKGROUND
    if (started.get()) {
      listeners.forEach { it(state) }
    }
  }

  override fun onStateChange(listener: (AppState) -> Unit) {
    // listeners is a set, so adding the same listener twice is ignored. A new listener is called
    // right away with the current state.
    if (listeners.add(listener)) {
      listener(state)
    }
  }
}
