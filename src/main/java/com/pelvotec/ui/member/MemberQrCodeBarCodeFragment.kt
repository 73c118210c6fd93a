package com.pelvotec.ui.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import app.adapter.FunctionObserver
import app.config.SessionState
import app.member.MemberQrCodeBackCallback
import com.pelvotec.databinding.FragmentMemberQrCodeBarCodeBinding
import com.pelvotec.ui.SubFragment

/**
 * The member's own code (the 用戶條碼 entries of the member page) as QR code, barcode and text.
 * The code is the logged-in member's subscriber id; [MemberQrCodeBackCallback] draws it, or shows
 * the busy sheet and leaves the screen when it is empty.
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
        memberCode.value = SessionState.subscriberId
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
