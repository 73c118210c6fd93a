/*
 * Shows a centred popup that lays out a list of life tabs, passed in as JSON, as a wrapping grid
 * with a close icon. onCreateView inflates the layout and builds the binding. onViewCreated parses
 * the "TAB_DATA" argument into tabs and wires up the grid and the close icon. onStart sizes the
 * window once the dialog exists. Taps on a tab and on the close icon both go to
 * LifeTabSelectHandler with this dialog, told apart by index 0 or 1.
 */
package com.pelvotec.ui.element

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.barcode.CircleBinding
import app.filter2.ClickBinder
import com.pelvotec.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import app.click.ItemOffsetDecoration
import app.click.LifeTabAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.pelvotec.retrofit.model.sys.LifeTabResponse
import app.click.LifeTabListTypeToken
import app.click.LifeTabSelectHandler
import app.life.LifeTabCallback
import views.ViewFinder

class LifeTabMoreDialog : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding!! uses below are valid only
     * while the view exists.
     */
    var binding : CircleBinding? = null

    var tabs = emptyList<Any>()

    var viewModel : LifeTabCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LifeTabMoreDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_life_tab_more, container, false)
        val missing = { id: Int ->
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        // A missing close or recycler view fails at inflation with the view's resource name, not
        // with a later null dereference.
        val close = ViewFinder.findChildView<ImageView>(R.id.close, root) ?: throw missing(R.id.close)
        val recyclerView = ViewFinder.findChildView<RecyclerView>(R.id.recycler_view, root)
            ?: throw missing(R.id.recycler_view)
        binding = CircleBinding(root as ConstraintLayout , close , recyclerView, 26)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The width is 90% of the screen, truncated to whole pixels: on a 1080-pixel-wide display
        // that is 972 pixels, and the height follows the content.
        window.setLayout((resources.displayMetrics.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // Without an arguments bundle, tabs keeps its empty default and the grid shows
            // nothing.
            tabs = Gson().fromJson<List<Any>>(it.getString("TAB_DATA") , LifeTabListTypeToken().type)
        }

        tabs.let {
            val layoutManager = FlexboxLayoutManager(context)
            // Row direction with wrapping fills a line left to right and continues on the next
            // line once the width runs out.
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.flexWrap = FlexWrap.WRAP

            (binding!!.secondary as RecyclerView).layoutManager = layoutManager
            (binding!!.secondary as RecyclerView).adapter = LifeTabAdapter(
                it as List<LifeTabResponse.LifeTab>, LifeTabSelectHandler(this, 0)
            )
            (binding!!.secondary as RecyclerView).addItemDecoration(ItemOffsetDecoration(0))

            ClickBinder.bind(LifeTabSelectHandler(this, 1), binding!!.primary as ImageView)
        }

    }
}
