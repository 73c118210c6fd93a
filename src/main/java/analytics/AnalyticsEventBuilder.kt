package analytics

/** One analytics event to send: its values by parameter number (73: the event's name, e.g. FIRST_OPEN). */
class AnalyticsEventBuilder {
    val values = LinkedHashMap<Int, String>()

    fun set(key: Int, value: String?): AnalyticsEventBuilder {
        if (value == null) values.remove(key) else values[key] = value
        return this
    }

    fun get(key: Int): String? = values[key]
}
