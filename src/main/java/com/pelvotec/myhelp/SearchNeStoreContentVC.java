/*
 * Shows one store's details: its information, a map with a marker, and buttons for route planning,
 * opening hours and booking. setLayoutAndData reads the device location, builds the layout and
 * calls getStoreInfo. Its callback stores storeInfo and calls setContentLayout, which picks the
 * store whose ivrCode equals the page parameter and then sets the title, info, map and buttons.
 * Route navigation needs a location; when there is none, the user is offered the location
 * settings, and onActivityResult reads the location again and navigates. The map view is forwarded
 * the activity's lifecycle calls, and savedInstanceState is kept from onCreate for the map's later
 * creation.
 */
package com.pelvotec.myhelp;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.myhelp.api.GetAllStoreInfo;
import com.pelvotec.myhelp.api.StoreInfo;
import com.pelvotec.myhelp.layout.SearchNeStoreContentLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.FetLocation;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelvotec.utils.Tool;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tw.kewang.mapcontroller.MapController;

/**
 * 查詢門市的細節
 * **/

public class SearchNeStoreContentVC extends Base20Activity
{
    public static final String TAG = "SearchNeStoreContentVC";
    /**
     * The same key is used to read the chosen store from paramterMap and to pass it on to the
     * booking page.
     */
    public static final String  IVR_CODE = "ivrCode";
    /**
     * Bundle key under which the route string is handed to the route page.
     */
    public static final String  ROUTE = "NeStore_route";
    public static final String  STORE_NAME = "storeName";

    protected SearchNeStoreContentLayout     layout;                                // 主要顯示layout
    /**
     * Kept from onCreate because the map is created later, only after the store list has loaded.
     */
    Bundle                                   savedInstanceState;                    // onCreate儲存內容
    StoreInfo                                storeInfo;                             // 所有門市資訊
    /**
     * Read once in setLayoutAndData and again after returning from the location settings; null
     * means no fix was available.
     */
    Location                                 location;                              // 目前裝置位置
    /**
     * Target page names given to buildTransURL by the booking and route buttons.
     */
    protected String                         STROE_SERVICE = "SearchNeStoreServiceVC";
    protected String                         STORE_PATH = "SearchNeStorePathVC";

    /**
     * Null until setContentLayout finds a match; the three button handlers read it.
     */
    public StoreInfo.Store                   store;                                 // 選擇門市
    /**
     * Passed as the third argument to setLayoutAndData.
     */
    public int                               themeColor = 3;                        // 主色調色系

    /**依距離計算地圖縮放倍率**/
    final int getZoomLevel(float distance)
    {
        Double zoom;
        // distanceTo gives meters, so d is in kilometers. The first threshold exceeded wins, and
        // larger distances give smaller zoom levels. Example: 2500 m gives d = 2.5, which is not
        // above 3.2 but is above 1.6, so the zoom is 14. A distance of 0.3 km or less gets 17.
        float d = distance / 1000;
        if      (d > 12288) zoom = 1.0;
        else if (d > 6144)  zoom = 2.0;
        else if (d > 3072)  zoom = 3.0;
        else if (d > 1536)  zoom = 4.0;
        else if (d > 768)   zoom = 5.0;
        else if (d > 384)   zoom = 6.0;
        else if (d > 192)   zoom = 7.0;
        else if (d > 96)    zoom = 8.0;
        else if (d > 48)    zoom = 9.0;
        else if (d > 24)    zoom = 10.0;
        else if (d > 11)    zoom = 11.0;
        else if (d > 4.8)   zoom = 12.0;
        else if (d > 3.2)   zoom = 13.0;
        else if (d > 1.6)   zoom = 14.0;
        else if (d > 0.8)   zoom = 15.0;
        else if (d > 0.3)   zoom = 16.0;
        else                zoom = 17.0;
        // All branches assign whole numbers, so intValue loses nothing.
        return zoom.intValue();
    }

    /**
     * Runs from the getStoreInfo callback once storeInfo is set. It finds the requested store and,
     * only if one exists, fills the title, info, map and the three buttons in that order.
     */
    final void setContentLayout()
    {
        // 0 尋找店家資訊
        for (StoreInfo.Store s : storeInfo.getStores())
        {
            // The loop has no break, so if several stores share the code, the last match is the
            // one used.
            if (s.getIvrCode().equals(paramterMap.get(IVR_CODE)))
                store = s;
        }

        // 0.1 確認有無門市
        if (store == null)
        {
            // With no match, the dialog's confirm button closes the activity. The return skips
            // every setup step, so no button handler is attached while store is null.
            CustomDialog customDialog = new CustomDialog(SearchNeStoreContentVC.this, "", "找不到資料");
            customDialog.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack()
            {
                @Override
                public void onclick(String Message)
                {
                    finish();
                }
            });
            customDialog.showDialog();
            return;
        }

