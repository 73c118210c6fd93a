/*
 * Collects device, app and SDK details into a request and writes them as JSON for the backend. The
 * constructor reads fixed device values once, while the demographic, acceptance, app-list and
 * extension fields are set on the object afterwards and take effect only when toJson runs. toJson
 * always writes the core fields and adds optional groups only when their flags or values are set.
 */
package io.privonor.core.net;

import android.content.Context;
import android.os.Build;

import io.privonor.sdk.Playtime;
import io.privonor.sdk.PlaytimeExtensions;
import io.privonor.sdk.internal.AppInfo;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkInfoRequest extends BaseRequest {
    public final String sdkHash;
    public final int sdkVersion;
    public final String sdkVersionName;
    public final String appId;
    public final String productName;
    public final String deviceName;
    public final boolean isRooted;
    public final String osVersion;
    public final int apiLevel;
    public final String deviceType;
    public final String displayResolution;
    public final String country;
    public final String localeCode;
    public final String platform;
    public final String deviceIdHash;
    public final boolean usageAllowed;
    public final String externalUserId;
    /**
     * Left mutable, unlike most fields, so it can be changed after construction and before toJson.
     */
    public String deviceId;

    public final boolean includeAppList;

    //provided_demographics
    public String providedGender;
    public String providedDayOfBirth;
    /**
     * Must be set to true for ProvidedGender and ProvidedDayOfBirth to be written.
     */
    public boolean includeProvidedDemographics = false;

    /**
     * Gates the acceptance fields, FullAppList and also Apps.
     */
    public boolean includeAcceptance = false;

    public String apps;
    public String acceptanceDate;
    public int acceptanceVersion;
    public boolean accepted;
    public boolean fullAppList;
    public PlaytimeExtensions extensions = null;

    public SdkInfoRequest(Context context,
                   String sdkHash,
                   String displayResolution,
                   String deviceIdHash,
                   String deviceId,
                   String externalUserId,
                   boolean includeAppList) {
        super(0);
        this.sdkHash = sdkHash;
        Playtime playtime = Playtime.INSTANCE;
        this.sdkVersion = 40400200;
        this.sdkVersionName = "4.4.0";
        this.appId = context.getPackageName();
        this.productName = Build.PRODUCT;
        this.deviceName = Build.DEVICE;
        this.isRooted = AppInfo.isRooted();
        this.osVersion = System.getProperty("os.version");
        this.apiLevel = Build.VERSION.SDK_INT;
        this.deviceType = AppInfo.getDeviceType(context);
        this.displayResolution = displayResolution;
        String country = AppInfo.getSimCountry(context);
        // The network country is used only when the SIM country comes back as "unknown".
        if ("unknown".equals(country)) {
            country = AppInfo.getNetworkCountry(context);
        }
        this.country = country;
        this.localeCode = Locale.getDefault().toString();
        this.platform = "android";
        this.deviceIdHash = deviceIdHash;
        this.usageAllowed = AppInfo.hasUsagePermission(context);
        this.deviceId = deviceId;
        // An empty external user id is stored as null.
        this.externalUserId = AppInfo.isNullOrEmpty(externalUserId) ? null : externalUserId;
        this.includeAppList = includeAppList;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("SDKHash", sdkHash);
        obj.put("SDKVersion", sdkVersion);
        obj.put("SDKVersionName", sdkVersionName);
        obj.put("AppID", appId);
        obj.put("ProductName", productName);
        obj.put("DeviceName", deviceName);
        obj.put("IsRooted", isRooted);
        obj.put("OsVersion", osVersion);
        obj.put("ApiLevel", apiLevel);
        obj.put("DeviceType", deviceType);
        obj.put("DisplayResolution", displayResolution);
        obj.put("Country", country);
        obj.put("LocaleCode", localeCode);
        obj.put("Platform", platform);
        obj.put("DeviceIDHash", deviceIdHash);
        obj.put("UsageAllowed", usageAllowed);
        // org.json's put with a null value removes the key, so null fields such as DeviceID or
        // ExternalUserID are left out of the JSON rather than written as null.
        obj.put("DeviceID", deviceId);
        obj.put("ExternalUserID", externalUserId);
        obj.put("Timezone", AppInfo.getTimezone());

        String locale = Locale.getDefault().getLanguage(); //en, de, pt
        String language = locale != null ? locale : "en";
        // Only the listed language codes are sent as they are, and anything else becomes "en":
        // "de" stays "de" while "nl" is sent as "en".
        switch (language) {
            case "en":
            case "de":
            case "pt":
            case "fr":
            case "it":
            case "es":
            case "ja":
            case "ko":
            case "pl":
            case "tr":
            case "in":
                obj.put("Language", language);
                break;
            default:
                obj.put("Language", "en");
                break;
        }

        if (includeProvidedDemographics) {
            obj.put("ProvidedGender", providedGender);
            obj.put("ProvidedDayOfBirth", providedDayOfBirth);
        }

        if (includeAcceptance) {
            obj.put("AcceptanceDate", acceptanceDate);
            obj.put("AcceptanceVersion", acceptanceVersion);
            obj.put("Accepted", accepted);

            // Apps is written only inside the acceptance block, so includeAppList has no effect
            // unless includeAcceptance is also true, and an empty apps string is skipped.
            if (includeAppList && !AppInfo.isNullOrEmpty(apps)) {
                obj.put("Apps", apps);
            }
            obj.put("FullAppList", fullAppList);
        }

        // Any extension is nested as its own JSON object under the key "Extension".
        if (extensions != null) {
            obj.put("Extension", extensions.toJson());
        }

        return obj;
    }
}
