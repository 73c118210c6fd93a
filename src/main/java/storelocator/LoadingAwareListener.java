/*
 * Wraps one store-list request from StoreManager. On success or error it first, if clearLoadingTag
 * is set, removes the UpdateData tag from the list fragment's LoadingHelper and refreshes its
 * visibility, then relays the same call to each listener in the manager's storeListListeners. The
 * flag mirrors the showLoading value passed to searchStores, so the tag is removed only when it
 * was added.
 */
package storelocator;

import app.model2.LoadingHelper;

import java.util.ArrayList;
import java.util.Iterator;

import mapui.StoreListFragmentListener;

public final class LoadingAwareListener implements StoreListListener{
    public final StoreManager locator;
    public final boolean clearLoadingTag;

    public LoadingAwareListener(StoreManager locator,boolean clearLoadingTag){
        this.locator=locator;
        this.clearLoadingTag=clearLoadingTag;
    }

    @Override
    public final void onError(int type,String message,String title,String details){
        if(this.clearLoadingTag){
            StoreListFragmentListener storeListFragmentListener=this.locator.loadingIndicator;
            if(storeListFragmentListener!=null){
                // Must match exactly the string searchStores adds, "StoreManager/UpdateData".
                String tag=StoreManager.class.getSimpleName().concat("/UpdateData");
                LoadingHelper loadingHelper=storeListFragmentListener.fragment.loadingHelper;
                if(loadingHelper!=null){
                    ((ArrayList)loadingHelper.extra).remove(tag);
                    loadingHelper.updateVisibility();
                }
            }
        }
        // Forwarding happens whether or not a loading helper exists, in list order, with the
        // arguments passed through in the same positions.
        Iterator listener=this.locator.storeListListeners.iterator();
        while(listener.hasNext()){
            ((StoreListListener)listener.next()).onError(type,message,title,details);
        }
    }

    @Override
    public final void onSuccess(String name,ArrayList storeList){
        // Same cleanup as onError, so the indicator clears whether the request fails or succeeds.
        if(this.clearLoadingTag){
            StoreListFragmentListener storeListFragmentListener=this.locator.loadingIndicator;
            if(storeListFragmentListener!=null){
                String tag=StoreManager.class.getSimpleName().concat("/UpdateData");
                LoadingHelper loadingHelper=storeListFragmentListener.fragment.loadingHelper;
                if(loadingHelper!=null){
                    ((ArrayList)loadingHelper.extra).remove(tag);
                    loadingHelper.updateVisibility();
                }
            }
        }
        Iterator listener=this.locator.storeListListeners.iterator();
        while(listener.hasNext()){
            ((StoreListListener)listener.next()).onSuccess(name,storeList);
        }
    }
}
