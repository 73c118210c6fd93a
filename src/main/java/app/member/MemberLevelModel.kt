/*
 * Pairs a member level, which may be null, with a non-null expiry date.
 */
package app.member

data class MemberLevelModel(
    @JvmField val memberLevel: String?,
    @JvmField val expiredDate: String
)
