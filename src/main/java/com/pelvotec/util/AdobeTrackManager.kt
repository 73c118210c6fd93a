/*
 * Sends screen views and clicks to the Adobe mobile SDK through MobileCore, attaching session,
 * visitor, device, user and member type to each call. screen stores the page name in screenName
 * before sending. event and deepLink report that stored name as the page, so screen must run for a
 * page before its clicks are reported under it. Screen keys carry a cd. prefix and action keys a
 * ce. prefix.
 */
package com.pelvotec.util

import com.adobe.marketing.mobile.MobileCore
import com.pelvotec.App
import com.pelvotec.AppProperty
import com.pelvotec.ui.main.MainStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Adobe追踪管理類
 */
object AdobeTrackManager {
    /**
     * Last page passed to screen; it stays empty until the first screen call.
     */
    var screenName: String = ""

    /**
     * 每一頁傳送追蹤事件
     */
    fun screen(pageName: String) {
        screenName = pageName
        val contextData = HashMap<String, String>()
        contextData["cd.eventType"] = "screen view"
        contextData["cd.pageName"] = pageName

        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        // The landing time is always formatted in Taipei time as yyyy/MM/dd HH:mm:ss, whatever the
        // device's zone.
        simpleDateFormat.timeZone = TimeZone.getTimeZone("Asia/Taipei")
        val landingTime = simpleDateFormat.format(
            Date(System.currentTimeMillis())
        ).toString()
        contextData["cd.landingTime"] = landingTime
        contextData["cd.sessionID"] = App.instance.tracker.sessionId
        contextData["cd.devicesID"] = AppProperty.deviceId
        contextData["cd.fetuid"] = AppProperty.userId.toString()
        contextData["cd.appID"] = App.instance.tracker.visitorId
        // Prepaid and Postpaid are spelled out and any other status sends an empty string, while
        // event and deepLink send the enum name instead.
        val  type = when (AppProperty.paidType) {
            MainStatus.Prepaid -> "Prepaid"
            MainStatus.Postpaid -> "Postpaid"
            else -> ""
        }
        contextData["cd.memberType"] = type
        // Reported as a state whose name is the page name.
        MobileCore.trackState(pageName, contextData)
    }

    /**
     * 每一頁點擊元素後傳送追蹤
     */
    fun event(
        evCategory : String = "",
        evAction: String = "",
        clickElement: String = "",
        evLabel: String = "",
        destination: String = ""
    ) {
        val contextData = HashMap<String, String>()
        contextData["ce.evType"] = "event"
        contextData["ce.evCategory"] = evCategory
        contextData["ce.evlabel"] = evLabel
        contextData["ce.evAction"] = evAction
        contextData["ce.clickElement"] = clickElement
        contextData["ce.Destination"] = destination
        // The page comes from the last screen call, not from a parameter.
        contextData["ce.evPage"] = screenName
        contextData["ce.sessionID"] = App.instance.tracker.sessionId
        contextData["ce.appID"] = App.instance.tracker.visitorId
        contextData["ce.devicesID"] = AppProperty.deviceId
        contextData["ce.fetuid"] = AppProperty.userId.toString()
        contextData["ce.memberType"] = AppProperty.paidType.name
        // All clicks share the action name clicked; the category, action and element fields tell
        // them apart.
        MobileCore.trackAction("clicked", contextData)
    }

    /**
     * 每一頁點擊元素後傳送追蹤事件
     */
    fun deepLink(
        evAction: String = "",
        destination: String = "",
        deepLink: String = "",
        deepLinkFull: String = "",
        title: String = ""
    ) {
        val contextData = HashMap<String, String>()
        contextData["ce.evType"] = "event"
        // Deep links always send an empty category, and the title is sent under the evlabel key.
        contextData["ce.evCategory"] = ""
        contextData["ce.evAction"] = evAction
        contextData["ce.Destination"] = destination
        contextData["ce.deepLink"] = deepLink
        contextData["ce.deepLinkFull"] = deepLinkFull
        contextData["ce.evPage"] = screenName
        contextData["ce.sessionID"] = App.instance.tracker.sessionId
        contextData["ce.appID"] = App.instance.tracker.visitorId
        contextData["ce.devicesID"] = AppProperty.deviceId
        contextData["ce.fetuid"] = AppProperty.userId.toString()
        contextData["ce.memberType"] = AppProperty.paidType.name
        contextData["ce.evlabel"] = title
        MobileCore.trackAction("deepLink", contextData)
    }
}
