/*
 * Watches one input field and switches its border between dark and light gray depending on whether
 * it holds text. It also copies the text into the fragment's paymentModel.idNumber.
 */
package app.payment

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.pelvotec.R
import com.pelvotec.ui.paytaipei.PayTaipeiMedicalFragment

// 監聽輸入欄位的文字變更，更新背景樣式並將內容寫入 paymentModel
class MedicalAmountWatcher(
    private val input: EditText,
    private val fragment: PayTaipeiMedicalFragment
) : TextWatcher {

    // 更新輸入欄的背景樣式，再通知 fragment 更新查詢按鈕狀態
    override fun afterTextChanged(s: Editable?) {
        val isFilled = !s.isNullOrEmpty()
        input.setBackgroundResource(
            if (isFilled) R.drawable.bg_border_dark_gray_corner_5dp
            else R.drawable.bg_border_light_gray_corner_5dp
        )

        // The model is written before updateQueryButtonState runs, so the refresh reads the
        // current text.
        fragment.paymentModel.idNumber = s.toString()
        fragment.updateQueryButtonState()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
