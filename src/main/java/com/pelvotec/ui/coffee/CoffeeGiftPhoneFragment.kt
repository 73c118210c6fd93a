/*
 * Shows the screen where the user enters the recipient's phone number for a coffee gift. Pressing
 * next sends the typed text to CoffeeGiftPhoneViewModel.checkCoffeeGiftEligibility. One observer
 * then reacts to each posted status: Fetching shows a progress overlay, Eligible opens
 * CoffeeGiftFragment, Ineligible offers to share an invite, WrongFormat shows an explanation
 * dialog, and Error shows a toast. The selected vouchers arrive as a string argument stored by
 * newInstance, and they are passed on unchanged to CoffeeGiftFragment.
 */
package com.pelvotec.ui.coffee

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.SubFragment
import com.pelvotec.util.DialogUtil
import com.pelvotec.util.ToastUtil
import com.pelvotec.util.TrackManager

class CoffeeGiftPhoneFragment : SubFragment() {

    /**
     * This is set in onActivityCreated before the observer and the click listener can use it.
     */
    private lateinit var viewModel: CoffeeGiftPhoneViewModel

    override fun trackingCode() {
        TrackManager.screen("All_Life_Ticket_Give")
    }

    override fun actionTitle(): String = "轉贈"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_coffee_gift_phone, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // ViewModelProvider(this) scopes the model to this fragment, so the model outlives
        // configuration changes while the fragment exists.
        viewModel = ViewModelProvider(this).get(CoffeeGiftPhoneViewModel::class.java)

        // Observing with viewLifecycleOwner stops the observer once the fragment's view is
        // destroyed, which matters because the handler calls requireView().
        viewModel.coffeeGiftStatus.observe(viewLifecycleOwner, Observer {
            // Every status other than Fetching sets the progress view to GONE, so any result also
            // clears the overlay.
            it?.getContentIfNotHandled()?.let { status ->
                requireView().findViewById<View>(R.id.progress_dialog).visibility =
                    if (status == CoffeeGiftStatus.Fetching) View.VISIBLE
                    else View.GONE

                when (status) {
                    is CoffeeGiftStatus.Eligible -> {
                        // The next fragment is added only when the host is MainActivity; with any
                        // other host an Eligible status does nothing.
                        activity.let {
                            if (it is MainActivity) {
                                // The new fragment gets the model's msisdn as "phone_number" and
                                // its uid as "uid", plus this fragment's voucher string. That
                                // string falls back to "[]" when no voucher argument was given.
                                it.addFragment(
                                    CoffeeGiftFragment().apply { arguments = bundleOf(
                                        "phone_number" to status.msisdn,
                                        "uid" to status.uid,
                                        COFFEE_GIFT_VOUCHERS to (this@CoffeeGiftPhoneFragment.arguments?.getString(COFFEE_GIFT_VOUCHERS) ?: "[]")
                                    ) }
                                )
                            }
                        }
                    }
                    is CoffeeGiftStatus.Ineligible -> {
                        // When the fragment is not attached to a context, no dialog is shown.
                        context?.let {
                            // The dialog title is the number that was entered. Confirming records
                            // the click and opens a share chooser with the invite text, while
                            // cancelling only records the click.
                            DialogUtil.showBottomSheetDialog(
                                context = it,
                                title = status.msisdn,
                                content = "哎呀！朋友還不是心生活會員，\n先通知朋友成為會員吧！",
                                buttonString = "通知朋友",
                                confirmListener = { _ ->
                                    TrackManager.event(
                                        "Life",
                                        "CLICK",
                                        "button",
                                        "通知朋友"
                                    )

                                    val sendIntent = Intent().apply {
                                        // ACTION_SEND with a text/plain type and EXTRA_TEXT lets
                                        // any app that accepts plain text take the invite, and
                                        // createChooser shows the picker every time.
                                        action = Intent.ACTION_SEND
                                        type = "text/plain"
                                        putExtra(
                                            Intent.EXTRA_TEXT,
                                            "嗨！我想送咖啡給你～但你還不是遠傳心生活會員:( 請你先下載遠傳心生活APP並註冊成為會員，https://www.download.example/content/cbu/dl/20210501.html?opentickets=coffee 我就能送跨超商咖啡寄杯給你摟！"
                                        )
                                    }

                                    val shareIntent = Intent.createChooser(sendIntent, "請選擇分享工具")
                                    it.startActivity(shareIntent)
                                },
                                cancelButtonString = "暫不通知",
                                cancelListener = {
                                    TrackManager.event(
                                        "Life",
                                        "CLICK",
                                        "button",
                                        "暫不通知"
                                    )
                                }
                            )
                        }
                    }
                    is CoffeeGiftStatus.WrongFormat -> {
                        context?.let {
                            // The isSamePerson flag chooses both the dialog text (sender and
                            // recipient are the same person, or a generic format error) and the
                            // tracking label.
                            DialogUtil.showBottomSheetDialog(
                                context = it,
                                title = "",
                                content = if (status.isSamePerson) "輸入失敗！\n贈送者與受贈者不可為同一人。" else "格式錯誤\n請重新輸入",
                                confirmListener = {
                                    TrackManager.event(
                                        "Life",
                                        "CLICK",
                                        "button",
                                        if (status.isSamePerson) "確定_贈送者與受贈者不可為同一人" else "確定_門號格式錯誤"
                                    )
                                }
                            )
                        }
                    }
                    is CoffeeGiftStatus.Error -> {
                        context?.let {
                            // Error only shows the shared API-error toast, and the user stays on
                            // this screen to try again.
                            ToastUtil.showApiErrorToast(it)
                        }
                    }
                    // Fetching only shows the progress view above; the giving results are the
                    // confirm page's.
                    else -> {}
                }
            }
        })

        // The phone field is read when the button is clicked, not when the listener is set up, so
        // the latest input is used.
        requireView().findViewById<TextView>(R.id.next_step).setOnSingleClickListener {
            TrackManager.event(
                "Life",
                "CLICK",
                "button",
                "下一步_輸入轉贈門號"
            )

            val phone = requireView().findViewById<EditText>(R.id.phone)
            // The raw text goes to the model without any check here; this fragment only reacts to
            // the status that comes back.
            viewModel.checkCoffeeGiftEligibility(phone.text.toString())
        }
    }

    companion object {
        /**
         * The same key is used to store the argument in newInstance and to read it back when
         * forwarding to CoffeeGiftFragment.
         */
        private const val COFFEE_GIFT_VOUCHERS = "coffee_gift_vouchers"

        /**
         * Creating the fragment through this method sets the voucher argument. A fragment built
         * without it forwards "[]" instead.
         */
        fun newInstance(coffeeGiftVouchers: String): CoffeeGiftPhoneFragment {
            val fragment = CoffeeGiftPhoneFragment()
            val bundle = Bundle()
            bundle.putString(COFFEE_GIFT_VOUCHERS, coffeeGiftVouchers)
            fragment.arguments = bundle

            return fragment
        }
    }

}
