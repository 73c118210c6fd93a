/*
 * Opens the editor that fits the tapped member field: a text dialog for nickname and email, a
 * two-item single-choice dialog for sex, and a date picker for birthday; other fields ignore the
 * click. Each editor is handed a callback carrying the field, adapter and row position, so the
 * chosen value is written into the field and the row is refreshed. No dialog is shown when the
 * context is a finishing Activity; a context that is not an Activity still shows it.
 */
package app.memberinfo

import com.pelvotec.ui.memberinfo.MemberInfoModel
import android.app.Activity
import android.app.DatePickerDialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.scan.FilterDialogListener
import app.telecom.billing.ClickHandler
import java.util.Calendar

/**
 * 會員資料欄位 編輯按鈕 listener
 */
class MemberFieldEditListener(
    val fieldType: MemberInfoModel,
    val adapter: MemberInfoAdapter,
    val holder: MemberInfoViewHolder,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val context = holder.itemView.context

        when (fieldType) {
            MemberInfoModel.NickName -> {
                MemberInfoAdapter.showEditDialog(
                    context = context,
                    title = "請輸入暱稱",
                    initialValue = fieldType.content,
                    callback = FieldValueSetter(fieldType, adapter, position, 0)
                )
            }

            MemberInfoModel.Sex -> {
                val list = arrayOf("男", "女")
                // Content "M" preselects 男 at index 0; any other value, including empty,
                // preselects 女.
                val selectedValue = if (fieldType.content == "M") 0 else 1
                // FieldValueSetter maps "男" to "M" and any other string to "F" before storing it.
                val callback = FieldValueSetter(fieldType, adapter, position, 1)
                val activity = context as? Activity
                if (activity != null && activity.isFinishing) {
                    return
                }
                AlertDialog.Builder(context)
                    .setTitle("請選擇性別")
                    .setSingleChoiceItems(list, selectedValue, FilterDialogListener(4, callback, list))
                    .create()
                    .show()
            }

            MemberInfoModel.Email -> {
                MemberInfoAdapter.showEditDialog(
                    context = context,
                    title = "請輸入電子信箱",
                    initialValue = fieldType.content,
                    callback = { text -> ClickHandler(fieldType, adapter, position, holder, 7).invoke(text) }
                )
            }

            MemberInfoModel.Birthday -> {
                val activity = context as? Activity
                val bundle = DatePickerArgs(fieldType, adapter, position)
                // The picker opens on today's date; Calendar.MONTH is zero-based, as
                // DatePickerDialog expects.
                val year = Calendar.getInstance().get(Calendar.YEAR)
                val month = Calendar.getInstance().get(Calendar.MONTH)
                val day = Calendar.getInstance().get(Calendar.DATE)
                if (activity != null && activity.isFinishing) {
                    return
                }
                // Type 0 makes DatePickerListener treat the DatePickerArgs as a member field
                // update.
                DatePickerDialog(context, DatePickerListener(bundle, 0), year, month, day).show()
            }

            else -> {}
        }
    }
}
