package com.pelvotec.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.pelvotec.R

/** The views of fragment_voice_command_recognizer: the command list, the microphone and the listening overlay. */
class FragmentVoiceCommandRecognizerBinding(
    val root: View,
    val list: RecyclerView,
    val microphone: View,
    val recognitionDialog: View,
    val recognitionView: LottieAnimationView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVoiceCommandRecognizerBinding {
            val root = inflater.inflate(R.layout.fragment_voice_command_recognizer, parent, attachToParent)
            return FragmentVoiceCommandRecognizerBinding(
                root, root.findViewById(R.id.list), root.findViewById(R.id.microphone),
                root.findViewById(R.id.recognitionDialog), root.findViewById(R.id.recognitionView)
            )
        }
    }
}
