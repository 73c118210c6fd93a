package com.pelvotec

import app.delegates.PrefDelegate
import kotlin.properties.ReadWriteProperty

/**
 * AppProperty's session values, typed by their loader: a PrefDelegate, so the first read takes the
 * stored value and a write replaces it for the rest of the process.
 */
class AppPropertyDelegate<T>(loader: () -> T) : ReadWriteProperty<Any?, T> by PrefDelegate<T>(loader)
