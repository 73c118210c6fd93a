package io.privonor.sdk

import java.util.Date

/**
 * The publisher-given profile of the user: gender and birthday, either may be null. The backend
 * keeps the gender as [backendGender].
 */
class PlaytimeUserProfile(val gender: PlaytimeGender?, val birthday: Date?) {
    val backendGender: String?
        get() = gender?.name

    companion object {
        @JvmStatic
        fun getGenderFromBackendResponse(value: String): PlaytimeGender? =
            PlaytimeGender.values().firstOrNull { it.name == value }
    }
}
