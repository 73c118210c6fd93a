/*
 * Loads quick menu definitions from the asset quick_list.json into a static map keyed by each
 * entry's "class_name", each value holding an icon and a list of item strings. Every construction
 * replaces the map, so it reflects the most recent load.
 */
package com.pelvotec.data;

import android.app.Activity;

import com.pelvotec.utils.AssetsTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷菜單資料
 * 
 */
public class QuickMenuDataTool {

	/**quickMenu資料集*/
	public static HashMap<String,QuickMenuData> quickMenuMap;
	

	/**
	 * 快捷菜單
	 */
	public QuickMenuDataTool(Activity context){
		// The new map is assigned before parsing, so after a JSON or IO error it keeps only the
		// entries parsed before the failure, or none.
		quickMenuMap = new HashMap<String, QuickMenuDataTool.QuickMenuData>();
		try {
			String str = AssetsTool.getStringFromAssets(context.getAssets(), "quick_list.json");
			JSONObject json=new JSONObject(str);// 建構一個JSONObject取得被解析的資料
			JSONArray jsonArray = json.getJSONArray("quick_list");// 以key取得JSONArray  
			for (int i=0 ; i < jsonArray.length(); i++){// 迴圈作遍歷資料  
			    QuickMenuData data = new QuickMenuData();
			    JSONObject jsonObject = jsonArray.getJSONObject(i);// 逐一取出jsonArray裡的物件  
			    ArrayList<String> items = new ArrayList<String>();
			    
			    for (int j =0 ; j < jsonObject.getJSONArray("list").length(); j++){
			    	// Reads the same element as jsonObject.getJSONArray("list").getString(j).
			    	items.add(jsonArray.getJSONObject(i).getJSONArray("list").getString(j));
			    }

			    data.items = items;
			    data.icon = jsonObject.getString("icon");
			    // When two entries share a class_name, the later one overwrites the earlier.
			    quickMenuMap.put(jsonObject.getString("class_name"), data);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 快捷菜單資料
	 *
	 */
	public class QuickMenuData{
		
		/**ICON*/
		public String icon;
		
		/**項目*/
		public ArrayList<String> items;
	}
}
