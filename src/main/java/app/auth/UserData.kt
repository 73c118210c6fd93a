/*
 * Holds one account's uid, msisdn, sid and refresh token, with equality and hashing over all four
 * fields.
 */
package app.auth

class UserData(
    val uid: Long?,
    var msisdn: String?,
    var sid: String?,
    var refreshToken: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserData) return false
        if (this.msisdn != other.msisdn) return false
        if (this.uid != other.uid) return false
        if (this.sid != other.sid) return false
        return this.refreshToken == other.refreshToken
    }

    override fun hashCode(): Int {
        // Nulls hash as 0 and fields combine with 31, matching equals. Changing a var field
        // changes the hash of an instance already stored in a hash set.
        var result = msisdn?.hashCode() ?: 0
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (sid?.hashCode() ?: 0)
        result = 31 * result + (refreshToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "UserData(msisdn=$msisdn, uid=$uid, sid=$sid, rt=$refreshToken)"
}
