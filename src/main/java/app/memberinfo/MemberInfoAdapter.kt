/*
 * Shows the member profile fields as RecyclerView rows, each with a title, an optional edit icon
 * and a display form of the content that masks email and birthday. Tapping the edit icon runs
 * MemberFieldEditListener, whose editors write the new value into the field and call
 * notifyItemChanged here, so the row is rebound from the updated content. The adapter also holds
 * screen state that the fragment callback and DatePickerListener read and write, such as the
 * loaded birthday and whether it was changed.
 */
package app.memberinfo

import com.pelvotec.ui.memberinfo.MemberInfoModel
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.config.AppUtils
import app.scan.FilterDialogListener
import com.pelvotec.R
import com.pelvotec.util.LogUtil

/**
 * 會員資料欄位 Adapter
 */
class MemberInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Email as loaded, set by the fragment callback when the fields arrive.
     */
    var email: String = ""
    var emailChanged: Boolean = false
    var birthdayEditable: Boolean = false
    /**
     * Birthday text as loaded; while it is empty, DatePickerListener leaves birthdayChanged
     * untouched.
     */
    var originalBirthday: String = ""
    /**
     * Set by DatePickerListener when the picked date text differs from originalBirthday; when
     * true, saving asks for confirmation first.
     */
    var birthdayChanged: Boolean = false

    /**
     * lateinit: reading it before assignment throws, including from getItemCount.
     */
    lateinit var fields: List<MemberInfoModel>

    override fun getItemCount(): Int = fields.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates MemberInfoViewHolder.
        val viewHolder = holder as MemberInfoViewHolder
        val item = fields[position]

        // 設定標題
        viewHolder.titleView.text = item.title

        // 設定編輯圖示
        val editImage = viewHolder.editView
        editImage.visibility = if (item.isEditable) View.VISIBLE else View.GONE

        // 設定內容
        val contentView = viewHolder.contentView
        val contentText = when (item) {
            MemberInfoModel.Sex -> {
                // Stored codes map to labels; any other value, including empty, shows blank.
                when (item.content) {
                    "M" -> "男"
                    "F" -> "女"
                    else -> ""
                }
            }

            MemberInfoModel.Email -> AppUtils.maskEmail(item.content)

            MemberInfoModel.Birthday -> {
                val birthday = item.content
                var formattedBirthday = ""
                try {
                    val length = birthday.length
                    formattedBirthday = when (length) {
                        8 -> {
                            // 19951228 -> 1995/12/28
                            val year = birthday.substring(0, 4)
                            val month = birthday.substring(4, 6)
                            val day = birthday.substring(6)
                            "$year/$month/$day"
                        }
                        6 -> {
                            // 199512 -> 1995/12
                            val year = birthday.substring(0, 4)
                            val month = birthday.substring(4)
                            "$year/$month"
                        }
                        else -> birthday
                    }
                    
                    if (formattedBirthday.isNotEmpty() && formattedBirthday.contains("/")) {
                        val slashIndex = formattedBirthday.indexOf("/")
                        formattedBirthday = formattedBirthday.replaceRange(
                            slashIndex + 1,
                            formattedBirthday.length,
                            "**"
                        )
                    }
                } catch (e: Exception) {
                    // On any failure the raw birthday is shown.
                    LogUtil.exception(e)
                    formattedBirthday = birthday
                }
                formattedBirthday
            }

            else -> item.content
        }
        contentView.text = contentText

        // 隱藏 Email 驗證狀態
        viewHolder.emailVerifiedView.visibility = View.GONE
        // Both verification labels are hidden on every bind, for every field.
        viewHolder.emailNotVerifyView.visibility = View.GONE

        // 設定點擊監聽器
        editImage.setOnClickListener(MemberFieldEditListener(item, this, viewHolder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.holder_member_info, parent, false)
        return MemberInfoViewHolder(view)
    }

    companion object {
        /**
         * 顯示編輯對話框
         * @param context Context
         * @param title 標題
         * @param initialValue 初始值
         * @param callback 確認回調
         */
        fun showEditDialog(
            context: Context,
            title: String,
            initialValue: String,
            callback: (String) -> Unit
        ) {
            val editText = EditText(context)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = editText.resources.getDimensionPixelOffset(R.dimen.member_fragment_horizontal_padding)
                marginEnd = editText.resources.getDimensionPixelOffset(R.dimen.member_fragment_horizontal_padding)
            }
            editText.layoutParams = params
            editText.setText(initialValue)
            
            // The EditText is wrapped in a FrameLayout so its FrameLayout margins take effect
            // inside the dialog.
            val container = FrameLayout(context)
            container.addView(editText)
            
            val activity = context as? Activity
            // A finishing Activity gets no dialog, and the callback never runs.
            if (activity != null && activity.isFinishing) {
                return
            }
            
            // Cancel has no listener, so it only closes the dialog and the field is left
            // unchanged.
            AlertDialog.Builder(context)
                .setTitle(title)
                .setView(container)
                .setPositiveButton("確認", FilterDialogListener(5, callback, editText))
                .setNegativeButton("取消", null)
                .create()
                .show()
        }
    }
}
