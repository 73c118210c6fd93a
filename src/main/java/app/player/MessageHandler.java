package app.player;

import app.barcode.CircleBinding;
import app.dispatch.Dispatcher;
import app.dispatch.Platform;
import app.map.MapEventTracker;

import android.content.DialogInterface;
import android.location.Location;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Pair;

import codec.BufferRequest;
import codec.CodecHolder;

import collect.ExchangeParams;
import collect.TrackingSwitchMap;

import com.peltarel.mapsdk.view.PromoteMapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import connection.ConnectionGroup;
import connection.ConnectionListener;
import connection.ConnectionTask;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import storelocator.StoreManager;

import youtube.ErrorReason;
import youtube.Listener;
import youtubeclient.PendingCall;
import youtubeclient.PlayerController;
import youtubeclient.ReasonSwitchMap;
import youtubeclient.ServiceProxy;
import youtubeclient.ServiceStub;
import youtubeclient.YouTubeService;

/**
 * One Handler class serving unrelated owners; type picks the branch in handleMessage and how owner
 * is cast, so owner must match type.
 */
public final class MessageHandler extends Handler {
    public final int type;
    public Object owner;

    /**
     * Uses type 1 and leaves owner null, so owner must be set before a -1, -2 or -3 message
     * arrives.
     */
    public MessageHandler() {
        this.type = 1;
        super();
    }

    /**
     * Codec work for type 6: 1 queues an input buffer, 2 a secure one, 3 releases, 4 sets
     * parameters; failures are stored, not thrown.
     */
    private final void handleBufferMessage(Message msg) {
        BufferRequest request = null;
        CodecHolder codecHolder = (CodecHolder) this.owner;
        switch (msg.what) {
            default: {
                AtomicReference atomicReference = codecHolder.error;
                IllegalStateException illegalStateException = new IllegalStateException(String.valueOf(msg.what));
                // Keeps only the first recorded error: the loop ends when the CAS succeeds or
                // another error is already stored. Unknown codes record the code itself.
                while (!atomicReference.compareAndSet(null, illegalStateException) && atomicReference.get() == null) {
                }
                break;
            }
            case 2: {
                request = (BufferRequest) msg.obj;
                int index = request.index;
                MediaCodec.CryptoInfo cryptoInfo = request.cryptoInfo;
                long presentationTimeUs = request.presentationTimeUs;
                int flags = request.flags;
                try {
                    // Secure queueing is serialized on a lock shared by all CodecHolder instances.
                    Object object = CodecHolder.lock;
                    synchronized (object) {
                        codecHolder.codec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
                    }
                } catch (RuntimeException runtimeException) {
                    AtomicReference atomicReference = codecHolder.error;
                    while (!atomicReference.compareAndSet(null, runtimeException) && atomicReference.get() == null) {
                    }
                }
                break;
            }
            case 3:
                codecHolder.releaser.release();
                break;
            case 4: {
                Bundle bundle = (Bundle) msg.obj;
                try {
                    codecHolder.codec.setParameters(bundle);
                } catch (RuntimeException runtimeException) {
                    AtomicReference atomicReference = codecHolder.error;
                    while (!atomicReference.compareAndSet(null, runtimeException) && atomicReference.get() == null) {
                    }
                }
                break;
            }
            case 1: {
                request = (BufferRequest) msg.obj;
                int index = request.index;
                int size = request.size;
                long presentationTimeUs = request.presentationTimeUs;
                int flags = request.flags;
                try {
                    codecHolder.codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
                } catch (RuntimeException runtimeException) {
                    AtomicReference atomicReference = codecHolder.error;
                    while (!atomicReference.compareAndSet(null, runtimeException) && atomicReference.get() == null) {
                    }
                }
            }
        }

        // Requests from cases 1 and 2 go back to the shared pool even when queueing failed; other
        // cases leave request null.
        if (request != null) {
            ArrayDeque arrayDeque = CodecHolder.pool;
            synchronized (arrayDeque) {
                arrayDeque.add(request);
            }
        }
    }

