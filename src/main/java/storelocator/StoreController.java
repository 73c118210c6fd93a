/*
 * fetchDetail requests one store's details and does nothing while listener is null. Otherwise it
 * builds a POST to the store-detail endpoint with a JSON body holding storeId and, if set, the
 * loader's screen value. The answer goes to a StoreInfoCallback of type 0, which forwards it to
 * whatever listener is set when it arrives. With a token the request is sent at once; without one
 * it is queued.
 */
package storelocator;

import android.text.TextUtils;

import app.barcode.HttpRequestTask;
import app.barcode.ImageLoader;
import app.barcode.OptionsRequest;
import app.barcode.QueuedRequest;

import java.util.ArrayList;
import java.util.HashMap;

import network.RequestResultHandler;

import app.listener.MrtItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoreController{
    public StoreRequestListener listener;
    public final String storeId;

    public StoreController(String storeId){
        this.storeId=storeId;
    }

    public final void fetchDetail(){
        if(this.listener!=null){
            ImageLoader instance=ImageLoader.getInstance();
            // Type 0 makes the callback read this.listener at reply time, not now.
            StoreInfoCallback callback=new StoreInfoCallback(this,0);
            String storeId=this.storeId;
            ArrayList requestQueue=(ArrayList)instance.ashmemPool;
            // The client id from instance.username is appended after apiUrl processes the
            // endpoint.
            String url=ImageLoader.apiUrl("https://api.storemap.example/dsp/main/v1/fpmo/inquiry/store/detail?client_id=")
                    .concat((String)instance.username);
            HashMap map=new HashMap<>();
            OptionsRequest optionsRequest=new OptionsRequest(url,map);
            map.put("Method","POST");
            map.put("ContentType","application/json");
            JSONObject jsonObject=new JSONObject();
            try{
                jsonObject.put("storeId",storeId);
                if(!TextUtils.isEmpty((String)instance.byteStreams)){
                    jsonObject.put("screen",(String)instance.byteStreams);
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
            // Method, ContentType, Body and, with a token, Authorization all travel in the one map
            // given to OptionsRequest.
            map.put("Body",jsonObject.toString());
            optionsRequest.url=url;
            optionsRequest.headers=map;
            if(!TextUtils.isEmpty((String)instance.token)){
                map.put("Authorization","Bearer "+(String)instance.token);
                new HttpRequestTask(new RequestResultHandler(instance,callback,optionsRequest,3))
                        .execute(new OptionsRequest[]{optionsRequest});
            }else{
                // A token is requested only when the queue is empty, so several tokenless calls in
                // a row lead to one requestToken call.
                if(requestQueue.size()==0){
                    instance.requestToken((MrtItemClickListener)instance.helper);
                }
                // Queued with code 2 and no keyword, where store-list searches use code 1 with
                // their keyword.
                requestQueue.add(new QueuedRequest(2,optionsRequest,callback,null));
            }
        }
    }
}
