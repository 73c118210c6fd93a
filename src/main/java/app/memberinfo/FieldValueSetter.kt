package app.memberinfo

import com.pelvotec.ui.memberinfo.MemberInfoModel

/**
 * 欄位值更新,更新欄位值並刷新畫面
 * @param item MemberInfoModel
 * @param adapter MemberInfoAdapter
 * @param index 項目位置
 * @param inputType 輸入類型
 */
class FieldValueSetter(
    val item: MemberInfoModel,
    val adapter: MemberInfoAdapter,
    val index: Int,
    val inputType: Int
) : (String) -> Unit {
    
    /**
     * Any inputType other than 0 is treated as the sex field.
     */
    override fun invoke(value: String) {
        when (inputType) {
            0 -> {
                // 暱稱
                item.content = value
                adapter.notifyItemChanged(index)
            }
            else -> {
                // 性別
                val sexValue = if (value == "男") "M" else "F"
                item.content = sexValue
                adapter.notifyItemChanged(index)
            }
        }
    }
}
