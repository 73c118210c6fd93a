/*
 * Routes a dialog button press to one of several actions, chosen by an integer tag given at
 * construction, with the receiver passed as an untyped object. Each tag expects its own receiver
 * type: opening the app's settings page, finishing the scanning screen, submitting a barcode
 * result, forwarding the click, or starting a member update.
 */
package app.tasks

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.analytics.AppUiHelper
import app.barcode.BarcodeAndKeypadDialogFragment
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.memberinfo.MemberInfoFragment
import com.pelvotec.ui.scan.LiveBarcodeScanningActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared dialog click handler; [caseTag] selects the action performed on [binding].
 */
class DialogClickListener(
    private val binding: Any,
    private val caseTag: Int
) : DialogInterface.OnClickListener {
    /**
     * The cast in each branch must match the tag, because a mismatched receiver throws
     * ClassCastException when the button is pressed.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (caseTag) {
            0 -> {
                val activity = binding as MainActivity
                AppUiHelper.trackClick(
                    "Life",
                    "CLICK",
                    "button",
                    "推播設定開啟通知_設定",
                )
                // A package-scheme URI built from the package name makes the settings intent open
                // this app's own details page.
                val uri = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(uri))
            }
            1 -> {
                val finish = binding as LiveBarcodeScanningActivity
                finish.finish()
            }
            2 -> {
                val barcodeAndKeypadDialogFragment =
                    binding as BarcodeAndKeypadDialogFragment
                // The submission runs on an IO coroutine while onConfirm is invoked right away, so
                // onConfirm does not wait for the submission to finish.
                CoroutineScope(Dispatchers.IO).launch {
                    barcodeAndKeypadDialogFragment.submitResult()
                }
                barcodeAndKeypadDialogFragment.onConfirm.invoke()
            }
            3 -> {
                val click = binding as SaleStoreDetailDialogListener
                // Only this branch passes the dialog and which values on.
                click.invoke(dialog, which)
            }
            4 -> {
                val fragment = binding as Fragment
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                val uri = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                intent.data = uri
                fragment.startActivity(intent)
            }
            else -> {
                // Any tag other than 0 to 4, including a negative one, lands here.
                val memberInfoFragment = binding as MemberInfoFragment
                AppUiHelper.showLoadingDialog(memberInfoFragment.requireContext())
                val viewModel = memberInfoFragment.viewModel
                // The field list is read on the calling thread before the update is launched on
                // IO, and nothing in this method dismisses the loading dialog.
                val list = memberInfoFragment.adapter.fields
                CoroutineScope(Dispatchers.IO).launch {
                    viewModel.updateMember(list)
                }
            }
        }
    }
}
