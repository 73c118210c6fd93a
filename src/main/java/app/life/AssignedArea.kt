package app.life

/** The area a life-circle category is shown in (category_metadata.assigned_area); names match the server's strings. */
enum class AssignedArea {
    LIFE_CIRCLE,
    TELECOM_POSTPAID,
    TELECOM_PREPAID,
    NONE;

    companion object {
        /** A null or unknown name is NONE. */
        @JvmStatic
        fun fromValue(value: String?): AssignedArea = entries.firstOrNull { it.name == value } ?: NONE

        @JvmStatic
        fun from(value: String?): AssignedArea = fromValue(value)
    }
}
