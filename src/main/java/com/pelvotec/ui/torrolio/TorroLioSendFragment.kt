/*
 * Builds and runs a screen for sending a balance to a phone number. onCreateView inflates the
 * layout, requires each child view to be present and packs them into a binding that is cleared
 * again in onDestroyView. onViewCreated then gets a fragment-scoped TorroLioViewModel and an
 * activity-scoped AccountMenuViewModel and subscribes to their LiveData. It also hooks text
 * watchers and click handlers that all call back into this fragment, each told apart by a small
 * integer. A phone number picked from contacts comes back through onActivityResult and is written
 * into the phone input.
 */
package com.pelvotec.ui.torrolio

import app.analytics.AppUiHelper
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.filter2.ClickBinder
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import app.torrolio.TorroLioInputWatcher
import app.torrolio.TorroLioSendUiObserver
import app.torrolio.TorroLioViewModel
import app.member.AccountMenuViewModel
import sendbinding.FCoinSendBinding
import app.tasks.LiveDataObserver
import views.ViewFinder as ViewLookup

class TorroLioSendFragment : SubFragment() {

    override fun actionTitle(): String = "遠傳幣轉贈"

    /**
     * Assigned in onViewCreated with the fragment as owner, so it lives as long as this fragment
     * and is not shared with sibling fragments.
     */
    lateinit var viewModel: TorroLioViewModel

    /**
     * Scoped to the hosting activity, so other fragments in the same activity get the same
     * instance and its balance state.
     */
    private lateinit var memberViewModel: AccountMenuViewModel

