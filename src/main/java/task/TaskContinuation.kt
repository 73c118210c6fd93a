/*
 * Wraps a continuation so it runs only after success: a cancelled input yields Task.CANCELLED and
 * a faulted one a task failed with the same error. Otherwise mode 0 chains through continueWith
 * and any other mode through continueWithTask, both on the default executor.
 */
package task

import util.TaskUtils

class TaskContinuation(val continuation: Continuation,val mode:Int) : Continuation {
    override fun apply(task: Task): Any?{
        when(mode){
            0 ->{
                return if (task.isCancelled) {
                    Task.CANCELLED
                } else if (task.isFaulted) {
                    TaskUtils.forError(task.getError()!!)
                } else {
                    task.continueWith(continuation, BarcodeStates.defaultExecutor)
                }
            }
            else->{
                return if (task.isCancelled) {
                    Task.CANCELLED
                } else if (task.isFaulted) {
                    TaskUtils.forError(task.getError()!!)
                } else {
                    task.continueWithTask(continuation, BarcodeStates.defaultExecutor)
                }
            }
        }

    }
}
