package app.listener;

import android.content.SharedPreferences;

import app.barcode.HttpRequestTask;
import app.barcode.ImageLoader;
import app.barcode.OptionsRequest;
import app.barcode.QueuedRequest;
import app.binding.OnItemClickedMrtListener;
import app.bridge.MrtCheckedListener;
import app.model.Item;

import com.peltarel.mapsdk.fridaywallet.FilterStoreList2Activity;

import java.util.ArrayList;
import java.util.List;

import network.RequestResultHandler;
import storelocator.StoreListListener;

/**
 * Kind 28 is the store API's token listener (ImageLoader.helper): CircleBinding hands it the
 * token request's outcome. A token is kept on the loader and in the map's preferences (where
 * ImageLoader.getInstance reads it back), and every request queued while there was none is sent
 * with it; a failure is told to each queued request's callback. Kind 25 is the MRT filter's
 * level taps (FilterStoreList2Activity): a level opens the single-choice list of the entries under
 * the levels picked above it.
 */
public final class MrtItemClickListener implements OnItemClickedMrtListener {
    public final Object owner;
    public final int kind;

    public MrtItemClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void onTokenReceived(String token) {
        ImageLoader loader = (ImageLoader) owner;
        loader.token = token;
        ((SharedPreferences) MrtCheckedListener.getInstance().preferences).edit()
                .putString("apim-dm-api-token", token).apply();
        for (QueuedRequest queued : takeQueue(loader)) {
            queued.request.headers.put("Authorization", "Bearer " + token);
            new HttpRequestTask(handlerFor(loader, queued)).execute(new OptionsRequest[]{queued.request});
        }
    }

    public void onTokenFailed(int code, String message) {
        ImageLoader loader = (ImageLoader) owner;
        for (QueuedRequest queued : takeQueue(loader)) {
            handlerFor(loader, queued).onError(code, message);
        }
    }

    @Override
    public void onItemClickedMrt(int level) {
        FilterStoreList2Activity activity = (FilterStoreList2Activity) owner;
        List infoList = activity.mrtInfoList;
        for (int idx = 0; idx < level; idx++) {
            // A level is listed only once every level above it has a pick.
            if (activity.mrtIndices[idx] < 0) {
                return;
            }
            infoList = ((Item) infoList.get(activity.mrtIndices[idx])).children;
        }
        FilterStoreList2Activity.startSingleChoice(activity, activity.defaultNames[level], infoList,
                activity.mrtIndices[level], 103 + level);
    }

    private static ArrayList<QueuedRequest> takeQueue(ImageLoader loader) {
        ArrayList queue = (ArrayList) loader.ashmemPool;
        ArrayList<QueuedRequest> waiting = new ArrayList<>(queue);
        queue.clear();
        return waiting;
    }

    /** Queue kinds 0-3 are the handler kinds 1, 0, 3 and 2 that the direct calls use. */
    private static RequestResultHandler handlerFor(ImageLoader loader, QueuedRequest queued) {
        switch (queued.kind) {
            case 0:
                return new RequestResultHandler(loader, queued.callback, queued.request, 1);
            case 1:
                return new RequestResultHandler(loader, (StoreListListener) queued.callback, queued.keyword, queued.request);
            case 2:
                return new RequestResultHandler(loader, queued.callback, queued.request, 3);
            default:
                return new RequestResultHandler(loader, queued.callback, queued.request, 2);
        }
    }
}
