/*
 * Describes one media entry as mutable fields, most starting at -1, false or null, plus nested
 * request, settings, state and list objects. Equality hands the nested objects to their own
 * equals, so two items match only when their RequestInfo, PlaybackSettings and ItemList values
 * also match.
 */
package app.media

import android.net.Uri

import app.binding.AccountRowBinding

import java.util.HashMap
import java.util.Objects

class MediaItem {
    var title: String? = null
    var uri: Uri? = null
    var isLocal = false
    var isCached = false
    var index = -1
    var start = -1
    var end = -1
    var stage = -1
    var subtitle: String? = null
    var metadata: AccountRowBinding? = null
    var request: RequestInfo? = null
    var isPrepared = false
    var state: BlockingStepRunnable? = null
    var settings: PlaybackSettings = PlaybackSettings()
    var entryList: ItemList? = null
    var version = 3
    val headers = HashMap<String, String>()

    /**
     * Equality leaves out title, metadata, headers and isPrepared, and hashCode leaves them out as
     * well. Equal items therefore hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is MediaItem &&
                uri == other.uri &&
                end == other.end &&
                start == other.start &&
                index == other.index &&
                subtitle == other.subtitle &&
                request == other.request &&
                stage == other.stage &&
                state == other.state &&
                entryList == other.entryList &&
                version == other.version &&
                isLocal == other.isLocal &&
                isCached == other.isCached &&
                settings == other.settings
    }

    override fun hashCode(): Int {
        // Hashes only uri, index, end, start and subtitle plus a constant trailing null, all
        // fields that equals also compares. Items that differ only in other compared fields, such
        // as stage or version, therefore share a hash.
        return Objects.hash(uri, index, end, start, subtitle, null)
    }
}
