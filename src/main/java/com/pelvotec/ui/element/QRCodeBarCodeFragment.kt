/*
 * Shows one e-coupon's code on screen. It inflates a layout and gathers nine required child views
 * into an ImageLoader. It then reads the coupon from the E_COUPON argument as JSON and, by its
 * sn_type, draws a QR code, a single barcode or a pair of barcodes. onCreateView must have filled
 * binding before onViewCreated reads it, and onDestroyView clears it again. Screen brightness is
 * set with true on resume and false on pause, so the change lasts only while the fragment is
 * resumed.
 */
package com.pelvotec.ui.element

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.barcode.ImageLoader
import app.click.BarcodeRevealAction
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.ui.SubFragment
import com.google.gson.Gson
import app.config.AppUtils
import app.filter2.ClickBinder
import app.analytics.AppUiHelper
import views.ViewFinder as ViewLookup

class QRCodeBarCodeFragment : SubFragment() {
    /**
     * Holds the looked-up views from onCreateView until onDestroyView and is null outside that
     * span, so each binding!! below fails if it is reached then.
     */
    private var binding: ImageLoader? = null

    override fun actionTitle(): String {
        return ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_qr_code_bar_code, container, false)
        // id reported when a required child view is missing
        var missingId = R.id.barcode_1
        // Each lookup sets missingId to its own id first, so when one returns null and return@run
        // leaves the block, the throw below names the view that was missing. If all nine are
        // found, the method returns from inside the block and never reaches the throw.
        run {
            val barcode1 = ViewLookup.findChildViewById(R.id.barcode_1, view) as ImageView? ?: return@run
            missingId = R.id.barcode_2
            val barcode2 = ViewLookup.findChildViewById(R.id.barcode_2, view) as ImageView? ?: return@run
            missingId = R.id.barcode_layout
            val barcodeLayout = ViewLookup.findChildViewById(R.id.barcode_layout, view) as ConstraintLayout? ?: return@run
            missingId = R.id.barcode_text_1
            val barcodeText1 = ViewLookup.findChildViewById(R.id.barcode_text_1, view) as TextView? ?: return@run
            missingId = R.id.barcode_text_2
            val barcodeText2 = ViewLookup.findChildViewById(R.id.barcode_text_2, view) as TextView? ?: return@run
            missingId = R.id.code_image
            val codeImage = ViewLookup.findChildViewById(R.id.code_image, view) as ImageView? ?: return@run
            missingId = R.id.pin_code
            val pinCode = ViewLookup.findChildViewById(R.id.pin_code, view) as TextView? ?: return@run
            missingId = R.id.pin_code_title
            val pinCodeTitle = ViewLookup.findChildViewById(R.id.pin_code_title, view) as TextView? ?: return@run
            // The root is cast, not checked, so a layout whose root is not a ConstraintLayout
            // fails here with a ClassCastException.
            val root = view as ConstraintLayout
            binding = ImageLoader(root, barcode1, barcode2, barcodeLayout, barcodeText1, barcodeText2,
                codeImage, pinCode, pinCodeTitle)
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        activity?.let { AppUtils.setScreenBrightness(it, false) }
    }

    override fun trackingCode() {
    }

    override fun onResume() {
        super.onResume()
        activity?.let { AppUtils.setScreenBrightness(it, true) }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any parse failure becomes null, and Gson also returns null when the argument is absent,
        // so a missing or malformed E_COUPON leaves the screen with nothing shown.
        val eCoupon = try {
            Gson().fromJson(
                arguments?.getString("E_COUPON"),
                GetECouponTicketsResponse.Ecoupon::class.java)
        } catch (e: Exception) {
            null
        }

        if (eCoupon != null) {
            // An sn_type outside the six listed values matches no branch, and nothing is shown.
            when (eCoupon.sn_type) {
                "QRCODE",
                "RAW_STRING_QRCODE" -> {
                    // QR OR CUSTOM QR!
                    (binding!!.credential as ImageView).visibility = View.VISIBLE
                    AppUiHelper.generateCode(eCoupon.sn_type, "${eCoupon.ecoupon_sn_string}",
                        binding!!.credential as ImageView, true, -1)
                }

                "BARCODE",
                "BARCODE1_BARCODE2",
                "RAW_STRING_BARCODE",
                "RAW_STRING_BARCODE1_BARCODE2" -> {
                    // BARCODE OR CUSTOM BARCODE!
                    (binding!!.factory as ConstraintLayout).visibility = View.VISIBLE
                    (binding!!.helper as TextView).text =
                        eCoupon.customized_code_objects?.firstOrNull()?.code_display_name
                    (binding!!.byteStreams as TextView).text =
                        eCoupon.customized_code_objects?.firstOrNull()?.code_value
                    // The first customized code object fills the two text views above; with a null
                    // or empty list both get null text. From here the plain BARCODE types show one
                    // barcode, and the BARCODE1_BARCODE2 types show two.
                    if (eCoupon.sn_type == "BARCODE" ||
                        eCoupon.sn_type == "RAW_STRING_BARCODE") {
                        // A null serial becomes an empty code, which is then both drawn and shown
                        // as text.
                        val code = eCoupon.ecoupon_sn_string ?: ""
                        AppUiHelper.loadQrIntoView(code, binding!!.config as ImageView,
                            backgroundColor = ContextCompat.getColor(requireContext(), R.color.background))
                        (binding!!.token as TextView).text = code
                        (binding!!.ashmemPool as ImageView).visibility = View.GONE
                        (binding!!.username as TextView).visibility = View.GONE
                        // Tapping the barcode area shows a toast and puts the code on the
                        // clipboard as plain text; context?.let skips both when the fragment is no
                        // longer attached.
                        ClickBinder.onTapping({
                            context?.let { ctx ->
                                Toast.makeText(ctx, "條碼已複製您可直接在小舖上輸入因後續將不再顯示此文字", Toast.LENGTH_SHORT).show()
                                (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", code))
                            }
                        }, binding!!.factory as ConstraintLayout)
                    } else {
                        // Example: "123,456" gives code1 "123" and code2 "456", and "123" gives
                        // code2 "". A null serial gives two empty codes, and any part after a
                        // second comma is ignored.
                        val codeSplitted = eCoupon.ecoupon_sn_string?.split(",") ?: listOf()
                        val code1 = codeSplitted.getOrNull(0) ?: ""
                        val code2 = codeSplitted.getOrNull(1) ?: ""
                        // Null counts as false here, so the second code's text stays visible
                        // unless the flag is exactly true.
                        val isVisible = eCoupon.barcode_2_display_value_hide != true
                        AppUiHelper.loadQrIntoView(code1, binding!!.config as ImageView,
                            backgroundColor = ContextCompat.getColor(requireContext(), R.color.background))
                        (binding!!.token as TextView).text = code1
                        AppUiHelper.loadQrIntoView(code2, binding!!.ashmemPool as ImageView,
                            backgroundColor = ContextCompat.getColor(requireContext(), R.color.background))
                        (binding!!.username as TextView).text = code2
                        (binding!!.username as TextView).visibility = if (isVisible) View.VISIBLE else View.GONE
                        // Instead of the inline copy action of the single-barcode case, the tap on
                        // the barcode area gets a BarcodeRevealAction built from both codes and
                        // the visibility flag.
                        ClickBinder.onTapping(BarcodeRevealAction(this, code1, code2, isVisible),
                            binding!!.factory as ConstraintLayout)
                    }
                }
            }
        }
    }

}
