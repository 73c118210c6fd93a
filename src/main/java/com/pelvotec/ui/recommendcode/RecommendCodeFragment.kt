/*
 * Shows the recommend-code entry screen and wires it to a RecommendViewModel. onCreateView
 * inflates and binds the layout. onViewCreated then observes the model's recommendInfo and state
 * LiveData, styles the wording text, launches a ResponseInterceptorStep in the model's coroutine
 * scope and shows the progress overlay. The binding exists only between onCreateView and
 * onDestroyView, so every binding!! access must fall inside that span.
 */
package com.pelvotec.ui.recommendcode

import views.ViewFinder

import app.analytics.AppUiHelper
import bridge.RecommendCodeBinding
import layouts.IncludedLayoutBinding

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.pelvotec.R
import com.pelvotec.ui.SubFragment

import kotlinx.coroutines.launch

import member.recommend.RecommendCodeLambda
import member.recommend.RecommendCodeResultLambda
import member.recommend.RecommendViewModel
import app.adapter.FunctionObserver
import app.tasks.ResponseInterceptorStep

class RecommendCodeFragment : SubFragment() {
    /**
     * Nullable so onDestroyView can drop it, and set only after every required view has been
     * found.
     */
    var binding: RecommendCodeBinding? = null
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recommendModel: RecommendViewModel

    override fun actionTitle() = "輸入推薦碼拿優惠"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater
            .inflate(R.layout.fragment_recommend_code, container, false)

        // Binds the layout's views; a missing one is reported by its resource name.
        var id = R.id.confirm
        // id always holds the view being looked up, so the throw below names the exact one
        // missing. For example, if input_code is absent, the nested checks fall through while id
        // is still R.id.input_code.
        val confirm = ViewFinder.findChildViewById<TextView>(R.id.confirm, view)
        if (confirm != null) {
            id = R.id.imageView6
            // imageView6 is only checked for presence and is not passed into the binding.
            if (ViewFinder.findChildViewById<ImageView>(R.id.imageView6, view) != null) {
                id = R.id.input_code
                val inputCode = ViewFinder.findChildViewById<EditText>(R.id.input_code, view)
                if (inputCode != null) {
                    id = R.id.progress_dialog
                    val progressDialogView = ViewFinder.findChildViewById<View>(R.id.progress_dialog, view)
                    if (progressDialogView != null) {
                        // The progress_dialog include must have a ConstraintLayout root, or this
                        // cast throws ClassCastException.
                        val progressDialog = IncludedLayoutBinding(progressDialogView as ConstraintLayout, 10)
                        id = R.id.textView10
                        val textView10 = ViewFinder.findChildViewById<TextView>(R.id.textView10, view)
                        if (textView10 != null) {
                            id = R.id.textView13
                            val textView13 = ViewFinder.findChildViewById<TextView>(R.id.textView13, view)
                            if (textView13 != null) {
                                id = R.id.textView9
                                val textView9 = ViewFinder.findChildViewById<TextView>(R.id.textView9, view)
                                if (textView9 != null) {
                                    id = R.id.txt_wording
                                    val txtWording = ViewFinder.findChildViewById<TextView>(R.id.txt_wording, view)
                                    if (txtWording != null) {
                                        // The inflated layout's top element must be a
                                        // ConstraintLayout, or this cast throws.
                                        val root = view as ConstraintLayout
                                        binding = RecommendCodeBinding(
                                            root,
                                            confirm,
                                            inputCode,
                                            progressDialog,
                                            textView10,
                                            textView13,
                                            textView9,
                                            txtWording
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any binding!! access throws NullPointerException, so nothing may touch the
        // binding once the view is gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider(this) scopes the model to the fragment, so it survives view recreation
        // while the observers are registered again for each new view.
        recommendModel = ViewModelProvider(this).get(RecommendViewModel::class.java)
        // viewLifecycleOwner ties delivery to the view's lifecycle, so updates stop after
        // onDestroyView.
        recommendModel.recommendInfo.observe(viewLifecycleOwner, FunctionObserver(9, RecommendCodeLambda(this, 0)))
        recommendModel.state.observe(viewLifecycleOwner, FunctionObserver(15, RecommendCodeResultLambda(this, 0)))

        binding!!.run {
            // The two font tags render as two differently colored spans in one TextView.
            txtWording.text = Html.fromHtml(
                "<font color=\"#D3060F\">抽獎、折抵、好康</font>" +
                    "<font color=\"#1E1E1E\"> 享不完</font>",
                Html.FROM_HTML_MODE_LEGACY
            )
        }

        recommendModel.run {
            // this@run is the view model; the inner this is the coroutine scope started by launch,
            // and both are passed to the step.
            viewModelScope.launch { ResponseInterceptorStep(5, this@run).run(this) }
        }

        binding!!.apply {
            // The progress overlay is shown until the recommend info arrives (RecommendCodeLambda
            // kind 0 hides it).
            progressDialog.root.visibility = CONST_VAL_VISIBLE
        }
    }

    override fun trackingCode() {
        // Reports the screen view under a fixed name with no extra parameters.
        AppUiHelper.trackScreenView("Member_Recommand_Fillin", null)
    }

    private companion object {

        const val CONST_VAL_VISIBLE = View.VISIBLE
        const val CONST_VAL_GONE = View.GONE
    }
}
