package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvotec.R

/** The views of fragment_web (the in-app web page): its root and the error panel's message. */
class GiftConfirmBinding(val root: View) {
    /** The error panel over the page. */
    class ErrorLayout(val messageText: TextView)

    val errorLayout = ErrorLayout(root.findViewById(R.id.error_message_text))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            GiftConfirmBinding(inflater.inflate(R.layout.fragment_web, parent, false))
    }
}
