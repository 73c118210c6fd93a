package io.privonor.core.net;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SdkWrapper {

    /**
     * Remote config key holding the wrapper name.
     */
    private static final String CONFIG_NAME = "PRIVONOR_SDK_WRAPPER_NAME";

    public static final AtomicReference<String> wrapperName = new AtomicReference<>();

    /**
     * @return the wrapper name stored in the remote config, or null if none is set
     */
    public static String getWrapperName() {
        // An empty cached value is looked up again on every call until the config returns a
        // non-empty name.
        if (TextUtils.isEmpty(wrapperName.get())) {
            wrapperName.set((String) ServiceLocator.configStore.getValue().get(CONFIG_NAME, String.class, null));
        }
        return wrapperName.get();
    }

    /**
     * Keeps the given wrapper name for later {@link #getWrapperName} calls; the caller stores it in
     * the config.
     */
    public static void setWrapperName(String name) {
        wrapperName.set(name);
    }

}
