/*
 * Registers CrashHandlerModule with React Native as this package's only native module; the package
 * supplies no view managers.
 */
package com.pelvotec.reactnative.crashhandler

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

import com.facebook.react.ReactPackage

class CrashHandlerPackage: ReactPackage {

    /**
     * This returns null for every name, so the module is reached only through createNativeModules.
     */
    override fun getModule(
        name: String,
        reactContext: ReactApplicationContext
    ): NativeModule? {
        return null
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Each call builds a new module, and with it a new implementation.
        return listOf(CrashHandlerModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<in Nothing, in Nothing>> {
        return listOf()
    }
}
