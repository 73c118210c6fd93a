/*
 * Hosts a React Native page inside a child fragment and connects it to speech recognition and
 * screen tracking. onViewCreated reads the arguments written by newInstance and passes them as
 * launch options to a ReactPageFragment. That child is added under a view id that is kept in the
 * saved state. startRecognizer stores a Promise and requests microphone permission; once granted,
 * a SpeechRecognizer collects text into recordString. stopRecognizer tears the recognizer down and
 * resolves a Promise with that text. Screen data pushed through saveE2EScreenData comes back
 * through the view model's observer and triggers tracking.
 */
package com.pelvotec.reactnative.ui

import app.analytics.AppUiHelper
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.facebook.react.bridge.Promise
import com.pelvotec.App
import com.pelvotec.emitEvent
import com.pelvotec.R
import com.pelvotec.reactnative.module.E2EScreenDataModel
import com.pelvotec.reactnative.module.ReactContainerViewModel
import com.pelvotec.ui.SubFragment
import com.pelvotec.util.LogUtil
import util.FragmentUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest
import java.util.Locale

open class ReactContainerFragment : SubFragment() {

    companion object {
        const val COMPONENT_NAME = "COMPONENT_NAME"
        const val TITLE = "TITLE"
        const val INIT_PROPS = "INIT_PROPS"
        const val BACK_STACK_NAME = "BACK_STACK_NAME"
        const val HEADER_HIDDEN = "HEADER_HIDDEN"
        private const val VIEW_ID = "VIEW_ID"

        /**
         * backStackName defaults to an empty string and headerHidden to false when omitted; the
         * two nullable strings go into the bundle as given.
         */
        fun newInstance(
            componentName: String?,
            title: String?,
            initProps: String?,
            backStackName: String = "",
            headerHidden: Boolean = false
        ): ReactContainerFragment {
            return ReactContainerFragment().apply {
                arguments = bundleOf(
                    COMPONENT_NAME to componentName,
                    TITLE to title
                ).apply {
                    putString(BACK_STACK_NAME, backStackName)
                    putString(INIT_PROPS, initProps)
                    putBoolean(HEADER_HIDDEN, headerHidden)
                }
            }
        }
    }

    /**
     * These fields hold their defaults until onViewCreated copies the arguments into them.
     */
    private var componentName: String? = ""
    private var title: String? = ""

    private var initProps: String? = ""
    private var pageName: String? = ""
    private var recommendMode: String? = ""
    private var backStackName: String? = ""
    private var headerHidden: Boolean? = false

    /**
     * Falls back to false if headerHidden is null.
     */
    fun getHeaderHidden(): Boolean {
        return headerHidden ?: false
    }

    /**
     * Zero means no id assigned yet; a non-zero value is saved and reused so the restored child
     * fragment is found under the same id.
     */
    private var viewId = 0

    private lateinit var viewModel: ReactContainerViewModel

    /**
     * Set by startRecognizer and resolved by stopRecognizer whenever no explicit promise is passed
     * to it.
     */
    private var recordPromise: Promise? = null
    private lateinit var recordAudioPermission: PermissionsRequester
    /**
     * Cleared on each startRecognizer and returned as the result unless the stop is a cancel.
     */
    private var recordString = ""
    private var recognizer: SpeechRecognizer? = null

    override fun actionTitle(): String {
        return title ?: ""
    }

    /**
     * Observes through viewLifecycleOwner, so it can only run once the view exists; it also
     * assigns viewModel, which saveE2EScreenData needs.
     */
    private fun handleE2EScreenDataOnChanged() {
        viewModel = ViewModelProvider(this).get(ReactContainerViewModel::class.java)
        viewModel.e2eScreenData.observe(viewLifecycleOwner) { e2eScreenData ->
            pageName = e2eScreenData.screenPageName
            recommendMode = e2eScreenData.recommendMode
            trackingCode()
        }
    }

    /**
     * Creates a new recognizer each time; stopRecognizer destroys and nulls the previous one.
     */
    private fun initRecognizer() {
        recognizer = SpeechRecognizer.createSpeechRecognizer(activity)

        recognizer?.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(bundle: Bundle?) {
            }

            override fun onBeginningOfSpeech() {
            }

            override fun onRmsChanged(v: Float) {
            }

            override fun onBufferReceived(bytes: ByteArray?) {
            }

            override fun onEndOfSpeech() {
            }

            // Every recognizer error ends the session as a cancel, so the pending promise resolves
            // with an empty string.
            override fun onError(i: Int) {
                stopRecognizer(true)
            }

            // Only the top candidate of the final result is appended, and the session then stops
            // and resolves with the accumulated text.
            override fun onResults(bundle: Bundle?) {
                bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.let {
                    recordString += it
                }
                stopRecognizer()
            }

            // Every candidate of each partial bundle is appended rather than replaced, so
            // recordString holds all partial text followed by the final candidate.
            override fun onPartialResults(bundle: Bundle?) {
                bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.forEach {
                    recordString += it
                }
            }

            override fun onEvent(i: Int, bundle: Bundle?) {
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_react_container, container, false)
    }

