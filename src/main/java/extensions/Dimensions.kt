package extensions

import app.config.dpToPx as toPixels

/** This many dp in pixels on the device's screen. */
fun Int.dpToPx(): Int = toPixels(this)
