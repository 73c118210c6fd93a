package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvotec.R

/**
 * The views of fragment_pay_taipei_main that PayTaipeiMainFragment and its handlers
 * (MainFragmentHandler, MainFragmentCallback) read: the loading panel, the terms banner, and the
 * five menu cards (one per menu item id 101-105, each with its title, subtitle and image) inside
 * their container, with the text shown when no card is.
 */
class PayTaipeiMainBinding(val root: ConstraintLayout) {
    /** The loading panel: [rootLayout] covers the page while the terms are checked, [loadingLayout] spins while the menu loads. */
    class Panel(val rootLayout: View, val loadingLayout: View)

    /** The terms banner shown to a member who has not accepted the terms yet. */
    class Banner(val rootLayout: View, val startButton: TextView, val closeButton: TextView)

    val cardToolbar13 = Panel(root.findViewById(R.id.main_loading), root.findViewById(R.id.main_loading_progress))
    val cardBanner17 = Banner(
        root.findViewById(R.id.terms_banner),
        root.findViewById(R.id.terms_start_btn),
        root.findViewById(R.id.terms_close_btn)
    )

    val cardLayout12: View = root.findViewById(R.id.menu_card_layout)
    val cardText14: TextView = root.findViewById(R.id.menu_empty_text)

    val cardLayout24: View = root.findViewById(R.id.menu_card_101)
    val cardText25: TextView = root.findViewById(R.id.menu_card_101_title)
    val cardText22: TextView = root.findViewById(R.id.menu_card_101_subtitle)
    val cardImage23: ImageView = root.findViewById(R.id.menu_card_101_image)

    val cardLayout5: View = root.findViewById(R.id.menu_card_102)
    val cardText6: TextView = root.findViewById(R.id.menu_card_102_title)
    val cardText3: TextView = root.findViewById(R.id.menu_card_102_subtitle)
    val cardImage4: ImageView = root.findViewById(R.id.menu_card_102_image)

    val cardLayout20: View = root.findViewById(R.id.menu_card_103)
    val cardText21: TextView = root.findViewById(R.id.menu_card_103_title)
    val cardText18: TextView = root.findViewById(R.id.menu_card_103_subtitle)
    val cardImage19: ImageView = root.findViewById(R.id.menu_card_103_image)

    val cardLayout10: View = root.findViewById(R.id.menu_card_104)
    val cardText11: TextView = root.findViewById(R.id.menu_card_104_title)
    val cardText8: TextView = root.findViewById(R.id.menu_card_104_subtitle)
    val cardImage9: ImageView = root.findViewById(R.id.menu_card_104_image)

    val cardLayout28: View = root.findViewById(R.id.menu_card_105)
    val cardText29: TextView = root.findViewById(R.id.menu_card_105_title)
    val cardText26: TextView = root.findViewById(R.id.menu_card_105_subtitle)
    val cardImage27: ImageView = root.findViewById(R.id.menu_card_105_image)

    val scanButton: TextView = root.findViewById(R.id.scan_btn)
    val detailButton: TextView = root.findViewById(R.id.detail_btn)
    val introButton: TextView = root.findViewById(R.id.intro_btn)

    companion object {
        @JvmStatic
        fun bind(view: View) = PayTaipeiMainBinding(view as ConstraintLayout)
    }
}
