package voice

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.pelvotec.ui.voicecommand.VoiceCommandFragment
import java.util.Locale

/**
 * The voice page's microphone permission outcomes: [kind] 0, refused for good, opens the app's
 * settings page; 1, granted, starts listening.
 */
class VoicePermissionCallback(private val fragment: VoiceCommandFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", fragment.requireContext().packageName, null))
            )
            1 -> fragment.speechRecognizer?.startListening(
                Intent("android.speech.action.RECOGNIZE_SPEECH").apply {
                    putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
                    putExtra("android.speech.extra.LANGUAGE", Locale.getDefault())
                }
            )
        }
    }
}
