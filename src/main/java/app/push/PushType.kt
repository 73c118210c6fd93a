package app.push

/**
 * The kind of a stored push (NotificationItem.pushType), which picks its icon in the notification
 * list: a free offer, a special reward, or NONE for any other or missing name.
 */
enum class PushType {
    FREE,
    SPECIAL,
    NONE;

    companion object {
        /** The constant named exactly [name]; null and unknown names give NONE. */
        @JvmStatic
        fun getTypeForName(name: String?): PushType = values().firstOrNull { it.name == name } ?: NONE
    }
}
