package com.pelvotec.databinding

import android.view.View

/** An included layout of a page's binding, reached through its root (a loading overlay, an empty state). */
class IncludedRoot(val root: View)
