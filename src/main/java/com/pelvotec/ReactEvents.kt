package com.pelvotec

import android.content.Context
import com.facebook.react.ReactApplication

/**
 * Sends [eventName] (for example "Home:pause") to the React Native scripts through the device
 * event emitter of the running React context. Nothing is sent while no React host runs: the
 * engine is native code that this build doesn't load (see ReactPageFragment).
 */
fun App.Companion.emitEvent(context: Context, eventName: String) {
    (context.applicationContext as? ReactApplication)?.reactHost?.currentReactContext?.emitDeviceEvent(eventName)
}
