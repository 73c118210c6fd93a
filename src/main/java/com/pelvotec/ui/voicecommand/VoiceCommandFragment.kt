/*
 * Runs the voice assistant screen: a RECORD_AUDIO permission requester built on attach, a
 * SpeechRecognizer given a VoiceRecognitionListener each time the view is created, and a Lottie
 * overlay shown while listening. handleVoiceCommand turns a VoiceCommandType into a toast of its
 * response and, by the command's ordinal, opens the bill, the payment-method chooser or a web page
 * through addFragment. onDestroyView tears down the recognizer and the overlay before dropping the
 * binding, because the overlay code dereferences it.
 */
package com.pelvotec.ui.voicecommand

import app.analytics.AppUiHelper
import android.Manifest
import android.content.Context
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.telecom.billing.MixedItemAdapter
import callbacks.ContextCallback
import app.filter2.ClickBinder
import com.airbnb.lottie.LottieDrawable
import com.pelvotec.R
import com.pelvotec.databinding.FragmentVoiceCommandRecognizerBinding
import com.pelvotec.ui.SubFragment
import com.pelvotec.ui.bill.BillFragment
import com.pelvotec.ui.bill.ChoosePayMethodFragment
import app.life.LambdaDispatcher
import app.home.ContractViewModel
import app.home.PostpaidBill
import app.home.ScreenState
import app.config.addFragment
import voice.VoicePermissionCallback
import app.ui.voice.VoiceRecognitionListener
import app.web.WebLaunchHelper
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest

class VoiceCommandFragment : SubFragment() {

    var binding: FragmentVoiceCommandRecognizerBinding? = null
    lateinit var showAudioPermission: PermissionsRequester
    var speechRecognizer: SpeechRecognizer? = null

    override fun actionTitle() = "語音助手"

    /**
     * The requester is built on attach, before any view exists, so it is already in place when the
     * screen asks for the audio permission.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        showAudioPermission = constructPermissionsRequest(
            Manifest.permission.RECORD_AUDIO,
            onShowRationale = { LambdaDispatcher(context, 13).invoke(it) },
            onPermissionDenied = ContextCallback(context, 2),
            onNeverAskAgain = VoicePermissionCallback(this, 0),
            requiresPermission = VoicePermissionCallback(this, 1)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentVoiceCommandRecognizerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * setListeningVisible dereferences binding, so it has to run before binding is set to null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releaseRecognizer()
        setListeningVisible(false)
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val fm = activity?.supportFragmentManager ?: return super.onOptionsItemSelected(item)
        val current = fm.findFragmentById(R.id.full_container)
        // Close pops the back stack only when this fragment is the one currently in
        // full_container; the item is passed on to super in either case.
        if (this == current && item.itemId == R.id.close) {
            activity?.supportFragmentManager?.popBackStack()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.list.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = MixedItemAdapter(this@VoiceCommandFragment)
            // The list takes no part in nested scrolling, so an enclosing scrolling parent moves
            // it as one block.
            isNestedScrollingEnabled = false
        }
        ClickBinder.bind(LambdaDispatcher(this, 12), binding!!.microphone)
        // A new recognizer is made on every view creation, which pairs with the teardown in
        // onDestroyView.
        initRecognizer()
    }

    override fun trackingCode() = AppUiHelper.trackScreenView(AppUiHelper.getCarrierTypeName() + "_IVR", null)

    /**
     * Stops, cancels and then destroys the current recognizer; each call is skipped while no
     * recognizer has been created.
     */
    fun releaseRecognizer() {
        speechRecognizer?.stopListening()
        speechRecognizer?.cancel()
        speechRecognizer?.destroy()
    }

    /**
     * Works only while the view exists, since both branches dereference binding. Showing sets the
     * animation to repeat without end, so it loops until the hide branch cancels it.
     */
    fun setListeningVisible(show: Boolean) {
        if (show) {
            binding!!.recognitionDialog.visibility = View.VISIBLE
            binding!!.recognitionView.playAnimation()
            binding!!.recognitionView.repeatCount = LottieDrawable.INFINITE
        } else {
            binding!!.recognitionView.cancelAnimation()
            binding!!.recognitionDialog.visibility = View.GONE
        }
    }

    fun initRecognizer() {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity)
        speechRecognizer?.setRecognitionListener(VoiceRecognitionListener(this))
    }

    /**
     * Every command shows its response as a short toast first. Ordinals 0 to 3 also navigate, and
     * any other ordinal does nothing more. For example, ordinal 2 with an empty url shows only the
     * toast.
     */
    fun handleVoiceCommand(cmd: VoiceCommandType) {
        val deepLink = cmd.url
        Toast.makeText(requireContext(), cmd.response, Toast.LENGTH_SHORT).show()
        when (cmd.ordinal) {
            0 -> {
                // The ContractViewModel comes from the activity's scope, so this is the list
                // shared by the activity's fragments.
                val items = activity?.let {
                    ViewModelProvider(it).get(ContractViewModel::class.java).itemsLiveData.value
                } as List<*>?
                // The last postpaid bill entry in the list decides the bill shown
                var screenState: ScreenState? = null
                // Every such entry overwrites the previous one; with none in the list, or no
                // activity, the bill opens with null arguments.
                items?.forEach { if (it is PostpaidBill) screenState = it.data }
                activity?.let {
                    it.addFragment(BillFragment().apply {
                        arguments = Bundle().apply {
                            putString("INVOICE_ID", screenState?.address)
                            putSerializable("INFO_MODEL", screenState?.listener)
                            putSerializable("CUSTOMER_TYPE", null)
                        }
                    })
                }
            }
            1 -> {
                activity?.let { it.addFragment(ChoosePayMethodFragment()) }
            }
            2, 3 -> {
                // TextUtils.isEmpty counts both null and "" as empty, so neither opens a web page.
                if (!TextUtils.isEmpty(deepLink)) {
                    activity?.let { it.addFragment(WebLaunchHelper.createWebFragment(deepLink)) }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = VoiceCommandFragment()
    }
}
