/*
 * Handles two fragment events selected by mode. Mode 0 takes the loaded field list, hides the
 * loading view, records the loaded birthday and email on the adapter and rebinds every row. Any
 * other mode is the save action, which asks for confirmation when the birthday was changed and
 * otherwise starts the update directly.
 */
package app.memberinfo

import com.pelvotec.ui.memberinfo.MemberInfoModel
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.tasks.DialogClickListener
import app.analytics.AppUiHelper
import com.pelvotec.ui.memberinfo.MemberInfoFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 會員資料頁面 回調處理
 */
class MemberInfoFragmentCallback(
    val fragment: MemberInfoFragment,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // Unchecked cast: in mode 0, p1 must be a List of MemberInfoModel.
                val fields = p1 as List<MemberInfoModel>
                fragment.binding!!.viewLoading.loadingLayout.visibility = View.GONE
                val adapter = fragment.adapter
                fields.forEach { item ->
                    when (item) {
                        MemberInfoModel.Birthday -> adapter.originalBirthday = item.content
                        MemberInfoModel.Email -> adapter.email = item.content
                        else -> {}
                    }
                }
                adapter.fields = fields
                adapter.notifyDataSetChanged()
            }

            else -> {
                val button = p1 as View
                val adapter = fragment.adapter
                // A changed birthday needs confirmation first; that save goes through
                // DialogClickListener instead of this branch.
                if (adapter.birthdayChanged) {
                    AlertDialog.Builder(fragment.requireContext())
                        .setTitle("")
                        .setMessage("生日僅能修改一次，是否確認修改？")
                        .setPositiveButton("修改", DialogClickListener(fragment, 5))
                        .setNegativeButton("取消", null)
                        .show()
                } else {
                    AppUiHelper.showLoadingDialog(fragment.requireContext())
                    val viewModel = fragment.viewModel
                    val fields = adapter.fields
                    // The update runs on the IO dispatcher in a new CoroutineScope that is not
                    // tied to the fragment's lifecycle.
                    CoroutineScope(Dispatchers.IO).launch {
                        viewModel.updateMember(fields)
                    }
                }
            }
        }
    }
}
