/*
 * Shows the service screen: a list fed by ServiceViewModel's showServiceList LiveData and a search
 * box that asks the view model to filter. Setup runs in onActivityCreated, once the view from
 * onCreateView exists, and the adapter is attached before the observer can deliver a list. Typing
 * is debounced: each distinct trimmed text waits 100 ms on the main thread and reaches
 * viewModel.filter only if no newer text arrived. Filtered results return through the same
 * LiveData.
 */
package com.pelvotec.ui.service

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import com.pelvotec.util.TrackManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ServiceFragment : SubFragment() {
    companion object {
        fun newInstance(): ServiceFragment {
            return ServiceFragment()
        }
    }
    /**
     * The screen name is the paid type from TrackManager followed by "_Service".
     */
    override fun trackingCode() {
        TrackManager.screen("${TrackManager.getPaidType()}_Service")
    }

    override fun actionTitle(): String {
        return ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_service, container, false)
    }

    /**
     * Assigned in onActivityCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ServiceViewModel
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val adapter = ServiceAdapter()

        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .apply {
                layoutManager = LinearLayoutManager(this@ServiceFragment.requireContext())
                this.adapter = adapter
                this.isNestedScrollingEnabled = false
            }
        viewModel = ViewModelProvider(this)[ServiceViewModel::class.java]
        // Updates stop once the fragment's view is destroyed, and null values leave the list
        // unchanged.
        viewModel.showServiceList.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                adapter.setList(it)
            }
        })

        requireView().findViewById<EditText>(R.id.search).addTextChangedListener(object :TextWatcher {
            // Holds the latest trimmed query, which the delayed coroutines compare against to tell
            // whether their query is still current.
            var searchFor : String = ""
            override fun afterTextChanged(p0: Editable?) {


            }

            override fun beforeTextChanged(char: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun onTextChanged(char: CharSequence?, start: Int, before: Int, count: Int) {
                val secret = char.toString().trim()

                // Edits that only change outer whitespace trim to the same text and are skipped,
                // e.g. "abc " after "abc".
                if (secret == searchFor)
                    return
                searchFor = secret
                // Example: typing "a" then "ab" within 100 ms starts two coroutines; the first
                // wakes, sees searchFor is "ab" and returns, so only "ab" is filtered.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(100)
                    if (secret != searchFor) //Return if there is new request
                        return@launch
                    viewModel.filter(secret)
                }
            }
        })


    }
}
