/*
 * Installs a process-wide uncaught exception handler that turns a crash into a text report and
 * hands it to a JavaScript callback. setNativeExceptionHandler replaces the default handler. When
 * a thread dies, the lambda builds the report with buildCrashInfo and invokes the callback. If the
 * callback throws, it records that failure to Crashlytics and opens CustomExceptionActivity, then
 * chains to the earlier handler if asked. Its finally block records the original throwable to
 * Crashlytics and exits the process when forceAppToQuit is set.
 */
package com.pelvotec.reactnative.crashhandler

import android.content.Intent
import android.util.Log

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.pelvotec.ui.element.CustomExceptionActivity
import com.pelvotec.util.LogUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.system.exitProcess

/**
 * Keeps the React context so the fallback activity can be started from inside the handler, which
 * runs outside any JS call.
 */
class CrashHandlerImplementation(private val reactContext: ReactApplicationContext) {
    
    companion object {
        private const val TAG = "CrashHandlerImpl"
    }
    
    /**
     * Read once when this object is constructed, before setNativeExceptionHandler replaces the
     * default, so it holds whatever handler existed then, possibly null; installing again through
     * the same instance does not overwrite it.
     */
    private var originalHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    
    /**
     * 构建崩溃信息字符串
     */
    private fun buildCrashInfo(throwable: Throwable, threadInfo: String, timestamp: Long): String {
        // A new formatter per call means no formatter instance is shared between threads that
        // crash at the same time.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        val dateString = dateFormat.format(Date(timestamp))
        
        return buildString {
            append("=== Native Crash Report ===\n")
            append("Time: $dateString\n")
            append("Timestamp: $timestamp\n")
            append(threadInfo)
            append("\n\n")
            append("Exception: ${throwable.javaClass.name}\n")
            append("Message: ${throwable.message ?: "No message"}\n")
            append("\nStack Trace:\n")
            // Android's Log.getStackTraceString yields an empty string when the cause chain
            // contains an UnknownHostException; the RN check below uses its own printStackTrace
            // output, which has no such gap.
            val stackTrace = Log.getStackTraceString(throwable)
            append(stackTrace)
            append("\n\n")
            
            // 检查是否与 RN 相关
            val stackTraceText = StringWriter().apply {
                val printWriter = PrintWriter(this)
                throwable.printStackTrace(printWriter)
                printWriter.flush()
            }.toString()
            
            // For an uncaught exception, Thread.currentThread() is the thread that died, so a
            // crash on a thread whose name contains mqt_js counts even when no React or Hermes
            // frame appears.
            val isRNRelated = stackTraceText.contains("com.facebook.react") ||
                             stackTraceText.contains("com.facebook.hermes") ||
                             Thread.currentThread().name.contains("mqt_js")
            // For example, a crash thrown from a frame in com.facebook.react.bridge produces "Is
            // RN Related: true".
            append("Is RN Related: $isRNRelated\n")
        }
    }
    
    /**
     * 設置原生異常處理器
     * @param options 配置選項，包含以下屬性：
     *   - forceAppToQuit: Boolean - 處理完成後是否強制關閉應用
     *   - callPreviouslyDefinedHandler: Boolean - 是否呼叫之前定義的異常處理器
     * @param callback JS callback，接收崩溃信息字符串參數
     */
    fun setNativeExceptionHandler(options: ReadableMap?, callback: Callback) {
        LogUtil.i(TAG, "Installing native exception handler")
        
        // 設置新的全局異常處理器
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            LogUtil.e(TAG, "Native crash detected on thread: ${thread.name}")
            
            // Everything sits inside this try, so a failure while building the report or chaining
            // still reaches the finally block that records and optionally quits.
            try {
                val threadInfo = "Thread: ${thread.name} (${thread.id})"
                val timestamp = System.currentTimeMillis()
                
                // 構建崩潰信息字符串
                val crashInfo = buildCrashInfo(throwable, threadInfo, timestamp)
                
                // 調用 JS callback
                try {
                    // 嘗試調用 callback
                    // 如果 JS 環境已銷毀，invoke 可能會拋出異常，我們在 catch 中處理
                    callback.invoke(crashInfo)
                    LogUtil.i(TAG, "JS callback invoked successfully")
                } catch (e: Exception) {
                    // JS 環境可能已經銷毀，無法呼叫 callback
                    LogUtil.e(TAG, "Failed to invoke JS callback (JS environment may be dead)")
                    // 記錄錯誤到 Crashlytics
                    FirebaseCrashlytics.getInstance().recordException(e)
                    // FLAG_ACTIVITY_NEW_TASK is required because reactContext is not an Activity,
                    // and Android refuses to start an activity from a non-Activity context without
                    // it.
                    var intent = Intent(reactContext, CustomExceptionActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    reactContext.startActivity(intent)
                }
                
                // 檢查是否應該呼叫之前的異常處理器
                val callPreviouslyDefinedHandler = options?.getBoolean("callPreviouslyDefinedHandler") ?: false
                // Chaining happens only when the option is true and a handler existed at
                // construction. The chained handler runs before the finally block.
                if (originalHandler != null && callPreviouslyDefinedHandler) {
                    LogUtil.e(TAG, "Calling previously defined handler")
                    try {
                        // Exceptions from the chained handler are caught here, so the outer flow
                        // continues into the finally block.
                        originalHandler?.uncaughtException(thread, throwable)
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "Error calling original handler")
                    }
                }

            } catch (e: Exception) {
                // The failure is swallowed; only this fixed message is logged, without the
                // exception's details.
                LogUtil.e(TAG, "Error in crash handler")
            }finally {
                // 無論處理是否成功，都記錄異常並決定是否關閉應用
                FirebaseCrashlytics.getInstance().recordException(throwable)
                // This defaults to false when options is null, and exitProcess(0) ends with status
                // 0. When it is false, the handler returns and only the dying thread ends. The
                // process keeps running unless a chained handler stopped it.
                val forceAppToQuit = options?.getBoolean("forceAppToQuit") ?: false
                if (forceAppToQuit) {
                    LogUtil.i(TAG, "Force quitting app")
                    exitProcess(0)
                }else{
                    LogUtil.i(TAG, "Not force quitting, letting system handle")
                }
            }

        }
        
        // This runs at install time, not at crash time, and it is logged at error level.
        LogUtil.e(TAG, "Native exception handler installed successfully")
    }
}
