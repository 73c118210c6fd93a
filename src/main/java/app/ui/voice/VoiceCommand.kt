package app.ui.voice

import com.pelvotec.ui.voicecommand.VoiceCommandType

/** The spoken commands (bill, pay, renew, roaming, NONE) under the name the voice screen's callers use. */
typealias VoiceCommand = VoiceCommandType
