/*
 * Wraps a delegate adapter so that a JSON null on read, or a null value on write, throws
 * JsonDataException naming the current path instead of reaching the delegate.
 */
package com.squareup.moshi.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** Converts a nullable adapter to a non-null one.  */
class NonNullJsonAdapter<T>(private val delegate: JsonAdapter<T>) : JsonAdapter<T>() {
    override fun fromJson(reader: JsonReader): T? {
        // The reader is only peeked, so the null token is still unconsumed when the exception is
        // thrown.
        if (reader.peek() === JsonReader.Token.NULL) throw JsonDataException("Unexpected null at " + reader.path)
        return delegate.fromJson(reader)
    }

    override fun toJson(writer: JsonWriter, value: T?) = when (value) {
        null -> throw JsonDataException("Unexpected null at " + writer.path)
        else -> delegate.toJson(writer, value)
    }

    override fun toString(): String {
        return "$delegate.nonNull()"
    }
}
