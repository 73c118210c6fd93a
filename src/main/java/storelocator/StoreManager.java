/*
 * Tracks the user's location and runs store-list searches. The constructor sets default search
 * filters and loads the "lat,lng" default location stored by saveDefaultLocation, falling back to
 * a fixed coordinate. startLocationUpdates requests one fix, preferring the network provider, and
 * fixes reach updateCurrentLocation, which notifies location listeners only on change.
 * searchStores records the keyword in search history, picks a search center, builds the request
 * body from searchParams, and sends or queues it, with results reaching storeListListeners through
 * LoadingAwareListener. The tags "StoreManager/CurrentLocation" and "StoreManager/UpdateData" in
 * the list fragment's LoadingHelper mark pending work.
 */
package storelocator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import app.barcode.HttpRequestTask;
import app.barcode.ImageLoader;
import app.barcode.OptionsRequest;
import app.barcode.QueuedRequest;
import app.bridge.MrtCheckedListener;
import app.map.BrandType;
import app.map.MapEventTracker;
import app.model.MapMarker;
import app.model2.LoadingHelper;
import app.player.MessageHandler;

import com.google.android.gms.maps.model.LatLng;

import androidx.core.content.ContextCompat;

import search.SearchHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import mapui.StoreListFragmentListener;

import app.listener.MrtItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import network.RequestResultHandler;

public final class StoreManager implements LocationListener{
    /**
     * Used when no valid "default-location" preference exists.
     */
    public static final LatLng DEFAULT_LOCATION=new LatLng(25.013859,121.46688);
    public final Context context;
    public final MessageHandler handler;
    public final LocationManager locationManager;
    /**
     * Filter state reused across searches: title gives categoryId, icon city, color region,
     * snippet keyword, points paymentMethod, id storeFacility, tag storeService, clickable
     * owlStore, type app, and visible is inverted into promoting.
     */
    public final MapMarker searchParams;
    /**
     * May be null, in which case every loading-tag update is skipped.
     */
    public StoreListFragmentListener loadingIndicator;
    /**
     * Holds CurrentLocationListener entries, called when currentLocation changes.
     */
    public final ArrayList locationListeners;
    /**
     * searchStores sends nothing while this is empty.
     */
    public final ArrayList storeListListeners;
    public LatLng defaultLocation;
    /**
     * Set by saveDefaultLocation; first choice for the search center.
     */
    public LatLng mapCenter;
    public LatLng gpsLocation;
    /**
     * Latest fix; also sent as the centLat/centLng pair.
     */
    public LatLng currentLocation;
    /**
     * Set once startLocationUpdates finds permission; nothing here resets it.
     */
    public boolean permissionGranted;

    public StoreManager(Activity activity){
        this.storeListListeners=new ArrayList();
        this.locationListeners=new ArrayList();
        this.permissionGranted=false;
        this.context=activity;
        MapMarker searchParams=new MapMarker();
        // "all" in title and icon means no category or city filter; searchStores sends empty
        // strings for them.
        searchParams.title="all";
        searchParams.visible=true;
        searchParams.icon="all";
        // An empty color means no region filter.
        searchParams.color="";
        searchParams.points=new ArrayList();
        searchParams.id="";
        searchParams.tag="";
        searchParams.clickable=false;
        // The app key is sent only when this mode check yields a type.
        searchParams.type=BrandType.isActive(MapEventTracker.mode)?"storeapp":null;
        searchParams.palette=null;
        this.searchParams=searchParams;
        // "location" is the value of Context.LOCATION_SERVICE.
        this.locationManager=(LocationManager)activity.getSystemService("location");
        this.handler=new MessageHandler(this,Looper.getMainLooper(),2);
        // Fields start null, so this always runs in the constructor.
        if(this.defaultLocation==null){
            MrtCheckedListener mrtCheckedListener=MrtCheckedListener.getInstance();
            String string=((SharedPreferences)mrtCheckedListener.preferences)
                    .getString("default-location","");
            if(!TextUtils.isEmpty(string)){
                String[] split=string.split(",");
                // "25.0,121.4" splits into two numbers and parses; a value with no comma, three
                // parts or a non-number leaves null, so the fixed fallback below applies.
                if(split.length==2){
                    try{
                        this.defaultLocation=new LatLng(Double.parseDouble(split[0]),
                                Double.parseDouble(split[1]));
                    }catch(NumberFormatException numberFormatException){}
                }
            }
        }
        if(this.defaultLocation==null){
            this.defaultLocation=DEFAULT_LOCATION;
        }
    }

