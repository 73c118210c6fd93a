/*
 * Turns a possibly relative media url into a full url that carries app, device and stored config
 * details as query parameters. Null input gives null, and input that java.net.URL accepts with a
 * host comes back unchanged. Any other input is resolved against a fixed https base and then
 * extended through one Uri.Builder chain. Values are read at call time from ServiceLocator's app
 * context and config store, Build fields and AppInfo helpers. Any exception turns the whole result
 * into null.
 */
package io.privonor.sdk.studio.helper

import android.net.Uri
import android.os.Build
import io.privonor.core.net.ServiceLocator
import io.privonor.sdk.internal.AppInfo
import java.net.MalformedURLException
import java.net.URI
import java.net.URL

public object MediaUrlBuilder {

    /** Resolves a relative url against the base url and appends app and device details as query parameters; absolute urls are returned unchanged. */
    public fun normalize(url: String?): String? = url?.let {
        // The outer try covers parsing, resolving and every lookup, so one failing source drops
        // the whole url rather than a single parameter.
        try {
            // A MalformedURLException here only marks the input as relative, such as one without a
            // scheme, and control falls through to resolution.
            try {
                if (URL(it).host != null) {
                    // This leaves the let block with the caller's original string, so absolute
                    // urls get no query parameters appended.
                    return@let url
                }
            } catch (_: MalformedURLException) {
                // relative url
            }
            val playableUrl = URI("https://media-host.example/").resolve(url).toString()
            // The store is taken once here and then queried for each config-backed parameter
            // below.
            val configStore = ServiceLocator.configStore.value
            // Parameters are appended, not replaced, so a name already present in the relative url
            // would appear twice. The AppLocale value keeps only the part before the first "_"
            // ("en_US" gives "en"), while Locale sends the full string. The resolution is written
            // as width X height, for example "1080X1920".
            Uri.parse(playableUrl)
                .buildUpon()
                .appendQueryParameter(
                    "Privonor-AppID",
                    ServiceLocator.getAppContext().packageName
                )
                .appendQueryParameter(
                    "Privonor-SDKVersion",
                    40400200.toString()
                ).appendQueryParameter(
                    "Privonor-SDKSemVersion",
                    "4.4.0"
                ).appendQueryParameter(
                    "Privonor-DeviceModelIdentifier",
                    Build.MODEL
                ).appendQueryParameter(
                    "Privonor-DeviceModel",
                    Build.MODEL
                ).appendQueryParameter(
                    "Privonor-ExternalUserID",
                    configStore.get<String>("g", String::class.java, null)
                ).appendQueryParameter(
                    "Privonor-OSVersion",
                    Build.VERSION.RELEASE
                ).appendQueryParameter(
                    "Privonor-OS",
                    "Android"
                ).appendQueryParameter(
                    "Privonor-AppLocale",
                    AppInfo.getAppLocale(ServiceLocator.getAppContext())
                        .split("_").firstOrNull() ?: ""
                ).appendQueryParameter(
                    "Privonor-Locale",
                    AppInfo.getAppLocale(ServiceLocator.getAppContext())
                ).appendQueryParameter(
                    "Privonor-DeviceName",
                    Build.DEVICE
                ).appendQueryParameter(
                    "Privonor-Deviceid",
                    configStore.get<String>("c", String::class.java, null)
                ).appendQueryParameter(
                    "Privonor-AppVersion",
                    AppInfo.getAppVersionCode(ServiceLocator.getAppContext()).toString()
                ).appendQueryParameter(
                    "Privonor-BrowserUserAgent",
                    configStore.get<String>(
                        "AJDOE_BROWSER_USER_AGENT",
                        String::class.java,
                        null,
                    )
                ).appendQueryParameter(
                    "Privonor-NetworkCountry",
                    AppInfo.getNetworkCountry(ServiceLocator.getAppContext())
                ).appendQueryParameter(
                    "ua_network",
                    configStore.get(
                        "ah", String::class.java, null
                    )
                ).appendQueryParameter(
                    "ua_channel",
                    configStore.get(
                        "ai", String::class.java, null
                    )
                ).appendQueryParameter(
                    "ua_subpublisher_cleartext",
                    configStore.get(
                        "auspc", String::class.java, null
                    )
                ).appendQueryParameter(
                    "ua_subpublisher_encrypted",
                    configStore.get(
                        "auspe", String::class.java, null
                    )
                ).appendQueryParameter(
                    "placement",
                    configStore.get("aop", String::class.java, null)
                ).appendQueryParameter(
                    "display_resolution",
                    AppInfo.getScreenSize(ServiceLocator.getAppContext()).let {
                        "${it.x}X${it.y}"
                    }
                ).appendQueryParameter(
                    "Privonor-IntegrationType",
                    "studio"
                ).build().toString()
        } catch (_: Exception) {
            // The caller gets null both for null input and for any failure, and cannot tell the
            // two apart.
            null
        }
    }

}
