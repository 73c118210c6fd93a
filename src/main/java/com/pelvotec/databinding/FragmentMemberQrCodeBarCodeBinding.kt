package com.pelvotec.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelvotec.R

/** The views of fragment_member_qr_code_bar_code: the member code's QR image, barcode image and text. */
class FragmentMemberQrCodeBarCodeBinding(
    val root: View,
    val qrImage: ImageView,
    val barcodeImage: ImageView,
    val codeText: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMemberQrCodeBarCodeBinding {
            val root = inflater.inflate(R.layout.fragment_member_qr_code_bar_code, parent, attachToParent)
            return FragmentMemberQrCodeBarCodeBinding(
                root,
                root.findViewById(R.id.member_qr_code_qr_image),
                root.findViewById(R.id.member_qr_code_barcode_image),
                root.findViewById(R.id.member_qr_code_code_text)
            )
        }
    }
}
