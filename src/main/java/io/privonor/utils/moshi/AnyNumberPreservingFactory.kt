package io.privonor.utils.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * A factory for Any-typed values that keeps integral JSON numbers as [Long].
 *
 * A JSON number token without a decimal point or exponent is parsed as a
 * [Long] first; if it does not fit, it falls back to [Double]. Numbers with
 * a decimal point or exponent are read as [Double].
 */
internal class AnyNumberPreservingFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Only the plain Any type is handled; returning null lets Moshi try the next factory for
        // every other type.
        if (type != Any::class.java) return null

        // Grab Moshi's next Any adapter so collections/strings/booleans/
        // null keep their behaviour; we only override number reading.
        val delegate = moshi.nextAdapter<Any>(this@AnyNumberPreservingFactory, type, annotations)
        return (object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                if (reader.peek() !== JsonReader.Token.NUMBER) {
                    return delegate.fromJson(reader)
                }

                // Reading the token as text keeps every digit, so integral values are not rounded
                // through a Double before the Long parse.
                val raw = reader.nextString()
                val isDouble = raw.indexOf('.') >= 0
                        || raw.indexOf('e') >= 0
                        || raw.indexOf('E') >= 0
                if (isDouble) return raw.toDouble()

                // Integral text outside Long range, e.g. "9223372036854775808", falls back to
                // Double.
                return raw.toLongOrNull() ?: raw.toDouble()
            }

            override fun toJson(writer: JsonWriter, value: Any?) {
                // Writing is left entirely to the delegate; only reading changes.
                delegate.toJson(writer, value)
            }
        })
    }
}
