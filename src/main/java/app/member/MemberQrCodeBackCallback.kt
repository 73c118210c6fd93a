/*
 * Serves as the callback for the member code screen. The drawing branch reuses this class with
 * classId 1 as the confirm action of its error sheet, so confirming that error also leaves the
 * screen.
 */
package app.member

import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.AppUiHelper
import app.config.AppUtils
import com.pelvotec.R
import com.pelvotec.ui.member.MemberQrCodeBarCodeFragment

/**
 * Case 0 renders the member code as QR code, barcode and text;
 * any other case pops the fragment back stack.
 */
class MemberQrCodeBackCallback(
    @JvmField val fragment: MemberQrCodeBarCodeFragment,
    @JvmField val classId: Int
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (classId) {
            0 -> {
                // A null or empty string goes to the error sheet instead of being drawn.
                val str = obj as String?
                if (str != null && str.length != 0) {
                    // binding!! throws when binding is null, so this branch must run while the
                    // fragment's view exists.
                    val ivQr = fragment.binding!!.qrImage
                    val qrColor = ContextCompat.getColor(fragment.requireContext(), R.color.background)
                    val iDpToPx = AppUtils.dpToPx(235)
                    // Both size arguments are 235 dp converted to pixels, so the QR image is
                    // square.
                    AppUiHelper.loadQrIntoView(str, ivQr, AppUtils.dpToPx(235), iDpToPx, qrColor)
                    val ivBarcode = fragment.binding!!.barcodeImage
                    val barcodeColor = ContextCompat.getColor(fragment.requireContext(), R.color.background)
                    // The barcode uses the same loader with 312 dp and 50 dp, giving a wide strip.
                    AppUiHelper.loadQrIntoView(str, ivBarcode, AppUtils.dpToPx(312), AppUtils.dpToPx(50), barcodeColor)
                    fragment.binding!!.codeText.text = str
                } else {
                    val context = fragment.context
                    // A detached fragment has no context, and then no error sheet is shown.
                    if (context != null) {
                        AppUiHelper.showErrorBottomSheet(context, "系統繁忙中", "請稍後再試", onConfirmClick = MemberQrCodeBackCallback(fragment, 1))
                    }
                }
            }
            else -> {
                // The argument must be a View. Anything else throws ClassCastException before the
                // back stack is popped.
                obj as View
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }
}
