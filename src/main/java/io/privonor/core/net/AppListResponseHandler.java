package io.privonor.core.net;

import android.content.Context;

import com.pelvotec.component.web.HelperUtil;

import io.privonor.executor.JoExecutorScope;
import io.privonor.logger.JoeLogger;
import io.privonor.logger.LogTag;
import io.privonor.sdk.PlaytimeOptions;

import java.net.HttpURLConnection;
import java.util.Set;

import org.json.JSONObject;

/**
 * Handles the app-list response. It applies the init settings, then syncs the local partner-app
 * store with the list that was sent.
 */
public final class AppListResponseHandler extends HttpResponseHandler {

    public final BackendRequestClient client;
    public final Context context;
    public final PlaytimeOptions options;
    public final InstalledAppCollector appList;
    public final boolean fullAppListSent;

    public AppListResponseHandler(BackendRequestClient client, Context context, PlaytimeOptions options, InstalledAppCollector appList, boolean fullAppListSent) {
        super(0);
        this.client = client;
        this.context = context;
        this.options = options;
        this.appList = appList;
        this.fullAppListSent = fullAppListSent;
    }

    @Override
    public final void logJsonObjectResponse(JSONObject result) {
        InitResponse res = new InitResponse(result);
        // Init settings are applied and bundles downloaded before any of the store changes below.
        BackendRequestClient.applyInitResponse(client, context, res, 1, false, options.playtimeParams);
        BackendRequestClient.downloadBundles(client, context, res);

        InstalledAppCollector list = this.appList;
        Context c = context;
        if (!list.removedApps.isEmpty()) {
            AppDataStore store = AppDataStore.Companion.getInstance(c);
            Set removedPackages = list.removedApps.keySet();
            if (removedPackages != null && !removedPackages.isEmpty()) {
                try {
                    // Deletion runs asynchronously on the io scope, so it may still be pending
                    // when cached apps are stored below. Scheduling failures are only logged.
                    DeletePartnerAppsTask task = new DeletePartnerAppsTask(store, removedPackages);
                    ((JoExecutorScope) ExecutorProvider.executor.getValue()).io(task);
                } catch (Exception e) {
                    HelperUtil.logWithError(((JoeLogger) LoggerHolder.logger.getValue()).warn("Database operation failed"),
                            new LogTag[]{AppDataStore.logTag}, e);
                }
            }
        }

        if (!list.cachedApps.isEmpty()) {
            AppDataStore.Companion.getInstance(c).storePartnerApps(list.cachedApps.values());
        }

        // This is set only on success. Storage is written before the in-memory flag.
        if (fullAppListSent) {
            FullAppListState state = client.fullAppListState;
            state.storage.set("full-app-list-sent_state", true);
            state.sent = true;
        }
    }

    @Override
    public final void onHttpError(HttpErrorException e) {
        // A 406 body is parsed and applied as an init response. If that fails, the error is logged
        // and handling continues.
        if (e.statusCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
            try {
                JSONObject result = new JSONObject(e.errorBody);
                InitResponse res = new InitResponse(result);
                BackendRequestClient.applyInitResponse(client, context, res, 2, true, options.playtimeParams);
            } catch (Exception ex) {
                JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).warn("Exception while handling init response");
                log.withError(ex);
                log.withTag(BackendRequestClient.logTag);
                log.log();
            }
        }
        super.onHttpError(e);
        throw null;
    }
}
