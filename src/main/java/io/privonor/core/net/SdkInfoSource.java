/*
 * Describes the SDK as JSON, with the version numbers taken from SdkVersion and a fixed list of
 * image entries.
 */
package io.privonor.core.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class SdkInfoSource implements JsonConvertible {
    public final SdkVersion sdkVersion = new SdkVersion();

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        JSONObject sdkInfo = new JSONObject();
        sdkInfo.put("sdk_name", "android");
        // Integer.parseInt throws NumberFormatException for a non-numeric part, and fewer than
        // three parts throws IndexOutOfBoundsException.
        sdkInfo.put("version_major", Integer.parseInt(sdkVersion.versionParts.get(0)));
        sdkInfo.put("version_minor", Integer.parseInt(sdkVersion.versionParts.get(1)));
        // Removes "-beta" and "-alpha" case-sensitively before parsing, so a part "0-beta" gives
        // patch level 0; with "4.4.0" the result is major 4, minor 4, patch 0.
        sdkInfo.put("version_patchlevel", Integer.parseInt(
                StringsKt.replace(
                        StringsKt.replace(
                                sdkVersion.versionParts.get(2),
                                "-beta",
                                "", false),
                        "-alpha",
                        "", false)));

        obj.put("sdk_info", sdkInfo);

        // The array always holds exactly one fixed entry.
        JSONArray images = new JSONArray();
        JSONObject image = new JSONObject()
                .put("uuid", "ff10986a-0b2d-54ac-b0b4-77b04d73aff2")
                .put("type", "proguard");
        images.put(image);

        obj.put("images", images);

        return obj;
    }
}
