/*
 * Runs one of many unrelated jobs on a single Runnable: the integer kind picks a branch in run(),
 * and the untyped slots first, second and third hold that branch's inputs, which are cast to
 * concrete types only when run() executes. The constructors fill the slots in different orders, so
 * a caller has to pair the right constructor with the kind whose casts expect that layout, or
 * run() fails with a ClassCastException. The branches cover completing tasks and futures,
 * streaming a connection, scheduling a timeout, driving a header scroll frame by frame, toggling
 * components and caching records, and any kind outside 0 to 11 registers a holder with a
 * controller.
 */
package app.tasks4

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.s_2
import androidx.work.n_2
import androidx.work.o_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryChargingProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryNotLowProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.NetworkStateProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.StorageNotLowProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import com.adobe.marketing.mobile.AdobeCallbackWithError
import com.adobe.marketing.mobile.Event
import com.facebook.imagepipeline.producers.d_2
import com.facebook.imagepipeline.producers.n0_2
import com.facebook.imagepipeline.producers.w_2
import com.facebook.imagepipeline.producers.x_2
import com.google.android.material.appbar.AppBarLayout
import runtime.dispatch.CountdownTick
import runtime.dispatch.DispatchRunnable
import callbacks.CallbackWrapper
import timeouts.TimeoutTask
import consumers.ResultConsumer
import eventhub.ArrayUtils
import eventhub.CallableTask
import eventhub.DataState
import app.coffee.LoadingState
import app.barcode.CircleBinding
import app.bridge.MrtCheckedListener
import app.bridge.SwitchableHolder
import adapters.ComponentToggle
import behavior.HeaderBehavior
import work.Controller
import work.FlagStore
import work.WorkerWrapper
import viewsupport.LogEscalationWatcher
import viewsupport.PaymentModel
import tracking.TrackerHolder
import app.receipt.ErrorMessage
import futures.ResultFuture
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function1

/** Runnable whose work is selected by [kind]; [first], [second] and [third] carry that work's inputs. */
class TaskRunnable(@JvmField val kind: Int) : Runnable {
    /**
     * Holds the branch's main target, such as a LoadingState for kinds 2 and 3, an Intent for kind
     * 10 or a WorkDatabase for kind 11.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    /**
     * Stores the arguments in order as first, second and third; the parameter names fit only some
     * of the kinds.
     */
    constructor(callback: Any?, function: Any?, task: Any?, kind: Int) : this(kind) {
        this.first = callback
        this.second = function
        this.third = task
    }

    /**
     * Rotates the arguments: callback goes to third, target to first and statsCallback to second,
     * so the slot layout differs from the four-argument constructor.
     */
    constructor(callback: Any?, target: Any?, statsCallback: Any?, kind: Int, flag: Boolean) : this(kind) {
        this.third = callback
        this.first = target
        this.second = statsCallback
    }

    /**
     * Fixes kind 9 and fills the slots as view, binding and animator, the order that kind 9's
     * casts read back.
     */
    constructor(dialog: View, builder: PaymentModel, tracker: CircleBinding, eventSource: ValueAnimator) : this(9) {
        this.first = dialog
        this.second = tracker
        this.third = eventSource
    }

