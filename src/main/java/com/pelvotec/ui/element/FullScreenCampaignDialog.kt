/*
 * Shows one campaign product image in a full-screen dialog. The arguments carry the product as
 * JSON under "column-data", which Gson parses into a CategoryProduct. The first square image URL
 * is then loaded with Glide, taking one of two request paths depending on whether it ends in
 * ".gif". The close button and the image are bound to FullScreenCampaignClickHandler, told apart
 * by the integers 0 and 1.
 */
package com.pelvotec.ui.element

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.click.CoverImageLoadListener
import app.click.FullScreenCampaignClickHandler
import app.filter2.ClickBinder
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import memberbinding.MemberInfoBinding

class FullScreenCampaignDialog : DialogFragment() {

    var binding: MemberInfoBinding? = null

    var categoryProduct: CirclePageResponse.Data.CategoryProduct? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.UpdateSuccessDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // If the dialog and its window exist at this point, the window background becomes the mask
        // colour; otherwise the theme's background stays.
        dialog?.let {
            it.window?.let { win ->
                win.setBackgroundDrawable(
                    ColorDrawable(resources.getColor(R.color.mask))
                )
            }
        }
        val root = inflater.inflate(R.layout.dialog_full_screen_campaign, container, false)
        val viewBinding = MemberInfoBinding.bind(root)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // With no arguments, a missing key or JSON that maps to null, categoryProduct stays
            // null and the image URL below is null too.
            it.getString("column-data")?.let { json ->
                val type =  object : TypeToken<CirclePageResponse.Data.CategoryProduct>() {}.type
                categoryProduct = Gson().fromJson(json, type)
            }
        }

        // Without an owner activity no image load is started; the click bindings below are still
        // made.
        dialog?.ownerActivity?.let { activity ->
            val imageUrl = categoryProduct?.prod_images_ratio1x1?.firstOrNull()
            val request = Glide.with(activity).load(imageUrl).listener(
                CoverImageLoadListener(
                    this@FullScreenCampaignDialog,
                    0
                )
            )
            // The check is case-sensitive: ".../a.gif" takes the y() path, while ".../a.GIF" and a
            // null URL take the q() path.
            if (imageUrl != null && imageUrl.endsWith(".gif")) {
                // The request is tied to the activity's lifecycle, not the dialog's, and writes
                // into binding!!.image, so it must run while the view exists.
                request.y().into(binding!!.image)
            } else {
                request.q().into(binding!!.image)
            }
        }

        binding!!.apply {
            ClickBinder.bindAction(FullScreenCampaignClickHandler(this@FullScreenCampaignDialog, 0), closeButton)
            ClickBinder.bindAction(FullScreenCampaignClickHandler(this@FullScreenCampaignDialog, 1), image)
        }
    }


}
