/*
 * Member profile rows: each constant has a fixed title and edit flag, plus mutable content and
 * verified flag held as app-wide singleton state.
 */
package com.pelvotec.ui.memberinfo

enum class MemberInfoModel (
    val title: String,
    var isEditable: Boolean,
    var content: String = "",
    var isVerified: Boolean = false,
) {
    Account(title = "帳號/門號", isEditable = false),
    Name(title = "姓名", isEditable = false),
    NickName(title = "暱稱", isEditable = true),
    Sex(title = "性別", isEditable = true),
    Email(title = "電子信箱", isEditable = true),
    Birthday(title = "生日", isEditable = true),
}