    override fun run() {
        when (kind) {
            // Kind 0 runs a blocking step and then completes the listener's target, turning a
            // CancellationException into the cancelled state and sending other exceptions to
            // onError.
            0 -> {
                val task = first as MrtCheckedListener
                val arrayTask = task.target as FloatingButtonView
                try {
                    (second as BlockingStepRunnable).execute(third as FloatingButtonView)
                    // This throw sits inside the try, so the IllegalStateException is caught by
                    // the Exception clause below and reaches onError, whereas the throw after a
                    // failed trySetCancelled escapes run().
                    if (!arrayTask.trySetResult(null)) {
                        throw IllegalStateException("Cannot set the result of a completed task.")
                    }
                } catch (_: CancellationException) {
                    if (!arrayTask.trySetCancelled()) {
                        throw IllegalStateException("Cannot cancel a completed task.")
                    }
                } catch (e: Exception) {
                    task.onError(e)
                }
            }
            // Kind 1 opens a connection, stamps the request state with the current time and
            // streams the body to the consumer; if the connection comes back null, the consumer
            // gets neither data nor an error.
            1 -> {
                val eventSource = third as x_2
                val eventState = first as w_2
                val barcodeConsumer = second as n0_2
                var conn: HttpURLConnection? = null
                var conn_: InputStream? = null
                try {
                    conn = eventSource.N((eventState.b as d_2).a.b, 5)
                    eventState.g = eventSource.d.now()
                    if (conn != null) {
                        conn_ = conn.inputStream
                        barcodeConsumer.b(conn_, -1)
                    }
                } catch (e: IOException) {
                    // Only IOException is reported to the consumer; other exceptions leave run()
                    // after the finally block has cleaned up.
                    barcodeConsumer.a(e)
                }
                finally {
                    // The stream is closed first and its IOException is ignored, so disconnect()
                    // still runs afterwards.
                    try {
                        conn_?.close()
                    } catch (_: IOException) { }
                    conn?.disconnect()
                }
            }
            // Kind 2 registers a class under its name in the container's cache; if the name is
            // already present, only the callback is posted, wrapped with mode 11, and a null
            // callback does nothing.
            2 -> {
                val clazz = second as Class<*>
                val className: String = clazz.name
                val container = first as LoadingState
                val callbacks: ConcurrentHashMap<String, ArrayUtils> = container.cache
                if (callbacks.containsKey(className)) {
                    val callback = third as Function1<*, *>?
                    if (callback != null) {
                        container.post(CallbackWrapper(callback!!, 11))
                    }
                } else {
                    // The class is queued in pending only while the container is not ready, but
                    // the cache entry below is added either way, so a later call with the same
                    // class takes the duplicate path.
                    if (!container.ready) {
                        container.pending.add(clazz)
                    }
                    val module = s_2(this, 5)
                    callbacks[className] = ArrayUtils(clazz, module)
                }
            }
            // Kind 3 schedules a TimeoutTask 500 ms ahead on the container's scheduler and records
            // the event handle, its future and the callback in events; a null event or container
            // throws a NullPointerException from the !! operators.
            3 -> {
                val event = second as Event?
                val eventHandle: String = event!!.b
                val task2 = TimeoutTask(1, this, eventHandle)
                val container = first as LoadingState?
                val service = container!!.scheduler.value as ScheduledExecutorService
                val future: ScheduledFuture<*> = service.schedule(
                    task2,
                    500L,
                    TimeUnit.MILLISECONDS
                )
                // The record is added after scheduling because it needs the ScheduledFuture that
                // schedule returns.
                container.events.add(DataState(eventHandle, future, third as AdobeCallbackWithError?))
            }
            // Kind 4 runs the callable and always posts the result to the consumer through the
            // handler with mode 14; any exception is swallowed, so a failed call reaches the
            // consumer as null.
            4 -> {
                val taskWriter = first as CallableTask<*>
                var taskWriterData: Any? = null

                try {
                    taskWriterData = taskWriter.call()
                } catch (_: Exception) { }

                val handler = second as ResultConsumer<*>
                val resultTask = third as Handler
                resultTask.post(DispatchRunnable(14, handler, taskWriterData))
            }
            // Kind 5 advances a header fling by one frame: while the scroller is still running,
            // its currY becomes the header offset and the runnable reposts itself for the next
            // animation frame.
            5 -> {
                val parent = first as CoordinatorLayout
                val setHeightTask = third as HeaderBehavior
                val header = second as View?
                if (header != null && setHeightTask.scroller != null) {
                    if (setHeightTask.scroller!!.computeScrollOffset()) {
                        setHeightTask.setHeaderTopBottomOffset(parent, header, setHeightTask.scroller!!.currY)
                        header.postOnAnimation(this)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        (setHeightTask as AppBarLayout.BaseBehavior<AppBarLayout>).G(parent, header as AppBarLayout)
                        if (header.l) {
                            val range = header.h(AppBarLayout.BaseBehavior.D(parent))
                            header.g(range)
                        }
                    }
                }
            }
            // Kind 6 defaults to true, so an interrupted or failed future still stores true under
            // the key in second; for example, an ExecutionException leaves key → true.
            6 -> {
                var result = true
                try {
                    result = (third as ResultFuture).get() as Boolean
                } catch (_: InterruptedException) { }
                catch (_: ExecutionException) { }
                first.let {
                    (it as FlagStore).put(second as String, result)
                }
            }
            // Kind 7 waits on the CountdownTick before starting the work; any Throwable from the
            // wait or from startWork completes lock exceptionally instead of escaping.
            7 -> {
                val lock = second as ResultFuture
                val worker = third as WorkerWrapper
                try {
                    (first as CountdownTick).get()
                    o_2.d().a(WorkerWrapper.TAG, "Starting work for " + worker.workSpec.id)
                    val inner = worker.delegate.startWork()
                    // The started future is stored on the worker before it is set into lock, so
                    // the worker already holds it when lock completes.
                    worker.result = inner
                    lock.set(inner)
                } catch (exception: Throwable) {
                    lock.setException(exception)
                }
            }
            // Kind 8 reads the work's outcome: a null result is logged as a failure and output
            // stays unchanged, while a non-null result is logged and stored as output.
            8 -> {
                val workDescription = second as String
                val workerWrapper = third as WorkerWrapper
                try {
                    var result = (first as ResultFuture).get() as n_2?
                    if (result == null) {
                        o_2.d().c(WorkerWrapper.TAG, workerWrapper.workSpec.id + " returned a null result. Treating it as a failure.")
                    } else {
                        o_2.d().a(WorkerWrapper.TAG, String.format("%s returned a %s result.", workerWrapper.workSpec.id, result))
                        workerWrapper.output = result
                    }
                } catch (exception: CancellationException) {
                    o_2.d().e(WorkerWrapper.TAG, workDescription + " was cancelled", exception)
                } catch (exception: InterruptedException) {
                    o_2.d().c(WorkerWrapper.TAG, workDescription + " failed because it threw an exception/error", exception)
                } catch (exception: ExecutionException) {
                    o_2.d().c(WorkerWrapper.TAG, workDescription + " failed because it threw an exception/error", exception)
                } finally {
                    // Release runs on every path, including exceptions that the catch clauses
                    // above do not handle.
                    workerWrapper.release()
                }
            }
            9 -> {
                // Kind 9 attaches the binding to the view before starting the animator, so the
                // animation runs with the binding already in place.
                LogEscalationWatcher.attachCircle(first as View, second as CircleBinding)
                (third as ValueAnimator).start()
            }
            10 -> {
                val pendingResult: BroadcastReceiver.PendingResult = third as BroadcastReceiver.PendingResult
                val context: Context = second as Context
                val intent: Intent = first as Intent
                try {
                    // A missing extra reads as false, so an intent with only the network key set
                    // to true enables NetworkStateProxy and disables the other three.
                    val batteryNotLowProxyEnabled: Boolean = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val batteryChargingProxyEnabled: Boolean = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val storageNotLowProxyEnabled: Boolean = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val networkStateProxyEnabled: Boolean = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)

                    o_2.d().a(ConstraintProxyUpdateReceiver.a, "Updating proxies: " + "BatteryNotLowProxy enabled (" + batteryNotLowProxyEnabled + "), " + "BatteryChargingProxy enabled (" + batteryChargingProxyEnabled + "), " + "StorageNotLowProxy (" + storageNotLowProxyEnabled + "), " + "NetworkStateProxy enabled (" + networkStateProxyEnabled + ")")
                    ComponentToggle.setEnabled(context, BatteryNotLowProxy::class.java, batteryNotLowProxyEnabled)
                    ComponentToggle.setEnabled(context, BatteryChargingProxy::class.java, batteryChargingProxyEnabled)
                    ComponentToggle.setEnabled(context, StorageNotLowProxy::class.java, storageNotLowProxyEnabled)
                    ComponentToggle.setEnabled(context, NetworkStateProxy::class.java, networkStateProxyEnabled)
                } finally {
                    // Finishing in finally ends the pending broadcast even if a component toggle
                    // throws.
                    pendingResult.finish()
                }
            }
            // Kind 11 loads the record for the key and keeps it only when it is non-null and
            // ready; the cache update, the list append and the notification happen under one lock,
            // so the observer receives the list right after both updates.
            11 -> {
                val adapter = third as TrackerHolder
                val data: ErrorMessage? = (first as WorkDatabase).n().s(second as String)
                if (data != null && data.isReady) {
                    synchronized(adapter.lock) {
                        adapter.cache.put(second as String, data)
                        adapter.list.add(data)
                        adapter.notifier.onChanged(adapter.list)
                    }
                }
            }
            else -> {
                (first as Controller).store.register(second as String, third as SwitchableHolder)
            }
        }
    }
}
