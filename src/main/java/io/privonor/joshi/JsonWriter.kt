package io.privonor.joshi

/**
 * Writes one JSON document as text. A name is held until its value comes; a null value drops the
 * pair unless [serializeNulls] is set.
 */
class JsonWriter internal constructor() {

    private val out = StringBuilder()
    private var stackSize = 1
    private var scopes = IntArray(32).also { it[0] = EMPTY_DOCUMENT }
    private var pathNames = arrayOfNulls<String>(32)
    private var pathIndices = IntArray(32)
    private var deferredName: String? = null

    var isLenient = false
    var serializeNulls = false

    /** Where the writer stands, such as `$.items[2].name`. */
    val path: String
        get() = buildString {
            append('$')
            for (i in 0 until stackSize) {
                when (scopes[i]) {
                    EMPTY_ARRAY, NONEMPTY_ARRAY -> append('[').append(pathIndices[i]).append(']')
                    EMPTY_OBJECT, DANGLING_NAME, NONEMPTY_OBJECT -> pathNames[i]?.let { append('.').append(it) }
                }
            }
        }

    fun beginObject(): JsonWriter = open(EMPTY_OBJECT, '{')

    fun endObject(): JsonWriter = close(EMPTY_OBJECT, NONEMPTY_OBJECT, '}')

    fun beginArray(): JsonWriter = open(EMPTY_ARRAY, '[')

    fun endArray(): JsonWriter = close(EMPTY_ARRAY, NONEMPTY_ARRAY, ']')

    fun name(name: String): JsonWriter {
        val scope = scopes[stackSize - 1]
        check((scope == EMPTY_OBJECT || scope == NONEMPTY_OBJECT) && deferredName == null) { "Nesting problem." }
        deferredName = name
        pathNames[stackSize - 1] = name
        return this
    }

    fun value(value: String?): JsonWriter {
        if (value == null) return nullValue()
        writeDeferredName()
        beforeValue()
        string(value)
        return afterValue()
    }

    fun value(value: Boolean): JsonWriter = literal(value.toString())

    fun value(value: Boolean?): JsonWriter = if (value == null) nullValue() else literal(value.toString())

    fun value(value: Long): JsonWriter = literal(value.toString())

    fun value(value: Double): JsonWriter {
        require(isLenient || (!value.isNaN() && !value.isInfinite())) { "Numeric values must be finite, but was $value" }
        return literal(value.toString())
    }

    fun value(value: Number?): JsonWriter = when (value) {
        null -> nullValue()
        is Double -> value(value)
        is Float -> if (isLenient || value.isFinite()) literal(value.toString()) else value(value.toDouble())
        is Long, is Int, is Short, is Byte -> value(value.toLong())
        else -> literal(value.toString())
    }

    fun nullValue(): JsonWriter {
        if (deferredName != null) {
            if (!serializeNulls) {
                deferredName = null
                return this
            }
            writeDeferredName()
        }
        beforeValue()
        out.append("null")
        return afterValue()
    }

    override fun toString(): String = out.toString()

    private fun literal(text: String): JsonWriter {
        writeDeferredName()
        beforeValue()
        out.append(text)
        return afterValue()
    }

    private fun open(scope: Int, bracket: Char): JsonWriter {
        writeDeferredName()
        beforeValue()
        if (stackSize == scopes.size) {
            scopes = scopes.copyOf(stackSize * 2)
            pathNames = pathNames.copyOf(stackSize * 2)
            pathIndices = pathIndices.copyOf(stackSize * 2)
        }
        scopes[stackSize] = scope
        pathNames[stackSize] = null
        pathIndices[stackSize] = 0
        stackSize++
        out.append(bracket)
        return this
    }

    private fun close(empty: Int, nonempty: Int, bracket: Char): JsonWriter {
        val scope = scopes[stackSize - 1]
        check((scope == empty || scope == nonempty) && deferredName == null) { "Nesting problem." }
        stackSize--
        pathNames[stackSize] = null
        out.append(bracket)
        return afterValue()
    }

    private fun writeDeferredName() {
        val name = deferredName ?: return
        if (scopes[stackSize - 1] == NONEMPTY_OBJECT) out.append(',')
        scopes[stackSize - 1] = DANGLING_NAME
        string(name)
        deferredName = null
    }

    private fun beforeValue() {
        when (scopes[stackSize - 1]) {
            EMPTY_DOCUMENT -> scopes[stackSize - 1] = NONEMPTY_DOCUMENT
            EMPTY_ARRAY -> scopes[stackSize - 1] = NONEMPTY_ARRAY
            NONEMPTY_ARRAY -> out.append(',')
            DANGLING_NAME -> {
                out.append(':')
                scopes[stackSize - 1] = NONEMPTY_OBJECT
            }
            NONEMPTY_DOCUMENT -> throw IllegalStateException("JSON must have only one top-level value.")
            else -> throw IllegalStateException("Nesting problem.")
        }
    }

    private fun afterValue(): JsonWriter {
        pathIndices[stackSize - 1]++
        return this
    }

    private fun string(value: String) {
        out.append('"')
        for (c in value) {
            when {
                c == '"' -> out.append("\\\"")
                c == '\\' -> out.append("\\\\")
                c == '\n' -> out.append("\\n")
                c == '\r' -> out.append("\\r")
                c == '\t' -> out.append("\\t")
                c < ' ' || c == '\u2028' || c == '\u2029' -> out.append(String.format("\\u%04x", c.code))
                else -> out.append(c)
            }
        }
        out.append('"')
    }

    private companion object {
        const val EMPTY_ARRAY = 1
        const val NONEMPTY_ARRAY = 2
        const val EMPTY_OBJECT = 3
        const val DANGLING_NAME = 4
        const val NONEMPTY_OBJECT = 5
        const val EMPTY_DOCUMENT = 6
        const val NONEMPTY_DOCUMENT = 7
    }
}
