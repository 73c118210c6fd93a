package app.dispatch

import android.content.BroadcastReceiver
import android.content.Context

/**
 * The work TaskReceiver kind 0 moves to its owner's executor. The library task whose body this stood
 * for is not in the tree; it keeps the receiver and context it is given and does nothing more.
 */
class ReceiveTask(private val kind: Int, private val receiver: BroadcastReceiver, private val context: Context?) : Runnable {
    override fun run() {}
}
