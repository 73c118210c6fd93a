/*
 * Wraps each page's own view in a shared FETBaseLayout frame that adds back buttons, a tab bar, a
 * right slide menu, a quick menu and a remind dialog. onCreate builds baseLayout and then runs
 * ini, so every setter that reads baseLayout depends on that order. The three-argument
 * setLayoutAndData clears the frame, installs the main layout, and wires the back buttons, quick
 * menu, tab colour and a right menu chosen by tab constant. It then adds the page view, sets the
 * content view and logs an open-page event. callMessage fetches service and memo text, and
 * setLayoutRemindAndService shows it inline or behind the remind button. Links in that text are
 * routed through PageTransManager. thisPageTitle is shared state: setTabLayout writes it, and the
 * event tracking and link event names read it.
 */
package com.pelvotec;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.data.QuickMenuDataTool;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.myhome.api.MyHomeApiManager;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.PromoMainItem;
import com.pelvotec.pagetools.PageInfo;
import com.pelvotec.pagetools.PageInfoTools;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.Tool;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.api.MenuListTool;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.FETBaseLayout;
import com.ixroria.layout.SingleClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * 	Base上的class
 * 	功能:
 *	1.底層塞入baseLayout
 *	2.rightmenu
 *	3.quickmenu
 *	4.remind dailog
 */
public abstract class Base20Activity extends BaseActivity{
	
	/**
	 * Set to true only by the MY_PROMOTION branch when the promotion map exists. Nothing in this
	 * class resets it.
	 */
	public boolean hasPromoMenu=false;//判斷是否在mypromotion
	
	/**
	 * Its optional child views (buttons, menus, tab bar) may be null depending on the installed
	 * main layout, which is why most setters null-check them.
	 */
	public FETBaseLayout baseLayout;
	/**
	 * Filled by setTabLayout, which every switch branch calls, before addOpenPageEvent and the
	 * link event names read it.
	 */
	public String thisPageTitle;//本頁的page title
	
