package dailysign

import android.os.Bundle
import com.pelvotec.ui.element.DailySignDialog

/** Makes the daily sign-in reward dialog with the argument keys that DailySignDialog reads. */
object DailySignDialogFactory {
    @JvmStatic
    fun create(
        fCoinAmount: Int,
        title: String,
        content: String,
        contentHtml: String,
        categoryId: String,
        categoryTitle: String,
        confirmText: String,
        getTorroLio: Boolean,
    ): DailySignDialog = DailySignDialog().apply {
        arguments = Bundle().apply {
            putInt("F_COIN_AMOUNT", fCoinAmount)
            putString("TITLE", title)
            putString("CONTENT", content)
            putString("CONTENT_HTML", contentHtml)
            putString("CATEGORY_ID", categoryId)
            putString("CATEGORY_TITLE", categoryTitle)
            putString("CONFIRM_TEXT", confirmText)
            putBoolean("GET_F_COIN", getTorroLio)
        }
    }
}
