/*
 * Tracks one slip input field, keeping the view model's slipParts in step with it and moving focus
 * as the user types or clears. Each change writes slot index and recomputes two flags over all
 * parts. It then shifts focus and may hide the keyboard on the first or last field.
 */
package app.payment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.pelvotec.ui.paytaipei.PayTaipeiWaterFeeFragment

// 輔助類別：控制輸入欄位自動跳轉
class InputFieldWatcher(
    private val fragment: PayTaipeiWaterFeeFragment,
    private val index: Int,
    private val currentField: EditText,
    private val nextField: EditText?,
    private val followingField: EditText?,
    private val maxLength: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val viewModel = fragment.viewModel
        // 把當前 index 的輸入更新到 slipParts 陣列中對應的位置
        viewModel.slipParts[index] = s.toString()
        // 根據各欄位內容更新 ViewModel 狀態

        val agreedFlag = viewModel.slipParts.any { it.isNotEmpty() } // 是否有任一欄位非空
        // agreedFlag ends up true only when every part is empty.
        viewModel.agreedFlag.postValue(!agreedFlag) // 有任一欄位非空時送出 false

        val slipPartTwo = viewModel.slipParts.all { it.isNotEmpty() } // 是否所有欄位皆非空
        // slipPartTwo is true only when every part is non-empty. For example, with three parts and
        // two of them filled, it posts false.
        viewModel.slipPartTwo.postValue(slipPartTwo)

        // 如果當前欄位被清空，將焦點移到 nextField
        if (currentField.text.isEmpty()) {
            // Clearing a field hands focus to nextField. The binding!! checks that follow throw if
            // the fragment's view binding is null.
            currentField.clearFocus()
            nextField?.requestFocus()

            // 若為第一欄，隱藏鍵盤
            if (currentField == fragment.binding!!.firstSlipInput) {
                val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(fragment.binding!!.firstSlipInput.windowToken, 0)
            }
        }

        // 如果文字長度達到指定數字，則跳轉到下一欄位
        if (currentField.text.length >= maxLength) {
            // With maxLength 4, typing the fourth character moves focus to followingField. If
            // maxLength is 0, an emptied field runs both this block and the one above.
            currentField.clearFocus()
            followingField?.requestFocus()

            // 若為最後一欄，隱藏鍵盤
            if (currentField == fragment.binding!!.lastSlipInput) {
                val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(fragment.binding!!.lastSlipInput.windowToken, 0)
            }
        }
    }
}
