/*
 * Builds the notice text for the bill detail screen and holds the LiveData that screen observes.
 * The tab stored in selectedTabView decides which notice body buildNoticeText returns and which
 * phrase inside it becomes a clickable blue link, so the tab must be set before the call for the
 * notice to have content. Each private MutableLiveData is exposed through a public property that
 * points at the same instance, so readers and writers share one value.
 */
package app.billing

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.Ref

class BillDetailViewModel : ViewModel() {
    private val _noticeData = MutableLiveData<Any>()
    val noticeDataView: MutableLiveData<Any> = _noticeData

    private val _tabData = MutableLiveData<Any>()
    val tabDataView: MutableLiveData<Any> = _tabData

    private val _selectedTab = MutableLiveData<ReceiptViewHolder>()
    val selectedTabView: MutableLiveData<ReceiptViewHolder> = _selectedTab

    private val _loadingData = MutableLiveData<Any>()
    val loadingDataView: MutableLiveData<Any> = _loadingData

    /** The contracts' classification, posted once the contract list has loaded. */
    val contractType = MutableLiveData<ContractType>()

    /**
     * Returns the notice body for the current tab, with the first occurrence of that tab's link
     * label turned into a link wired to onClickAction.
     */
    fun buildNoticeText(onClickAction: () -> Unit): SpannableString {
        var details = ""
        var details1 = ""
        // The tab value is read synchronously at call time, and a null value takes the else
        // branch.
        when (selectedTabView.value) {
            ReceiptViewHolder.PremiumTabViewHolder -> {
                details = "本期帳單明細"
                details1 = """1.「本期優惠重點」說明：
• 將您合約的「折扣詳情」及「費率詳情」進行數據及語音有條件加總，幫助您快速了解當期合約重點
• 不納入「本期優惠重點」項目：%優惠折扣、計量/計日包、帳單優惠、加值服務、漫遊、預繳金、手續費...
2. 合約完整優惠內容請以「折扣詳情」及「費率詳情」為主
•「折扣詳情」：合約優惠折扣內容，合約優惠期間的優惠剩餘月份，請參照您的帳單內容
•「費率詳情」：合約資費牌價內容
3. 合約日期與帳單出帳時間可能有差異，實際費用請查看本期帳單明細為準
4. 如有合約或費率變更，「本期優惠重點」也會同步異動內容，會在隔日更新資訊
5. 呈現折扣資訊及優惠，依照合約內容為主，如有任何資費異動，可能造成原折扣無法生效，建議資費異動前向星通門市確認
6. 星通保留內容調整及解釋之權利，未盡事宜詳洽星通門市"""
            }

            ReceiptViewHolder.BillDetailTabViewHolder -> {
                details = "本期帳單明細"
                details1 = """1. 合約完整優惠內容請以「折扣詳情」及「費率詳情」為主
•「折扣詳情」：為合約優惠折扣內容，合約優惠期間的優惠剩餘月份，請參照您的帳單內容
•「費率詳情」：為合約資費牌價內容
2. 合約日期與帳單出帳時間可能有差異，實際費用請查看本期帳單明細為準
3. 星通保留內容調整及解釋之權利，未盡事宜詳洽星通門市"""
            }

            ReceiptViewHolder.PersonalContractTabViewHolder -> {
                details = "本期帳單明細"
                details1 = """1.「本期優惠重點」說明：(若為企業方案請見「折扣詳情」、「費率詳情」即可)
• 將您合約的「折扣詳情」及「費率詳情」進行數據及語音有條件加總，幫助您快速了解當期合約重點
• 不納入「本期優惠重點」項目：%優惠折扣、計量/計日包、帳單優惠、加值服務、漫遊、預繳金、手續費...
2. 合約完整優惠內容請以「折扣詳情」及「費率詳情」為主
•「折扣詳情」：合約優惠折扣內容，合約優惠期間的優惠剩餘月份，請參照您的帳單內容
•「費率詳情」：合約資費牌價內容
3. 合約日期與帳單出帳時間可能有差異，實際費用請查看本期帳單明細為準
4. 如有合約或費率變更，「本期優惠重點」也會同步異動內容，會在隔日更新資訊
5. 星通保留內容調整及解釋之權利，未盡事宜詳洽星通門市"""
            }

            ReceiptViewHolder.BillTabViewHolder -> {
                details = "本期帳單"
                details1 = """1. 您目前無合約，但仍保有費率方案優惠，請參考費率詳情
2. 每月實際優惠折扣費用請查詢本期帳單，建議您盡快續約享方案優惠
3. 星通保留內容調整及解釋之權利，未盡事宜詳洽星通門市"""
            }

            ReceiptViewHolder.RatePlanTabViewHolder -> {
                details = "星通官網"
                details1 = """1. 傳輸量優惠僅限國內使用，傳輸量以「GB」累計，不足1GB以小數點至第2位計算。(1MB=1024KB，1GB=1024MB)。若於國外使用將另依當地國際漫遊收費標準計費。傳輸量使用完畢，將依資費內容予以限速
2. 申租、退租當期月租費以及提供之國內行動上網量、語音分鐘數、簡訊則數，均依門號計費週期按實際天數比例計算
3. 免費語音分鐘數不含國際電話、國際漫遊、語音信箱、加值語音/特碼服務及其他免費電話。網外語音免費分鐘數不含市話。資費內含免費語音通話優惠者，若撥打通話對象於當月帳單週期超過300個不同門號，即視為不當商業使用，超過前述限額後本公司得立即終止語音優惠，改依牌價計收，至下一帳單週期始可恢復優惠。每月免費語音/上網傳輸量額度限當月使用完畢，若有未使用完之額度無法遞延至次月亦不退現
4. 內含免費語音通話／簡訊優惠者，若撥打通話對象於當月帳單週期超過300個不同門號、簡訊發送對象單日超過300個不同門號或當月帳單週期累計超過1500個不同門號（網內／網外門號分開計算），即視為不當商業使用，超過前述限額後本公司得立即終止語音／簡訊優惠，改依牌價計收，至下一帳單週期始可恢復優惠
5. 大雙網優惠內容，請洽星通官網"""
            }

            // No tab selected: the notice stays empty
            else -> {}
        }

        // details is the link label and details1 is the full body; each branch picks a label that
        // appears inside its own body, for example "星通官網" in item 5 of the rate-plan text.
        val targetText = details
        val fullText = details1

        // indexOf returns only the first match, so for the bill tab the link lands on "本期帳單" in
        // item 2; end is start plus the label length, which is 4 characters for that label.
        val start = fullText.indexOf(targetText)
        val end = start + targetText.length

        val spannableString = SpannableString(fullText)
        // The whole text gets the dark color first, and only after that does the label range get
        // its link span and blue color.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#1E1E1E")), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkClickSpan receives the click callback together with the label wrapped in a
        // Ref.ObjectRef.
        spannableString.setSpan(LinkClickSpan(onClickAction, Ref.ObjectRef<String>().apply { element = targetText }), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#2327b1")),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

}