	/**
	 * Chooses vip_title for VIP users and normal_title otherwise. A missing PageInfo yields an
	 * empty string, so a right-menu click on an unknown key still builds an event name, just with
	 * an empty title.
	 */
	final String getClassTitle(PageInfo pi){
		if(pi!=null){
			return (selectUserData.isVip())? pi.vip_title:pi.normal_title;
		}else{
			return "";
		}
	}
	//unbind Drawables
	private void unbindDrawables(View view) {
        // Dropping the callback stops the background drawable from holding a reference back to the
        // view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // Recurses depth-first before clearing each group. AdapterView is skipped because its
        // removeAllViews throws UnsupportedOperationException.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }
	
	//開頁統計
	protected void addOpenPageEvent(){
		//避免提醒訊息
		if(!thisPageTitle.equals("提醒訊息")){
			// Uses the title set by setTabLayout, so this must run after the tab layout is
			// applied.
			EventTracker.trackEvent(selectUserData, thisPageTitle);
		}
	}
	
	/**
	 * 叫出服務說明的base內容(利用api取得)
	 * @param message 
	 */
	public void callMessage(final ISetMessage message){
		// The progress bar is dismissed in the callback whether or not the query succeeds. On
		// failure nothing else is shown.
		CustomProgressDialog.showProgressBar(mContext);
		MyHomeApiManager.queryFunctionMemo(this, new IApiDataState() {
			
			@Override
			public void onResult(boolean isOk, Object result) {
				CustomProgressDialog.dismiss();
				if(isOk){
					setLayoutRemindAndService(message, (ApiResultMessage)result);
				}
			}
		});
	}
	
	//攔截網址,交由PageTransManager處理
	public WebViewClient getWebViewClient(final String eventName){
		return new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(url.substring(0, 4).equals("http")){
					String transURL=PageTransManager.buildTransURL("openFullWeb", eventName,  url);
					PageTransManager.toTrans(Base20Activity.this, idViewData, transURL);	
				}else{
					PageTransManager.toTrans(Base20Activity.this, idViewData, url);	
				}
				return true;
			}
		};
		
	}
	
	public void ini(){
		setLayoutAndData();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before ini, because setLayoutAndData and every helper dereference baseLayout.
		baseLayout=new FETBaseLayout(getApplicationContext());
		ini();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches drawables and empties the view tree after the activity is torn down.
		unbindDrawables(baseLayout);
	}

	/**
	 * Both back buttons simply finish the activity. Either may be absent from a given layout.
	 */
	protected void setBackBtnFunction(){
		
		if(baseLayout.backButton!=null){
			baseLayout.backButton.setOnClickListener(new SingleClickListener() {
				public void onSingleClick(View v) {
					finish();
				}
			});
		}
		
		if(baseLayout.titleBackButton!=null){
			baseLayout.titleBackButton.setOnClickListener(new SingleClickListener() {
				public void onSingleClick(View v) {
					finish();
				}
			});
		}
		
	}
	
	/**
	 * 切換至主頁須加快速選單
	 * @param myView
	 * @param main_layout
	 * @param tabLayout
	 */
	public void setLayoutAndData(View myView,final int main_layout,final int tabLayout){
		// Clearing the root and the old main container first keeps a repeated call from stacking
		// views before setMainLayout installs main_layout.
		baseLayout.removeAllViews();
		if(baseLayout.mainContainer!=null){
			baseLayout.mainContainer.removeAllViews();
		}
		
		baseLayout.setMainLayout(main_layout);
		
		// These helpers look up views created by setMainLayout, so they must follow it.
		setBackBtnFunction();
		setQuickMenu();
		
		// Each tab constant picks a title colour and a right-menu list from MenuListTool, keyed by
		// the user's suitable rate and a section string. MY_PROMOTION instead lists the keys of
		// the promotion map. GENERAL and any unknown value only set the general colour and get no
		// right menu.
		switch(tabLayout){
		case MY_BILL:
			setTabLayout(FETColor.MYBILL_TITLE_COLOR);
			setRightMenu(FETColor.MYBILL_TITLE_COLOR, HardCodeWording.MY_BILL, MenuListTool.getMenuList(idViewData.getSelectUserData().getSuitable_rate(), "my_bill"));
			break;
		case MY_PROMOTION:
			setTabLayout(FETColor.MYPROMOTION_TITLE_COLOR);
			ArrayList<String> selectPageTitleList=new ArrayList<String>();
			// With no promotion map, no right menu is set up and hasPromoMenu keeps its previous
			// value.
			if(MyPromoApiManager.promotiondataMap!=null){
				hasPromoMenu=true;
				for(Map.Entry<String, PromoMainItem> item:MyPromoApiManager.promotiondataMap.entrySet()){
					selectPageTitleList.add(item.getKey());
				}
				setPromoRightMenu(selectPageTitleList);
			}
			break;
		case MY_USE:
			setTabLayout(FETColor.MYUSE_TITLE_COLOR);
			setRightMenu(FETColor.MYUSE_TITLE_COLOR, HardCodeWording.MY_USE, MenuListTool.getMenuList(idViewData.getSelectUserData().getSuitable_rate(), "my_use"));
			break;
		case MY_HELP:
			setTabLayout(FETColor.MYHELP_TITLE_COLOR);
			setRightMenu(FETColor.MYHELP_TITLE_COLOR, HardCodeWording.MY_HELP, MenuListTool.getMenuList(idViewData.getSelectUserData().getSuitable_rate(), "my_help"));
			break;
		case MY_BUY:
			setTabLayout(FETColor.MYBUY_TITLE_COLOR);
			setRightMenu(FETColor.MYBUY_TITLE_COLOR, HardCodeWording.MY_BUY, MenuListTool.getMenuList(idViewData.getSelectUserData().getSuitable_rate(), "my_buy"));
			break;
		case MY_TARIFF:
			setTabLayout(FETColor.MYTARIFF_TITLE_COLOR);
			setRightMenu(FETColor.MYTARIFF_TITLE_COLOR, HardCodeWording.MY_TARIFF, MenuListTool.getMenuList(idViewData.getSelectUserData().getSuitable_rate(), "my_ariff"));
			break;
		case MY_OWN:
			setTabLayout(FETColor.FET_EXCLUSIVE);
			setRightMenu(FETColor.FET_EXCLUSIVE, HardCodeWording.MY_OWN, MenuListTool.getMenuList(idViewData.getSelectUserData().getSuitable_rate(), "my_own"));
			break;
		case MY_4G:
			setTabLayout(FETColor.MY4G_TITLE_COLOR);
			setRightMenu(FETColor.MY4G_TITLE_COLOR, HardCodeWording.MY_4G, MenuListTool.getMenuList(idViewData.getSelectUserData().getSuitable_rate(), "my_4G"));
			break;
		case MY_SETTING:
			setTabLayout(FETColor.MYSETTING_TITLE_COLOR);
			setRightMenu(FETColor.MYSETTING_TITLE_COLOR, HardCodeWording.MY_SETTING, MenuListTool.getMenuList(idViewData.getSelectUserData().getSuitable_rate(), "my_setting"));
			break;
			default:
				setTabLayout(FETColor.GENERAL_TITLE_COLOR);
				break;
		}
		
		// Applied after the tab colour so the VIP styling is set last.
		if(selectUserData.isVip()){
			baseLayout.setVipLayout();
		}
		
		
		//主畫面
		baseLayout.mainContainer.addView(myView);
		// The content view is set only once all wiring is done. The open-page event comes last
		// because it needs the title written in the switch.
		setContentView(baseLayout);
		addOpenPageEvent();
			
	}
	
	public void setLayoutRemindAndService(final ISetMessage message,final ApiResultMessage apiMessage){
		
		String serviceMessage="";
		String remindMessage="";
		
		//判斷是否為popup  			
		if((apiMessage.getMemo_is_popup().equals(""))&&(apiMessage.getService_is_popup().equals(""))){
			//無須popup任何訊息 
		}
		
		// The flag "N" means the service text is shown inline through message. "Y" with non-empty
		// content means it is kept for the dialog and the remind button is revealed. Any other
		// value does neither.
		if(apiMessage.getService_is_popup().equals("N")){
			serviceMessage=apiMessage.getService_content();
		}else if(apiMessage.getService_is_popup().equals("Y")&&(apiMessage.getService_content().length() > 0)&&(baseLayout.remindButton!=null)){
			baseLayout.remindButton.setVisibility(View.VISIBLE);
		}
		
		// The same rule applies to the memo. For example, service "N" and memo "Y" with content
		// passes only the service text inline and shows the button.
		if(apiMessage.getMemo_is_popup().equals("N")){
			remindMessage=apiMessage.getMemo_content();
		}else if(apiMessage.getMemo_is_popup().equals("Y")&&(apiMessage.getMemo_content().length() > 0)&&(baseLayout.remindButton!=null)){
			baseLayout.remindButton.setVisibility(View.VISIBLE);
		}
		
		// Always called, even with both strings empty, so the page clears or fills its inline text
		// either way.
		message.setDescAndRemindMessage(serviceMessage, remindMessage, 
				getWebViewClient(thisPageTitle+"-服務說明-URL"+HardCodeWording.EVENT_CLICK), 
				getWebViewClient(thisPageTitle+"-貼心小叮嚀-URL"+HardCodeWording.EVENT_CLICK));
		
		// The click handler is attached whenever the button exists, even if it stays hidden.
		if(baseLayout.remindButton!=null){
			
			baseLayout.remindButton.setOnClickListener(new SingleClickListener() {
				
				@Override
				public void onSingleClick(View v) {
					
						
					// This is the mirror of the inline choice: only "Y" contents go into the
					// dialog, so no text appears in both places.
					String serviceMessage="";
					String remindMessage="";
					
					if(apiMessage.getService_is_popup().equals("N")){
					}else if(apiMessage.getService_is_popup().equals("Y")){
						serviceMessage=apiMessage.getService_content();
					}
					
					if(apiMessage.getMemo_is_popup().equals("N")){
					}else if(apiMessage.getMemo_is_popup().equals("Y")){
						remindMessage=apiMessage.getMemo_content();
					}
						
					baseLayout.setDescAndRemindMessage(serviceMessage, remindMessage, 
							getWebViewClient(thisPageTitle+"-服務說明-URL"+HardCodeWording.EVENT_CLICK), 
							getWebViewClient(thisPageTitle+"-貼心小叮嚀-URL"+HardCodeWording.EVENT_CLICK));
					// A new Dialog is built on every click around remindDialogView, with a fully
					// transparent background from ColorDrawable(0).
					final Dialog dialog = new Dialog(mContext);
					dialog.setContentView(baseLayout.remindDialogView);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					dialog.show();
					
					// Rebound on each click so the close button dismisses the dialog just created.
					if(baseLayout.remindCloseButton!=null){
						baseLayout.remindCloseButton.setOnClickListener(new SingleClickListener() {
							@Override
							public void onSingleClick(View v) {
								dialog.dismiss();
							}
						});
					}
				}
			});	
		}
	}

	/**
	 * 主頁專用MyPromotion
	 * @param selectPageTitleList
	 */
	public void setPromoRightMenu(ArrayList<String> selectPageTitleList) {
		// The promotion menu uses a fixed colour and title, with the item list supplied by the
		// caller.
		setRightMenu(FETColor.MYPROMOTION_TITLE_COLOR, HardCodeWording.MY_PROMOTION, selectPageTitleList);
	}
	

	protected void setQuickMenu(){
		// Gated on rightMenuButton rather than quickMenuButton. Without it no quick menu is set up
		// at all.
		if(baseLayout.rightMenuButton!=null){
			baseLayout.initQuickMenu();
			
			List<String> menuKey=new ArrayList<String>();
			// "PelvoTecVC" always heads the list, followed by the items registered for this
			// class's simple name. With no registration the method returns right after
			// initQuickMenu, leaving the button unwired.
			menuKey.add("PelvoTecVC");//先塞入選單頁
			if(QuickMenuDataTool.quickMenuMap.get(this.getClass().getSimpleName())!=null){
				for (Iterator iterator = QuickMenuDataTool.quickMenuMap.get(this.getClass().getSimpleName()).items.listIterator(); iterator
						.hasNext();) {
					String string = (String) iterator.next();
					menuKey.add(string);
				}
			}else{
				return;
			}
			
			
			
			for (Iterator iterator = menuKey.listIterator(); iterator
					.hasNext();) {
				String string = (String) iterator.next();
				TeltatroLog.d(TAG, string);
				
				// Removing through the iterator drops pages the user may not use without breaking
				// the traversal.
				boolean canUsePage=PageInfoTools.checkUserCanUse(idViewData, PageInfoTools.pageInfoMap.get(string));
				if(!canUsePage)iterator.remove();
			}
			
			String[] keyItems=new String[menuKey.size()];
			menuKey.toArray(keyItems);
			PageInfoTools.checkUserCanUse(idViewData, PageInfoTools.pageInfoMap.get(keyItems[0]));
			
			if(baseLayout.quickMenu!=null){
				baseLayout.quickMenu.setItemContent(this, idViewData, keyItems);
			}
			// Assumes quickMenuButton and quickMenu exist whenever rightMenuButton does.
			baseLayout.quickMenuButton.setOnClickListener(new SingleClickListener() {				
				public void onSingleClick(View v) {
					baseLayout.quickMenu.show();
				}
			});
			
			int myResid;
			if(baseLayout.quickMenuIcon!=null){
				// Reads the icon name from the same map entry and lowercases it to match drawable
				// resource naming. getIdentifier returns 0 when no drawable has that name.
				myResid = getResources().getIdentifier(QuickMenuDataTool.quickMenuMap.get(getClass().getSimpleName()).icon.toLowerCase(), "drawable",mContext.getPackageName());
				baseLayout.quickMenuIcon.setBackgroundDrawable(Tool.readDrawable(mContext, myResid));
			}
		}
	}

	/**
	 * 設定右方選單
	 */
	protected void setRightMenu(int tabColor,String classTitle,ArrayList<String> selectPageTitleList){
		// The caller's list is changed in place: the entry equal to this class's simple name is
		// removed, so a page never lists itself.
		if(baseLayout.rightMenuButton!=null){
			//移除本頁
			for (Iterator<String> iterator = selectPageTitleList.iterator(); iterator
					.hasNext();) {
				String string = iterator.next();
				if(string.equals(this.getClass().getSimpleName()))iterator.remove();
			}
			baseLayout.initRightMenu();
			
			
			// Display names come from toGetClassNameList with the VIP flag, matching the keys one
			// for one.
			baseLayout.rightMenu.setTitleAndTheme(classTitle, selectPageTitleList, PageInfoTools.toGetClassNameList(selectPageTitleList, selectUserData.isVip()), tabColor);
			
			for(int viewCnt=0;viewCnt<baseLayout.rightMenu.itemLayout.length;viewCnt++){
				// Each item's tag holds a page key. A click looks up its PageInfo for the title,
				// hides the menu and transfers with a "changeview" URL whose event name joins the
				// right-slide event, "-", the title and the click suffix.
				baseLayout.rightMenu.itemLayout[viewCnt].setOnClickListener(new SingleClickListener() {
					public void onSingleClick(View v) {
						String classString=(String) v.getTag();
						PageInfo pi=PageInfoTools.pageInfoMap.get(classString);
						String classTitle=getClassTitle(pi);
						baseLayout.rightMenu.hide();
						PageTransManager.toTrans(Base20Activity.this, idViewData, PageTransManager.buildTransURL("changeview", HardCodeWording.EVENT_RIGHT_SLIDE+"-"+classTitle+HardCodeWording.EVENT_CLICK, classString));					
					}
					
				});
			}
			
			baseLayout.rightMenuButton.setOnClickListener(new SingleClickListener() {
				
				public void onSingleClick(View v) {
					EventTracker.trackEvent(idViewData.getSelectUserData(), HardCodeWording.EVENT_RIGHT_SLIDE+HardCodeWording.EVENT_CLICK);
					// Closing the quick menu first keeps both menus from being open together.
					if(baseLayout.quickMenu!=null)baseLayout.quickMenu.setHide();
					if(baseLayout.rightMenu.isOpen()){
						baseLayout.rightMenu.hide();
					}else{
						baseLayout.rightMenu.show();
					}
				}
			});
		}
		
	}
	
	/**
	 * 設定tab顏色與本頁標題
	 */
	protected void setTabLayout(int tabLayout){
		// The title is computed even when the tab bar is absent, so thisPageTitle is still set for
		// event tracking.
		thisPageTitle=getClassTitle(thisPageInfo);
		if(baseLayout.tabBar!=null){
			baseLayout.tabBar.setBackgroundColor(tabLayout);
			baseLayout.tabTitle.setText(thisPageTitle);
		}
	}
	
	//TabBar tool
	public static final int MY_BILL=0;
	/**
	 * Tab constants accepted by setLayoutAndData, with MY_BILL as 0. GENERAL (9) has no case and
	 * reaches the default branch.
	 */
	public static final int MY_PROMOTION=1;
	public static final int MY_USE=2;
	public static final int MY_HELP=3;
	public static final int MY_BUY=4;
	public static final int MY_TARIFF=5;
	public static final int MY_OWN=6;
	public static final int MY_4G=7;
	public static final int MY_SETTING=8;
	public static final int GENERAL=9;
	
	/**
	 * These values overlap MY_BILL to MY_USE (0 to 2), so the two sets must not be swapped when
	 * picking a tab.
	 */
	public static final int POSTPAID3G = 0;
	public static final int PREPAID3G = 1;
	public static final int PAID4G = 2;
			
}
