package app.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of fragment_about that AboutFragment uses: its root and the list of links. */
class FragmentAboutBinding(val root: ConstraintLayout, val recyclerView: RecyclerView)
