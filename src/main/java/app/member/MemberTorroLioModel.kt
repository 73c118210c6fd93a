/*
 * Holds three nullable TorroLio counts: total, expiring within thirty days, and expired this year.
 */
package app.member

data class MemberTorroLioModel(
    val totalTorroLio: Int?,
    val thirtyDaysExpireTorroLio: Int?,
    // 今年度歸零愛點:
    val thisYearExpiredTorroLio: Int?
)
