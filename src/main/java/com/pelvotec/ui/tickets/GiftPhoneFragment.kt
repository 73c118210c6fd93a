/*
 * Screen for transferring a ticket to a phone number. Once the view exists, it observes
 * GiftPhoneViewModel.liveData through a GiftPhoneClickHandler and fills five notice lines chosen
 * by the "type" argument. It then prefills the phone input and binds debounced clicks on the next
 * and contact buttons to GiftPhoneClickHandler. A result with request code 1 copies the picked
 * contact's number into the input, and request code 109 leaves the screen by popping the back
 * stack. The binding lives only between onCreateView and onDestroyView.
 */
package com.pelvotec.ui.tickets

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.analytics.AppUiHelper
import app.databinding.FragmentGiftPhoneBinding
import app.filter2.ClickBinder
import com.pelvotec.ui.SubFragment
import app.adapter.FunctionObserver
import app.tickets.GiftPhoneClickHandler
import app.tickets.GiftPhoneViewModel
import app.receipt.ModalTextWatcher

class GiftPhoneFragment : SubFragment() {

    lateinit var viewModel: GiftPhoneViewModel

    var _binding: FragmentGiftPhoneBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, since _binding is only set
     * between them.
     */
    val binding get() = _binding!!

    override fun actionTitle(): String = "轉贈"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val uri: Uri? = data?.data
                    val columns: Array<String> = arrayOf<String>(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    if (uri != null) {
                        val cursor: Cursor? = context?.contentResolver?.query(uri, columns, null, null, null)
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                val columnIndex: Int = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                val number: String = cursor.getString(columnIndex)
                                // Only the first row of the result is read, and dashes and spaces
                                // are removed, so "0912-345 678" becomes "0912345678".
                                binding.phoneInput.setText(number.replace("-", "").replace(" ", ""))
                            }
                            // The cursor is closed whether or not a row was found.
                            cursor.close()
                        }
                    }
                }
            }
            // Pops the back stack without checking resultCode.
            109 -> {
                activity?.supportFragmentManager?.popBackStack()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentGiftPhoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(GiftPhoneViewModel::class.java)
        viewModel.liveData.observe(viewLifecycleOwner,
            FunctionObserver(17, GiftPhoneClickHandler(this, 0))
        )
        // A missing or unknown type leaves the notice texts as the layout defines them.
        when (arguments?.getInt("type")) {
            1 -> {
                binding.first.setText("票券轉贈成功後無法要求退回。")
                binding.second.setText("若受贈者尚未成為心生活會員，需於轉贈成功7天內下載註冊APP，逾期未領之票券會自動返還贈送者。")
                binding.failText.setText("轉贈票券效期以票券載明為主。")
                binding.fourth.setText("轉贈者與受贈者不可為同一人。")
                binding.fifth.setText("還沒選擇兌換品項的咖啡券才可轉贈給朋友。")
            }
            2 -> {
                binding.first.setText("受贈者須為晨光心生活會員，方可收取轉贈的票券。")
                binding.second.setText("轉贈作業一經申請，恕不得要求取消並返回票券。")
                binding.failText.setText("票券無法要求退款。")
                binding.fourth.setText("轉贈後票券效期以APP顯示為主。")
                binding.fifth.setText("贈送者與受贈者不可為同一人。")
            }
        }

        // The watcher is attached before the "09" prefix is written, so it also sees that initial
        // value.
        binding.phoneInput.addTextChangedListener(ModalTextWatcher(this, 5))

        binding.phoneInput.setText("09")

        ClickBinder.debounceClick(GiftPhoneClickHandler(this, 1), binding.nextButton)
        ClickBinder.debounceClick(GiftPhoneClickHandler(this, 2), binding.btnContact)
    }

    override fun trackingCode() {
        // Only types 1 and 2 record a screen view.
        when (arguments?.getInt("type")) {
            1 -> AppUiHelper.trackScreenView("All_Life_Ticket_咖啡寄杯轉贈", null)
            2 -> AppUiHelper.trackScreenView("All_Life_Ticket_優惠券轉贈", null)
        }
    }
}
