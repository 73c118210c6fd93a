/*
 * Applies a date picked in a DatePickerDialog to one of two screens, chosen by type. Type 0 reads
 * args as DatePickerArgs, writes a zero-padded yyyy/MM/dd string into a member field and refreshes
 * that adapter row. Any other type reads args as MedicalFeeHolder and pushes the date into the
 * fragment's view, view model and payment model.
 */
package app.memberinfo

import com.pelvotec.ui.memberinfo.MemberInfoModel
import android.app.DatePickerDialog
import android.widget.DatePicker
import app.payment.MedicalFeeHolder
import com.pelvotec.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 日期選擇器 監聽器
 */
class DatePickerListener(
    val args: Any,
    val type: Int
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(v: DatePicker, year: Int, month: Int, day: Int) {
        when (type) {
            0 -> {
                val params = args as DatePickerArgs
                val item = params.fieldType
                val adapter = params.adapter
                val index = params.position
                val yearStr = year.toString()
                // DatePicker months are zero-based, so March arrives as 2 and becomes "03";
                // December arrives as 11 and becomes "12".
                val monthNum = month + 1
                val monthStr = if (monthNum.toString().length > 1) "$monthNum" else "0$monthNum"
                val dayStr = day.toString().let { if (it.length > 1) "$it" else "0$it" }
                item.content = "$yearStr/$monthStr/$dayStr"
                // The flag is only updated when a loaded birthday exists; otherwise it keeps its
                // previous value.
                if (adapter.originalBirthday.isNotEmpty()) {
                    adapter.birthdayChanged = adapter.originalBirthday != item.content
                }
                adapter.notifyItemChanged(index)
            }

            else -> {
                val holder = args as MedicalFeeHolder
                val fragment = holder.fragment
                val textView = holder.textView
                val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                val cal = Calendar.getInstance()
                // Calendar also takes a zero-based month, so month is passed unchanged.
                cal.set(year, month, day)
                val vm = fragment.viewModel
                vm.selectedIndex = year
                vm.pendingIndex = month
                vm.lastIndex = day
                val formattedDate = dateFormat.format(cal.time)
                fragment.binding!!.dateView.text = formattedDate
                fragment.paymentModel.selectedDate = formattedDate
                textView.setBackgroundResource(R.drawable.bg_border_dark_gray_corner_5dp)
                // Called last, after selectedDate has been stored.
                fragment.updateQueryButtonState()
            }
        }
    }
}
