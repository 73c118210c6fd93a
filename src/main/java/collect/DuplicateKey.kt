package collect

/** A key put twice with different values, found while a PackedMap is built. */
class DuplicateKey(val key: Any?, val value1: Any?, val value2: Any?) {
    fun toException(): IllegalArgumentException =
        IllegalArgumentException("Multiple entries with same key: $key=$value1 and $key=$value2")
}
