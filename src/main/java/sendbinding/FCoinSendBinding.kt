package sendbinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of fragment_f_coin_send (sending coins to a phone number): the inputs, their error texts and frames, and the buttons. */
class FCoinSendBinding(
    val root: ConstraintLayout,
    val availableTorroLio: TextView,
    val btnConfirm: Button,
    val btnContact: Button,
    val torroLioFailText: TextView,
    val torrolioText: TextView,
    val frameFailTorroLio: View,
    val frameFailPhone: View,
    val inputTorroLio: EditText,
    val inputPhone: EditText,
    val phoneFailText: TextView,
    val preTorroLioTitle: TextView,
    val prePhoneTitle: TextView,
    val tip: TextView,
    val tipTitle: TextView
)
