/*
 * The result of a store-detail request is routed by typeIndex. 0 treats target as a
 * StoreController and passes the result or error to its current listener, if any. Any other value
 * treats target as a StoreInfoView: it lowers the owning StoreInfoActivity's loading count,
 * clamped at zero, refreshes visibility and, on success only, binds the data to the view. The
 * target's class must match typeIndex or the casts throw ClassCastException.
 */
package storelocator;

import listener.ApplyListener;

import app.binding.LoadingListener;
import app.model.Config;
import app.model2.LoadingHelper;

import com.peltarel.mapsdk.fridaywallet.StoreInfoActivity;
import com.peltarel.mapsdk.view.StoreInfoView;

public final class StoreInfoCallback implements StoreRequestListener{
    public final int typeIndex;
    public final Object target;

    public StoreInfoCallback(Object target,int typeIndex){
        this.typeIndex=typeIndex;
        this.target=target;
    }

    @Override
    public final void onResult(Config storeInfo){
        switch(typeIndex){
            case 0:
                StoreRequestListener currentListener=((StoreController)target).listener;
                if(currentListener!=null){
                    currentListener.onResult(storeInfo);
                }
                break;
            default:
                StoreInfoView storeInfoView=(StoreInfoView)target;
                LoadingListener loadingListener=storeInfoView.loadingListener;
                if(loadingListener!=null){
                    // The view's loading listener must be an ApplyListener whose owner is a
                    // StoreInfoActivity.
                    LoadingHelper loadingHelper=((StoreInfoActivity)((ApplyListener)loadingListener).owner).loadingIndicator;
                    loadingHelper.count--;
                    // An extra completion cannot go negative: a count of 0 becomes -1 and is reset
                    // to 0.
                    if(loadingHelper.count<0){
                        loadingHelper.count=0;
                    }
                    loadingHelper.updateVisibility();
                }
                // Binding runs even when the view has no loading listener.
                StoreInfoView.bindData(storeInfoView,storeInfo);
                break;
        }
    }

    @Override
    public final void onError(int type,String message,String details){
        switch(typeIndex){
            case 0:
                StoreRequestListener currentListener=((StoreController)target).listener;
                if(currentListener!=null){
                    currentListener.onError(type,message,details);
                }
                break;
            default:
                // The error path only releases the loading count; the view is not bound.
                LoadingListener loadingListener=((StoreInfoView)target).loadingListener;
                if(loadingListener!=null){
                    LoadingHelper loadingHelper=((StoreInfoActivity)((ApplyListener)loadingListener).owner).loadingIndicator;
                    loadingHelper.count--;
                    if(loadingHelper.count<0){
                        loadingHelper.count=0;
                    }
                    loadingHelper.updateVisibility();
                }
                break;
        }
    }
}
