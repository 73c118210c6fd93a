package ki

import cg.ActivityType

/**
 * Reads an activity_type string: the embedded web page, a React Native page or the external
 * browser; any other value, or none, opens the link as the app's own (INTERNAL).
 */
object ActivityTypeParser {
    @JvmStatic
    fun parse(type: String?): ActivityType = when (type) {
        "OPEN_EMBEDDED_WEBPAGE" -> ActivityType.WEBPAGE
        "OPEN_RN_PAGE" -> ActivityType.RN
        "OPEN_EXTERNAL_BROWSER" -> ActivityType.EXTERNAL_BROWSER
        else -> ActivityType.INTERNAL
    }
}
