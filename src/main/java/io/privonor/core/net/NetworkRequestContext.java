/*
 * Pairs a backend request client with the Android context it runs under.
 */
package io.privonor.core.net;

import android.content.Context;

public final class NetworkRequestContext {
    public final BackendRequestClient requestConfig;
    public final Context context;

    public NetworkRequestContext(BackendRequestClient requestConfig, Context context) {
        this.requestConfig = requestConfig;
        this.context = context;
    }
}