        // 1 填入門市資訊
        setPageTitle(store.getStoreName() + thisPageTitle);
        // The title passed to setPageTitle is the store name with the current page title appended.
        layout.setStoreInfo(store);

        // 2 初始化地圖
        setMapView(savedInstanceState);

        // 3 設置右邊三顆按鈕
        // 3.1 路徑規劃
        setRightBTN();
        // 3.2 營業資訊
        setStoreTimeBTN();
        // 3.3 預約
        setBookingBTN();
    }

    private void setMapView(Bundle savedInstanceState)
    {
        // Any exception, such as a coordinate string that Double.valueOf cannot parse, is printed
        // and the rest of the map setup is skipped. The buttons are still set afterwards.
        try
        {
            // 2.1 初始化地圖
            layout.mapView.onCreate(savedInstanceState);
            // The map view is created with the saved state before MapController attaches to it.
            MapController.attach(SearchNeStoreContentVC.this, layout.mapView);
            layout.mapView.setClickable(true);

            // 2.2 設置地圖縮放/移動至指定的預設位置
            MapController.moveTo(Double.valueOf(store.getStoreLatitude()), Double.valueOf(store.getStoreLongitude()));
            // The detail map always opens at zoom 16; the distance-based zoom is used only for the
            // route.
            MapController.zoom(16);

            // 2.3 加上Marker
            MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.search_mapicon));
            options.position(new LatLng(Double.valueOf(store.getStoreLatitude()), Double.valueOf(store.getStoreLongitude())));
            options.title(store.getStoreName());
            options.snippet(store.getStoreAddress());
            MapController.add(options);
        }
        catch (Exception  e)
        {
            e.printStackTrace();
        }
    }

    private void setRightBTN()
    {
        // 3.1 路徑規劃
        layout.storePathBtn.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                // Without a location there are two cases. If GPS is off, a dialog offers the
                // system location settings. If GPS is on but there is no fix, a message is shown.
                // Both cases return without navigating.
                if (location == null)
                {
                    /* 檢查問題為 1. 沒開定位權限  2. 有開權限但是收不到GPS訊號(可能在室內收不到訊號)*/
                    // 1. 檢測GPS開啟狀態
                    if(!Tool.isGPSEnabled(mContext))
                    {
                        CustomDialog customDialog = new CustomDialog(SearchNeStoreContentVC.this, "", HardCodeWording.GPS_GET_FAILED_OPEN_GPS);
                        customDialog.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack()
                        {
                            @Override
                            public void onclick(String Message)
                            {
                                Intent settingsIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                                // This request code is the one onActivityResult checks for.
                                startActivityForResult(settingsIntent, 23653);
                            }
                        });
                        customDialog.setLeftButton(HardCodeWording.CANCEL, null);
                        customDialog.showDialog();
                    }
                    else
                    {
                        // 2. 收不到GPS訊號(可能在室內收不到訊號)
                        CustomDialog.showConfirmDialog(SearchNeStoreContentVC.this, "", HardCodeWording.GPS_GET_FAILED);
                        return;
                    }
                    return;
                }

                Bundle params = new Bundle();
                // 13 stays in place if parsing the store coordinates or measuring the distance
                // throws.
                int zoom = 13;
                try
                {
                    Location storeLocation = new Location("");
                    storeLocation.setLatitude(Double.valueOf(store.getStoreLatitude()));
                    storeLocation.setLongitude(Double.valueOf(store.getStoreLongitude()));
                    float distance = location.distanceTo(storeLocation);
                    zoom = getZoomLevel(distance);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // The route string is built from the device coordinates, the raw store coordinate
                // strings and the zoom. It is passed with the store name in a Bundle to the
                // STORE_PATH page.
                params.putString(ROUTE, "https://maps.google.com.tw/maps?f=d&output=embed&saddr=" + location.getLatitude() + "," + location.getLongitude() + "&daddr=" + store.getStoreLatitude() + "," + store.getStoreLongitude() + "&dirflg=d&hl=tw&z=" + zoom);
                params.putString(STORE_NAME, store.getStoreName());
                PageTransManager.toTrans(SearchNeStoreContentVC.this, idViewData, PageTransManager.buildTransURL("changeview", thisPageTitle +"-"+ HardCodeWording.QUERY_NESTROE_PATH +HardCodeWording.EVENT_CLICK, STORE_PATH), params);
            }
        });
    }

    private void setStoreTimeBTN()
    {
        // 3.2 營業資訊
        layout.storeTimeBtn.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                // The click is tracked before the hours dialog is built.
                EventTracker.trackEvent(selectUserData, thisPageTitle + "-" + HardCodeWording.QUERY_NESTROE_TIME + HardCodeWording.EVENT_CLICK);

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("門市營業時間：\n");
                // Each entry of the store-time map becomes one "key value" line, in the map's own
                // iteration order.
                Iterator it = store.getStoreTime().entrySet().iterator();
                while (it.hasNext())
                {
                    Map.Entry pair = (Map.Entry)it.next();
                    stringBuilder.append(pair.getKey() + " " + pair.getValue() + "\n");
                }

                CustomDialog.showConfirmDialog(mContext, "", stringBuilder.toString());
            }
        });
    }

    @Override
    protected void addOpenPageEvent(){ }

    protected void getStoreInfo()
    {
        // 0 顯示載入中...
        CustomProgressDialog.showProgressBar(this);

        // 1 呼叫門市資訊API
        new GetAllStoreInfo(this, new GetAllStoreInfo.IGetAllStoreInfo()
        {
            @Override
            public void onDone(StoreInfo result)
            {
                CustomProgressDialog.dismiss();

                if(result != null)
                {
                    storeInfo = result;
                    setContentLayout();
                }
            }
        }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 按下開啟GPS回來的
        if(23653 == requestCode)
        {
            // Runs whatever resultCode the settings screen returns; the location is read fresh,
            // and a null result shows the GPS-failure message.
            location = new FetLocation(SearchNeStoreContentVC.this).getLocation();
            if (location == null)
            {
                CustomDialog.showConfirmDialog(SearchNeStoreContentVC.this, "", HardCodeWording.GPS_GET_FAILED);
            }
            else
            {
                // Same route building as the route button, now using the newly read location.
                Bundle params = new Bundle();
                int zoom = 13;
                try
                {
                    Location storeLocation = new Location("");
                    storeLocation.setLatitude(Double.valueOf(store.getStoreLatitude()));
                    storeLocation.setLongitude(Double.valueOf(store.getStoreLongitude()));
                    float distance = location.distanceTo(storeLocation);
                    zoom = getZoomLevel(distance);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                params.putString(ROUTE, "https://maps.google.com.tw/maps?f=d&output=embed&saddr=" + location.getLatitude() + "," + location.getLongitude() + "&daddr=" + store.getStoreLatitude() + "," + store.getStoreLongitude() + "&dirflg=d&hl=tw&z=" + zoom);
                params.putString(STORE_NAME, store.getStoreName());
                PageTransManager.toTrans(SearchNeStoreContentVC.this, idViewData, PageTransManager.buildTransURL("changeview", thisPageTitle +"-"+ HardCodeWording.QUERY_NESTROE_PATH +HardCodeWording.EVENT_CLICK, STORE_PATH), params);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Stored for setMapView, which runs after the asynchronous store loading.
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // MapController is detached before the map view itself is destroyed.
        MapController.detach();
        layout.mapView.onDestroy();
    }

    @Override
    protected void onPause()
    {
        // The map view is paused before the base activity pauses.
        layout.mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The null check guards the resume call when the map view has not been created.
        if (layout.mapView != null) layout.mapView.onResume();
    }


    protected void setBookingBTN()
    {
        // 3.3 預約
        layout.bookingBtn.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                // Unlike the route button, booking passes its values as a HashMap to buildTransURL
                // rather than as a Bundle.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(IVR_CODE, store.getIvrCode());
                params.put(STORE_NAME, store.getStoreName());
                PageTransManager.toTrans(SearchNeStoreContentVC.this, idViewData, PageTransManager.buildTransURL("changeview", thisPageTitle +"-"+ HardCodeWording.QUERY_NESTROE_ORDER +HardCodeWording.EVENT_CLICK, STROE_SERVICE, params));
            }
        });
    }

    @Override
    protected void setLayoutAndData()
    {
        // The location is read once here, before the layout exists; setRightBTN relies on this
        // value.
        location = new FetLocation(this).getLocation();
        layout = new SearchNeStoreContentLayout(this);
        setLayoutAndData(layout, 5, themeColor);
        // Store loading is asynchronous, so the content and map are filled later in the callback.
        getStoreInfo();
    }

    @Override
    protected void setPageTitle(String title)
    {
        // Stores the title, shows it in the tab and tracks it as an event; with addOpenPageEvent
        // left empty, this is the page's tracked open event.
        thisPageTitle = title;
        baseLayout.tabTitle.setText(thisPageTitle);
        EventTracker.trackEvent(selectUserData, thisPageTitle);
    }
}
