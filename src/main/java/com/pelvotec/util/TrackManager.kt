/*
 * Sends analytics calls to the TrackHelper tracker on every call, and mirrors them to
 * AdobeTrackManager only when the matching flag under AppProperty.appConfig.aa_tracking is true; a
 * null config or flag counts as off. Each tracker call ends with .with(App.instance as
 * MatomoApplication), so App.instance must be a MatomoApplication or the cast throws.
 */
package com.pelvotec.util

import android.net.Uri
import com.pelvotec.App
import com.pelvotec.AppProperty
import com.pelvotec.ui.main.MainStatus
import net.drarevex.tracker.extra.MatomoApplication
import net.drarevex.tracker.extra.TrackHelper

object TrackManager {

    fun screen(pageName: String = "", recommendMode: String? = null) {
        TrackHelper.track().screen(pageName)
            .recommendMode(recommendMode)
            .with(App.instance as MatomoApplication)

        if (AppProperty.appConfig?.aa_tracking?.screenEnable == true)
            AdobeTrackManager.screen(pageName)
    }

    // actionType:
    //      button: 一般點擊事件
    fun event(
        category: String = "",
        action: String = "",
        actionType: String = "",
        name: String = "",
        destination: String? = "",
        itemId:String? = null,
        recommendMode: String? = null
    ) {
        TrackHelper.track().event(category, action, actionType)
            .name(name)
            .destination(destination)
            .item_id(itemId)
            .recommend_mode(recommendMode)
            .with(App.instance as MatomoApplication)

        // Matched case-insensitively: "Button" goes to the clickEnable check, while any other
        // type, including the default "", goes to otherEnable.
        if (actionType.lowercase() == "button") {
            if (AppProperty.appConfig?.aa_tracking?.clickEnable == true)
                AdobeTrackManager.event(category, action, actionType, name, destination ?: "")
        } else {
            if (AppProperty.appConfig?.aa_tracking?.otherEnable == true)
                AdobeTrackManager.event(category, action, actionType, name, destination ?: "")
        }
    }

    fun openApp(
        source: String?,
        deepLinkFull: String? = "",
        title: String? = "",
        pushId: String? = ""
    ) {
        TrackHelper.track().openApp()
            .setSource(source)
            .setUrlLink(deepLinkFull)
            .setTitle(title)
            .setPushId(pushId)
            .with(App.instance as MatomoApplication)

        if (AppProperty.appConfig?.aa_tracking?.otherEnable == true)
            // With source "push", the first argument is "push-click"; a null source gives
            // "null-click" through string templating.
            AdobeTrackManager.deepLink(
                "${source}-click",
                deepLinkFull ?: "",
                (try {
                    Uri.parse(deepLinkFull).encodedQuery
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }) ?: "", deepLinkFull ?: "", title ?: ""
            )
    }

    /**
     * Any paidType other than Postpaid or Prepaid maps to "ALL_Life".
     */
    fun getPaidType(): String {
        return when (AppProperty.paidType) {
            MainStatus.Postpaid -> "PO_Telecom"
            MainStatus.Prepaid -> "PP_Telecom"
            else -> {
                "ALL_Life"
            }
        }
    }
}
