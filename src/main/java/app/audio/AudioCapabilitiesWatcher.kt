package app.audio

import android.media.AudioDeviceInfo
import androidx.media3.common.AudioAttributes
import androidx.media3.exoplayer.audio.AudioCapabilities

/**
 * What TaskReceiver kind 3 (the HDMI audio-plug receiver of media3's audio-capabilities watch) hands
 * the new capabilities to: the playback side that registers the receiver implements it.
 */
interface AudioCapabilitiesWatcher {
    val audioAttributes: AudioAttributes
    val routedDevice: AudioDeviceInfo?
    fun onCapabilitiesChanged(capabilities: AudioCapabilities)
}
