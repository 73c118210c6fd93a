package app.life

/**
 * The kind of content a tracking event names, read by AnalyticsLogger.parseContentKind from its
 * name; ELSE, the one kind the code names, stands for any name it does not know.
 */
enum class ContentKind {
    ELSE
}
