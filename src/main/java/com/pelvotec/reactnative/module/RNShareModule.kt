/*
 * Acts as a React Native bridge module, named RNShare, through which script code drives the host
 * activity. Script calls can pop or rewind the fragment back stack, open React, web, browser, map
 * or deep-link screens, share text, log out, and read session, profile, config and analytics
 * values. Each call looks up the current activity at that moment, so a call made with no activity
 * attached, or with one that is not the expected subclass, does nothing. Getter methods answer
 * through a Promise: they resolve with a value or map, or reject with the exception they caught.
 * Screen methods push fragments through AppUtils.addFragment, and e2eScreen hands screen-tracking
 * data to whichever fragment is showing.
 */
package com.pelvotec.reactnative.module

import app.analytics.AppUiHelper
import app.analytics.BundleConverter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.auth.LoginManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.pelvotec.App
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.Secrets
import com.pelvotec.component.web.HelperUtil
import com.pelvotec.reactnative.ui.FullScreenReactContainerFragment
import com.pelvotec.reactnative.ui.HeartDiscoverFragment
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.product.data.SsoMethodType
import com.pelvotec.ui.web.HeartDiscoverWebFragment
import com.pelvotec.util.LogUtil
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.config.AppUtils
import app.config.SessionState
import app.home.ContractViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.life.LifeTabViewModel
import app.map.BrandType
import app.member.AccountMenuViewModel
import org.json.JSONObject
import qa.PrefsUtil
import text.StringUtils
import app.web.WebLaunchHelper

class RNShareModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * This is read on every access rather than stored, so it follows whatever activity React
     * currently reports and is null between activities.
     */
    private val activity: Activity?
        get() = reactApplicationContext.currentActivity

    @ReactMethod
    fun logout() {
        (activity as? MainActivity)?.apply {
            // The login is cleared first so that the three view-model reloads below run against
            // the logged-out state. ViewModelProvider(this) returns the instances scoped to this
            // activity.
            LoginManager.logout(false)
            ViewModelProvider(this).get(ContractViewModel::class.java).load(false)
            ViewModelProvider(this).get(LifeTabViewModel::class.java).refresh()
            ViewModelProvider(this).get(AccountMenuViewModel::class.java).loadBirthdayCoupon()
        }
    }

    @ReactMethod
    fun shareToNative(url: String?, desc: String?) {
        // The description comes first and the URL second in the combined message.
        val shareText = StringUtils.combine(desc, url)
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareText)
        }
        // The send intent is wrapped in a chooser so the user picks the target app each time; the
        // title prompts the user to choose a sharing tool.
        val shareIntent = Intent.createChooser(sendIntent, "請選擇分享工具")
        // With no activity attached, the share is dropped without any error reaching script.
        activity?.startActivity(shareIntent)
    }

    @ReactMethod
    fun goBackNative() {
        LogUtil.i("goBackNative")
        (activity as? FragmentActivity)?.supportFragmentManager?.let {
            // This pop is asynchronous: the entry is removed on the fragment manager's next pass,
            // not before this method returns.
            it.popBackStack()
        }
    }

    @ReactMethod
    fun goBackNativeStack(backStackName: String, componentName: String?, title: String?, readableMap: ReadableMap?, headerHidden: Boolean?, scheme: String?) {
        LogUtil.i("goBackNativeStack")
        // This runs on the UI thread because popBackStackImmediate executes its transaction
        // synchronously, which must happen on the main thread.
        activity?.runOnUiThread {
            (activity as? FragmentActivity)?.supportFragmentManager?.let {
                // Flag 0 pops every entry above the named one but keeps that entry itself. If no
                // entry has that name, nothing is popped.
                it.popBackStackImmediate(backStackName, 0)
            }
            // After the rewind, a non-empty component name wins and opens a new React screen on
            // top. The scheme is tried as a deep link only when the name is null or empty. With
            // neither, the stack is only rewound.
            if (componentName.isNullOrEmpty().not()) {
                openRnFragment(readableMap, componentName!!, title, headerHidden)
            } else if (scheme.isNullOrEmpty().not()) {
                (activity as? MainActivity)?.apply {
                    // The first argument is true here, the same position where openNativeScheme
                    // passes its isSwitchNavigation flag.
                    handleDeeplink(true, Uri.parse(scheme))
                }
            }
        }
    }

    @ReactMethod
    fun goBackNativeHome(position: Int?) {
        LogUtil.i("goBackNativeHome($position)")
        (activity as? MainActivity)?.apply {
            supportFragmentManager.apply {
                // The count is read once, before the loop starts. popBackStack() is then called that
                // many times, so the loop does not re-check the stack as it shrinks.
                for (i in 0 until backStackEntryCount) {
                    // Each call queues one pop. With 3 entries, three pops are queued and the
                    // stack ends empty, leaving only the root screen.
                    popBackStack()
                }
            }
            // The pops are only queued, so the tab switch is launched as a separate main-thread
            // coroutine on the activity's lifecycle scope. It is cancelled if the activity is
            // destroyed first, and a null position falls back to MainActivity.DEFAULT_TAB_INDEX.
            lifecycleScope.launch(Dispatchers.Main) {
                selectBottomTab(position ?: MainActivity.DEFAULT_TAB_INDEX, false)
            }
        }
    }

    @ReactMethod
    fun getUserType(promise: Promise) {
        LogUtil.i("getUserType")
        try {
            val map = Arguments.createMap()
            // The script side receives exactly two keys, paidType and subType.
            map.putString("paidType", SessionState.getPaidType2())
            map.putString("subType", SessionState.subType)
            promise.resolve(map)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun getUserProfile(promise: Promise) {
        LogUtil.i("getUserProfile")
        try {
            val map = Arguments.createMap().apply {
                putString("name", SessionState.userName)
                // The phone number passes through AppUtils.maskPhone before it leaves native code,
                // so script sees only the masked form.
                putString("phoneNum", AppUtils.maskPhone(SessionState.getMsisdn2()))
                val sharedPreferences = App.propertyDelegates.getAppContext().getSharedPreferences("SharedPreferencesUtil", Context.MODE_PRIVATE)
                // The carrier comes from the preferences file SharedPreferencesUtil under key rbc;
                // a missing key yields an empty string, not null.
                val carrier: String? = sharedPreferences.getString("rbc", "")
                putString("carrier", carrier)
            }
            promise.resolve(map)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun getUserTags(promise: Promise) {
        LogUtil.i("getUserTags")
        try {
            // The tag response is serialised with Gson and reparsed through JSONObject, so script
            // gets one JSON string under tags rather than a nested map. A null response becomes
            // the text null, which JSONObject cannot parse, so the promise is rejected.
            val serialize = JSONObject(Gson().toJson(AppProperty.userTagsResponse)).toString()
            val map = Arguments.createMap().apply {
                putString("tags", serialize)
            }
            promise.resolve(map)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun getSpeechContent(status: Int, promise: Promise) {
        LogUtil.i("getSpeechContent: $status")
        // Only a ReactContainerFragment currently sitting in full_container can run speech
        // recognition. Anything else there, or no activity, leads to the rejection below.
        val reactContainerFragment = (activity as? FragmentActivity)?.supportFragmentManager?.run {
            findFragmentById(R.id.full_container) as? ReactContainerFragment
        }
        if (reactContainerFragment == null) {
            promise.reject(Throwable("No react container fragment"))
            return
        }
        // Status 1 starts recognition and hands this promise to the fragment to settle. Status 2
        // stops recognition and leaves this promise unsettled here. Status 0 stops with true and
        // passes the promise on. Any other value, for example 3, rejects with No Status.
        when (status) {
            1 -> {
                reactContainerFragment.startRecognizer(promise)
            }
            2 -> {
                reactContainerFragment.stopRecognizer()
            }
            0 -> {
                reactContainerFragment.stopRecognizer(true, promise)
            }
            else -> {
                promise.reject(Throwable("No Status"))
            }
        }
    }

    @ReactMethod
    fun getNativeBpID(promise: Promise) {
        LogUtil.i("getNativeBpID")
        try {
            val dmaClient = App.propertyDelegates.getAppContext().analyticsClient
            // A missing analytics client resolves to an empty string, so script never receives
            // null from this call.
            val bpId = dmaClient?.getBpId() ?: ""
            promise.resolve(bpId)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun getNativeAccountID(promise: Promise) {
        LogUtil.i("getNativeAccountID")
        try {
            val accountId2: String? = SessionState.getAccountId2()
            // Unlike getNativeBpID, a null account ID goes to script as null.
            promise.resolve(accountId2)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun getNativeSubscriberID(promise: Promise) {
        LogUtil.i("getNativeSubscriberId")
        try {
            // A null subscriber ID also goes to script as null, with no empty-string fallback.
            val subscriberId2: String? = SessionState.getSubscriberId2()
            promise.resolve(subscriberId2)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun getNativeApiBaseType(promise: Promise) {
        LogUtil.i("getNativeApiBaseType")
        try {
            // The version is converted to Int before resolving, so script receives a number rather
            // than text.
            val version2: Int = SessionState.version.toInt()
            promise.resolve(version2)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun getNativeAccessToken(promise: Promise) {
        LogUtil.i("getNativeAccessToken")
        try {
            val accessToken2: String? = SessionState.getAccessToken2()
            promise.resolve(accessToken2)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun getEncryptUserId(promise: Promise) {
        LogUtil.i("getEncryptUserId")
        try {
            // The same millisecond timestamp string feeds both ppm and mol, so the two values
            // belong to one instant.
            val timeInMillis: Long = System.currentTimeMillis()
            val longTimestamp = timeInMillis.toString()

            val ppm: String = Secrets().getH("com.pelvotec", longTimestamp)
            val sharedPreferences = App.propertyDelegates.getAppContext().getSharedPreferences("SharedPreferencesUtil", Context.MODE_PRIVATE)
            // A missing uid reads as 0.
            val uid: Long = sharedPreferences.getLong("uid", 0)

            // For uid 42 and timestamp 1000, the payload is 42|1000; with no stored uid, it is
            // 0|1000.
            val payloadString = uid.toString() + "|" + longTimestamp
            val mol: String = Secrets().getP("com.pelvotec", payloadString)

            val map = Arguments.createMap().apply {
                putString("mol", mol?.toString())
                putString("ppm", ppm?.toString())
            }
            promise.resolve(map)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun getTorrolioBalance(promise: Promise) {
        LogUtil.i("getTorrolioBalance")
        try {
            promise.resolve(SessionState.totalTorroLio)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    fun getNativeAPPConfig(promise: Promise) {
        LogUtil.i("getNativeAPPConfig")
        try {
            // The app update config is serialised with Gson, skipping every field named hostPin at
            // any depth. The JSON is then converted to a Bundle, and the Bundle to a bridge map,
            // so script receives a nested object.
            val gsonString = GsonBuilder().apply {
                setExclusionStrategies(object: ExclusionStrategy {
                    override fun shouldSkipField(f: FieldAttributes): Boolean {
                        // 返回true則忽略某個field，注意看欄位名稱不要寫錯了
                        return f.name.equals("hostPin")
                    }
                    // 返回true則忽略某個Class型別
                    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                        // No class is excluded, so the field-name check is the only filter.
                        return false
                    }
                })
            }.create().toJson(SessionState.appUpdate)
            val bundle = BundleConverter.toBundle(JSONObject(gsonString))
            val arguments = Arguments.fromBundle(bundle)
            promise.resolve(arguments)
        } catch (e: Exception) {
            // Failures are logged before rejecting. For example, a null config serialises to the
            // text null, and JSONObject then throws.
            LogUtil.exception(e)
            promise.reject(e)
        }
    }

    @ReactMethod
    fun setRNVersion(version: String?) {
        HelperUtil.logConcatenated("setRNVersion: ", version, LogUtil)
        // A null version is logged but not stored, so any earlier rnversion value stays in place.
        version?.let {
            PrefsUtil.putString(App.propertyDelegates.getAppContext(), "rnversion", it)
        }
    }

    @ReactMethod
    fun openRnView(componentName: String?, title: String?, readableMap: ReadableMap?, headerHidden: Boolean?) {
        // This shares openRnFragment with goBackNativeStack, so both open the same kind of
        // container screen.
        openRnFragment(readableMap, componentName, title, headerHidden)
    }

    @ReactMethod
    fun openRnFullScreenView(componentName: String?, readableMap: ReadableMap?) {
        // The props are flattened to a JSON string for the fragment factory; a null map gives null
        // properties.
        val properties = readableMap?.toHashMap()?.let { JSONObject(it).toString() }
        (activity as? FragmentActivity)?.let {
            AppUtils.addFragment(it, FullScreenReactContainerFragment.newInstance(componentName, properties))
        }
    }

    private fun openRnFragment(readableMap: ReadableMap?, componentName: String?, title: String?, headerHidden: Boolean?) {
        val properties = readableMap?.toHashMap()?.let { JSONObject(it).toString() }
        (activity as? FragmentActivity)?.let {
            // A null headerHidden becomes false, so the header shows unless script asks to hide
            // it.
            AppUtils.addFragment(it, ReactContainerFragment.newInstance(componentName, title, properties, headerHidden = headerHidden ?: false))
        }
    }

    @ReactMethod
    fun goBackNativeLogout() {
        (activity as? MainActivity)?.apply {
            onLoggedOut(true)
        }
    }

    @ReactMethod
    fun openBrowser(url: String?, referralCodeParameterMap: ReadableMap?) {
        // Without a referral map, the URL opens directly. Otherwise a referral URL is built first,
        // and an asynchronous marketing-ID lookup decides the final URL.
        if (referralCodeParameterMap == null) {
            AppUtils.openInChrome(url)
        } else {
            // The map's toString text, for example {value=abc, httpTagName=ref}, is parsed by
            // JSONObject, which accepts = as a key separator. If httpTagName, value or
            // partnerPrefix is absent, getString throws JSONException.
            val referralCodeParameterMapData = referralCodeParameterMap.toHashMap().toString()
            val referralCodeParameterJsonObject = JSONObject(referralCodeParameterMapData)
            val referralCodeParameter = CirclePageResponse.Data.CategoryProduct.ReferralCode(
                http_tag_name = referralCodeParameterJsonObject.getString("httpTagName"),
                value = referralCodeParameterJsonObject.getString("value")
            )
            val widget = CirclePageResponse.Data.CategoryProduct(
                partner_prefix = referralCodeParameterJsonObject.getString("partnerPrefix"),
                referral_code = referralCodeParameter
            )
            val url2 = WebLaunchHelper.buildReferralUrl(url, widget, null)
            // The callback opens whatever URL the lookup returns; a null result is passed on to
            // openInChrome as null.
            WebLaunchHelper.fetchMarketingId(url = url2) { AppUtils.openInChrome(it?.toString()) }
        }

    }

    @ReactMethod
    fun openMapModule() {
        activity?.apply {
            AppUtils.openMap(this, BrandType.parking)
        }
    }

    @ReactMethod
    fun openScheme(uri: String?) {
        // A null URI is replaced with an empty string before it is opened.
        AppUtils.openUrl(uri ?: "")
    }

    @ReactMethod
    fun openNativeScheme(uri: String, isSwitchNavigation: Boolean) {
        // Deep-link handling is posted to the UI thread because it changes the activity's screens.
        activity?.runOnUiThread {
            (activity as? MainActivity)?.apply {
                handleDeeplink(isSwitchNavigation, Uri.parse(uri))
            }
        }
    }

    @ReactMethod
    fun openPrivonorSDK(title: String) {
        LogUtil.i("openPrivonorSDK")
        (activity as? MainActivity)?.apply {
            searchServices(title)
        }
    }

    @ReactMethod
    fun openWebView(url: String, ssoMethod: String, headerType: String?, title: String?) {
        // Only the exact header type NATIVE_BACK picks the plain web fragment, which gets URL and
        // TITLE arguments and ignores ssoMethod. Any other value, including null, goes through
        // WebLaunchHelper with the SSO method resolved from its name.
        val isNativeBack = "NATIVE_BACK".equals(headerType)
        if (isNativeBack) {
            (activity as? FragmentActivity)?.let {
                val fragment = HeartDiscoverWebFragment()
                fragment.arguments = Bundle().apply {
                    putString("URL", url)
                    putString("TITLE", title)
                }
                AppUtils.addFragment(it, fragment)
            }
        } else {
            (activity as? FragmentActivity)?.let {
                val fragment = WebLaunchHelper.createWebFragment(url, ssoMethod = SsoMethodType.getTypeForName(ssoMethod))
                AppUtils.addFragment(it, fragment)
            }
        }
    }

    @ReactMethod
    fun e2eScreen(pageName: String?, recommendMode: String?) {
        // Where the data goes depends on the back stack. With no entries, every visible
        // HeartDiscoverFragment receives it. Otherwise only a ReactContainerFragment in
        // full_container does, and nothing happens if another fragment type sits there.
        val data = E2EScreenDataModel(pageName, recommendMode)
        (activity as? FragmentActivity)?.supportFragmentManager?.let { fm ->
            if (fm.backStackEntryCount == 0) {
                fm.fragments.forEach { fragment ->
                    if (fragment.isVisible && fragment is HeartDiscoverFragment) {
                        // 把資料cache到fragment內
                        fragment.saveE2EScreenData(data)
                    }
                }
            } else {
                // 把資料cache到fragment內
                (fm.findFragmentById(R.id.full_container) as? ReactContainerFragment)?.saveE2EScreenData(data)
            }
        }
    }

    @ReactMethod
    fun e2eEvent(
        category: String = "",
        action: String = "",
        actionType: String = "",
        name: String = "",
        destination: String? = "",
        web: String? = "",
        itemCategory: String? = null,
        itemId: String? = null,
        recommendMode: String? = null,
        locationId: String? = null
    ) {
        // 0: plain click, 2: click that opens a web page
        var rnAnalyticsActionIntent = 0
        // Only the two exact web values switch the intent to 2; null or any other string keeps 0.
        when (web) {
            "OPEN_EXTERNAL_BROWSER",
            "OPEN_EMBEDDED_WEBPAGE" -> {
                rnAnalyticsActionIntent = 2
            }
        }
        // Every argument except web is forwarded by name; web serves only to choose actionIntent.
        AppUiHelper.trackClickEvent(
            category = category,
            action = action,
            actionType = actionType,
            name = name,
            destination = destination,
            itemId = itemId,
            recommendMode = recommendMode,
            actionIntent = rnAnalyticsActionIntent,
            itemCategory = itemCategory,
            locationId = locationId,
        )
    }

    override fun getName(): String {
        // Script code reaches this module under the name RNShare, so changing this string breaks
        // every script-side call.
        return "RNShare"
    }
}