    /**
     * Releases the recognizer with the view; because lifecycleScope belongs to the fragment and
     * not the view, the stop still runs and resolves the stored promise with the collected text.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopRecognizer()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persists the id so onViewCreated can reuse it after recreation.
        outState.putInt(VIEW_ID, viewId)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handleE2EScreenDataOnChanged()

        this.arguments?.let {
            componentName = it.getString(COMPONENT_NAME)
            title = it.getString(TITLE)
            initProps = it.getString(INIT_PROPS)
            backStackName = it.getString(BACK_STACK_NAME)
            headerHidden = it.getBoolean(HEADER_HIDDEN)
        }

        // The registered component is always "main"; the actual page name travels in the launch
        // options, where a null name or title becomes an empty string.
        val fragment = ReactPageFragment.Builder()
            .setComponentName("main")
            .setLaunchOptions(Bundle().apply {
                putString("componentName", componentName ?: "")
                putString("title", title ?: "")
                putString("params", initProps)
                putString("backStackName", backStackName)
            })
            .build()

        // On first creation a fresh id is generated; after recreation the saved non-zero id is
        // restored, so findFragmentById finds the child the manager restored and no duplicate is
        // added.
        viewId = savedInstanceState?.getInt(VIEW_ID, 0)?.takeIf { it != 0 } ?: View.generateViewId()
        view.id = viewId
        if (childFragmentManager.findFragmentById(viewId) == null) {
            childFragmentManager.commit {
                add(viewId, fragment)
                // The back stack entry is named by the id, for example "42" for id 42.
                addToBackStack(viewId.toString())
            }
        }

        // Assigns the lateinit requester that startRecognizer launches, so startRecognizer must
        // not be called before onViewCreated.
        recordAudioPermission = constructPermissionsRequest(
            Manifest.permission.RECORD_AUDIO,
            onShowRationale = { request ->
                request.proceed()
                Toast.makeText(context, "請求麥克風權限", Toast.LENGTH_SHORT).show()
            },
            onPermissionDenied = {
                Toast.makeText(context, "未允許麥克風權限", Toast.LENGTH_SHORT).show()
                stopRecognizer(true)
            },
            onNeverAskAgain = {
                FragmentUtils.openAppSettings(this)
                stopRecognizer(true)
            },
            requiresPermission = {
                lifecycleScope.launch(Dispatchers.Main) {
                    // Runs only once permission is granted, so a recognizer exists only after a
                    // successful request.
                    initRecognizer()

                    // Uses the standard recognizer extras: a 10,000 ms silence ends input, and
                    // 1,000 ms marks input as possibly complete.
                    val intent =
                        Intent("android.speech.action.RECOGNIZE_SPEECH").apply {
                            putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
                            putExtra("android.speech.extra.LANGUAGE", Locale.getDefault().toLanguageTag())
                            putExtra(
                                "android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS",
                                10_000
                            )
                            putExtra(
                                "android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS",
                                1_000
                            )
                        }
                    recognizer?.startListening(intent)
                }
            }
        )
    }

    /**
     * Emits an app event named after the component; for a componentName "Feed" the event is
     * "Feed:pause".
     */
    fun pause() {
        App.emitEvent(App.getInstance(), "$componentName:pause")
        LogUtil.i("ReelItem: native $componentName:pause")
    }

    /**
     * Does nothing if the child is missing or is not a ReactPageFragment.
     */
    fun reactHostResume() {
        (childFragmentManager.findFragmentById(viewId) as? ReactPageFragment)?.reactHostResume()
    }

    fun resume() {
        App.emitEvent(App.getInstance(), "$componentName:resume")
        LogUtil.i("ReelItem: native $componentName:resume")
    }

    fun saveE2EScreenData(e2eScreenData: E2EScreenDataModel) {
        // The observer registered in handleE2EScreenDataOnChanged then updates pageName and
        // recommendMode and calls trackingCode.
        viewModel.updateE2EScreenData(e2eScreenData)
    }

    /**
     * Resets the text and stores the promise before the permission request, so any stop triggered
     * by the request resolves this promise.
     */
    fun startRecognizer(promise: Promise) {
        lifecycleScope.launch(Dispatchers.Main) {
            recordString = ""
            recordPromise = promise
            recordAudioPermission.launch()
        }
    }

    fun stopRecognizer(isCancel: Boolean = false, promise: Promise? = null) {
        LogUtil.i("stopRecognizer: $recordString")
        // Main.immediate runs the block at once when already on the main thread, which happens
        // here when callbacks call it.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            recognizer?.stopListening()
            recognizer?.cancel()
            recognizer?.destroy()
            recognizer = null

            try {
                // A cancel resolves with an empty string; otherwise the accumulated text is
                // returned, and an explicit promise takes precedence over the stored one.
                val string = if (isCancel) "" else recordString
                if (promise != null) {
                    promise.resolve(string)
                } else {
                    recordPromise?.resolve(string)
                }
            } catch (e: Exception) {
                // Rejection follows the same precedence: the explicit promise first, otherwise the
                // stored one.
                promise?.reject(e) ?: recordPromise?.reject(e)
            }
        }
    }

    override fun trackingCode() {
        // Tracks only when pageName is non-empty, so the call waits for screen data to arrive.
        pageName?.takeIf { it.isNotEmpty() }?.let {
            AppUiHelper.trackScreenView(pageName ?: "", recommendMode)
        }
    }
}
