/*
 * Shows a parking-fee payment screen, with fee data that comes either ready-made in the arguments
 * or from a fee query built from a deep-link parameter. onViewCreated then subscribes
 * ParkingFeePayObserver instances to seven view-model LiveData streams, using the view lifecycle.
 * It also wires the pay button and the amount input, and loads pay methods and, for signed-in
 * sessions, the balance. The view binding exists only between onCreateView and onDestroyView.
 */
package com.pelvotec.ui.parking

import app.config.SessionState
import app.tasks.LiveDataObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import binding.FragmentParkingFeePayBinding
import app.filter2.ClickBinder
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeResponse
import com.pelvotec.ui.SubFragment
import java.net.URLDecoder
import java.util.Locale
import parkingfee.ParkingFeePayObserver
import parkingfee.ParkingFeeViewModel
import app.analytics.AppUiHelper
import app.receipt.ModalTextWatcher

class ParkingFeePayFragment : SubFragment() {

    lateinit var viewModel: ParkingFeeViewModel
    /**
     * Non-null only between onCreateView and onDestroyView, so the binding!! uses in onViewCreated
     * rely on that call order.
     */
    var binding: FragmentParkingFeePayBinding? = null

    override fun actionTitle(): String {
        return "\u6383\u63cf\u505c\u8eca\u55ae\u64da"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return FragmentParkingFeePayBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views once they are destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model outlives view recreation but not the
        // fragment.
        viewModel = ViewModelProvider(this)[ParkingFeeViewModel::class.java]
        arguments?.let { args ->
            when (args.getInt("ACTION")) {
                0 -> {
                    val data =
                        args.getSerializable("FEE_INFO") as QueryParkingFeeResponse.ResponseData.Result.FeeInfo
                    // postValue delivers asynchronously, so the observer registered below still
                    // receives this value.
                    viewModel.feeInfo.postValue(data)
                }

                1 -> {
                    var project = ""
                    var ticketNo = ""
                    val data = URLDecoder.decode(
                        args.getString(
                            "DEEPLINK_PARAMETER",
                            ""
                        ), "UTF-8"
                    )
                    // Values are lowercased along with keys: "provider=P1&ticketno=T9" yields
                    // project "p1" and ticketNo "t9". A missing key leaves its empty string, and a
                    // repeated key keeps the last segment.
                    data.lowercase(Locale.ROOT).replace("qrscanner", "")
                        .split("&")
                        .forEach {
                            if (it.contains("ticketno=")) {
                                ticketNo = it.replace("ticketno=", "")
                            } else if (it.contains("provider=")) {
                                project = it.replace("provider=", "")
                            }
                        }
                    viewModel.queryParkingFee(project, ticketNo)
                }
            }
        }

        // Each observer dispatches to the fragment's handler with the given index
        viewModel.feeState.observe(viewLifecycleOwner, LiveDataObserver(24, ParkingFeePayObserver(this, 0)))

        viewModel.feeInfo.observe(viewLifecycleOwner, LiveDataObserver(24, ParkingFeePayObserver(this, 1)))

        viewModel.billingWay.observe(viewLifecycleOwner, LiveDataObserver(24, ParkingFeePayObserver(this, 2)))

        viewModel.resultLiveData.observe(viewLifecycleOwner, LiveDataObserver(24, ParkingFeePayObserver(this, 3)))

        viewModel.torroLio.observe(viewLifecycleOwner, LiveDataObserver(24, ParkingFeePayObserver(this, 4)))

        viewModel.payAmount.observe(viewLifecycleOwner, LiveDataObserver(24, ParkingFeePayObserver(this, 5)))

        viewModel.isPayAmountValid.observe(viewLifecycleOwner, LiveDataObserver(24, ParkingFeePayObserver(this, 6)))

        // Binds the pay button; the view must already exist, which holds after onCreateView.
        ClickBinder.setOnClick(ParkingFeePayObserver(this, 7), binding!!.btnPay)
        binding!!.torrolioInputEditText.addTextChangedListener(ModalTextWatcher(this, 6))

        // Loads pay methods before the token check, so it runs for every session.
        viewModel.loadPayWay()

        // Without a login token the balance is never fetched, so the coin line keeps its layout text.
        if (SessionState.accessToken.isEmpty()) {
            return
        }
        viewModel.loadTorrolioBalance()
    }

    override fun trackingCode() {
        AppUiHelper.trackEvent("Life_Living-Payment_Scan-Car-Result", null)
    }
}
