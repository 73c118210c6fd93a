/*
 * Builds the side menu item list and keeps it in the static arrayList, so every instance and
 * caller shares the latest result. The one-argument constructor first tries the copy saved by
 * FileTool under FILE_NAME. Only if that fails or yields null does it parse home_side_list inside
 * home_side_page_info from the asset home_side.json. Both that path and the JSONArray constructor
 * go through getHomeSlideDataTools, which rebuilds the list, appends a fixed item for all roles
 * and saves the result for the next load.
 */
package com.pelvotec.myhome.api;

import android.app.Activity;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.AssetsTool;
import com.pelvotec.utils.FileTool;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeSlideDataTools
{
    public static final String FILE_NAME = "HomeSlideData";
    public static final String TAG = "HomeSlideDataTools";
    public static ArrayList<SlideListItemData> arrayList ;

    public HomeSlideDataTools(Activity activity)
    {
        try
        {
            // Any exception while loading is treated like a missing cache, falling through to the
            // asset file.
            arrayList = (ArrayList<SlideListItemData>) FileTool.loadObject(activity,FILE_NAME);
        }catch (Exception ev)
        {
            arrayList = null;
        }

        // A cache hit skips both parsing and saving, so asset changes take effect only once the
        // saved object is gone or unreadable.
        if(arrayList ==null)
        {
            arrayList = new ArrayList<SlideListItemData>();

            try
            {
                if(false){throw new IOException();}
                String assetsString =  AssetsTool.getStringFromAssets(activity.getAssets(), "home_side.json");

                JSONObject jsonObject = new JSONObject(assetsString);
                JSONArray assetsJSONArray  = jsonObject.getJSONObject("home_side_page_info").getJSONArray("home_side_list");

                getHomeSlideDataTools(activity, assetsJSONArray);
            } catch (IOException e)
            {
                e.printStackTrace();
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    public HomeSlideDataTools(Activity activity, JSONArray jsonArray)
    {
        getHomeSlideDataTools(activity, jsonArray);
    }

    public void getHomeSlideDataTools(Activity activity, JSONArray jsonArray)
    {
        boolean isParseSuccess = true;

        // The shared list is replaced before parsing, so a JSONException part way leaves only the
        // items parsed before it, without the fixed item, and nothing is saved.
        arrayList = new ArrayList<SlideListItemData>();

        try
        {
            for(int i=0;i<jsonArray.length();i++ )
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SlideListItemData slideListItemData =  new SlideListItemData();
                slideListItemData.setItem_name(jsonObject.getString("item_name"));
                slideListItemData.setVip_name(jsonObject.getString("vip_name"));
                String url = jsonObject.getString("item_url");
                // The split marker from HardCodeWording is turned back into a double quote in the
                // stored URL.
                url = url.replace(HardCodeWording.FET360_URL_SPILIT, "\"");
                slideListItemData.setItem_url(url);
                String[] roles = new String[jsonObject.getJSONArray("roles").length()];
                for(int j=0; j< jsonObject.getJSONArray("roles").length(); j++ )
                {
                    roles[j] = jsonObject.getJSONArray("roles").getString(j);
                }

                slideListItemData.setRoles(roles);

                arrayList.add(slideListItemData);
            }

            //固定加入操作說明項目,所有角色皆可見
            SlideListItemData slideListItemData = new SlideListItemData();
            slideListItemData.setItem_name("\u64cd\u4f5c\u8aaa\u660e");
            slideListItemData.setVip_name("\u64cd\u4f5c\u8aaa\u660e");

            slideListItemData.setItem_url(PageTransManager.buildTransURL("changeview", "\u5074\u908a\u6b04-\u64cd\u4f5c\u8aaa\u660e-Click", "GuideVC"));
            // Sixteen role ids, 0 through 15, so this item is listed for each of them.
            slideListItemData.setRoles(new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"});
            arrayList.add(slideListItemData);

        } catch (JSONException e) {
            e.printStackTrace();
            isParseSuccess = false;
        }

        // Only a complete parse is persisted, so a broken input here never overwrites the saved
        // copy.
        if(isParseSuccess)
        {
            FileTool.saveObject(activity, arrayList, FILE_NAME);
        }
    }
}
