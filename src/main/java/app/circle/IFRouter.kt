package app.circle

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens an O2O partner's member-reward deep link in the app that handles it. */
object IFRouter {
    fun openMemberReward(context: Context, deeplink: String, name: String, partnerPrefix: String, mallType: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app handles this link; nothing to open.
        }
    }
}
