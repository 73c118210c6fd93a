/*
 * Shows a vertical list of about entries. onCreateView builds the binding by hand, onViewCreated
 * gives its RecyclerView a linear adapter and feeds it each list the view model emits, and
 * onDestroyView drops the binding.
 */
package com.pelvotec.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FunctionObserver
import app.analytics.AppUiHelper
import app.databinding.FragmentAboutBinding
import views.ViewFinder
import com.pelvotec.R
import com.pelvotec.ui.SubFragment

class AboutFragment : SubFragment() {

    /**
     * Set only between onCreateView and onDestroyView; onViewCreated reads it with !!, so it
     * relies on onCreateView running first.
     */
    var binding: FragmentAboutBinding? = null

    override fun actionTitle(): String = "權益相關"

    override fun trackingCode() = AppUiHelper.trackScreenView("All_Member_About", null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_about, container, false)
        // A missing view gives null and the elvis throws with the resource name; a view of another
        // type fails the cast with ClassCastException.
        val recyclerView = ViewFinder.findChildViewById(R.id.recycler_view, root) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.recycler_view)
            )
        binding = FragmentAboutBinding(root as ConstraintLayout, recyclerView)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = AboutAdapter()
        binding!!.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        // The view model is scoped to the fragment, and observing with viewLifecycleOwner removes
        // the observer along with the view.
        val viewModel = ViewModelProvider(this).get(AboutViewModel::class.java)
        viewModel.aboutList.observe(viewLifecycleOwner, FunctionObserver(15, adapter::setList))
    }
}
