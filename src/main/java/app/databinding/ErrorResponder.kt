package app.databinding

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/** The views of fragment_roaming that RoamingFragment binds: its header, icon row and the list of roaming services. */
class ErrorResponder(val root: NestedScrollView, val headerBg: View, val recyclerView: RecyclerView, val kind: Int)
