package com.pelvotec.ui.bill

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Wraps every type's adapter so that a read failure yields null rather than failing the whole
 * document.
 */
class BillTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        // Passing this factory returns the next adapter in the chain, so the wrapper does not wrap
        // itself again.
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {

            override fun write(out: JsonWriter?, value: T?) {
                // Writes go straight to the delegate with no error handling.
                delegate.write(out, value)
            }

            // A value that fails to parse is skipped and read as null
            override fun read(reader: JsonReader?): T? {
                return try {
                    // The whole value is consumed first, so a failed conversion leaves the reader after it.
                    val tree = JsonParser().parse(reader)
                    try {
                        delegate.fromJsonTree(tree)
                    } catch (t: Throwable) {
                        null
                    }
                } catch (t: Throwable) {
                    // When the reader has more input, the bad value is skipped before null is returned.
                    if (reader != null && reader.hasNext()) {
                        reader.skipValue()
                    }
                    null
                }
            }
        }
    }
}