    /**
     * Non-null only between onCreateView and onDestroyView; every `binding!!` below relies on
     * running inside that window.
     */
    var binding: FCoinSendBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_f_coin_send, container, false)

        // Fails with the resource name of the first required child view that is missing.
        fun missing(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // A null lookup falls through to `missing`, which returns Nothing, so each local stays
        // non-null; a view of the wrong type fails the cast with ClassCastException instead.
        val availableTorroLio = ViewLookup.findChildViewById(R.id.available_f_coin, view) as TextView?
            ?: missing(R.id.available_f_coin)
        val btnConfirm = ViewLookup.findChildViewById(R.id.btn_confirm, view) as Button?
            ?: missing(R.id.btn_confirm)
        val btnContact = ViewLookup.findChildViewById(R.id.btn_contact, view) as Button?
            ?: missing(R.id.btn_contact)
        val torroLioFailText = ViewLookup.findChildViewById(R.id.f_coin_fail_text, view) as TextView?
            ?: missing(R.id.f_coin_fail_text)
        // The icon and header are only checked for presence; the binding does not keep them.
        ViewLookup.findChildViewById(R.id.torrolio_icon, view) as ImageView?
            ?: missing(R.id.torrolio_icon)
        val torrolioText = ViewLookup.findChildViewById(R.id.torrolio_text, view) as TextView?
            ?: missing(R.id.torrolio_text)
        val frameFailTorroLio = ViewLookup.findChildViewById(R.id.frame_fail_f_coin, view)
            ?: missing(R.id.frame_fail_f_coin)
        val frameFailPhone = ViewLookup.findChildViewById(R.id.frame_fail_phone, view)
            ?: missing(R.id.frame_fail_phone)
        ViewLookup.findChildViewById(R.id.header, view) as ConstraintLayout?
            ?: missing(R.id.header)
        val inputTorroLio = ViewLookup.findChildViewById(R.id.input_f_coin, view) as EditText?
            ?: missing(R.id.input_f_coin)
        val inputPhone = ViewLookup.findChildViewById(R.id.input_phone, view) as EditText?
            ?: missing(R.id.input_phone)
        val phoneFailText = ViewLookup.findChildViewById(R.id.phone_fail_text, view) as TextView?
            ?: missing(R.id.phone_fail_text)
        val preTorroLioTitle = ViewLookup.findChildViewById(R.id.pre_f_coin_title, view) as TextView?
            ?: missing(R.id.pre_f_coin_title)
        val prePhoneTitle = ViewLookup.findChildViewById(R.id.pre_phone_title, view) as TextView?
            ?: missing(R.id.pre_phone_title)
        val tip = ViewLookup.findChildViewById(R.id.tip, view) as TextView?
            ?: missing(R.id.tip)
        val tipTitle = ViewLookup.findChildViewById(R.id.tip_title, view) as TextView?
            ?: missing(R.id.tip_title)

        // The layout root must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        binding = FCoinSendBinding(
            root, availableTorroLio, btnConfirm, btnContact, torroLioFailText, torrolioText,
            frameFailTorroLio, frameFailPhone, inputTorroLio, inputPhone, phoneFailText,
            preTorroLioTitle, prePhoneTitle, tip, tipTitle
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so a fragment kept on the back stack does not hold a destroyed
        // view tree.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(TorroLioViewModel::class.java)
        memberViewModel = ViewModelProvider(requireActivity()).get(AccountMenuViewModel::class.java)

        // Observers use viewLifecycleOwner, so they are removed with the view and not doubled when
        // the view is recreated.
        memberViewModel.userInfoView.observe(
            this.viewLifecycleOwner,
            LiveDataObserver(9, TorroLioSendUiObserver(this, 2))
        )

        viewModel.transferError.observe(
            this.viewLifecycleOwner,
            LiveDataObserver(9, TorroLioSendUiObserver(this, 3))
        )

        viewModel.isLoading.observe(
            this.viewLifecycleOwner,
            LiveDataObserver(9, TorroLioSendUiObserver(this, 4))
        )

        viewModel.summary.observe(
            this.viewLifecycleOwner,
            LiveDataObserver(9, TorroLioSendUiObserver(this, 5))
        )

        viewModel.coupons.observe(
            this.viewLifecycleOwner,
            LiveDataObserver(9, TorroLioSendUiObserver(this, 6))
        )

        // Runs on every view creation, so returning to this screen reloads the history.
        memberViewModel.loadBalanceHistory()

        // The second argument (0 for phone, 1 for amount) tells the shared watcher class which
        // field changed.
        binding!!.inputPhone.addTextChangedListener(TorroLioInputWatcher(this, 0))
        binding!!.inputTorroLio.addTextChangedListener(TorroLioInputWatcher(this, 1))

        // Click codes 0 and 1 share TorroLioSendUiObserver with the LiveData observers above,
        // which use codes 2 to 6.
        ClickBinder.bindClick(TorroLioSendUiObserver(this, 0), binding!!.btnConfirm)
        ClickBinder.bindClick(TorroLioSendUiObserver(this, 1), binding!!.btnContact)
    }

    /**
     * Called once the confirm screen's transfer succeeded: clears both inputs and reloads the
     * balance, so the page shows what is left to send.
     */
    fun onTransferConfirmed() {
        // Safe calls let this run after the view is gone; the inputs are then skipped, but the
        // balance still reloads.
        binding?.inputPhone?.setText("")
        binding?.inputTorroLio?.setText("")
        memberViewModel.refreshBalance()
        memberViewModel.loadBalanceHistory()
    }

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Life_History_轉贈遠傳幣", null)
    }

    /**
     * The query cursor is closed by hand inside the `let` chain below.
     */
    @SuppressLint("Recycle")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a result under any other request code is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            // Asks only for the phone number column of the picked contact row.
            val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
            if (uri != null) {
                context?.contentResolver?.let { resolver ->
                    resolver.query(uri, projection, null, null, null)?.let { cursor ->
                        if (cursor.moveToFirst()) {
                            val columnIndex = cursor.getColumnIndex(projection[0])
                            val number: String = cursor.getString(columnIndex)
                            // Dashes and spaces are stripped, so "0912-345 678" becomes
                            // "0912345678"; other characters such as "+" are kept.
                            val phone = number.replace("-", "").replace(" ", "")
                            binding!!.inputPhone.setText(phone)
                        }
                        // Runs whether or not a row was found, so the cursor is always released.
                        cursor.close()
                    }
                }
            }
        }
    }
}
