package collect

import app.model2.LoadingHelper

/**
 * A read-only map built from the first [size] key/value pairs of an interleaved array, in their
 * order (LoadingHelper.build).
 */
class PackedMap private constructor(private val contents: LinkedHashMap<Any?, Any?>) : Map<Any?, Any?> by contents {

    override fun toString(): String = contents.toString()

    companion object {
        /**
         * A key that comes twice with different values is recorded on [builder] as its extra, as
         * a DuplicateKey, and the first value is kept.
         */
        @JvmStatic
        fun create(size: Int, keysAndValues: Array<Any?>, builder: LoadingHelper): PackedMap {
            val entries = LinkedHashMap<Any?, Any?>()
            for (i in 0 until size) {
                val key = keysAndValues[i * 2]
                val value = keysAndValues[i * 2 + 1]
                if (entries.containsKey(key)) {
                    if (entries[key] != value && builder.extra == null) {
                        builder.extra = DuplicateKey(key, entries[key], value)
                    }
                } else {
                    entries[key] = value
                }
            }
            return PackedMap(entries)
        }
    }
}
