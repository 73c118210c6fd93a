package app.memberinfo

import com.pelvotec.ui.memberinfo.MemberInfoModel

/** What MemberFieldEditListener hands the birthday DatePickerListener: the field and its row. */
data class DatePickerArgs(val fieldType: MemberInfoModel, val adapter: MemberInfoAdapter, val position: Int)
