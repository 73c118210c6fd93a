/*
 * Routes each broadcast to one of several handlers chosen by the integer kind fixed at
 * construction, casting the stored target to the type that kind expects. Two branches react only
 * to the push action, one hands work to an executor, one forwards audio capability changes, and
 * the default branch tracks connectivity and restarts unfinished requests when the connection
 * returns.
 */
package app.dispatch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.lifecycleScope

import app.audio.AudioCapabilitiesWatcher
import app.audio.AudioCaps
import app.connectivity.NetworkMonitor
import com.pelvotec.realm.RealmProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.receivers.BroadcastHandler
import app.util.CollectionUtils
import app.work.IntentHandler

import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.notification.NotificationFragment

/**
 * A target whose type does not match its kind fails with ClassCastException on the first
 * broadcast, and any kind above 5 falls into the connectivity branch.
 */
class TaskReceiver(@JvmField val target: Any, @JvmField val kind: Int) : BroadcastReceiver() {


    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            // The intent is not passed on: only this receiver and the context go into the task,
            // which runs on the holder's executor instead of the broadcast thread.
            0 -> (target as ReceiptViewHolder).executor.execute(ReceiveTask(2, this, context))
            1 -> {
                if (intent != null) {
                    if (!TextUtils.isEmpty(intent.action) && "com.pelvotec.PUSH".equals(intent.action)) {
                        (target as MainActivity).contentViewModel?.refresh()
                    }
                }
            }

            2 -> (target as BroadcastHandler).onBroadcast()
            // Skips the sticky intent that Android replays right after registration, so only later
            // changes reach the watcher.
            3 -> if (!isInitialStickyBroadcast) {
                val watcher = target as AudioCapabilitiesWatcher
                watcher.onCapabilitiesChanged(
                    AudioCaps.fromIntent(context, intent, watcher.audioAttributes, watcher.routedDevice)
                )
            }

            4 -> if (intent != null) {
                (target as IntentHandler).handleIntent(intent)
            }

            5 -> {
                if (intent != null) {
                    if (!TextUtils.isEmpty(intent.action) && "com.pelvotec.PUSH".equals(intent.action)) {
                        // The list is read again from the push store and shown on the main thread.
                        (target as NotificationFragment).apply {
                            lifecycleScope.launch(Dispatchers.Main) { showNotifications(RealmProvider.pushList2) }
                        }
                    }
                }
            }

            else -> {
                val monitor = (target as NetworkMonitor)
                val isConnected = monitor.connected
                monitor.connected = NetworkMonitor.checkConnected(context)
                // The state is refreshed before the comparison, so logging and restarting happen
                // only on a change; for example false before and true now restarts requests, while
                // true before and true now does nothing.
                if (isConnected != target.connected) {
                    if (Log.isLoggable("ConnectivityMonitor", Log.DEBUG)) {
                        Log.d(
                            "ConnectivityMonitor",
                            "connectivity changed, isConnected: " + target.connected
                        )
                    }
                    val currentMonitor = target
                    val listener = currentMonitor.listener
                    if (currentMonitor.connected) {
                        // Restarts unfinished requests, or queues them while loading is paused.
                        synchronized(listener.requestManager) {
                            val tracker = listener.tracker
                            for (request in CollectionUtils.snapshot(tracker.requests)) {
                                // Only requests that are neither complete nor cleared are touched;
                                // each is cleared, then either begun at once or, while the tracker
                                // is paused, added to its pending list.
                                if (!request.isComplete() && !request.isCleared()) {
                                    request.clear()
                                    if (!tracker.paused) {
                                        request.begin()
                                        continue
                                    }
                                    tracker.pendingRequests.add(request)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
