package app.delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A session value kept in memory: the first read takes it from the loader (which reads the stored
 * preferences), and a write replaces it for the rest of the process.
 */
class PrefDelegate<T>(private val loader: () -> Any?) : ReadWriteProperty<Any?, T> {
    private var loaded = false
    private var value: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (!loaded) {
            value = loader()
            loaded = true
        }
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        loaded = true
    }
}
