package bridge

import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import layouts.IncludedLayoutBinding

/** The views of fragment_recommend_code (entering a referral code): the code input, its texts, the progress panel and the confirm button. */
class RecommendCodeBinding(
    val root: ConstraintLayout,
    val confirm: TextView,
    val inputCode: EditText,
    val progressDialog: IncludedLayoutBinding,
    val textView10: TextView,
    val textView13: TextView,
    val textView9: TextView,
    val txtWording: TextView
)
