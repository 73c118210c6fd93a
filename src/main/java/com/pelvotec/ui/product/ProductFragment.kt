/*
 * Shows the detail page for one product taken from a category page response, and sends taps on its
 * two action buttons to a web page, a React container or an in-app web fragment. newInstance sets
 * the category metadata and product fields; onSaveInstanceState and onCreate carry them across
 * recreation as JSON strings. onCreateView finds every required child view and stores them in the
 * binding, and onViewCreated reads that binding to fill texts, prices and images and to pick which
 * buttons or promo code views show for the product's layout type. onViewCreated then binds both
 * buttons to openProduct with the first or second button's settings, and trackingCode reports a
 * screen view built from the same two fields.
 */
package com.pelvotec.ui.product

import views.ViewFinder
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.FCoinSendBinding
import types.ActionTypeSupport
import app.auth.FlowType
import types.LayoutTypeSupport
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.circle.RMParameter
import com.pelvotec.ui.SubFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.binding.EStoreOrderBinding
import app.config.AppUtils
import app.config.SessionState
import com.pelvotec.addFragment
import app.web.WebLaunchHelper
import app.analytics.PartnerCipher
import app.analytics.AppUiHelper
import app.filter2.ClickBinder

class ProductFragment: SubFragment() {

    /**
     * The page supplies an empty string as its action title.
     */
    override fun actionTitle(): String = ""

    /**
     * The category and product start out null and are set either by newInstance or by onCreate
     * from saved state; every read below uses safe calls, so a null product leaves texts empty and
     * views in their null-product states.
     */
    var categoryMetadata: CirclePageResponse.Data.CategoryMetadata? = null
    var product: CirclePageResponse.Data.CategoryProduct? = null

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated relies on onCreateView
     * having run first, since it dereferences this with !!.
     */
    var binding: FCoinSendBinding? = null

