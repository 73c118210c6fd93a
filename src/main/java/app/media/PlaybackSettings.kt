/*
 * Groups track-selection limits, each starting at -1, with a DialogAction of extras. Two settings
 * are equal only when every limit and the extras compare equal.
 */
package app.media

class PlaybackSettings {
    var minWidth = -1
    var minHeight = -1
    var maxWidth = -1
    var maxHeight = -1
    var minBitrate = -1
    var maxBitrate = -1
    var minFps = -1.0
    var maxFps = -1.0
    var scale = -1.0
    var selectedTrack = -1
    var extras = DialogAction()

    /**
     * The Double fields use == on Double, which follows IEEE rules, so a NaN limit never equals
     * itself.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is PlaybackSettings &&
                minWidth == other.minWidth &&
                minHeight == other.minHeight &&
                maxWidth == other.maxWidth &&
                maxHeight == other.maxHeight &&
                minBitrate == other.minBitrate &&
                maxBitrate == other.maxBitrate &&
                minFps == other.minFps &&
                maxFps == other.maxFps &&
                scale == other.scale &&
                selectedTrack == other.selectedTrack &&
                extras == other.extras
    }
}
