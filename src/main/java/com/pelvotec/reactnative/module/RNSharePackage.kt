/*
 * Registers RNShareModule with React Native. Each call to createNativeModules builds a new list
 * holding one fresh module instance, no view managers are supplied, and getModule returns null for
 * every name.
 */
package com.pelvotec.reactnative.module

import android.view.View
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.ReactPackage

class RNSharePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules = arrayListOf<NativeModule>()
        modules.add(RNShareModule(reactContext))
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        // The list is empty because this package adds behaviour only, with no native views.
        return arrayListOf()
    }

    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        return null
    }
}
