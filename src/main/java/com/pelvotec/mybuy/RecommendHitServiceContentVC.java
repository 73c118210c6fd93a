/*
 * Detail page for one recommended service, filled entirely from string parameters sent by the list
 * page. These are an icon address, HTML for the service and charge texts, and three links.
 * setLayoutAndData must build the layout before setBundle and setButtonListen, since both write
 * into its views. The "topic" parameter becomes the title and is logged as an event.
 */
package com.pelvotec.mybuy;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mybuy.layout.RecommendHitServiceContentLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.Tool;
import com.ixroria.event.EventTracker;
import com.squareup.picasso.Picasso;

public class RecommendHitServiceContentVC extends Base20Activity {
	public static final String TAG = "RecommendHitServiceContentVC";
	
	RecommendHitServiceContentLayout layout;
	
	String icon_image;
	String service_content;
	String charge_content;
	String know_more_link;
	String download_link;
	String app_schema;
	
	void setBundle(){
		
		icon_image = paramterMap.get("icon");
		
		// With no icon address, the view keeps whatever the layout gave it. Otherwise Picasso
		// shows the default icon while loading and also when loading fails.
		if (!TextUtils.isEmpty(icon_image)) {
			Picasso.with(mContext)
			.load(icon_image)
			.fit()
			.placeholder(R.drawable.default_icon)
			.error(R.drawable.default_icon)
			.centerInside()
			.into(layout.iconImage);	
		}
		
		service_content = paramterMap.get("service_content");
		// The HTML is shown as UTF-8 text with no base address.
		layout.serviceText.loadDataWithBaseURL(null, service_content, "text/html", "utf-8", null);
		charge_content = paramterMap.get("charge_content");
		layout.actionText.loadDataWithBaseURL(null, charge_content, "text/html", "utf-8", null);
		
	}

	void setButtonListen(){
		
		know_more_link = paramterMap.get("know_more_link");
		// An empty link greys out the button: it gets a no-link icon, its background is faded to
		// alpha 100 of 255, and no click listener is set.
		if (know_more_link.equals("")) {
			layout.moreButtonIconImage.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.ic_more_isnodownload));
			layout.moreButtonLayout.getBackground().setAlpha(100);
		}else{
			layout.moreButtonLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					EventTracker.trackEvent(selectUserData, thisPageTitle+"-了解更多-Click");
					if (know_more_link.length()>0) {
						PageTransManager.toTrans(RecommendHitServiceContentVC.this, idViewData, know_more_link);
					}
				}
			});
		}
		
		download_link = paramterMap.get("download_link");
		app_schema = paramterMap.get("app_schema");
		// The button is disabled only when both the download link and the app scheme are empty. If
		// either one is set, the button stays active.
		if (download_link.equals("") && app_schema.equals("")) {
			layout.goButtonIconImage.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.ic_offer_isnodownload));
			layout.goButtonLayout.getBackground().setAlpha(100);
		}else{
			layout.goButtonIconLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					EventTracker.trackEvent(selectUserData, thisPageTitle+"-立即前往-Click");
					
					// The app scheme is tried first. If starting it throws, for example because no
					// installed app handles the address, the download link is opened instead. When
					// the download link is empty, the tap does nothing.
					try {
						Uri uri = Uri.parse(app_schema);
						Intent intent = new Intent(Intent.ACTION_VIEW,uri);
						startActivity(intent);
					} catch (Exception e) {
						if (!TextUtils.isEmpty(download_link)) {
							Uri uri = Uri.parse(download_link);
							Intent intent = new Intent(Intent.ACTION_VIEW,uri);
							startActivity(intent);
						}
					}
				}
			});
		}
		
	}
	
	/**
	 * Left empty; this page logs its visit through setPageTitle, using the topic as the event
	 * name.
	 */
	@Override
	protected void addOpenPageEvent() {
		
	}
	
	@Override
	protected void setLayoutAndData() {
		
		layout = new RecommendHitServiceContentLayout(RecommendHitServiceContentVC.this);
		mContext = this;
		
		setLayoutAndData(layout, 5, 4);
		setTabLayout(FETColor.MYBUY_TITLE_COLOR);
		
		setBundle();
		setButtonListen();
		
		setPageTitle(paramterMap.get("topic"));
	}
	
	@Override
	protected void setPageTitle(String thisPageTitle) {
		this.thisPageTitle = thisPageTitle;
		baseLayout.tabTitle.setText(this.thisPageTitle);
		
		EventTracker.trackEvent(selectUserData, thisPageTitle);
	}

}
