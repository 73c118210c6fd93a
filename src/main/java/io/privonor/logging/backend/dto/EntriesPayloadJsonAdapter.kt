/*
 * Moshi adapter for EntriesPayload. It maps the single key Entries to a List<Entry> adapter
 * obtained from the given Moshi, skips unknown keys, and rejects an Entries value that is null or
 * absent.
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class EntriesPayloadJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EntriesPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Entries")

    /**
     * Elements are parsed by the list adapter Moshi supplies for Entry, so one malformed element
     * makes the whole payload fail instead of being dropped.
     */
    private val nullableEntryListAdapter: JsonAdapter<List<Entry>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Entry::class.java), emptySet(),
            "entries",
        )

    override fun fromJson(reader: JsonReader): EntriesPayload {
        var entries: List<Entry>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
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
        // An empty array is accepted and yields an empty list. Only a null value or an absent key
        // raises an error.
        return EntriesPayload(
            entries = entries ?: throw Util.missingProperty("entries", "Entries", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: EntriesPayload?,
    ) {
        // Null payloads must be handled by a nullSafe wrapper; this adapter never writes a
        // top-level JSON null itself.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Entries")
        nullableEntryListAdapter.toJson(writer, value.entries)
        writer.endObject()
    }

    /**
     * The capacity of 36 matches the length of the appended text.
     */
    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(EntriesPayload)")
        }
}