    /**
     * Receives one button's settings and acts on them according to the parsed action type; an
     * action type that parses to none of the three handled cases makes the tap do nothing.
     */
    fun openProduct(
        product: CirclePageResponse.Data.CategoryProduct?,
        actionType: String?,
        url: String?,
        replaceUrl: Boolean?,
        isCrossAuth: Boolean?,
        rnContainerName: String?,
        rnContainerProp: String?,
        rnPopupProp: JsonObject?,
    ) {
        when(ActionTypeSupport.parseActionType(actionType)) {
            ActionTypeSupport.WEB -> {
                // The referral URL is built once and used by both the cross-auth path and the
                // plain path.
                val refUrl = WebLaunchHelper.buildReferralUrl(url, product, null)
                if (isCrossAuth == true) {
                    // Cross-auth is applied only when it is enabled for the button and the
                    // product's SSO method parses to the device code flow; for any other method
                    // the plain referral URL opens below.
                    if (FlowType.parseSsoMethodType(product?.sso_method) == FlowType.DEVICE_CODE_FLOW) {
                        context?.let {
                            val urlBuilder =
                                Uri.parse(refUrl).buildUpon()
                            // The user id is encrypted with the product's partner prefix, or an
                            // empty prefix when the product or prefix is null, and appended as the
                            // crossAuth query parameter.
                            val parUid: String = PartnerCipher.encrypt(
                                SessionState.getUserId2().toString(),
                                product?.partner_prefix ?: ""
                            )
                            // The marketing id lookup is asynchronous; the URL it yields is opened
                            // in Chrome from the callback, not on this line.
                            WebLaunchHelper.fetchMarketingId(
                                urlBuilder
                                    .appendQueryParameter(
                                        "crossAuth",
                                        parUid
                                    )
                                    .toString()
                            ) { value -> AppUtils.openInChrome(value?.toString()) }
                        }
                        // The return keeps the plain referral URL below from opening as well; it
                        // also runs when context is null, in which case nothing opens at all.
                        return
                    }
                }
                WebLaunchHelper.fetchMarketingId(
                    refUrl
                ) { value -> AppUtils.openInChrome(value?.toString()) }
            }
            // A React container opens only when the context is a FragmentActivity. Any other host makes
            // the tap do nothing.
            ActionTypeSupport.RN -> {
                (context as? FragmentActivity)?.let {
                    // The container name, props and popup props are passed through; the popup JSON
                    // object is turned into a string, or null when absent.
                    it.addFragment(
                        ReactContainerFragment.newInstance(
                            rnContainerName,
                            rnContainerProp, rnPopupProp?.toString()))
                }
            }
            ActionTypeSupport.NATIVE -> {
                // The web fragment is created before checking replaceUrl, so both branches add the
                // same instance.
                val f = WebLaunchHelper.createWebFragment(url, product)
                if (replaceUrl == true) {
                    // With replaceUrl true, a back press is dispatched before the new fragment is
                    // added, so whatever the back handling closes is gone before the web fragment
                    // appears; with false or null the fragment is simply added on top.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                    activity?.let {
                        it.addFragment(f)
                    }
                } else
                activity?.let {
                    it.addFragment(f)
                }
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated with the empty constructor (rotation, process restore), the fragment gets its
        // category and product back from the state saved below.
        savedInstanceState?.let {
            // The keys must match those written in onSaveInstanceState; Gson writes a null field
            // as the string "null" and reads that back as null, so a fragment saved without data
            // restores to null fields.
            categoryMetadata = Gson().fromJson(it.getString("CATEGORY"), CirclePageResponse.Data.CategoryMetadata::class.java)
            product = Gson().fromJson(it.getString("PRODUCT"), CirclePageResponse.Data.CategoryProduct::class.java)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("CATEGORY", Gson().toJson(categoryMetadata))
        outState.putString("PRODUCT", Gson().toJson(product))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it to the container, as the fragment manager
        // attaches the returned view itself.
        val view =  inflater.inflate(R.layout.fragment_product, container, false)

        // the first required child view that is missing is reported by its resource name
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Each lookup throws at once through missingView if its view is absent, so a layout
        // lacking any of these IDs fails here instead of later in onViewCreated.
        val footNote = ViewFinder.findChildViewById(R.id.foot_note, view) as TextView?
            ?: missingView(view, R.id.foot_note)
        val icon = ViewFinder.findChildViewById(R.id.icon, view) as ImageView?
            ?: missingView(view, R.id.icon)
        val layoutProductPromo = ViewFinder.findChildViewById(R.id.layout_product_promo, view)
            ?: missingView(view, R.id.layout_product_promo)
        // The promo code children are searched inside the promo layout, not the root, and are
        // grouped into their own binding object.
        val barcodeLayout = ViewFinder.findChildViewById(R.id.barcode_layout, layoutProductPromo) as LinearLayout?
            ?: missingView(layoutProductPromo, R.id.barcode_layout)
        val btnCopyText = ViewFinder.findChildViewById(R.id.btn_copy_text, layoutProductPromo) as TextView?
            ?: missingView(layoutProductPromo, R.id.btn_copy_text)
        val discountLayout = ViewFinder.findChildViewById(R.id.discount_layout, layoutProductPromo) as FrameLayout?
            ?: missingView(layoutProductPromo, R.id.discount_layout)
        val discountNumber = ViewFinder.findChildViewById(R.id.discount_number, layoutProductPromo) as TextView?
            ?: missingView(layoutProductPromo, R.id.discount_number)
        val imageBarcode = ViewFinder.findChildViewById(R.id.image_barcode, layoutProductPromo) as ImageView?
            ?: missingView(layoutProductPromo, R.id.image_barcode)
        val promoBinding = EStoreOrderBinding(barcodeLayout, btnCopyText, discountLayout, discountNumber, imageBarcode)
        // This card view is only checked for presence; it is not kept in the binding.
        ViewFinder.findChildViewById(R.id.linearLayout, view) as CardView?
            ?: missingView(view, R.id.linearLayout)
        val mask = ViewFinder.findChildViewById(R.id.mask, view) as ImageView?
            ?: missingView(view, R.id.mask)
        val plus = ViewFinder.findChildViewById(R.id.plus, view) as TextView?
            ?: missingView(view, R.id.plus)
        val priceLayout = ViewFinder.findChildViewById(R.id.price_layout, view) as LinearLayout?
            ?: missingView(view, R.id.price_layout)
        val productIv = ViewFinder.findChildViewById(R.id.product_iv, view) as ImageView?
            ?: missingView(view, R.id.product_iv)
        val redButton = ViewFinder.findChildViewById(R.id.red_button, view) as TextView?
            ?: missingView(view, R.id.red_button)
        val tvContent = ViewFinder.findChildViewById(R.id.tv_content, view) as TextView?
            ?: missingView(view, R.id.tv_content)
        val tvTorrolio = ViewFinder.findChildViewById(R.id.tv_torrolio, view) as TextView?
            ?: missingView(view, R.id.tv_torrolio)
        val tvPrice = ViewFinder.findChildViewById(R.id.tv_price, view) as TextView?
            ?: missingView(view, R.id.tv_price)
        val tvSubtitle = ViewFinder.findChildViewById(R.id.tv_subtitle, view) as TextView?
            ?: missingView(view, R.id.tv_subtitle)
        val tvTitle = ViewFinder.findChildViewById(R.id.tv_title, view) as TextView?
            ?: missingView(view, R.id.tv_title)
        val whiteButton = ViewFinder.findChildViewById(R.id.white_button, view) as TextView?
            ?: missingView(view, R.id.white_button)

        // The root must be a ConstraintLayout; a layout with another root type throws a
        // ClassCastException here.
        val root = view as ConstraintLayout
        binding = FCoinSendBinding(
            root, footNote, icon, promoBinding, mask,
            plus, priceLayout, productIv, redButton, tvContent,
            tvTorrolio, tvPrice, tvSubtitle, tvTitle, whiteButton
        )

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.tvTitle as TextView).text = product?.product_layout_options?.page_title
        (binding!!.tvSubtitle as TextView).text = product?.product_layout_options?.page_subtitle
        (binding!!.tvContent as TextView).text = product?.product_layout_options?.page_description
        // A null product or null foot note also counts as empty, so the foot note view is hidden
        // rather than showing blank space.
        if (product?.product_layout_options?.foot_note.isNullOrEmpty()) {
            (binding!!.footNote as TextView).visibility = View.GONE
        } else {
            (binding!!.footNote as TextView).visibility = View.VISIBLE
            (binding!!.footNote as TextView).text = product?.product_layout_options?.foot_note
        }
        (binding!!.redButton as TextView).text = product?.product_layout_options?.action_page_1st_btn_name
        (binding!!.whiteButton as TextView).text = product?.product_layout_options?.action_page_2nd_btn_name

        ((binding!!.layoutProductPromo as EStoreOrderBinding).discountLayout as FrameLayout).visibility = View.GONE
        ((binding!!.layoutProductPromo as EStoreOrderBinding).barcodeLayout as LinearLayout).visibility = View.GONE

        // Images load only while the fragment has a context; the product image uses the first
        // entry of the 2x3 image list with its source data cached on disk, and falls back to the
        // bundled default drawable, which is not disk cached.
        context?.let { ctx ->
            if (product?.prod_images_ratio2x3?.isNotEmpty() == true) {
                Glide.with(ctx).load(product?.prod_images_ratio2x3!![0]).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.ic_default_img).into(binding!!.productIv as ImageView)
            } else {
                Glide.with(ctx).load(R.drawable.ic_default_img).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ic_default_img).into(binding!!.productIv as ImageView)
            }
            Glide.with(ctx).load(R.mipmap.cruve_mask).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.cruve_mask).into(binding!!.mask as ImageView)
        }

        // A price of zero leaves the price text empty; any other value is shown followed by a
        // fixed suffix character, for example 120 becomes "120" plus that suffix.
        if (product?.prod_price == 0) {
            (binding!!.tvPrice as TextView).text = ""
        } else
        (binding!!.tvPrice as TextView).text = "${product?.prod_price}元"

        // INVISIBLE rather than GONE keeps the plus sign and icon taking up their space when the
        // coin amount is zero.
        if (product?.f_coin == 0) {
            (binding!!.plus as TextView).visibility = View.INVISIBLE
            (binding!!.icon as ImageView).visibility = View.INVISIBLE
            (binding!!.tvTorrolio as TextView).text = ""
        } else
        {
            (binding!!.plus as TextView).visibility = View.VISIBLE
            (binding!!.icon as ImageView).visibility = View.VISIBLE
            (binding!!.tvTorrolio as TextView).text = "${product?.f_coin}"
        }

        // The whole price row is hidden only when both amounts are zero; with price 0 and coins 50
        // the row stays visible, the price text is empty and "50" is shown beside the icon.
        if (product?.f_coin == 0 && product?.prod_price == 0) {
            (binding!!.priceLayout as LinearLayout).visibility = View.GONE
        } else
            (binding!!.priceLayout as LinearLayout).visibility = View.VISIBLE

        // The layout type decides which buttons and promo views show, starting from the texts set
        // above and the promo layouts hidden just before.
        when(LayoutTypeSupport.parseLayoutType(product?.product_layout_options?.action_page_type)) {
            LayoutTypeSupport.PAGE_WITH_TORROLIO -> {
                // both buttons keep the state set above
            }
            LayoutTypeSupport.TWO_ACTION_BUTTONS -> {
                (binding!!.redButton as TextView).text = product?.product_layout_options?.action_page_1st_btn_name
                (binding!!.whiteButton as TextView).text = product?.product_layout_options?.action_page_2nd_btn_name

                (binding!!.whiteButton as TextView).visibility = View.VISIBLE

                // Counts as a VIP login only when the member level is exactly "VIP1" or "VIP2";
                // any other value, including an empty one, hides the VIP-only buttons.
                val vipLogin = ((SessionState.memberLevel2 == "VIP1") || (SessionState.memberLevel2 == "VIP2"))

                if (product?.product_layout_options?.vip_only_1st_btn == true) {
                    (binding!!.redButton as TextView).visibility = if (vipLogin) View.VISIBLE else View.GONE
                }
                if (product?.product_layout_options?.vip_only_2nd_btn == true) {
                    (binding!!.whiteButton as TextView).visibility = if (vipLogin) View.VISIBLE else View.GONE
                }
            }
            // Only the first button can show here; it is hidden for non-VIP users when marked
            // VIP-only, and the second button is always hidden.
            LayoutTypeSupport.BUTTONS_REFERRAL -> {
                (binding!!.redButton as TextView).text = product?.product_layout_options?.action_page_1st_btn_name
                (binding!!.whiteButton as TextView).text = product?.product_layout_options?.action_page_2nd_btn_name

                val vipLogin = ((SessionState.memberLevel2 == "VIP1") || (SessionState.memberLevel2 == "VIP2"))

                (binding!!.whiteButton as TextView).visibility = View.GONE
                if (product?.product_layout_options?.vip_only_1st_btn == true) {
                    (binding!!.redButton as TextView).visibility = if (vipLogin) View.VISIBLE else View.GONE
                }
            }
            // Both action buttons are hidden, so the page shows only the promo code, either as
            // text or as a barcode.
            LayoutTypeSupport.PROMO_CODE -> {
                (binding!!.redButton as TextView).visibility = View.GONE
                (binding!!.whiteButton as TextView).visibility = View.GONE

                // When the code is limited to logged-in users and the access token is empty, both
                // promo layouts stay hidden as set above.
                if (product?.product_layout_options?.promo_code_only_to_login_user == true &&
                    SessionState.accessToken2.isEmpty()) {
                    // the promo code is only shown to logged-in users
                } else
                if (product?.product_layout_options?.promo_code_display_type == "RAW_STRING") {
                    ((binding!!.layoutProductPromo as EStoreOrderBinding).discountLayout as FrameLayout).visibility = View.VISIBLE
                    ((binding!!.layoutProductPromo as EStoreOrderBinding).discountNumber as TextView).text = product?.product_layout_options?.promo_code
                    ((binding!!.layoutProductPromo as EStoreOrderBinding).btnCopyText as TextView).setOnClickListener {
                        // The code is read when the copy button is tapped, so a null code makes
                        // the tap do nothing.
                        product?.product_layout_options?.promo_code?.let { code ->
                            copyToClipboard(code)
                        }
                    }
                } else {
                    // Any display type other than RAW_STRING is passed to the barcode helper as
                    // the format; with a null code the barcode layout stays hidden, and with a
                    // null type the layout shows without a generated image.
                    product?.product_layout_options?.promo_code?.let { code ->
                        ((binding!!.layoutProductPromo as EStoreOrderBinding).barcodeLayout as LinearLayout).visibility = View.VISIBLE
                        product?.product_layout_options?.promo_code_display_type?.let { type ->
                            AppUiHelper.generateBarcodeIntoView(
                                type,
                                code,
                                (binding!!.layoutProductPromo as EStoreOrderBinding).imageBarcode as ImageView, true, -1
                            )
                        }
                    }

                }

            }
            else -> {
                (binding!!.whiteButton as TextView).visibility = View.GONE
            }
        }

        // Both buttons get click handlers whatever their visibility; each lambda reads the product
        // field when it runs, so it uses the product held at tap time.
        ClickBinder.bindClick({
            openProduct(
                product,
                product?.product_layout_options?.action_page_1st_btn_action,
                product?.product_layout_options?.action_page_1st_btn_url,
                product?.product_layout_options?.action_page_1st_btn_closeWindowAfterClick,
                product?.product_layout_options?.cross_app_sso_enable_1st_btn,
                product?.product_layout_options?.action_page_1st_btn_rn?.rn_component_name,
                product?.product_layout_options?.action_page_1st_btn_rn?.rn_title,
                product?.product_layout_options?.action_page_1st_btn_rn?.rn_init_props
            )
        }, binding!!.redButton as TextView)
        ClickBinder.bindClick({
            openProduct(
                product,
                product?.product_layout_options?.action_page_2nd_btn_action,
                product?.product_layout_options?.action_page_2nd_btn_url,
                product?.product_layout_options?.action_page_2nd_btn_closeWindowAfterClick,
                product?.product_layout_options?.cross_app_sso_enable_2nd_btn,
                product?.product_layout_options?.action_page_2nd_btn_rn?.rn_component_name,
                product?.product_layout_options?.action_page_2nd_btn_rn?.rn_title,
                product?.product_layout_options?.action_page_2nd_btn_rn?.rn_init_props
            )
        }, binding!!.whiteButton as TextView)
    }

    /** Puts [text] on the clipboard. */
    private fun copyToClipboard(text: String) {
        // requireContext throws if the fragment is no longer attached; the clipboard service may
        // be null, which skips the copy.
        val clipboard = requireContext().getSystemService(android.content.ClipboardManager::class.java)
        clipboard?.setPrimaryClip(android.content.ClipData.newPlainText("promo_code", text))
    }

    override fun trackingCode() {
        // The category id and model metadata are merged into the tracking parameters.
        val data = RMParameter.mergeData(categoryMetadata?.id, categoryMetadata?.model_metadata)
        // The screen name joins carrier type, category display name and page title with
        // underscores, e.g. carrier "X", category "Food" and title "Coffee" give "X_Food_Coffee";
        // a null part appears as the text "null".
        AppUiHelper.trackScreenView(
            "${AppUiHelper.getCarrierTypeName()}_${categoryMetadata?.display_name}_${product?.product_layout_options?.page_title}",
            data
        )
    }

    companion object {
        /** The page of [product] of category [metadata]; the life tab's group name is not shown on it. */
        @JvmStatic
        fun newInstance(
            metadata: CirclePageResponse.Data.CategoryMetadata?,
            product: CirclePageResponse.Data.CategoryProduct?,
            groupName: String,
        ) = ProductFragment().apply {
            // Fields are set directly on the new instance rather than through arguments, so they
            // survive recreation only through onSaveInstanceState and onCreate.
            categoryMetadata = metadata
            this.product = product
        }
    }
}
