/*
 * Opens the studio chatbot for a campaign on an activity, reports the outcome to a
 * DeeplinkTimerListener, and then records an analytics event.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio

class ChatbotOpener(
  private val activity: Activity,
  private val campaign: PlaytimeCampaign?,
  private val listener: DeeplinkTimerListener,
) : () -> Unit {
  override fun invoke() {
    val host = PlaytimeStudio.host
    host.prepare()
    try {
      host.chatbotLauncher.value.openChatbot(activity, campaign)
      listener.onOpened()
    } catch (e: Exception) {
      listener.onError(PlaytimeResponseError(e))
      // A launch failure goes to onError and returns early, so no chatbot-opened event is sent.
      return
    }
    // Tracking runs only after a successful open, and its failures never reach the listener.
    try {
      val context = ServiceLocator.getAppContext()
      val event = AnalyticsEvent("studio_chatbot_opened", EventOrigin.USER)
      ServiceLocator.eventDispatcher.value.dispatchEvent(context, event, ExtraPayload(IntegrationType.STUDIO))
    } catch (e: Exception) {
      // tracking failures are ignored
    }
  }
}
