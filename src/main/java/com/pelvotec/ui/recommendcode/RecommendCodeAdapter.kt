/*
 * Shows a fixed two-row referral-code list. Row 0 displays the user's own code with share and copy
 * actions, and row 1 lets the user enter another code. Both holders read one shared
 * RecommendInfoResponse, which setData replaces before rebinding every row. Each bind records a
 * screen view with TrackManager. The entered code goes to the optional ItemListener.
 */
package com.pelvotec.ui.recommendcode

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.retrofit.model.member.RecommendInfoResponse
import com.pelvotec.util.TrackManager

/**
 * The listener may be null, and then the input row's confirm tap only records the tracking event.
 */
class RecommendCodeAdapter(
    val listener: ItemListener?,
    private var recommendInfo: RecommendInfoResponse,
    private var recommendCode: String?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any view type other than RECOMMEND_FRIEND gets the input holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            RECOMMEND_FRIEND -> RecommendFriend(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.holder_recommend_friend, parent, false)
            )

            else -> InputCode(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.holder_recommend_input, parent, false)
            )
        }
    }

    /**
     * The casts rely on getItemViewType mapping position 0 to RECOMMEND_FRIEND and every other
     * position to INPUT_CODE. Changing one mapping without the other causes a ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            TrackManager.screen("All_Member_Recommand")
            (holder as RecommendFriend).refresh(recommendInfo)
        } else {
            TrackManager.screen("All_Member_Recommand_Fillin")
            (holder as InputCode).refresh(recommendInfo)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) return RECOMMEND_FRIEND
        else {
            INPUT_CODE
        }
    }

    /**
     * The count is always two and does not depend on the response contents.
     */
    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Rebinds both rows, so a newly filled mgmResult locks the input row on the next bind.
     */
    fun setData(recommendInfo: RecommendInfoResponse, recommendCode: String?) {
        this.recommendInfo = recommendInfo
        this.recommendCode = recommendCode
        notifyDataSetChanged()
    }

    companion object {
        const val RECOMMEND_FRIEND = 0
        const val INPUT_CODE = 1
    }

    interface ItemListener {
        fun sendCode(code: String)
    }

    /**
     * Views are looked up once per holder. Click listeners are reassigned on every refresh, so
     * they use the latest response.
     */
    inner class RecommendFriend(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val recommend_count: TextView = itemView.findViewById(R.id.recommend_people_count)
        private val confirm: View = itemView.findViewById(R.id.btn_confirm)
        private val copy: View = itemView.findViewById(R.id.iv_copy)
        private val recommend_code: TextView = itemView.findViewById(R.id.recommend_code)
        fun refresh(recommendInfo: RecommendInfoResponse) {
            recommend_count.text = "已成功推薦${recommendInfo.referralCount}人！"
            // Uses HTML font tags so the referral count renders in a different color from the
            // surrounding text.
            recommend_count.text = HtmlCompat.fromHtml(
                "<font color=\"#1E1E1E\">已成功推薦</font>" +
                        " <font color=\"#D3060F\"> " + recommendInfo.referralCount + "</font><font color=\"#1E1E1E\"> 人</font>",
                FROM_HTML_MODE_LEGACY
            )
            recommend_code.text = recommendInfo.mgmCode
            confirm.setOnSingleClickListener {
                TrackManager.event("member", "CLICK", "button", "推薦碼_立即分享")
                // Builds a plain-text ACTION_SEND with the user's mgmCode embedded in the message.
                // It is wrapped in a chooser so the user picks the sharing app.
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "嗨告訴你一個好康～快來下載遠傳心生活APP，好康多多，天天回饋遠傳幣！下載後點選會員>推薦新朋友拿優惠>輸入我的推薦代碼：${recommendInfo.mgmCode}，即可獲得10遠傳幣！遠傳用戶首登禮可再享10遠傳幣！立即下載： APP下載連結（deeplink連結：https://www.app-download.example/content/cbu/dl/20210501.html?OpenMgm=sharing ）。"
                    )
                    type = "text/plain"
                }

                val shareIntent = Intent.createChooser(sendIntent, "請選擇分享工具")
                itemView.context.startActivity(shareIntent)

            }
            copy.setOnSingleClickListener {
                // Puts mgmCode on the clipboard as labelled plain text, then confirms with a short
                // toast.
                val clipboard =
                    itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip =
                    ClipData.newPlainText("FET_RECOMMEND_TEXT", recommendInfo.mgmCode)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(itemView.context, "已複製", Toast.LENGTH_SHORT).show()
                TrackManager.event("Member", "CLICK", "button", "推薦碼_複製")
            }
        }
    }

    inner class InputCode(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val wording: TextView = itemView.findViewById(R.id.txt_wording)
        private val confirm: View = itemView.findViewById(R.id.btn_confirm)
        val inputCode: TextView = itemView.findViewById(R.id.recommend_code)

        /**
         * The promotional wording never changes, so it is set once here instead of on each bind.
         */
        init {
            wording.text = HtmlCompat.fromHtml(
                "<font color=\"#D3060F\">抽獎、折抵、好康</font>" +
                        "<font color=\"#1E1E1E\"> 享不完</font>",
                FROM_HTML_MODE_LEGACY
            )
        }

        /**
         * A non-empty mgmResult is shown in the field, and the field and button are disabled.
         * Entry therefore stays possible only while mgmResult is null or empty. An empty string
         * leaves the current text untouched.
         */
        fun refresh(recommendInfo: RecommendInfoResponse) {
            recommendInfo.mgmResult?.let {
                if (it.isNotEmpty()) {
                    inputCode.text = it
                }
            }
            inputCode.isEnabled = recommendInfo.mgmResult.isNullOrEmpty()
            confirm.isEnabled = recommendInfo.mgmResult.isNullOrEmpty()
            confirm.setOnSingleClickListener {
                TrackManager.event("Member", "CLICK", "button", "輸入推薦碼_確定")
                // Passes whatever the field holds, including an empty string.
                listener?.sendCode(inputCode.text.toString())
            }
        }
    }
}
