package io.privonor.core.net;

import java.util.List;

import text.StringUtils;

public final class SdkVersion {
    /**
     * Gives ["4", "4", "0"]; must match the version strings in SdkInfoRequest.
     */
    public final List<String> versionParts = StringUtils.split("4.4.0", new String[]{"."});
}
