/*
 * Reads and writes a PendingInstall as a JSON object with the keys time and campaign, passing each
 * value to the adapter Moshi provides for Time or PlaytimeCampaign. fromJson collects both while
 * scanning keys in any order, and builds the object only if both are present and non-null. toJson
 * always writes time first, then campaign.
 */
package io.privonor.sdk.internal.pendingInstalls

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.utils.Time

internal class PendingInstallsHolder_PendingInstallJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PendingInstallsHolder.PendingInstall>() {
    /**
     * The index here is what selectName returns: 0 for time, 1 for campaign and -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time", "campaign")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

    private val campaignAdapter: JsonAdapter<PlaytimeCampaign> =
        moshi.adapter(PlaytimeCampaign::class.java, emptySet(), "campaign")

    public override fun fromJson(reader: JsonReader): PendingInstallsHolder.PendingInstall {
        reader.beginObject()

        var time: Time? = null
        var campaign: PlaytimeCampaign? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails at once with unexpectedNull; a repeated key keeps the last
                    // value read.
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                }

                1 -> {
                    campaign = campaignAdapter.fromJson(reader) ?: throw Util.unexpectedNull("campaign", "campaign", reader)
                }

                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // A key that never appeared throws missingProperty here; time is checked before campaign.
        return PendingInstallsHolder.PendingInstall(
            time = time ?: throw Util.missingProperty("time", "time", reader),
            campaign = campaign ?: throw Util.missingProperty("campaign", "campaign", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: PendingInstallsHolder.PendingInstall?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("campaign")
        campaignAdapter.toJson(writer, value.campaign)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(PendingInstallsHolder.PendingInstall)"
}
