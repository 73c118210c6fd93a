/*
 * Turns a member Result into navigation: both extensions do nothing when url is empty, and
 * otherwise open a web fragment for url, with the SSO method looked up from ssoMethod by name.
 * actionHome chooses its path by tip and tipBtnName, and actionDetail by detailTip and
 * detailTipBtnName. A non-empty tip first shows a message sheet, and only its confirm button opens
 * the page. A null activity makes either call do nothing. The JvmName keeps the Java facade class
 * named MemberLightResponseKt.
 */
@file:JvmName("MemberLightResponseKt")

package com.pelvotec.retrofit.model.sys

import androidx.fragment.app.FragmentActivity

import com.pelvotec.ui.product.data.SsoMethodType

import app.config.AppUtils

import app.web.WebLaunchHelper

import app.analytics.AppUiHelper

/**
首页按钮：跳转url，tip 非空时先弹框
 *
 * @param activity FragmentActivity?
 */
fun MemberLightResponse.Result.actionHome(activity: FragmentActivity?) {
    // An empty url stops here even when tip is set, so no sheet appears without a page to open.
    if (url.isNotEmpty()) {
        // Example: with url set, a tip of "Upgrade?" shows the sheet first, while an empty tip
        // opens the page at once.
        if (tip.isNotEmpty()) {
            //弹框
            activity?.let {
                // The empty second argument leaves the sheet without a title; the web page opens
                // only from the confirm button, so dismissing the sheet opens nothing.
                AppUiHelper.showMessageSheetDefaults(
                    it,
                    "",
                    tip,
                    tipBtnName,
                    true,
                    onConfirmClick = {
                        AppUtils.addFragment(
                            activity, WebLaunchHelper.createWebFragment(
                                url, ssoMethod = SsoMethodType.getTypeForName(ssoMethod)
                            )
                        )
                    }
                )
            }
        } else {
            activity?.let {
                AppUtils.addFragment(
                    activity, WebLaunchHelper.createWebFragment(
                        url, ssoMethod = SsoMethodType.getTypeForName(ssoMethod)
                    )
                )
            }
        }
    }
}

/**
 * 详情跳转：detailTip 非空时先弹框，否则直接打开 url
 * @receiver MemberLightResponse.Result
 * @param activity FragmentActivity?
 */
fun MemberLightResponse.Result.actionDetail(activity: FragmentActivity?) {
    // This is the same gate as actionHome: an empty url does nothing whatever detailTip holds.
    if (url.isNotEmpty()) {
        // Only the detail fields choose the sheet here, and tip and tipBtnName are ignored, so one
        // Result can prompt on home but not on detail.
        if (detailTip.isNotEmpty()) {
            //弹框
            activity?.let {
                // The confirm callback builds the same web fragment as the direct branch below,
                // and dismissing the sheet opens nothing.
                AppUiHelper.showMessageSheetDefaults(
                    it,
                    "",
                    detailTip,
                    detailTipBtnName,
                    true,
                    onConfirmClick = {
                        AppUtils.addFragment(
                            activity, WebLaunchHelper.createWebFragment(
                                url, ssoMethod = SsoMethodType.getTypeForName(ssoMethod)
                            )
                        )
                    }
                )
            }
        } else {
            activity?.let {
                AppUtils.addFragment(
                    activity, WebLaunchHelper.createWebFragment(
                        url, ssoMethod = SsoMethodType.getTypeForName(ssoMethod)
                    )
                )
            }
        }
    }
}
