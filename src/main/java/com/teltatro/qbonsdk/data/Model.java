/*
 * Keeps process-wide SDK state in one lazily created Model: the signed-in Profile, a Solomo client
 * carrying its token, an image loader, a GPS manager, a progress dialog, categories, a city and
 * area list, and several callbacks. The profile is saved AES-encrypted through SpInfo and later
 * restored, and setProfile pushes its token into the Solomo client, so a client should exist
 * before a profile is set. Nearest-area lookups need initCity to have filled the list first;
 * sortLocation then ranks areas by distance. clear frees view and device resources, while recycle
 * also drops data and the singleton itself.
 */
package com.teltatro.qbonsdk.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;

import com.teltatro.qbonsdk.Qbon.IQbonCloseListener;
import com.teltatro.qbonsdk.QbonActivity.FacebookCallback;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.callback.LoginCallback;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.facebookutil.FacebookBaseReplaceUtil;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Category;
import com.teltatro.qbonsdk.solomo.data.Profile;
import com.teltatro.qbonsdk.util.Aes;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.JSONConverter;
import com.teltatro.qbonsdk.util.SpInfo;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Model {
	private static Model model = null;
	private ArrayList<Category> baseCategoryArray = new ArrayList<Category>();
	/**
	 * A value of -1 means no menu is selected; clear resets it to -1.
	 */
	private int currentIndex = -1;		
	ArrayList<City>cityArray = new ArrayList<City>();
	private ImageLoader imageLoader;
	private ProgressDialog progress;
	private Solomo solomo;
	private Profile profile = new Profile();
	private Activity activity;
	private GpsManager gpsManager;
	private LoginCallback loginCallback;
	private FacebookCallback facebookCallback;
	private FacebookBaseReplaceUtil facebookBaseUtil;
	private IQbonCloseListener qbonCloseListener;
	
	private Model(){
	}
	
	public static Model getInstance(){
		if(model==null)model = new Model();
		return model;
	}
	

	/**
	 * Releases GPS, the image loader, the categories and the stored activity, but keeps the
	 * profile, the cities and the callbacks. The activity reference is dropped only when it is not
	 * already finishing.
	 */
	public void clear(){
		if(gpsManager!=null)gpsManager.stop();
		progress = null;
		solomo = null;
		gpsManager = null;
		if(imageLoader!=null){
			imageLoader.clearMemoryCache();
			imageLoader.pause();
			imageLoader.stop();
			imageLoader.destroy();
			imageLoader = null;
		}
		if(baseCategoryArray!=null)baseCategoryArray.clear();
		currentIndex = -1;
		if(activity!=null&&!activity.isFinishing()){
			activity.finish();
			activity = null;
		}
	}
	
	
	public Activity getActivity() {
		return activity;
	}

	public ArrayList<Category> getBaseCategory(){
		return baseCategoryArray;
	}
	
	public int getCurrentMenu(){
		return currentIndex;
	}
	
	public FacebookCallback getFacebookCallback() {
		return facebookCallback;
	}
	
	public FacebookBaseReplaceUtil getFacebookUtil() {
		return facebookBaseUtil;
	}
	
	public GpsManager getGpsManager(Context context){
		if(gpsManager==null){
			gpsManager = new GpsManager();
			gpsManager.initLocationProvider(context);
		}
		return gpsManager;
	}
	
	/**
	 * Each call destroys any existing loader and re-initialises the shared ImageLoader singleton
	 * with a fresh configuration, so earlier callers end up holding a re-initialised instance.
	 */
	public ImageLoader getImageLoader(Context context , int imgsize ){
		if(imageLoader!=null){
			imageLoader.destroy();
			imageLoader = null;
		}
		if(imageLoader==null){
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			options.inScaled = true;
			imageLoader = ImageLoader.getInstance();
			// Images are cached on disc, scaled exactly, decoded as RGB_565 and drawn with a
			// corner radius of 5.
			DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheOnDisc()
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(5))
			.build();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.threadPriority(4)
			.defaultDisplayImageOptions(displayOptions)
			.memoryCache(new WeakMemoryCache())
			.denyCacheImageMultipleSizesInMemory()
			.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.FIFO)
			.build();
			imageLoader.init(config);
		}
		return imageLoader;
	}
	
	public LoginCallback getLoginCallback(){
		return loginCallback;
	}
	
	/**
	 * Returns "" for a null location, otherwise "city,area" for the closest area. For example,
	 * with areas 1200 m and 300 m away, 300f sorts first, maps to its Area, and that Area maps to
	 * its city name. At least one area with coordinates must be loaded, or get(0) throws.
	 */
	public String getNearLocation(Location location){
		String value = "";
		if(location==null){
			value="";
		}else{
			ArrayList<Float> sortArray = new ArrayList<Float>();
			HashMap<Object, Object>map = new HashMap<Object, Object>();
			sortLocation(location, sortArray, map);
			Area a = (Area) map.get(sortArray.get(0));
			String city = (String) map.get(a); 
			map.clear();
			value=city+","+a.getArea();
		}
		return value;
	}
	
	public Profile getProfile(){
		return profile;
	}
	/**
	 * The dialog is created once and bound to the first non-null activity passed in; later callers
	 * get that same dialog, and a null context before creation returns null.
	 */
	public ProgressDialog getProgressDialog(Activity context){
		if(progress==null&&context!=null){
			progress = new ProgressDialog(context);
			progress.setMessage(context.getString(R.string.qbon_progress_text));
		}
		return progress;
	}
	
	public IQbonCloseListener getQbonCloseListener(){
		return qbonCloseListener;
	}
	
	/**
	 * The client is built once from the ParamsSetting flags, but its token is refreshed from the
	 * profile on every call while logged in.
	 */
	public Solomo getSolomo(Context context){
		if(solomo==null){
			solomo = new Solomo(context, ParamsSetting.isDebug, ParamsSetting.applicationKey);
		}
		if(isLogin())solomo.setToken(getToken());
		return solomo;
	}
	
	public String getTempOfferString(Activity activity){
		SpInfo sp = new SpInfo(activity);
		return sp.getString("qbon_offerlist_temp");
	}

	/**
	 * Reads the stored encrypted JSON, decrypts it with the constant key and converts it into a
	 * Profile. An empty entry, a null conversion or any exception all yield a blank Profile.
	 */
	public Profile getTempProfile(Context context) {
		Profile temp = new Profile();

		try {
			SpInfo si = new SpInfo(context);

			String str = si.getString("qbon_member_data");

			if (SolomoUtil.isNull(str)) {
				temp = new Profile();
			}else{
				str = new String(Aes.decrypt(str, Const.AES_PRIVATE_KEY)); 

				JSONObject json = new JSONObject(str);
				temp = JSONConverter.toObject(json, Profile.class);
				if (temp == null){
					temp = new Profile();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		return temp;

	}
	
	public String getToken(){
		if(profile!=null&&profile.getMember()!=null)return profile.getMember().getToken();
		return "";
	}
	
	/**
	 * Parses the asset JSON only while the cached list is empty. Lat and long are optional, but
	 * area and code are required. Any parse error discards the partial list and returns an empty
	 * one, so the next call tries again.
	 */
	public ArrayList<City> initCity(){
		if(cityArray==null){
			 cityArray = new ArrayList<City>();
		}
		if(cityArray.size()!=0){
			return cityArray;
		}
		try {
			JSONArray array = new JSONArray(Const.assestFile);
			for (int i = 0; i < array.length(); i++) {
				JSONObject s = array.getJSONObject(i);
				City city = new City();
				city.setCity(s.getString("city"));
				city.setId(s.getString("id"));
				JSONArray arr2 = s.getJSONArray("data");
				ArrayList<Area> areaArray = new ArrayList<Area>();
				for (int j = 0; j < arr2.length(); j++) {
					s = arr2.getJSONObject(j);
					Area area = new Area();
					if(!s.isNull("lat"))area.setLat(s.getString("lat"));
					if(!s.isNull("long"))area.setLongi(s.getString("long"));
					area.setArea(s.getString("area"));
					area.setCode(s.getString("code"));
					areaArray.add(area);
				}
				city.setData(areaArray);
				cityArray.add(city);
			}
		} catch (Exception e) {
			cityArray = new ArrayList<City>();
			e.printStackTrace();
		}
		return cityArray;
	}
	
	/**
	 * A member id of 0 counts as logged out, even when a member object exists.
	 */
	public boolean isLogin(){
		return profile!=null&&profile.getMember()!=null&&profile.getMember().getId()!=0;
	}
	
	/**
	 * Blanks the stored encrypted profile and the client token, then starts a fresh Profile;
	 * cities and callbacks stay in place.
	 */
	public void logout(Context context){
		SpInfo info = new SpInfo(context);
		info.putString("qbon_member_data", "");
		if(solomo!=null)solomo.setToken("");
		profile = new Profile();
	}
	
	/**
	 * After this call, the profile of this instance is null and getInstance builds a new Model;
	 * isLogin and getToken still return safely on the old reference.
	 */
	public void recycle(){
		clear();
		if(cityArray!=null){
			for(City c : cityArray){
				for(Area a : c.getData()){
					Hlog.v("area clear");
				}
				c.getData().clear();
			}
			cityArray.clear();
			cityArray = null;
		}
		facebookBaseUtil=null;
		facebookCallback=null;
		loginCallback=null;
		profile = null;
		qbonCloseListener=null;
		model = null;
	}
	
	/**
	 * The client is created before setProfile so that the restored token reaches it.
	 */
	public void restoreProfile(Activity context) {
		Profile temp = getInstance().getTempProfile(context);
		if(solomo==null){
			getSolomo(context);
		}
		setProfile(temp);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setBaseCategory(ArrayList<Category> baseCategoryArray) {
		this.baseCategoryArray = baseCategoryArray;
	}
	
	public void setCurrentMenu(int index){
		this.currentIndex = index;
	}
	
	public void setFacebookCallback(FacebookCallback facebookCallback) {
		this.facebookCallback = facebookCallback;
	}

	public void setFacebookUtil(FacebookBaseReplaceUtil facebookBaseUtil) {
		this.facebookBaseUtil = facebookBaseUtil;
	}

	public void setLoginCallback(LoginCallback loginCallback){
		this.loginCallback = loginCallback;
	}
	
	/**
	 * Uses the same nearest-area lookup as getNearLocation but writes the area and city into
	 * param; a null location leaves param unchanged.
	 */
	public void setNearLocation(Location location , OfferParams param){
		if(location!=null){
			ArrayList<Float> sortArray = new ArrayList<Float>();
			
			HashMap<Object, Object> map = new HashMap<Object, Object>();
			sortLocation(location, sortArray, map);
			Area a = (Area) map.get(sortArray.get(0));
			String city = (String) map.get(a); 
			param.setMyLocationArea(a.getArea());
			param.setMyLocationCity(city);

			map.clear();
		}
	}
	
	/**
	 * Stores the raw JSON under the key that getTempOfferString reads back.
	 */
	public void setOfferArray(Context context , String json){
		SpInfo info = new SpInfo(context);
		info.putString("qbon_offerlist_temp", json);
	}
	
	/**
	 * Only profiles whose status equals "ok" replace the current one; others are ignored.
	 * getStatus is called outside the try, so a null status throws. The profile is assigned before
	 * the token push, so a failure there still leaves it replaced.
	 */
	public void setProfile(Profile profile){
		if(profile.getStatus().equals("ok")){
			try {
				this.profile = profile;
				solomo.setToken(profile.getMember().getToken());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setQbonCloseListener(IQbonCloseListener qbonCloseListener) {
		this.qbonCloseListener = qbonCloseListener;
	}
	
	/**
	 * Serialises the profile to JSON, encrypts it and stores the result under the key read by
	 * getTempProfile; a failure is printed and nothing is stored.
	 */
	public void setTempProfile (Context context , Profile profile) {
		try {
			JSONObject json = JSONConverter.fromObject(profile);
			SpInfo si = new SpInfo(context);
			String str = json.toString();
			str = Aes.encrypttoStr(str,Const.AES_PRIVATE_KEY);
			si.putString("qbon_member_data", str);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * The map holds two kinds of keys: each Float distance in metres maps to its Area, and each
	 * Area maps to its city name. Areas at exactly equal distances share one key, and the later
	 * area wins. Areas without lat or long are skipped, and a malformed number throws from
	 * parseDouble.
	 */
	public void sortLocation(Location location ,ArrayList<Float> sortArray ,HashMap<Object, Object> map){
		if(cityArray==null)cityArray = new ArrayList<City>();
		for(City city : cityArray){
			for(Area area : city.getData()){
				Location arealoc = new Location("");
				if(area.getLat()==null||area.getLat().equals(""))
				{
					continue;
				}
				else if (area.getLongi()==null||area.getLongi().equals(""))
				{
					continue;
				}
				
				double lg=Double.parseDouble(area.getLongi());
				double lat=Double.parseDouble(area.getLat());
				arealoc.setLongitude(lg);
				arealoc.setLatitude(lat);
				float diff = location.distanceTo(arealoc);
				sortArray.add(diff);
				map.put(diff, area);
				map.put(area , city.getCity());
			}
		}
		// Ascending order puts the nearest distance at index 0.
		Collections.sort(sortArray);
	}
	
}
