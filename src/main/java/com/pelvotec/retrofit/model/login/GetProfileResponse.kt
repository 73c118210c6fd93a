/*
 * Holds a profile reply as a result code, a message, a list of user attributes and one nested user
 * record. Every property is nullable and has a default, so a field left out when building the
 * object becomes "", an empty list or a fresh UserData, while an explicit null is still accepted
 * and must be checked by readers.
 */
package com.pelvotec.retrofit.model.login

/**
 * Attribute elements are typed Any, so callers must check or cast each element before using it.
 */
data class GetProfileResponse(
    val code: String? = "",
    val message: String? = "",
    val userAttributes: List<Any>? = listOf(),
    val userData: UserData? = UserData()
) {
    /**
     * All 45 fields default to "" except id (0L) and memberType (0), so a bare UserData() holds no
     * nulls. Dates and flags such as isVerified stay raw strings, and data-class equality and copy
     * compare or duplicate every field.
     */
    data class UserData(
        val address: String? = "",
        val apid: String? = "",
        val birth: String? = "",
        val city: String? = "",
        val confirmDate: String? = "",
        val contactAddress: String? = "",
        val contactBirthday: String? = "",
        val contactCity: String? = "",
        val contactEmail: String? = "",
        val contactGender: String? = "",
        val contactName: String? = "",
        val contactRegion: String? = "",
        val contactZipcode: String? = "",
        val dataRatePlan: String? = "",
        val education: String? = "",
        val email: String? = "",
        val eventID: String? = "",
        val gender: String? = "",
        val gprsRatePlan: String? = "",
        val id: Long? = 0,
        val imsi: String? = "",
        val income: String? = "",
        val isVerified: String? = "",
        val memberType: Int? = 0,
        val mobStatus: String? = "",
        val msisdn: String? = "",
        val name: String? = "",
        val nickName: String? = "",
        val occupation: String? = "",
        val paidType: String? = "",
        val rcvADMail: String? = "",
        val regDate: String? = "",
        val region: String? = "",
        val rocid: String? = "",
        val status: String? = "",
        val subType: String? = "",
        val subscriberId: String? = "",
        val telFix: String? = "",
        val telMobile: String? = "",
        val txtLang: String? = "",
        val usrConfirm: String? = "",
        val vocLang: String? = "",
        val vocRatePlan: String? = "",
        val wapcspflag: String? = "",
        val accountId: String? = ""
    )
}
