/*
 * Defines the voice commands the app recognises, plus a NONE fallback. Each command pairs a
 * display title, a spoken reply, an icon resource and a web address. checkTypeByVoice maps
 * recognised speech to a command by searching it for keywords from several groups. getStatusList
 * and getStatusTitleList give the selectable commands for display, leaving NONE out. url is a var,
 * so a change made at runtime is seen by every user of that constant.
 */
package com.pelvotec.ui.voicecommand

import com.pelvotec.EServiceUrlMap
import com.pelvotec.R

enum class VoiceCommandType(val title: String, val response: String, val icon: Int, var url: String) {

    SearchBill(
        "查帳單", "好的,為您打開這一期的帳單！",
        R.mipmap.bill, EServiceUrlMap.BILL_INFO_SHOW.webUrl
    ),
    PayBill(
        "繳費", "沒問題,讓我們看看這一期的繳款金額",
        R.mipmap.credit_card, EServiceUrlMap.BILL_PAY_REMIND.webUrl
    ),

    RenewContract(
        "門號續約", "好的,馬上幫您查詢合約訊息",
        R.mipmap.plan_change, EServiceUrlMap.RENEW_VOICE_GO.webUrl
    ),
    ToggleRoaming(
        "漫遊優惠方案申請", "沒問題,您可以在這裡操作漫遊服務,先預祝您旅途愉快囉",
        R.mipmap.roaming, EServiceUrlMap.ROAM_GO_ABROAD.webUrl
    ),
    /**
     * NONE has an empty title, a 0 icon and an empty url, so its reply is its only usable content.
     */
    NONE("", "很抱歉,我不清楚您的意思,請點麥克風再說一次,謝謝！", 0, "");

    companion object {

        private val paymentKeywords = arrayOf(
            "查帳單", "帳單", "費用", "月租", "電信", "月費", "金額", "應繳", "本期",
            "電信費", "明細", "小額", "帳款", "多少錢"
        )

        private val paymentKeywords2 = arrayOf(
            "繳款", "繳錢", "繳費", "綁帳單", "付帳單", "刷卡", "轉帳", "付錢", "付費", "期限"
        )

        private val contractKeywords = arrayOf(
            "門號", "門號續約", "續約", "合約", "到期", "方案", "專案", "主約", "綁約"
        )

        private val roamingKeywords = arrayOf(
            "開關出國漫遊", "出國", "回國", "漫遊", "旅遊", "國際", "國外", "上網", "數據", "通話", "語音",
            "設定", "開", "關", "飛", "機"
        )

        private val campaignKeywords = arrayOf(
            "專屬優惠", "優惠", "卷", "送", "贈品", "專屬", "活動", "獨享", "好康", "兌換", "好禮", "登入", "免費"
        )

        // Keyword groups are checked in order; the first group with a match decides the type.
        fun checkTypeByVoice(voice: String): VoiceCommandType {
            // Matching is a plain substring search. For example, "付帳單" contains "帳單", so it
            // returns SearchBill before the PayBill group is checked. An empty voice string
            // matches no keyword and yields NONE.
            for (keyword in paymentKeywords) {
                if (voice.contains(keyword)) {
                    return SearchBill;
                }
            }
            for (keyword in paymentKeywords2) {
                if (voice.contains(keyword)) {
                    return PayBill;
                }
            }
            for (keyword in contractKeywords) {
                if (voice.contains(keyword)) {
                    return RenewContract;
                }
            }
            for (keyword in roamingKeywords) {
                if (voice.contains(keyword)) {
                    return ToggleRoaming;
                }
            }
            return NONE
        }

        /**
         * Indexes by declaration order, including NONE, so 4 gives NONE and any index outside 0..4
         * throws.
         */
        fun getStatus(index: Int): VoiceCommandType = values()[index]

        fun getStatusList(): ArrayList<VoiceCommandType> {
            val list = ArrayList<VoiceCommandType>()
            values().forEach {
                if (it != NONE) {
                    list += it
                }
            }
            return list
        }

        fun getStatusTitleList(): ArrayList<String> {
            val list = ArrayList<String>()
            values().forEach {
                if (it != NONE) {
                    list += it.title
                }
            }
            return list
        }

    }

}
