package com.pelvotec.ui.memberinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppUiHelper
import app.memberinfo.MemberInfoAdapter
import app.memberinfo.MemberInfoFragmentCallback
import app.tasks.ResponseInterceptorStep
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import kotlinx.coroutines.launch

/**
 * The member's profile page (the member menu's 個人資料維護): account, name, nickname, sex, email and
 * birthday in a list the member edits in place, and a save button. ResponseInterceptorStep kind 19
 * loads the fields into the view model, and MemberInfoFragmentCallback 0 hands them to the adapter;
 * the save button runs MemberInfoFragmentCallback 1 (a changed birthday is confirmed first,
 * DialogClickListener 5). A saved profile (code "0000") runs kind 18: the profile is fetched again, a
 * changed email is sent its verification mail, and the saved birthday and email become the adapter's
 * new baseline.
 */
class MemberInfoFragment : SubFragment() {

    /** The page's views: the field list, the save button and the loading panel over them. */
    class Binding(val root: View, val list: RecyclerView, val save: View, val viewLoading: LoadingPanel)

    /** The loading panel: its root, shown until the fields arrive. */
    class LoadingPanel(val loadingLayout: View)

    var binding: Binding? = null

    /** Its fields start empty, so the list can lay out before they are loaded. */
    val adapter = MemberInfoAdapter().apply { fields = listOf() }

    lateinit var viewModel: MemberInfoViewModel

    override fun actionTitle() = "個人資料維護"

    override fun trackingCode() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_member_info, container, false)
        binding = Binding(
            view,
            view.findViewById(R.id.list),
            view.findViewById(R.id.confirm),
            LoadingPanel(view.findViewById(R.id.loading_layout))
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(MemberInfoViewModel::class.java)
        binding!!.list.layoutManager = LinearLayoutManager(context)
        binding!!.list.adapter = adapter

        viewModel.fields.observe(viewLifecycleOwner) { MemberInfoFragmentCallback(this, 0).invoke(it) }
        // The first event is the view model's empty response; a reply closes the loading dialog the
        // save showed, shows its message, and on success ("0000") runs the after-save step.
        viewModel.response.observe(viewLifecycleOwner) {
            val response = it.take() ?: return@observe
            AppUiHelper.dismissLoadingDialog()
            val msg = response.message
            if (!msg.isNullOrEmpty()) AppUiHelper.showAlertDialog(requireActivity(), null, msg)
            if (response.code == "0000") {
                lifecycleScope.launch { ResponseInterceptorStep(18, this@MemberInfoFragment).run(this) }
            }
        }
        binding!!.save.setOnClickListener { MemberInfoFragmentCallback(this, 1).invoke(it) }

        lifecycleScope.launch { ResponseInterceptorStep(19, viewModel).run(this) }
    }

    companion object {
        fun newInstance() = MemberInfoFragment()
    }
}
