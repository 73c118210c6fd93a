/*
 * Shows a full-screen promotional image over a masked background and routes taps on the image and
 * on a close button to PromoCoverClickHandler. The product is parsed from the "curation_data"
 * argument as JSON, its first square image is loaded with Glide, and load events go to
 * CoverImageLoadListener. The page name argument is passed, together with the product, to each
 * click handler.
 */
package com.pelvotec.ui.element

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.filter2.ClickBinder
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.google.gson.Gson
import app.click.CoverImageLoadListener
import app.click.PromoCoverClickHandler
import memberbinding.MemberInfoBinding

class PromoCoverDialog : DialogFragment() {

    var binding : MemberInfoBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.UpdateSuccessDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The window background is set to the mask colour before inflation; if there is no dialog
        // or window yet, the call is skipped.
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.mask)))
        }
        binding = MemberInfoBinding.bind(inflater.inflate(R.layout.dialog_full_screen_campaign, container, false))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //region parse saved data
        val productData = arguments?.getString("curation_data")?.let {
            // A missing argument leaves productData null, and both click handlers then receive
            // that null.
            Gson().fromJson(it, CirclePageResponse.Data.CategoryProduct::class.java)
        }
        val pageName = arguments?.getString("page_name") ?: ""
        //endregion

        //region open image
        context?.let {
            // An empty or null image list just gives a null image.
            val image = productData?.prod_images_ratio1x1?.firstOrNull()
            val requestBuilder = Glide.with(it)
                .load(image)
                .listener(CoverImageLoadListener(this, 1))
            // A URL ending in ".gif" takes the y() path, and anything else, including a null
            // image, takes q(). The comparison with true is needed because a null image yields
            // null rather than false.
            if( image?.endsWith(".gif") == true ) requestBuilder.y().into(binding!!.image)
            else requestBuilder.q().into(binding!!.image)
        }
        //endregion

        //region click listener
        ClickBinder.bind( PromoCoverClickHandler( pageName, productData, this, 0), binding!!.closeButton)
        // Index 0 marks the close button and index 1 the image, and both share the same pageName
        // and productData.
        ClickBinder.bind( PromoCoverClickHandler( pageName, productData, this, 1), binding!!.image)
        //endregion
    }

}
