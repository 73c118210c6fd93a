package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.barcode.BarcodeState;
import app.barcode.ImageLoader;
import app.barcode.NetworkResult;
import app.barcode.OptionsRequest;

import java.util.ArrayList;

import mapui.FilterOptionsUpdater;
import mapui.MrtInfoUpdater;

import org.json.JSONException;

import storelocator.StoreListListener;
import storelocator.StoreRequestListener;

/**
 * Takes a store API answer from HttpRequestTask, parses it with ImageLoader's parsers and hands it
 * to its callback. Kind 0 is a store search (a StoreListListener, with the search's keyword), 1
 * the selection options (categories and cities, to a FilterOptionsUpdater), 2 the MRT filter
 * options (the rail lines, to an MrtInfoUpdater) and 3 a store's details (a StoreRequestListener).
 * The options have no error callback: a failed options request leaves the spinners as they are.
 */
public final class RequestResultHandler implements BarcodeState {
    public final ImageLoader loader;
    public final Object callback;
    public final OptionsRequest request;
    public final String keyword;
    public final int kind;

    public RequestResultHandler(ImageLoader loader, Object callback, OptionsRequest request, int kind) {
        this.loader = loader;
        this.callback = callback;
        this.request = request;
        this.keyword = null;
        this.kind = kind;
    }

    public RequestResultHandler(ImageLoader loader, StoreListListener listener, String keyword, OptionsRequest request) {
        this.loader = loader;
        this.callback = listener;
        this.request = request;
        this.keyword = keyword;
        this.kind = 0;
    }

    @Override
    public NetworkInfo networkInfo() {
        Context context = (Context) loader.factory;
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    @Override
    public void onResult(NetworkResult result) {
        if (result.code != 0) {
            Exception e = result.error;
            onError(result.code, e == null ? "" : e.getMessage());
            return;
        }
        String body = result.body;
        String[] codeAndMessage = new String[2];
        try {
            switch (kind) {
                case 0:
                    ArrayList stores = ImageLoader.parseStores(loader, body, codeAndMessage);
                    ((StoreListListener) callback).onSuccess(keyword, stores);
                    break;
                case 1:
                    ((FilterOptionsUpdater) callback).applyFilterOptions(
                            ImageLoader.parseCategories(loader, body), ImageLoader.parseCities(loader, body));
                    break;
                case 2:
                    ((MrtInfoUpdater) callback).updateMrtSystemNames((ArrayList) ImageLoader.parseLines(loader, body));
                    break;
                default:
                    ((StoreRequestListener) callback).onResult(
                            ImageLoader.parseStoreDetail(body, codeAndMessage, (String) loader.username));
                    break;
            }
        } catch (JSONException e) {
            // An answer that cannot be parsed is reported with code -3, as the token request does.
            onError(-3, ImageLoader.buildErrorMessage(e, body));
        }
    }

    /** Tells the callback that the request failed (also when its token could not be had). */
    public void onError(int code, String message) {
        switch (kind) {
            case 0:
                ((StoreListListener) callback).onError(code, message, null, keyword);
                break;
            case 3:
                ((StoreRequestListener) callback).onError(code, message, null);
                break;
            default:
                break;
        }
    }
}
