package com.pelvotec.ui.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.adapter.FunctionObserver
import app.member.MemberQrCodeBackCallback
import com.pelvotec.databinding.FragmentMemberQrCodeBarCodeBinding
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.ui.SubFragment
import kotlinx.coroutines.launch

/**
 * The member's own code (the 用戶條碼 entries of the member page) as QR code, barcode and text.
 * The code is the member's unified id from the member level request; [MemberQrCodeBackCallback]
 * draws it, or shows the busy sheet and leaves the screen when the request gave none.
 */
class MemberQrCodeBarCodeFragment : SubFragment() {
    var binding: FragmentMemberQrCodeBarCodeBinding? = null
    private val memberCode = MutableLiveData<String?>()

    override fun actionTitle() = "用戶條碼"

    override fun trackingCode() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMemberQrCodeBarCodeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        memberCode.observe(viewLifecycleOwner, FunctionObserver(24, MemberQrCodeBackCallback(this, 0)))
        viewLifecycleOwner.lifecycleScope.launch {
            memberCode.value = ApiHelper.Member.getMemberLevel()?.result?.responseBody?.fetUnifyId
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
