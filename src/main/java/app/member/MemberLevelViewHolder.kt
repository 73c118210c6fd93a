/*
 * Holds the views and resources for a six-step member level display, ordered from STAR1 to VVIP.
 * levels, pointViews, levelIcons, levelColors and levelTexts are parallel lists, so index i in
 * each one refers to the same level, and all five must keep the same order and length.
 */
package app.member

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class MemberLevelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val levels = listOf(ErrorMessage.STAR1, ErrorMessage.STAR2, ErrorMessage.STAR3, ErrorMessage.STAR4, ErrorMessage.VIP, ErrorMessage.VVIP)

    /**
     * Views are looked up once, when the holder is created. findViewById gives null for an id that
     * is missing from the layout.
     */
    val pointViews = listOf(
        view.findViewById<View>(R.id.point_1),
        view.findViewById(R.id.point_2),
        view.findViewById(R.id.point_3),
        view.findViewById(R.id.point_4),
        view.findViewById(R.id.point_vip),
        view.findViewById(R.id.point_vvip)
    )

    val levelIcons = listOf(
        R.drawable.ic_member_circle_level_1,
        R.drawable.ic_member_circle_level_2,
        R.drawable.ic_member_circle_level_3,
        R.drawable.ic_member_circle_level_4,
        R.drawable.ic_member_circle_level_vip,
        R.drawable.ic_member_circle_level_vvip
    )

    val levelColors = listOf(
        R.color.level_first,
        R.color.level_second,
        R.color.level_third,
        R.color.level_fourth,
        R.color.level_vip,
        R.color.level_vvip
    )

    val levelTexts = listOf(
        view.findViewById<TextView>(R.id.text_level_1),
        view.findViewById(R.id.text_level_2),
        view.findViewById(R.id.text_level_3),
        view.findViewById(R.id.text_level_4),
        view.findViewById(R.id.text_level_vip),
        view.findViewById(R.id.text_level_vvip)
    )

    val tipView: TextView = view.findViewById(R.id.tip)
}