    /**
     * Returns false without location permission or without an enabled provider, and true once a
     * single update is requested.
     */
    public final boolean startLocationUpdates(){
        Context context=this.context;
        // Either coarse or fine permission is enough.
        Boolean granted=ContextCompat.checkSelfPermission(context,"android.permission.ACCESS_COARSE_LOCATION")==PackageManager.PERMISSION_GRANTED
                ||ContextCompat.checkSelfPermission(context,"android.permission.ACCESS_FINE_LOCATION")==PackageManager.PERMISSION_GRANTED
                ?Boolean.TRUE
                :Boolean.FALSE;
        if(!granted){
            return false;
        }
        this.permissionGranted=true;
        LocationManager locationManager=this.locationManager;
        // Network wins when enabled, otherwise gps if enabled, otherwise no provider.
        boolean gpsEnabled=locationManager.isProviderEnabled("gps");
        String provider="gps";
        if(!locationManager.isProviderEnabled("network")){
            if(!gpsEnabled){
                provider=null;
            }
        }else{
            provider="network";
        }
        // TextUtils.isEmpty treats null as empty, so having no provider returns false.
        if(!TextUtils.isEmpty(provider)){
            // The tag added here is removed by updateCurrentLocation when a fix arrives.
            StoreListFragmentListener storeListFragmentListener=this.loadingIndicator;
            if(storeListFragmentListener!=null){
                String tag=StoreManager.class.getSimpleName().concat("/CurrentLocation");
                LoadingHelper loadingHelper=storeListFragmentListener.fragment.loadingHelper;
                if(loadingHelper!=null){
                    ((ArrayList)loadingHelper.extra).add(tag);
                    loadingHelper.updateVisibility();
                }
            }
            locationManager.requestSingleUpdate(provider,this,context.getMainLooper());
            if("network".equals(provider)){
                // A network fix that has not arrived after 3 seconds is handled by the handler.
                MessageHandler messageHandler=this.handler;
                // Clearing an earlier timeout first keeps at most one pending.
                messageHandler.removeMessages(99990);
                // onLocationChanged removes this message when a fix comes in time.
                messageHandler.sendMessageDelayed(messageHandler.obtainMessage(99990,provider),3000L);
            }else{
                // For gps, the last known fix, if any, is published at once while the single
                // update is pending.
                Location lastKnownLocation=locationManager.getLastKnownLocation(provider);
                if(lastKnownLocation!=null){
                    updateCurrentLocation(
                            new LatLng(lastKnownLocation.getLatitude(),lastKnownLocation.getLongitude()));
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Clears the CurrentLocation tag on every call, but notifies listeners only when the new point
     * differs, since LatLng.equals compares coordinates.
     */
    public final void updateCurrentLocation(LatLng latLng){
        StoreListFragmentListener storeListFragmentListener=this.loadingIndicator;
        if(storeListFragmentListener!=null){
            String tag=StoreManager.class.getSimpleName().concat("/CurrentLocation");
            LoadingHelper loadingHelper=storeListFragmentListener.fragment.loadingHelper;
            if(loadingHelper!=null){
                ((ArrayList)loadingHelper.extra).remove(tag);
                loadingHelper.updateVisibility();
            }
        }
        LatLng latLng2=this.currentLocation;
        if(latLng2==null||!latLng2.equals(latLng)){
            this.currentLocation=latLng;
            ArrayList locationListeners=this.locationListeners;
            if(locationListeners.size()>0){
                Iterator listener=locationListeners.iterator();
                while(listener.hasNext()){
                    ((CurrentLocationListener)listener.next()).onCurrentLocationChanged();
                }
            }
        }
    }

    /**
     * Updates mapCenter at once and stores the point as "lat,lng" for the constructor to parse:
     * 25.0 and 121.5 become "25.0,121.5". apply() writes in the background.
     */
    public final void saveDefaultLocation(LatLng latLng){
        this.mapCenter=latLng;
        MrtCheckedListener mrtCheckedListener=MrtCheckedListener.getInstance();
        String str=Double.toString(latLng.latitude)+","+Double.toString(latLng.longitude);
        ((SharedPreferences)mrtCheckedListener.preferences).edit().putString("default-location",str).apply();
    }

    /**
     * The keyword argument is not put into the body; the body's keyword comes from
     * searchParams.snippet, and this argument is only handed on with the request.
     */
    public final void searchStores(String keyword,boolean showLoading){
        if(this.storeListListeners.size()==0){
            return;
        }
        MapMarker mapMarker=this.searchParams;
        // Trimmed in place, so history and body both use the trimmed text.
        if(!TextUtils.isEmpty(mapMarker.snippet)){
            mapMarker.snippet=mapMarker.snippet.trim();
        }
        if(SearchHistory.getInstance()!=null){
            SearchHistory searchHistory=SearchHistory.getInstance();
            String searchText=mapMarker.snippet;
            ArrayList entries=searchHistory.entries;
            if(entries==null||entries.size()==0){
                // Entries are loaded only when the list is missing or empty.
                searchHistory.load();
            }
            if(!TextUtils.isEmpty(searchText)){
                ArrayList entries2=searchHistory.entries;
                // Removing before inserting at the front moves a repeated search to the top
                // instead of duplicating it.
                entries2.remove(searchText);
                searchHistory.entries.add(0,searchText);
                int max=5;
                // Caps history at five: with six entries, removing index 5 leaves five.
                if(searchHistory.entries.size()>5){
                    do{
                        searchHistory.entries.remove(max);
                    }while(searchHistory.entries.size()>max);
                }
                ArrayList entries3=searchHistory.entries;
                String result;
                // Entries are joined with newlines and the trailing one is cut, so ["b","a"] is
                // stored as "b\na".
                switch(entries3.size()){
                    case 0:
                        result="";
                        break;
                    case 1:
                        result=(String)entries3.get(0);
                        break;
                    default:
                        StringBuilder stringBuilder=new StringBuilder();
                        Iterator iterator=entries3.iterator();
                        while(iterator.hasNext()){
                            stringBuilder.append((String)iterator.next());
                            stringBuilder.append("\n");
                        }
                        stringBuilder.setLength(stringBuilder.length()-1);
                        result=stringBuilder.toString();
                        break;
                }
                SharedPreferences sharedPreferences=((SharedPreferences)
                        MrtCheckedListener.getInstance().preferences);
                sharedPreferences.edit().putString("search-history",result).apply();
            }
        }
        Objects.toString(this.gpsLocation);
        Objects.toString(this.mapCenter);
        Objects.toString(this.currentLocation);
        Objects.toString(this.defaultLocation);
        // The center falls back in order: mapCenter, gpsLocation, currentLocation,
        // defaultLocation. With only currentLocation set, that is used.
        LatLng latLng=this.mapCenter;
        if(latLng==null){
            if((latLng=this.gpsLocation)==null){
                if((latLng=this.currentLocation)==null){
                    latLng=this.defaultLocation;
                }
            }
        }
        mapMarker.position=latLng;
        mapMarker.target=this.currentLocation;
        // Added only with showLoading; LoadingAwareListener gets the same flag and removes the tag
        // only then.
        if(showLoading){
            StoreListFragmentListener storeListFragmentListener=this.loadingIndicator;
            if(storeListFragmentListener!=null){
                String tag=StoreManager.class.getSimpleName().concat("/UpdateData");
                LoadingHelper loadingHelper=storeListFragmentListener.fragment.loadingHelper;
                if(loadingHelper!=null){
                    ((ArrayList)loadingHelper.extra).add(tag);
                    loadingHelper.updateVisibility();
                }
            }
        }
        ImageLoader instance=ImageLoader.getInstance();
        LoadingAwareListener storeRequestListener=new LoadingAwareListener(this,showLoading);
        ArrayList requestQueue=(ArrayList)instance.ashmemPool;
        String url=ImageLoader.apiUrl("https://api.storemap.example/dsp/main/v1/fpmo/inquiry/store/list?client_id=")
                .concat((String)instance.username);
        HashMap map=new HashMap<>();
        OptionsRequest optionsRequest=new OptionsRequest(url,map);
        map.put("Method","POST");
        map.put("ContentType","application/json");
        JSONObject jsonObject=new JSONObject();
        JSONObject jsonObject2=new JSONObject();
        try{
            // "all" becomes an empty city, meaning no city filter.
            if("all".equals(mapMarker.icon)){
                jsonObject2.put("city","");
            }else{
                jsonObject2.put("city",mapMarker.icon);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        try{
            // A non-empty color is sent as region; otherwise put with null removes the key, so
            // region is left out.
            if(!"".equals(mapMarker.color)){
                String str=mapMarker.color;
                if(str!=null){
                    jsonObject2.put("region",str);
                }else{
                    jsonObject2.put("region",null);
                }
            }else{
                jsonObject2.put("region",null);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        try{
            jsonObject.put("searchMode","1");
            if("all".equals(mapMarker.title)){
                jsonObject.put("categoryId","");
            }else{
                jsonObject.put("categoryId",mapMarker.title);
            }
            // Distance is measured from origin if set; else from the current location when a
            // region is chosen and a fix exists; else from the search center.
            LatLng latLng2=mapMarker.origin;
            if(latLng2!=null){
                jsonObject.put("distLat",latLng2.latitude);
                jsonObject.put("distLng",mapMarker.origin.longitude);
            }else if(!TextUtils.isEmpty(mapMarker.color)&&(latLng2=mapMarker.target)!=null){
                jsonObject.put("distLat",latLng2.latitude);
                jsonObject.put("distLng",mapMarker.target.longitude);
            }else{
                LatLng latLng3=mapMarker.position;
                if(latLng3!=null){
                    jsonObject.put("distLat",latLng3.latitude);
                    jsonObject.put("distLng",mapMarker.position.longitude);
                }
            }
            // Center coordinates are sent only when a current fix exists.
            LatLng latLng4=mapMarker.target;
            if(latLng4!=null){
                jsonObject.put("centLat",latLng4.latitude);
                jsonObject.put("centLng",mapMarker.target.longitude);
            }
            jsonObject.put("searchRange","10000");
            jsonObject.put("keyword",mapMarker.snippet);
            jsonObject.put("location",jsonObject2);
            // Payment methods are joined with commas: ["a","b"] gives "a,b".
            if(mapMarker.points.size()>0){
                String str="";
                int i2=0;
                while(i2<mapMarker.points.size()){
                    str=i2!=0
                            ?str+","+(String)mapMarker.points.get(i2)
                            :(String)mapMarker.points.get(i2);
                    i2++;
                }
                jsonObject.put("paymentMethod",str);
            }
            // promoting is the inverse of visible, so the constructor default sends false.
            if(mapMarker.visible){
                jsonObject.put("promoting",false);
            }else{
                jsonObject.put("promoting",true);
            }
            jsonObject.put("start",1);
            // id and tag must not be null, since length() is called; the constructor sets both to
            // "".
            if(mapMarker.id.length()>0){
                jsonObject.put("storeFacility",mapMarker.id);
            }
            if(mapMarker.tag.length()>0){
                jsonObject.put("storeService",mapMarker.tag);
            }
            if(mapMarker.clickable){
                jsonObject.put("owlStore","Y");
            }
            String str2=mapMarker.type;
            if(str2!=null){
                jsonObject.put("app",str2);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        map.put("Body",jsonObject.toString());
        jsonObject.toString();
        optionsRequest.url=url;
        optionsRequest.headers=map;
        // Same flow as StoreController: with a token it sends at once, otherwise it queues with
        // code 1 and the keyword and asks for a token only when the queue was empty.
        if(!TextUtils.isEmpty((String)instance.token)){
            map.put("Authorization","Bearer "+(String)instance.token);
            new HttpRequestTask(
                    new RequestResultHandler(instance,storeRequestListener,keyword,optionsRequest))
                    .execute(new OptionsRequest[]{optionsRequest});
        }else{
            if(requestQueue.size()==0){
                instance.requestToken(
                        (MrtItemClickListener)instance.helper);
            }
            requestQueue.add(new QueuedRequest(1,optionsRequest,storeRequestListener,keyword));
        }
    }

    @Override
    public final void onLocationChanged(Location location){
        this.handler.removeMessages(99990);
        updateCurrentLocation(new LatLng(location.getLatitude(),location.getLongitude()));
    }

    @Override
    public final void onProviderDisabled(String provider){}

    @Override
    public final void onProviderEnabled(String provider){}

    @Override
    public final void onStatusChanged(String provider,int status,Bundle extras){}
}
