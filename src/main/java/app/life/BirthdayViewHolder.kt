/*
 * Holds the views of a birthday list row, looked up once by id when the holder is created, so
 * binding code can reuse them without searching the layout again.
 */
package app.life

import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.pelvotec.R
import androidx.recyclerview.widget.RecyclerView

class BirthdayViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val giftText: TextView = view.findViewById<TextView>(R.id.get_birthday_gift)

    val birthdayAnimation: LottieAnimationView = view.findViewById<LottieAnimationView>(R.id.happy_birthday)

    val expandButton: View = view.findViewById<View>(R.id.expand)
    val actionText: TextView = view.findViewById<TextView>(R.id.action_text)
}
