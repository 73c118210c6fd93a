/*
 * Handles SpeechRecognizer callbacks for a VoiceCommandFragment by toggling its listening
 * indicator and turning recognized text into a VoiceCommand. The ready callback shows a toast and
 * the indicator, and the end of speech hides the indicator. Both onError and onResults release and
 * re-create the recognizer through the fragment and then hide the indicator, so every session ends
 * with a fresh recognizer. The other callbacks only log.
 */
package app.ui.voice

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.widget.Toast
import com.pelvotec.component.web.HelperUtil
import com.pelvotec.ui.voicecommand.VoiceCommandFragment
import com.pelvotec.util.LogUtil
import java.nio.charset.Charset

class VoiceRecognitionListener(val activity: VoiceCommandFragment) : RecognitionListener {
    override fun onReadyForSpeech(bundle: Bundle?) {
        Toast.makeText(activity.requireContext(), "開始聆聽...", Toast.LENGTH_SHORT).show()

        activity.setListeningVisible(true)
        HelperUtil.logConcatenated("setRecognitionListener onReadyForSpeech ", bundle?.toString(), LogUtil)
    }

    override fun onBeginningOfSpeech() {
        LogUtil.i("setRecognitionListener onBeginningOfSpeech ")
    }

    override fun onRmsChanged(rmsdB: Float) {
        LogUtil.i("setRecognitionListener onRmsChanged rmsdB $rmsdB")
    }

    override fun onBufferReceived(buffer: ByteArray?) {
        // The bytes are decoded in the platform default charset only for logging; a null buffer
        // passes null on.
        val rmsdB = buffer?.let { String(it, Charset.defaultCharset()) }
        HelperUtil.logConcatenated("setRecognitionListener onBufferReceived rmsdB ", rmsdB, LogUtil)
    }

    override fun onEndOfSpeech() {
        activity.setListeningVisible(false)
        LogUtil.i("setRecognitionListener onEndOfSpeech ")
    }

    override fun onError(error: Int) {
        // The recognizer is reset before the indicator is hidden, and the toast shows the response
        // text of VoiceCommand.NONE.
        activity.releaseRecognizer()
        activity.initRecognizer()
        activity.setListeningVisible(false)
        Toast.makeText(activity.requireContext(), VoiceCommand.NONE.response, Toast.LENGTH_SHORT).show()
        LogUtil.i("setRecognitionListener onError $error")

    }

    override fun onResults(bundle: Bundle?) {
        HelperUtil.logConcatenated("setRecognitionListener onResults ", bundle?.toString(), LogUtil)

        var matches: java.util.ArrayList<String?>? = bundle?.getStringArrayList(
            SpeechRecognizer.RESULTS_RECOGNITION
        )

        // Every candidate transcript is joined so the keyword check sees all alternatives;
        // ["a","b"] becomes "a\nb\n", and a null entry adds the text "null".
        if (matches != null && matches.isNotEmpty()) {
            val text = StringBuffer()
            for (result in matches) text.append(result).append("\n")

            // Keyword groups are checked in order (search, pay, renew, roaming), so text matching
            // both search and pay keywords becomes SearchBill.
            activity.handleVoiceCommand(VoiceCommand.checkTypeByVoice(text.toString()))
        }
        // Runs whether or not matches arrived, so an empty or null result still resets the
        // recognizer and the indicator.
        activity.releaseRecognizer()
        activity.initRecognizer()
        activity.setListeningVisible(false)
    }

    override fun onPartialResults(bundle: Bundle?) {
        HelperUtil.logConcatenated("setRecognitionListener onPartialResults ", bundle?.toString(), LogUtil)
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
        LogUtil.i("setRecognitionListener onEvent $eventType")

        HelperUtil.logConcatenated("setRecognitionListener params ", params?.toString(), LogUtil)
    }
}
