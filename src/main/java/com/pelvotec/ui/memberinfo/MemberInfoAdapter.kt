/*
 * Shows a list of member profile rows in a RecyclerView and lets the user edit some of them in
 * place through dialogs. Each bound row shows a title, a formatted or masked value, and an edit
 * icon. Tapping the icon opens a date picker, a single-choice list or a text box, depending on
 * which MemberInfoModel entry the row holds. The dialog result is written straight into that
 * entry's content, and the row is redrawn. setList and renewList record the birthday and email as
 * a baseline, and the hasModified flags compare later edits against that baseline.
 */
package com.pelvotec.ui.memberinfo

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.addZeroForDate
import com.pelvotec.birthdayMask
import com.pelvotec.emailMask
import com.pelvotec.isEmailFormat
import com.pelvotec.util.DialogUtil
import com.pelvotec.util.LogUtil
import java.util.Calendar

/**
 * The list defaults to empty, so the adapter shows no rows until setList replaces it.
 */
class MemberInfoAdapter(private var list: List<MemberInfoModel> = listOf()) :
    RecyclerView.Adapter<MemberInfoAdapter.ViewHolder>() {

    /**
     * Baseline birthday content taken from the list by setList or renewList, and compared against
     * after a date is picked; resetBirthDay restores it.
     */
    internal var originBirthDay: String = ""
    /**
     * Baseline email content, compared against each accepted email edit to set hasModifiedEmail.
     */
    internal var originEmail: String = ""

    /**
     * Set only by the date picker callback, and only while originBirthDay is non-empty; renewList
     * clears it.
     */
    internal var hasModifiedBirthDay: Boolean = false
    internal var hasModifiedEmail: Boolean = false


    /**
     * Takes the Birthday and Email contents of the incoming list as the new baseline before
     * swapping lists. The modified flags are left as they are. If an entry is missing, its old
     * baseline is kept.
     */
    fun setList(list: List<MemberInfoModel>) {
        list.forEach {
            when (it) {
                MemberInfoModel.Birthday -> {
                    originBirthDay = it.content
                }

                MemberInfoModel.Email -> {
                    originEmail = it.content
                }

                else -> {}
            }
        }
        this.list = list
        // The whole list may change, so every row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Treats the contents now in the list, including edits made through the dialogs, as the new
     * baseline, and marks nothing as modified.
     */
    fun renewList() {
        list.forEach {
            when (it) {
                MemberInfoModel.Birthday -> {
                    originBirthDay = it.content
                }

                MemberInfoModel.Email -> {
                    originEmail = it.content
                }

                else -> {}
            }
        }

        hasModifiedBirthDay = false
        hasModifiedEmail = false
    }

    fun getList(): List<MemberInfoModel> {
        return list
    }

    fun getEmail(): String {
        // Returns an empty string when the list has no Email entry; getNickName instead returns
        // null when NickName is missing.
        return list.find { it == MemberInfoModel.Email }?.content ?: ""
    }

    fun hasModifiedBirthday(): Boolean {
        return hasModifiedBirthDay
    }

    fun hasModifiedEmail() = hasModifiedEmail

    fun getNickName(): String? {
        return list.find { it == MemberInfoModel.NickName }?.content
    }

    /**
     * Writes the stored baseline back into the Birthday entry; hasModifiedBirthDay is not changed
     * here.
     */
    fun resetBirthDay() {
        list.forEach {
            if (it == MemberInfoModel.Birthday) {
                it.content = originBirthDay
            }
        }
        notifyDataSetChanged()
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val edit: ImageView = itemView.findViewById(R.id.edit)
        val content: TextView = itemView.findViewById(R.id.content)

        /**
         * Both email status labels are hidden on every bind and nothing here shows them.
         */
        val emailVerified = itemView.findViewById<TextView>(R.id.email_verified)
        val emailNotVerify = itemView.findViewById<TextView>(R.id.email_not_verify)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.holder_member_info, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount() = list.size

    /**
     * The click listener captures this model and position, so a dialog result updates the entry
     * that was bound when the icon was tapped.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]

        holder.title.text = model.title
        holder.edit.visibility = if (model.isEditable) View.VISIBLE else View.GONE

        holder.content.text = when (model) {
            MemberInfoModel.Sex -> {
                // Any value other than "M" or "F", including an empty one, displays as blank.
                if (model.content == "M") {
                    "男"
                } else if (model.content == "F") {
                    "女"
                } else {
                    ""
                }
            }

            MemberInfoModel.Birthday -> {
                var str = model.content
                try {
                    // Raw digit strings are split with slashes, for example "199003" becomes
                    // "1990/03" and "19900315" becomes "1990/03/15". A picked date is already
                    // "yyyy/MM/dd" (10 characters), so it falls to the else branch unchanged.
                    str = when (str.length) {
                        6 -> "${str.substring(0, 4)}/${str.substring(4)}"
                        8 -> "${str.substring(0, 4)}/${str.substring(4, 6)}/${str.substring(6)}"
                        else -> str
                    }
                    // birthdayMask may return null, in which case the slashed string is shown as
                    // it is.
                    str = str.birthdayMask() ?: str
                } catch (e: Exception) {
                    // On an exception the row shows whatever str held at that point.
                    LogUtil.exception(e)
                }
                str
            }

            MemberInfoModel.Email -> {
                model.content.emailMask()
            }

            else -> {
                model.content
            }
        }
        holder.emailVerified.visibility = View.GONE
        holder.emailNotVerify.visibility = View.GONE


        holder.edit.setOnClickListener {
            val context = holder.itemView.context
            when (model) {
                MemberInfoModel.Birthday -> {
                    // 顯示日曆
                    showCalendarDialog(context) { view, y, m, d ->
                        var year = "$y"
                        // DatePicker months are zero-based, so March arrives as 2 and becomes "3"
                        // before addZeroForDate runs, keeping the unchanged digits if it returns
                        // null.
                        var month = (m + 1).toString()
                        month = month.addZeroForDate() ?: month
                        var date = d.toString()
                        date = date.addZeroForDate() ?: date
                        model.content = "$year/$month/$date"
                        // With an empty baseline the flag is never set, so a birthday entered for
                        // the first time is not reported as modified.
                        if (originBirthDay.isNotEmpty())
                            // The baseline is compared as a string, so it counts as unchanged only
                            // when it holds exactly the same "yyyy/MM/dd" text.
                            hasModifiedBirthDay = (originBirthDay != model.content)

                        notifyItemChanged(position)
                    }
                }

                // An empty or "F" value preselects the second item. Choosing "男" stores "M" and
                // anything else stores "F". No modified flag exists for sex or nickname.
                MemberInfoModel.Sex -> {
                    // 顯示選單
                    showRadioButtonAlertDialog(
                        context = context,
                        title = "請選擇性別",
                        items = arrayOf("男", "女"),
                        defaultPosition = if (model.content == "M") 0 else 1
                    ) {
                        model.content = if (it == "男") "M" else "F"
                        notifyItemChanged(position)
                    }
                }

                MemberInfoModel.NickName -> {
                    // 顯示輸入框
                    showEditTextAlertDialog(context, "請輸入暱稱", model.content) {
                        // Any text is accepted, including an empty string.
                        model.content = it
                        notifyItemChanged(position)
                    }
                }

                MemberInfoModel.Email -> {

                    // 顯示輸入框
                    showEditTextAlertDialog(context, "請輸入電子信箱", model.content) {
                        // Invalid input leaves the content and the flag untouched and only shows
                        // the format message.
                        if (it.isEmailFormat) {
                            model.content = it
                            // Editing back to the baseline text sets the flag to false again.
                            hasModifiedEmail = (originEmail != model.content)
                            notifyItemChanged(position)
                        } else {
                            DialogUtil.showBottomSheetDialog(
                                context = context,
                                title = "",
                                content = "格式錯誤<br>僅接受大小寫英數字與以下符號<br>小數點「 <font color=\"#ef3123\">.</font> 」、破折號「<font color=\"#ef3123\">-</font> 」、下底線「<font color=\"#ef3123\">_</font> 」",
                                isContentHtml = true
                            )
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * 修改暱稱、email用這個
     *
     * @param context Context
     * @param title String
     * @param defaultText String 預事文字
     * @param listener Function1<String, Unit> 確認按鈕點擊回呼, 回傳得到的字串
     */
    internal fun showEditTextAlertDialog(
        context: Context,
        title: String,
        defaultText: String = "",
        listener: ((String) -> Unit)? = null
    ) {
        // 若要設定marginHorizontal需要透過FrameLayout
        val editText = EditText(context)
        // MATCH_PARENT width with start and end margins, so the input spans the dialog minus the
        // padding on each side.
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.marginStart =
            editText.resources.getDimensionPixelOffset(R.dimen.member_fragment_horizontal_padding)
        layoutParams.marginEnd =
            editText.resources.getDimensionPixelOffset(R.dimen.member_fragment_horizontal_padding)
        editText.layoutParams = layoutParams
        editText.setText(defaultText)
        val container = FrameLayout(context)
        container.addView(editText)

        // Returns without a dialog while the Activity is finishing. For a non-Activity context the
        // cast gives null, null == true is false, and the dialog is shown.
        if ((context as? Activity)?.isFinishing == true) {
            return
        }

        AlertDialog.Builder(context).apply {
            setTitle(title)
            setView(container)
            // The listener receives the text as typed, without trimming or validation; checks such
            // as the email format are the caller's job.
            setPositiveButton("確認") { dialog, i ->
                listener?.invoke(editText.text.toString())
            }
            // A null listener means Cancel just closes the dialog and discards the text.
            setNegativeButton("取消", null)
        }.create().show()
    }

    /**
     * Shows a dialog with radio buttons for single selection among provided items.
     *
     * @param context The context to display the dialog in.
     * @param title The title of the dialog.
     * @param items The items to display as radio buttons.
     * @param defaultPosition The position of the default selected item.
     * @param listener The callback to execute when an item is selected.
     */
    internal fun showRadioButtonAlertDialog(
        context: Context,
        title: String,
        items: Array<String>,
        defaultPosition: Int,
        listener: (String) -> Unit
    ) {
        // if context is Activity and isFinishing, return
        val activity = context as? Activity
        if (activity?.isFinishing == true) {
            return
        }

        // There is no confirm button. Tapping an item, even the preselected one, calls the
        // listener at once and then closes the dialog.
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setSingleChoiceItems(items, defaultPosition) {dialog, which ->
                listener(items[which])
                dialog.dismiss()
            }
        builder.create().show()
    }



    /**
     * show dialog
     * @param context Context
     * @param listener Function4<DatePicker, Int, Int, Int, Unit>?
     */
    private fun showCalendarDialog(
        context: Context,
        year: Int = Calendar.getInstance().get(Calendar.YEAR),
        month: Int = Calendar.getInstance().get(Calendar.MONTH),
        day: Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
        listener: ((DatePicker, Int, Int, Int) -> Unit)?
    ) {
        // if context is Activity and isFinishing, return
        val activity = context as? Activity
        if (activity?.isFinishing == true) {
            return
        }

        // With a null listener no OnDateSetListener is attached, and picking a date only closes
        // the dialog.
        val dialog = DatePickerDialog(
            context,
            listener?.let { DatePickerDialog.OnDateSetListener { view, y, m, d -> it.invoke(view, y, m, d) } },
            year,
            month,
            day
        )
        dialog.show()
    }
}
