/*
 * Splits the version string on dots, so "4.4.0" gives ["4", "4", "0"].
 */
package io.privonor.core.net;

import java.util.List;

import kotlin.text.StringsKt;

public final class SdkVersion {
    public final List<String> versionParts = StringsKt.split("4.4.0", new String[]{"."}, false, 0);
}
