/*
 * Builds a store detail screen from top to bottom: a promo title slot, a 120-high button bar, a
 * 90-high address bar and a map view. The title slot starts at zero height, and setPromoTitle
 * opens it. removeBookingBTN rebuilds the button bar with two wider buttons, and setStoreInfo
 * fills the address text. Because removeBookingBTN replaces the storePathBtn and storeTimeBtn
 * objects, any listeners must be attached after it runs. The map is a Google Maps MapView, so its
 * owner has to forward lifecycle calls such as onCreate and onResume for it to render.
 */
package com.pelvotec.myhelp.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETIconTextLayout;
import com.pelvotec.myhelp.api.StoreInfo.Store;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;

public class SearchNeStoreContentLayout extends FreeLayout {

	public MapView mapView;
	public FETBtnLayout storePathBtn,  bookingBtn,  storeTimeBtn;
	FreeLayout btnLayout;
	private TextView storeAddr;
	public FreeLayout promoTitleLayout;
	

	public SearchNeStoreContentLayout(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		
		// Its height of 0 keeps the slot invisible while btnLayout stays anchored BELOW it, so the
		// bar sits at the top until setPromoTitle gives the slot a height.
		promoTitleLayout = (FreeLayout) addFreeView(new FreeLayout(context),
				MATCH_PARENT, 0,
				new int[] { RelativeLayout.ALIGN_PARENT_TOP });
		
		btnLayout = (FreeLayout) addFreeView(new FreeLayout(context), MATCH_PARENT, 120, 
				promoTitleLayout, new int[]{RelativeLayout.BELOW});
		btnLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);

		// storePathBtn is centred in the bar. storeTimeBtn is placed LEFT_OF it and bookingBtn
		// RIGHT_OF it, so all three buttons depend on this one's position.
		storePathBtn = (FETBtnLayout) btnLayout.addFreeView(new FETBtnLayout(context),  190, WRAP_CONTENT,  new int[]{ RelativeLayout.CENTER_IN_PARENT });
		storePathBtn.setBTNIcon(2130837561);
		storePathBtn.setBTNText(HardCodeWording.QUERY_NESTROE_PATH);

		storeTimeBtn = (FETBtnLayout) btnLayout.addFreeView(new FETBtnLayout(context),  190, WRAP_CONTENT,  new int[]{ RelativeLayout.CENTER_VERTICAL },
				storePathBtn,  new int[] {RelativeLayout.LEFT_OF} );
		storeTimeBtn.setBTNIcon(2130837568);
		storeTimeBtn.setBTNText(HardCodeWording.QUERY_NESTROE_TIME);
		
		bookingBtn = (FETBtnLayout) btnLayout.addFreeView(new FETBtnLayout(context),  190, WRAP_CONTENT,  new int[]{ RelativeLayout.CENTER_VERTICAL },
				storePathBtn,  new int[] {RelativeLayout.RIGHT_OF} );
		bookingBtn.setBTNIcon(2130837555);
		bookingBtn.setBTNText(HardCodeWording.QUERY_NESTROE_ORDER);
		

		FreeLayout addrLayout = (FreeLayout) addFreeView(new FreeLayout(context), MATCH_PARENT, 90, btnLayout, new int[]{ RelativeLayout.BELOW});
		addrLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2); 

		storeAddr = (TextView) addrLayout.addFreeView(new TextView(context), 500, WRAP_CONTENT ,new int[]{ RelativeLayout.CENTER_IN_PARENT });

		
		// These margins are set only after all three buttons exist, and they apply to the buttons
		// inside btnLayout.
		setMargin(storeTimeBtn, 30, 10, 0, 0);
		setMargin(storePathBtn, 5, 0, 0, 0);
		setMargin(bookingBtn, 5, 0, 0, 0);
		
		// If creating the MapView throws, the exception is swallowed and mapView stays null, so
		// callers check it before use.
		try {
			mapView = (MapView) addFreeView(new MapView(context, new GoogleMapOptions()),
					MATCH_PARENT, WRAP_CONTENT, new int[] { RelativeLayout.CENTER_HORIZONTAL },  addrLayout,  new int[] { RelativeLayout.BELOW } );
			mapView.setEnabled(true);
			mapView.setClickable(true);
		} catch (Exception e) {
		}
		
	}

	/**
	 * The bar is rebuilt from scratch. A 20-wide spacer is centred, then a 260-wide path button is
	 * placed right of it and a 260-wide time button left of it. The fields then point to the new
	 * buttons, while bookingBtn still refers to the detached old button.
	 */
	public void removeBookingBTN(){
		
		bookingBtn.setVisibility(View.GONE);
		btnLayout.removeAllViews();
		View centerView = btnLayout.addFreeView(new View(mContext), 20, MATCH_PARENT, new int[]{ RelativeLayout.CENTER_IN_PARENT });
		
		storePathBtn = (FETBtnLayout) btnLayout.addFreeView(new FETBtnLayout(mContext), 260, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, centerView, new int[] {RelativeLayout.RIGHT_OF});
		storePathBtn.setBTNText(HardCodeWording.QUERY_NESTROE_PATH);
		storePathBtn.setBTNIcon(2130837561);
		
		storeTimeBtn = (FETBtnLayout) btnLayout.addFreeView(new FETBtnLayout(mContext), 260, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, centerView, new int[] {RelativeLayout.LEFT_OF});
		storeTimeBtn.setBTNText(HardCodeWording.QUERY_NESTROE_TIME);
		storeTimeBtn.setBTNIcon(2130837568);
		
	}
	
	public void setPromoTitle(){

		// Setting the height directly on the existing layout params takes effect on the next
		// layout pass. Each call also adds another title view to the slot.
		promoTitleLayout.getLayoutParams().height = getZoomSize(88);
		promoTitleLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
        FETIconTextLayout promoTitle = (FETIconTextLayout) promoTitleLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.getThemeColor(1)), MATCH_PARENT,WRAP_CONTENT,new int[]{RelativeLayout.CENTER_VERTICAL});
        promoTitle.setTitleText(HardCodeWording.PROMOTION_TITLE);
	}
	
	public void setStoreInfo(Store s) {
		// Shows the store address in black at size 26 inside the 500-wide centred text view.
		setFreeText(storeAddr, 3, 26, Color.BLACK, s.getStoreAddress());
	}
}
