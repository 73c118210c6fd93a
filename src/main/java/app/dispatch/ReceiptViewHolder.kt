package app.dispatch

import java.util.concurrent.Executor

/**
 * A receiver's owner that moves its work off the main thread (TaskReceiver kind 0): the broadcast
 * is handed to [executor] as a ReceiveTask.
 */
interface ReceiptViewHolder {
    val executor: Executor
}
