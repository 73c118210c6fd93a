/*
 * Inflates one tutorial page whose layout comes from the LAYOUT_ID argument, or content_1 when no
 * arguments are set.
 */
package com.pelvotec.ui.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelvotec.R

class GuideFragment : Fragment() {

    var layoutId = R.layout.fragment_tutorial_content_1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // If arguments exist without this key, Bundle.getInt yields 0.
            layoutId = it.getInt("LAYOUT_ID")
        }

        return inflater.inflate(layoutId, container, false)
    }
}
