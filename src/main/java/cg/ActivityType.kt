package cg

/** Where handleNavigation opens an activity's link (see ki.ActivityTypeParser). */
enum class ActivityType {
    INTERNAL,
    WEBPAGE,
    RN,
    EXTERNAL_BROWSER
}
