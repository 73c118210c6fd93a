package coinbinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import listeners.DownloadListener
import memberbinding.MemberInfoBinding
import com.pelvotec.ui.element.CountdownTextView

/** The daily sign-in dialog's views (dialog_daily_sign). */
class TorroLioSendBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val btnTorroLioDetail: TextView,
    @JvmField val closeDialog: TextView,
    @JvmField val confirm: TextView,
    @JvmField val content: TextView,
    @JvmField val contentHtml: TextView,
    @JvmField val currentTorroLio: TextView,
    @JvmField val floatAd: DownloadListener,
    @JvmField val fullAd: MemberInfoBinding,
    @JvmField val icTitleTorroLio: ImageView,
    @JvmField val list: RecyclerView,
    @JvmField val more: TextView,
    @JvmField val title: TextView,
    @JvmField val titleCuration: TextView,
    @JvmField val titleCurrentTorroLio: TextView,
    @JvmField val tvCurationTimeCount: CountdownTextView,
    @JvmField val tvFloatingTimeCount: CountdownTextView,
)
