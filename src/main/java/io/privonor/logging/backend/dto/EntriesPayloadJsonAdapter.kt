package io.privonor.logging.backend.dto

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.Types
import io.privonor.joshi.internal.Util

internal class EntriesPayloadJsonAdapter(
    joshi: Joshi,
) : JsonAdapter<EntriesPayload>() {
    /**
     * The only known key is "Entries", at index 0; any other key falls through to the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Entries")

    private val nullableEntryListAdapter: JsonAdapter<List<Entry>> =
        joshi.adapter(
            Types.newParameterizedType(List::class.java, Entry::class.java),
            "entries",
        )

    override fun fromJson(reader: JsonReader): EntriesPayload {
        var entries: List<Entry>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null list is rejected; an empty array is accepted and gives an empty
                // list.
                0 ->
                    entries =
                        nullableEntryListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("entries", "Entries", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A payload with no "Entries" key fails, so an empty object is never read as an empty
        // list.
        return EntriesPayload(
            entries = entries ?: throw Util.missingProperty("entries", "Entries", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: EntriesPayload?,
    ) {
        // Writing null throws; use nullSafe for nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Entries")
        nullableEntryListAdapter.toJson(writer, value.entries)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(EntriesPayload)")
        }
}
