/*
 * Shows the header greeting and Torro Lio total, picking a birthday greeting when now falls inside
 * a window ending the day after the stored birthdate, otherwise a greeting by hour. The window
 * bounds come from fresh Calendar instances, so they keep the current clock time, not midnight.
 * Tapping the coin area logs an event and opens TorroLioInfoFragment.
 */
package com.pelvotec.ui.circle

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.ui.torrolio.TorroLioInfoFragment
import com.pelvotec.util.TrackManager
import java.util.Calendar

class UserHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val userName = itemView.findViewById<TextView>(R.id.hello)
    private val torroLio = itemView.findViewById<TextView>(R.id.f_coin)
    private val fLayout = itemView.findViewById<View>(R.id.f_coin_layout)

    fun bind(name: String?, totalTorroLio: String) {
        var isBirthday = false
        val calendar = Calendar.getInstance()

        // A non-numeric birthdate throws here, is swallowed, and leaves isBirthday false, so the
        // hour-based greeting is used.
        try {
            if (AppProperty.birdth.length == 8) {
                val birthdayMonth = AppProperty.birdth.substring(4, 6).toInt()
                val birthdayDay = AppProperty.birdth.substring(6, 8).toInt()
                // Exclusive upper bound: the day after the birthday, in the current year, or in the
                // next year once this year's has passed.
                var nextYear = false
                val birthday = Calendar.getInstance().apply {
                    set(Calendar.MONTH, birthdayMonth - 1)
                    set(Calendar.DAY_OF_MONTH, birthdayDay)
                    // For birthdate 19900315 on 20 March this gives 16 March, which is not after
                    // now, so the bound moves to next year and nextYear makes the start follow.
                    add(Calendar.DAY_OF_MONTH, 1)
                    if (!after(calendar)) {
                        add(Calendar.YEAR, 1)
                        nextYear = true
                    }
                }.time

                val birthdayStart = Calendar.getInstance().apply {
                    set(Calendar.MONTH, birthdayMonth - 1)
                    set(Calendar.DAY_OF_MONTH, birthdayDay)
                    add(Calendar.DAY_OF_MONTH, -7)
                    // The start is seven days before the birthday, in the same year as the upper
                    // bound.
                    if (nextYear) add(Calendar.YEAR, 1)
                }.time

                // Birthday greeting is shown in the week leading up to and on the birthday
                if (calendar.time > birthdayStart && calendar.time < birthday) {
                    isBirthday = true
                }
            }
        } catch (e: Exception) {
        }

        if (isBirthday) {
            userName.text = "$name, 生日快樂！"
        } else {
            // Hours 5–11 get the morning greeting, 12–17 the afternoon one, and 18 through 4 the
            // evening one.
            when (calendar.get(Calendar.HOUR_OF_DAY)) {
                in 5..11 -> {
                    userName.text = "$name, 早安！"
                }
                in 12..17 -> {
                    userName.text = "$name, 午安！"
                }
                else -> {
                    userName.text = "$name, 晚安！"
                }
            }
        }

        torroLio.text = totalTorroLio
        fLayout.setOnSingleClickListener {
            TrackManager.event(
                "Life",
                "CLICK",
                "button",
                "self-torrolio"
            )

            (itemView.context as? FragmentActivity)?.apply {
                // With the safe cast, the tap only logs the event when the context is not a
                // FragmentActivity.
                addFragment(TorroLioInfoFragment.newInstance())
            }
        }
    }
}
