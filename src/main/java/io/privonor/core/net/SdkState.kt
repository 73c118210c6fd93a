package io.privonor.core.net

import io.privonor.sdk.PlaytimeInitialisationListener
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The SDK's process-wide init state: whether it is initialized, whether an init is running, and
 * the listeners waiting for the running init to end.
 */
object SdkState {
    @JvmField val initialized = AtomicBoolean(false)
    @JvmField val initReady = AtomicBoolean(false)
    @JvmField val sdkReady = AtomicBoolean(false)
    /** Whether the SDK has started: the init's flag under the name WrapperInitTask reads. */
    @JvmField val started = initialized
    @JvmField val registrationPending = AtomicBoolean(false)

    /** Set while an init runs; one flag under the names its callers use. */
    @JvmField val isInitInProgress = AtomicBoolean(false)
    @JvmField val isInitializing = isInitInProgress
    @JvmField val initRunning = isInitInProgress

    /** The listeners of the running init; one list under the names its callers use. */
    @JvmField val pendingListeners = CopyOnWriteArrayList<PlaytimeInitialisationListener>()
    @JvmField val initListeners = pendingListeners
    @JvmField val initCallbacks = pendingListeners

    val isInitialized: AtomicBoolean
        get() = initialized

    @JvmName("checkInitialized")
    fun isInitialized(): Boolean = initialized.get()

    /** Back to the state before any init. */
    fun reset() {
        initialized.set(false)
        initReady.set(false)
        sdkReady.set(false)
        isInitInProgress.set(false)
        pendingListeners.clear()
    }
}
