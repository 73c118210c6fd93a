package io.privonor.joshi

import io.privonor.joshi.internal.NonNullJsonAdapter
import java.lang.reflect.Type

/** Converts values of one type to and from JSON. */
abstract class JsonAdapter<T> {

    abstract fun fromJson(reader: JsonReader): T?

    abstract fun toJson(writer: JsonWriter, value: T?)

    /** Reads [string] as one whole JSON document. */
    fun fromJson(string: String): T? {
        val reader = JsonReader(string)
        val result = fromJson(reader)
        if (reader.peek() != JsonReader.Token.END_DOCUMENT) {
            throw JsonDataException("JSON document was not fully consumed.")
        }
        return result
    }

    fun toJson(value: T?): String {
        val writer = JsonWriter()
        toJson(writer, value)
        return writer.toString()
    }

    /** This adapter, reading and writing JSON null as null. */
    fun nullSafe(): JsonAdapter<T> {
        val delegate = this
        return object : JsonAdapter<T>() {
            override fun fromJson(reader: JsonReader): T? =
                if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else delegate.fromJson(reader)

            override fun toJson(writer: JsonWriter, value: T?) {
                if (value == null) writer.nullValue() else delegate.toJson(writer, value)
            }

            override fun toString() = "$delegate.nullSafe()"
        }
    }

    /** This adapter, refusing JSON null and null values. */
    fun nonNull(): JsonAdapter<T> = NonNullJsonAdapter(this)

    /** This adapter, with the reader and writer lenient while it runs. */
    fun lenient(): JsonAdapter<T> {
        val delegate = this
        return object : JsonAdapter<T>() {
            override fun fromJson(reader: JsonReader): T? {
                val lenient = reader.isLenient
                reader.isLenient = true
                try {
                    return delegate.fromJson(reader)
                } finally {
                    reader.isLenient = lenient
                }
            }

            override fun toJson(writer: JsonWriter, value: T?) {
                val lenient = writer.isLenient
                writer.isLenient = true
                try {
                    delegate.toJson(writer, value)
                } finally {
                    writer.isLenient = lenient
                }
            }

            override fun toString() = "$delegate.lenient()"
        }
    }

    /** Makes the adapter for a type, or returns null to let the next factory try. */
    fun interface Factory {
        fun create(type: Type, joshi: Joshi): JsonAdapter<*>?
    }
}
