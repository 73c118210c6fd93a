/*
 * Exposes crash handling to JavaScript as CrashHandlerModule. It forwards
 * setNativeExceptionHandler to a CrashHandlerImplementation built with the same context and offers
 * a way to provoke a native crash for testing.
 */
package com.pelvotec.reactnative.crashhandler

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class CrashHandlerModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    
    companion object {
        const val NAME = "CrashHandlerModule"
    }
    
    /**
     * There is one implementation per module instance, so the handler to chain to is captured when
     * this module is created.
     */
    private val impl = CrashHandlerImplementation(reactContext)
    
    override fun getName(): String = NAME
    
    @ReactMethod
    fun setNativeExceptionHandler(options: ReadableMap, callback: Callback) {
        impl.setNativeExceptionHandler(options, callback)
    }
    
    @ReactMethod
    fun triggerTestCrash() {
        // The exception is thrown on a fresh background thread, so it reaches the default uncaught
        // handler instead of surfacing in the JS call.
        val thread = Thread {
            throw RuntimeException("✅ 這是測試用的 Native Crash，由 CrashHandlerModule.triggerTestCrash() 觸發")
        }
        thread.start()
    }
}
