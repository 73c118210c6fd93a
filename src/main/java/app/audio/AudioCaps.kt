package app.audio

import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import androidx.media3.common.AudioAttributes
import androidx.media3.exoplayer.audio.AudioCapabilities

/** The device's audio capabilities after an HDMI plug broadcast, read through media3. */
object AudioCaps {
    @JvmStatic
    fun fromIntent(context: Context?, intent: Intent?, audioAttributes: AudioAttributes, routedDevice: AudioDeviceInfo?): AudioCapabilities =
        if (context == null) AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES
        else AudioCapabilities.getCapabilities(context, audioAttributes, routedDevice)
}