    /**
     * Dispatches by type; each branch assumes owner has that branch's class.
     */
    @Override
    public final void handleMessage(
            Message msg) {
        switch (this.type) {
            case 0: {
                VideoSource videoSource = (VideoSource) this.owner;
                if (msg.what == 1) {
                    videoSource.updateProgress();
                    // Reschedules itself, so progress updates repeat every progressIntervalMs,
                    // rounded, until message 1 is removed.
                    this.sendMessageDelayed(this.obtainMessage(1), Math.round(videoSource.progressIntervalMs));
                }
                return;
            }
            case 1: {
                int what = msg.what;
                // -1, -2 and -3 are dialog button codes: the listener in obj gets the weakly held
                // dialog, which may be null once collected. what 1 dismisses the dialog in obj.
                if (what != -3 && what != -2 && what != -1) {
                    if (what == 1) {
                        ((DialogInterface) msg.obj).dismiss();
                    }
                } else {
                    ((DialogInterface.OnClickListener) msg.obj)
                            .onClick((DialogInterface) ((WeakReference) this.owner).get(), msg.what);
                }
                return;
            }
            case 2:
                // Only message 99990 is handled; obj names the location provider, and nothing is
                // updated without a last known location.
                if (msg.what == 99990) {
                    StoreManager storeManager = (StoreManager) this.owner;
                    String string = (String) msg.obj;
                    final Location location = storeManager.locationManager.getLastKnownLocation(string);
                    if (location != null) {
                        storeManager.updateCurrentLocation(new LatLng(location.getLatitude(), location.getLongitude()));
                    }
                }
                return;
            case 3: {
                // obj must be a Pair; first is compared by identity with the pending request, so
                // stale replies are ignored.
                Pair pair = (Pair) msg.obj;
                Object first = pair.first;
                Object second = pair.second;
                switch (msg.what) {
                    default: {
                        break;
                    }
                    case 2: {
                        ConnectionTask connectionTask = (ConnectionTask) this.owner;
                        if (first != connectionTask.pendingRequest || !connectionTask.isActive())
                            break;
                        // Cleared before processing, so a duplicate reply is dropped.
                        connectionTask.pendingRequest = null;
                        // An Exception or NoSuchMethodError result is a failure; anything else
                        // must be the response bytes.
                        if (!(second instanceof Exception) && !(second instanceof NoSuchMethodError)) {
                            try {
                                byte[] response = (byte[]) second;
                                byte[] newKeySetId = connectionTask.crypto.unwrap(connectionTask.sessionId, response);
                                // The stored keySetId is replaced only when one already exists and
                                // the new one is non-empty.
                                if (!(connectionTask.keySetId == null || newKeySetId == null || newKeySetId.length == 0)) {
                                    connectionTask.keySetId = newKeySetId;
                                }
                                // State 4 is set before listeners run; a throw from unwrap or from
                                // a listener goes to fail(true, ...).
                                connectionTask.state = 4;
                                Dispatcher dispatcher = connectionTask.dispatcher;
                                Set listeners;
                                // Only the set reference is read under the lock; iteration happens
                                // outside it.
                                synchronized (dispatcher.lock) {
                                    listeners = dispatcher.listeners;
                                }
                                for (ConnectionListener connectionListener : (Set<ConnectionListener>) listeners) {
                                    connectionListener.onConnected();
                                }
                            } catch (Exception | NoSuchMethodError throwable) {
                                connectionTask.fail(true, throwable);
                            }
                            break;
                        }
                        connectionTask.fail(false, (Throwable) second);
                        break;
                    }
                    case 1: {
                        ConnectionTask connectionTask = (ConnectionTask) this.owner;
                        CircleBinding circleBinding = connectionTask.binding;
                        // Accepted only for the current pending request, and only while state is 2
                        // or the task is active.
                        if (first != connectionTask.pendingRequest2 || connectionTask.state != 2 && !connectionTask.isActive())
                            break;
                        connectionTask.pendingRequest2 = null;
                        // A returned Exception is reported with false; a failure inside initialize
                        // is reported with true and ends handling.
                        if (second instanceof Exception) {
                            circleBinding.notifyFailure((Exception) second, false);
                            break;
                        }
                        try {
                            connectionTask.crypto.initialize((byte[]) second);
                        } catch (Exception exception) {
                            circleBinding.notifyFailure(exception, true);
                            return;
                        }
                        circleBinding.secondary = null;
                        HashSet set = (HashSet) circleBinding.primary;
                        // The waiting set is copied and cleared before iterating, so each task is
                        // visited once and new additions start a fresh set; only still-pending
                        // tasks are marked connected.
                        TrackingSwitchMap pendingTasks = TrackingSwitchMap.copyOf(set);
                        set.clear();
                        ExchangeParams listIterator = pendingTasks.listIterator(0);
                        while (listIterator.hasNext()) {
                            ConnectionTask trackingTaskV2 = (ConnectionTask) listIterator.next();
                            if (!trackingTaskV2.isPending()) continue;
                            trackingTaskV2.setConnected(true);
                        }
                    }
                }
                return;
            }
            case 4: {
                byte[] sessionId = (byte[]) msg.obj;
                // A null session id is ignored. Every connection up to and including the match is
                // refreshed; with no match the loop returns.
                if (sessionId != null) {
                    Iterator iterator = ((ConnectionGroup) this.owner).connections.iterator();
                    ConnectionTask trackingTaskV2;
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                        trackingTaskV2 = (ConnectionTask) iterator.next();
                        trackingTaskV2.refresh();
                    } while (!Arrays.equals(trackingTaskV2.sessionId, sessionId));
                    // Only what 2 on a task in state 4 leads to setConnected(false).
                    if (msg.what != 2 || trackingTaskV2.state != 4) {
                        return;
                    }
                    int platformVersion = Platform.version;
                    trackingTaskV2.setConnected(false);
                }
                return;
            }
            case 5: {
                PromoteMapView promoteMapView = (PromoteMapView) this.owner;
                switch (msg.what) {
                    default: {
                        // Unknown codes fall back to Handler's default handling.
                        super.handleMessage(msg);
                        break;
                    }
                    case 9999: {
                        int defaultZero = PromoteMapView.DEFAULT_ZERO;
                        promoteMapView.updateMyLocation(true);
                        break;
                    }
                    case 9998: {
                        // Nothing happens until the map exists.
                        if (promoteMapView.map == null) break;
                        ArrayList markers = promoteMapView.markers;
                        // With no markers, the visibility check is skipped and the view resets to
                        // all stores.
                        if (markers != null && markers.size() != 0) {
                            Location location = new Location("cameraCenterLocation");
                            location.setLatitude(promoteMapView.map.getCameraPosition().target.latitude);
                            location.setLongitude(promoteMapView.map.getCameraPosition().target.longitude);
                            float zoom = promoteMapView.map.getCameraPosition().zoom;
                            LatLngBounds latLngBounds = promoteMapView.map.getProjection().getVisibleRegion().latLngBounds;
                            String[] params = new String[4];
                            params[0] = "LAT";
                            LatLng focus = new LatLng(promoteMapView.bottomSheet.getData().width, promoteMapView.bottomSheet.getData().height);
                            params[1] = String.valueOf(focus.latitude);
                            params[2] = "LNG";
                            params[3] = String.valueOf(focus.longitude);
                            // Logs the focus point as LAT and LNG pairs before visibility is
                            // decided.
                            MapEventTracker.trackMapEvent(10, params);
                            boolean inBounds = latLngBounds.contains(focus);
                            Location location2 = new Location("focusLocation");
                            location2.setLatitude(promoteMapView.bottomSheet.getData().width);
                            location2.setLongitude(promoteMapView.bottomSheet.getData().height);
                            // Meters between camera center and focus point; e.g. zoom 14 at 3000 m
                            // keeps the button, zoom 15 at 3000 m hides it.
                            float distance = location.distanceTo(location2);
                            // keep the button while the focus point is near enough for the current zoom
                            if ((!(zoom >= 15.0f) || !(distance > 2000.0f))
                                    && (!(zoom >= 13.0f) || !(distance > 5000.0f)) && (!(zoom <= 13.0f) || inBounds)) {
                                // Showing the button ends handling here and skips the store reset.
                                promoteMapView.actionButton.setVisibility(0);
                                break;
                            }
                            // Hidden here, then reset below, where it is hidden again.
                            promoteMapView.actionButton.setVisibility(4);
                        }
                        PromoteMapView.resetFilter(promoteMapView);
                        promoteMapView.controller.searchStores("source-camera-idle", false);
                        promoteMapView.actionButton.setVisibility(4);
                        break;
                    }
                }
                return;
            }
            case 6:
                this.handleBufferMessage(msg);
                return;
            // Remaining types serve a PlayerController: 3 reports a failure, 4 notifies a
            // listener, 1 and 2 finish a pending service call.
            default: {
                int what = msg.what;
                if (what == 3) {
                    ((PlayerController) this.owner).onFailure((ErrorReason) msg.obj);
                } else if (what == 4) {
                    ArrayList pendingCalls = ((PlayerController) this.owner).pendingCalls;
                    // The listener is notified only if still registered and the service is
                    // connected, checked under the pendingCalls lock.
                    synchronized (pendingCalls) {
                        PlayerController playerController = (PlayerController) this.owner;
                        if (playerController.connected && playerController.service != null
                                && playerController.pendingCalls.contains(msg.obj)) {
                            ((Listener) msg.obj).onConnected();
                        }
                    }
                } else if ((what != 2 || ((PlayerController) this.owner).service != null) && (what == 2 || what == 1)) {
                    // what 2 is ignored while the controller has no service; what 1 is always
                    // processed.
                    PendingCall pendingCall = (PendingCall) msg.obj;
                    Boolean result;
                    // result is read under the call's lock; a null result does nothing.
                    synchronized (pendingCall) {
                        result = pendingCall.result;
                    }
                    IBinder binder = pendingCall.binder;
                    ErrorReason reason = pendingCall.reason;
                    PlayerController playerController = pendingCall.controller;
                    if (result != null) {
                        // Reasons mapped to case 1 try to bind the service; all others go straight
                        // to onFailure.
                        switch (ReasonSwitchMap.REASON_CASES[reason.ordinal()]) {
                            case 1:
                                try {
                                    // The binder must declare the expected interface; a mismatch
                                    // or RemoteException disconnects and reports INTERNAL_ERROR.
                                    if ("com.google.android.youtube.player.internal.IYouTubeService"
                                            .equals(binder.getInterfaceDescriptor())) {
                                        int stubCode = ServiceStub.code;
                                        IInterface localInterface = binder.queryLocalInterface("com.google.android.youtube.player.internal.IYouTubeService");
                                        YouTubeService service;
                                        // A same-process binder is used directly; otherwise a
                                        // proxy wraps the remote binder.
                                        if (localInterface != null && localInterface instanceof YouTubeService) {
                                            service = (YouTubeService) localInterface;
                                        } else {
                                            ServiceProxy proxy = new ServiceProxy();
                                            service = proxy;
                                            proxy.remote = binder;
                                        }
                                        playerController.service = service;
                                        playerController.onServiceConnected();
                                        break;
                                    }
                                } catch (RemoteException remoteException) {
                                }
                                playerController.disconnect();
                                playerController.onFailure(ErrorReason.INTERNAL_ERROR);
                                break;
                            default:
                                playerController.onFailure(reason);
                                break;
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Bound to the calling thread's looper.
     */
    public MessageHandler(Object owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    /**
     * Runs on the given looper instead of the calling thread's.
     */
    public MessageHandler(Object owner, Looper looper, int type) {
        super(looper);
        this.type = type;
        this.owner = owner;
    }
}
