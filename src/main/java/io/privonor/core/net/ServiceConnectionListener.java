package io.privonor.core.net;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import io.privonor.logger.JoeLogger;
import io.privonor.sdk.internal.DeviceStatusService;

/**
 * Only logs connection changes: connect at trace level, disconnect at warn. The binder is never
 * used, and the int constructor ignores its argument.
 */
public final class ServiceConnectionListener implements ServiceConnection {

    public ServiceConnectionListener() {
    }

    public ServiceConnectionListener(int i) {
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        JoeLogger logger = (JoeLogger) LoggerHolder.logger.getValue();
        JoeLogger.Log log = logger.trace("Privonor Service Connected");
        log.withTag(DeviceStatusService.logTag);
        log.log();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        JoeLogger logger = (JoeLogger) LoggerHolder.logger.getValue();
        JoeLogger.Log log = logger.warn("Privonor Service Disconnected");
        log.withTag(DeviceStatusService.logTag);
        log.log();
    }
}
