/*
 * Closed set of member screen states, where only Login carries a level model.
 */
package com.pelvotec.ui.member

sealed class MemberStatus {

    object Logout: MemberStatus()

    object Fetching: MemberStatus()

    data class Login(val model: MemberLevelModel): MemberStatus()

    object Error: MemberStatus()
}
