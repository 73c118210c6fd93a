/*
 * Wraps android.util.Log so that every call is gated by isDebug, which is fixed at false here, so
 * nothing is logged. The single-argument e and i read their tag from the caller's file name and
 * line number in the current thread's stack trace; the other forms use the tag they are given.
 */
package com.pelvotec.util

import android.annotation.SuppressLint
import android.util.Log

object LogUtil {
    private val isDebug: Boolean = false
    private val TAG: String = "LogUtil"

    /**
     * Frame depth shared by className and lineNumber. It assumes they are read only through
     * fullTraceInfo inside e(String) or i(String), so adding a call layer shifts the frame
     * reported.
     */
    private const val STACK_TRACE_LEVELS_UP = 5

    /**
     * 获取调用者所在文件的类名
     */
    private val className: String
        get() {
            val thread = Thread.currentThread()
            val str = thread.stackTrace[STACK_TRACE_LEVELS_UP].fileName
            // Strips the extension after the last dot, so "MainActivity.kt" gives "MainActivity". A
            // null file name throws, which fullTraceInfo catches.
            return str.substringBeforeLast('.')
        }

    /**
     * 获取调用位置信息
     */
    private val fullTraceInfo: String
        get() {
            return try {
                "[" + className + "-" + lineNumber + "] "
            } catch (e: Exception) {
                // Falls back to the fixed tag when the lookup throws, such as on a null file name.
                TAG
            }
        }

    /**
     * 获取调用者所在的行数
     */
    private val lineNumber: Int
        get() = Thread.currentThread().stackTrace[STACK_TRACE_LEVELS_UP].lineNumber

    /**
     * error 信息
     */
    @SuppressLint("LogNotTimber")
    fun e(error: String) {
        if (isDebug)
            Log.e(fullTraceInfo, error)
    }

    /**
     * 异常堆栈信息
     */
    @SuppressLint("LogNotTimber")
    fun exception(throwable: Throwable) {
        if (isDebug)
            Log.d(TAG, Log.getStackTraceString(throwable))
    }
    /**
     * info 信息
     */
    @SuppressLint("LogNotTimber")
    fun i(msg: String) {
        if (isDebug)
            Log.i(fullTraceInfo, msg)
    }


    /**
     * error 信息
     */
    @SuppressLint("LogNotTimber")
    fun e(tag: String, msg: String) {
        if (isDebug)
            Log.e(tag, msg)
    }

    /**
     * 异常堆栈信息
     */
    @SuppressLint("LogNotTimber")
    fun exception(tag: String, throwable: Throwable) {
        if (isDebug)
            Log.d(tag, Log.getStackTraceString(throwable))
    }
    /**
     * info 信息
     */
    @SuppressLint("LogNotTimber")
    fun i(tag: String, msg: String) {
        if (isDebug)
            Log.i(tag, msg)
    }

    /**
     * debug 信息
     */
    @SuppressLint("LogNotTimber")
    fun d(tag: String, msg: String?) {
        if (isDebug)
            // toString sends a null message as the text "null".
            Log.d(tag, msg.toString())
    }
}
