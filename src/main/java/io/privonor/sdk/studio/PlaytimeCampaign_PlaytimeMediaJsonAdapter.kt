/*
 * Maps PlaytimeMedia to and from a JSON object with the optional string keys portrait and
 * landscape, using one String? adapter for both.
 */
package io.privonor.sdk.studio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.privonor.sdk.studio.PlaytimeCampaign.PlaytimeMedia

public class PlaytimeCampaign_PlaytimeMediaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlaytimeMedia>() {
  /**
   * Index 0 is portrait and 1 is landscape, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "portrait")

  /**
   * 52 is 21 prefix characters, 30 for the type name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("PlaytimeCampaign.PlaytimeMedia").append(')') }

  /**
   * Returns PlaytimeMedia(null, null) for {}. Unknown keys, including nested objects, are skipped
   * whole, so extra fields sent alongside portrait and landscape do not break reading.
   */
  override fun fromJson(reader: JsonReader): PlaytimeMedia {
    var portrait: String? = null
    var landscape: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> portrait = stringAdapter.fromJson(reader)
        1 -> landscape = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaytimeMedia(
        portrait = portrait,
        landscape = landscape,
    )
  }

  override fun toJson(writer: JsonWriter, value: PlaytimeMedia?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("portrait")
    stringAdapter.toJson(writer, value.portrait)
    writer.name("landscape")
    stringAdapter.toJson(writer, value.landscape)
    writer.endObject()
  }
}
