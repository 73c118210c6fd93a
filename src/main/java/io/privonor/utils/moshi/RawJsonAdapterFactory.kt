package io.privonor.utils.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.privonor.utils.toJson
import java.lang.reflect.Type

/**
 * Factory for the [JsonAdapter] of [RawJson], which carries a JSON value
 * as its raw JSON string.
 *
 *  - On read (fromJson, json → kotlin): it
 *    consumes one JSON value with the lenient Any adapter and serialises
 *    it back to a JSON string.
 *  - On write (toJson, kotlin → json): it
 *    parses the raw string back into the Any form
 *    and hands it to the Any adapter.
 */
@Suppress("UNCHECKED_CAST")
internal class RawJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != RawJson::class.java) return null

        val anyAdapter = moshi.adapter<Any>(Any::class.java) as JsonAdapter<Any?>
        // Lenient, so input outside strict JSON that a lenient reader accepts still parses.
        val adapter = anyAdapter.lenient()
        return object : JsonAdapter<RawJson?>() {
            override fun fromJson(reader: JsonReader): RawJson? {
                return readRawString(reader)?.let { RawJson(it) }
            }

            /**
             * Parses one JSON value with the Any adapter, then maps it back
             * to a JSON string. Returns null for a JSON null.
             */
            private fun readRawString(reader: JsonReader): String? {
                // A JSON null gives a null RawJson, not one holding the text "null".
                val value = adapter.fromJson(reader) ?: return null
                // The stored string is re-serialised output, not the input text, so the original
                // whitespace and formatting are not kept.
                return moshi.toJson(Any::class.java, value)
            }

            override fun toJson(writer: JsonWriter, value: RawJson?) {
                writeRawString(writer, value?.value)
            }

            /**
             * Emits the stored raw JSON string: parse it into the Any
             * form, then hand it off to the Any adapter
             */
            private fun writeRawString(writer: JsonWriter, value: String?) {
                if (value == null) {
                    // A null RawJson, or a null inner string, writes JSON null.
                    writer.nullValue()
                    return
                }
                // The text is parsed through Moshi's Any adapter, not the lenient one, before the
                // lenient adapter writes it.
                val anyValue = moshi.adapter<Any>(Any::class.java).fromJson(value)
                adapter.toJson(writer, anyValue)
            }
        }
    }
}
