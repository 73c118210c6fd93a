/*
 * Converts DiskStorageItem to and from a JSON object field by field, handing each value to a Moshi
 * adapter resolved once at construction. While reading, a bitmask records which defaulted
 * properties appeared. If all of them appeared, the primary constructor is called directly.
 * Otherwise Kotlin's synthetic defaults constructor is used, found by reflection and cached, so
 * missing keys get the class defaults.
 */
package io.privonor.logging.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.privonor.utils.Time
import java.lang.reflect.Constructor

internal class DiskStorageItemJsonAdapter(moshi: Moshi) : JsonAdapter<DiskStorageItem>() {
    /**
     * The order of these names sets the indices that selectName returns, which the when branches
     * below match, so reordering here means reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "level", "message", "tags", "data", "errorMessage", "errorStackTrace")

    private val timestampAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "timestamp")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "level")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

    /**
     * One nullable adapter serves data, errorMessage and errorStackTrace, so a JSON null is
     * accepted for all three.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "data")

    /**
     * Volatile so a constructor stored by one thread is seen whole by others; threads calling at
     * the same time may each look it up, which only repeats the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<DiskStorageItem>? = null

    override fun fromJson(reader: JsonReader): DiskStorageItem {
        // Starts with every bit set; reading a defaulted property clears the bit for its parameter
        // position (timestamp 0x1, tags 0x8, data 0x10, errorMessage 0x20, errorStackTrace 0x40).
        // level and message have no default, so their bits stay set.
        var mask0 = -1
        var timestamp: Time? = null
        var level: Int? = null
        var message: String? = null
        var tags: List<String>? = null
        var data: String? = null
        var errorMessage: String? = null
        var errorStackTrace: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values instead of failing the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    timestamp = timestampAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property fails here rather than falling
                    // back to the default.
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    level = intAdapter.fromJson(reader)
                    if (level == null) {
                        throw Util.unexpectedNull("level", "level", reader)
                    }
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                }
                3 -> {
                    tags = listOfStringAdapter.fromJson(reader)
                    if (tags == null) {
                        throw Util.unexpectedNull("tags", "tags", reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    data = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    errorStackTrace = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF86 is -1 with all five default bits cleared, meaning every defaulted key was
        // present; level and message still need checks because no bit marks their absence.
        if (mask0 == 0xFFFFFF86.toInt()) {
            return DiskStorageItem(
                timestamp = timestamp as Time,
                level = level ?: throw Util.missingProperty("level", "level", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader),
                tags = tags as List<String>,
                data = data,
                errorMessage = errorMessage,
                errorStackTrace = errorStackTrace,
            )
        } else {
            @Suppress("DEPRECATION")
            var constructor = this.constructorCache
            if (constructor == null) {
                // The seven property types come first, then the Int mask and the marker type,
                // which pick out the synthetic constructor Kotlin generates for default arguments.
                constructor = DiskStorageItem::class.java.getDeclaredConstructor(
                    Time::class.java, Integer.TYPE,
                    String::class.java, List::class.java, String::class.java, String::class.java,
                    String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorCache = constructor
            }
            // For JSON holding only level and message, mask0 stays -1, so the constructor fills in
            // timestamp from now(), an empty tags list and null for the three nullable fields.
            return constructor.newInstance(timestamp, level ?: throw Util.missingProperty("level", "level", reader),
                message ?: throw Util.missingProperty("message", "message", reader),
                tags,
                data,
                errorMessage,
                errorStackTrace,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DiskStorageItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value.timestamp)

        writer.name("level")
        intAdapter.toJson(writer, value.level)

        writer.name("message")
        stringAdapter.toJson(writer, value.message)

        writer.name("tags")
        listOfStringAdapter.toJson(writer, value.tags)

        writer.name("data")
        nullableStringAdapter.toJson(writer, value.data)

        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)

        writer.name("errorStackTrace")
        nullableStringAdapter.toJson(writer, value.errorStackTrace)

        writer.endObject()
    }

    /**
     * The capacity of 37 is exactly the length of "GeneratedJsonAdapter(DiskStorageItem)".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DiskStorageItem").append(')')
    }
}
