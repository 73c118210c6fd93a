/*
 * Builds a scrolling detail page with three blocks: a 394-high header, a service title bar
 * followed by a web view body, and an activity title bar followed by its own web view body. The
 * header holds a large white icon panel, with two stacked buttons on its right. Each block is
 * chained under the one before it with BELOW, so the blocks must be created top to bottom. The
 * constructor fixes only sizes, colors, fixed labels and icon drawables. Images, listeners and web
 * content are left to other code through the public fields.
 */
package com.pelvotec.mybuy.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FetWebView;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.utils.Tool;

public class RecommendHitServiceContentLayout extends FreeLayout {

	//big icon area 
    public FreeLayout iconFrameLayout;
    public FreeLayout iconLayout;
    public ImageView iconImage;
	public FreeLayout moreButtonLayout;
	// icon for button
	public FreeLayout moreButtonIconLayout;
	public ImageView moreButtonIconImage;
	public FreeTextView moreButtonText;
	
	public FreeLayout goButtonLayout;
	// icon for button
	public FreeLayout goButtonIconLayout;
	public ImageView goButtonIconImage;
	public FreeTextView goButtonText;
	
	//service title area 
	public FreeLayout serviceInfoFrameLayout;
	public FreeLayout serviceInfoTitleLayout;
    public FreeLayout serviceInfoIconLayout;
    public ImageView serviceInfoIconImage;
    public FreeTextView serviceTitle;
    
    //service text area
    public FreeLayout serviceInfoTextLayout;
    public FetWebView serviceText;
    
    //action area 
    public FreeLayout actionFrameLayout;
	public FreeLayout actionTitleLayout;
    public FreeLayout actionIconLayout;
    public ImageView actionIconImage;
    public FreeTextView actionTitle;

    //action text area
    public FreeLayout actionTextLayout;
    public FetWebView actionText;
    
    public View[] space = new View[2];
    
    /**
     * Parent of every block; each block's BELOW rule points at a sibling inside it.
     */
    private FreeLayout scrollLayout;
    
    /**
     * Base square size: title-bar icons use it directly, and the button icon strips use btnSize +
     * 32 = 120.
     */
    final int btnSize = 88;

	public RecommendHitServiceContentLayout(Context context) {
		super(context);

		setFreeLayoutFF();
		setPicSize(640, 960);
		
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);

		scrollLayout = (FreeLayout) addFreeScrollView(new FreeLayout(mContext), -1, -1);
		
		// The full-width header is 394 high; the 428-wide icon panel plus the 212-wide buttons
		// gives 640, the width passed to setPicSize.
		iconFrameLayout = (FreeLayout) scrollLayout.addFreeView(new FreeLayout(mContext), -1, 394);
		iconLayout = (FreeLayout)iconFrameLayout.addFreeView(
				new FreeLayout(mContext), 428, 394);
    
        // Centering 350 in 428 by 394 leaves 39 on each side and 22 above and below.
        iconImage = (ImageView) iconLayout.addFreeView(new ImageView(mContext),
        		350, 350, new int[] { CENTER_IN_PARENT });
        
        iconLayout.setBackgroundColor(Color.WHITE);
		
		// Pinned to the header's top-right corner; the go button takes the bottom-right corner
		// under it, also 198 high.
		moreButtonLayout = (FreeLayout) iconFrameLayout.addFreeView(
				new FreeLayout(mContext), 212, 198, new int[]{ ALIGN_PARENT_RIGHT } );
		moreButtonLayout.setBackgroundColor(Color.BLACK);
		
		// A strip btnSize + 32 = 120 high centers the icon, and the label is hung BELOW the strip.
		moreButtonIconLayout = (FreeLayout) moreButtonLayout.addFreeView(
										new FreeLayout(mContext), -1, btnSize+32);
		// The icon is 120 by 120, so it fills the strip's height.
		moreButtonIconImage = (ImageView) moreButtonIconLayout.addFreeView(
										new ImageView(mContext), btnSize+32, 120, 
									new int[] { CENTER_IN_PARENT });
		moreButtonIconImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837549));
		
		moreButtonText = (FreeTextView) moreButtonLayout.addFreeView(
										new FreeTextView(mContext), -2, -2,
									new int[] { CENTER_HORIZONTAL }, 
									moreButtonIconLayout ,new int[]{BELOW});
		setFreeText(moreButtonText, 17, 25,
				Color.WHITE, "了解更多");
		
		
		// Both the right and bottom rules are set, so this button takes the header's lower-right
		// corner.
		goButtonLayout = (FreeLayout) iconFrameLayout.addFreeView(
				new FreeLayout(mContext), 212, 198, 
				new int[]{ ALIGN_PARENT_RIGHT ,ALIGN_PARENT_BOTTOM} );
		goButtonLayout.setBackgroundColor(Color.parseColor("#3B3B3B"));
		
		goButtonIconLayout = (FreeLayout) goButtonLayout.addFreeView(
				new FreeLayout(mContext), -1, btnSize+32);
		// An 80 by 63 icon centered in the 120-high strip leaves about 28 above and below.
		goButtonIconImage = (ImageView) goButtonIconLayout.addFreeView(
				new ImageView(mContext), 80, 63, new int[] { CENTER_IN_PARENT });
		goButtonIconImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837537));
				
		goButtonText = (FreeTextView) goButtonLayout.addFreeView(
				new FreeTextView(mContext), -2, -2, new int[] { CENTER_HORIZONTAL },
				goButtonIconLayout , new int[]{ BELOW });
		setFreeText(goButtonText, 17, 25,
				Color.WHITE, "立即前往");
		
		
		//service layout
		serviceInfoFrameLayout = (FreeLayout) scrollLayout.addFreeView(
				 new FreeLayout(mContext), -1, 100 ,iconFrameLayout ,new int[]{ BELOW });
		serviceInfoFrameLayout.setBackgroundColor(FETColor.BTN_COLOR);
		// A 580-wide row centered in the 640-wide bar leaves 30 on each side; the web view below
		// uses the same 580 width, so text lines up under the title.
		serviceInfoTitleLayout = (FreeLayout) serviceInfoFrameLayout.addFreeView(
				 new FreeLayout(mContext), 580, 100 ,serviceInfoFrameLayout ,new int[]{ CENTER_HORIZONTAL });
		// This 88 by 100 cell centers an 88 icon, leaving 6 above and below.
		serviceInfoIconLayout = (FreeLayout)serviceInfoTitleLayout.addFreeView(
				new FreeLayout(mContext),  btnSize, 100 );
    
		serviceInfoIconImage = (ImageView) serviceInfoIconLayout.addFreeView(
				new ImageView(mContext), btnSize, btnSize, new int[] { CENTER_IN_PARENT });
		serviceInfoIconImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837570));

		// Vertically centered in the bar, to the right of the icon cell.
		serviceTitle = (FreeTextView) serviceInfoTitleLayout.addFreeView(
				new FreeTextView(mContext), -2, -2 , new int[] { CENTER_VERTICAL},
				serviceInfoIconLayout ,new int[]{RIGHT_OF});
		setFreeText(serviceTitle, 3, 33,
				FETColor.BTN_TEXT_COLOR, "服務說明");
		
        // The height follows the content, so this block grows with whatever the web view holds and
        // pushes the activity bar further down.
        serviceInfoTextLayout = (FreeLayout) scrollLayout.addFreeView(
          new FreeLayout(mContext), -1, -2, new int[]{ CENTER_HORIZONTAL}, 
          serviceInfoFrameLayout ,new int[]{ BELOW });
        
        serviceText = (FetWebView) serviceInfoTextLayout.addFreeView(
				new FetWebView(mContext), 580, -2 , 
				new int[]{ CENTER_HORIZONTAL});
        
        serviceText.setContentViewSetting();
		
		
		//action layout
		actionFrameLayout = (FreeLayout) scrollLayout.addFreeView(
				 new FreeLayout(mContext), -1, 100, serviceInfoTextLayout ,new int[]{ BELOW });
		actionFrameLayout.setBackgroundColor(FETColor.BTN_COLOR);
		// Uses the same 580-wide centered row as the service title, so the two bars line up.
		actionTitleLayout = (FreeLayout) actionFrameLayout.addFreeView(
				 new FreeLayout(mContext), 580, 100 ,actionFrameLayout ,new int[]{ CENTER_HORIZONTAL });
		actionIconLayout = (FreeLayout)actionTitleLayout.addFreeView(
				new FreeLayout(mContext),  btnSize, 100 );
    
		actionIconImage = (ImageView) actionIconLayout.addFreeView(
				new ImageView(mContext), btnSize, btnSize, new int[] { CENTER_IN_PARENT });
		actionIconImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837539));

		actionTitle = (FreeTextView) actionTitleLayout.addFreeView(
				new FreeTextView(mContext), -2, -2 , new int[] { CENTER_VERTICAL},
				actionIconLayout ,new int[]{RIGHT_OF});
		setFreeText(actionTitle, 3, 33,
				FETColor.BTN_TEXT_COLOR, "當月活動");
		
        // Like the service text block, this one sizes itself to its web view and is the last item
        // in the scroll content.
        actionTextLayout = (FreeLayout) scrollLayout.addFreeView(
          new FreeLayout(mContext), -1, -2, new int[]{ CENTER_HORIZONTAL}, 
          actionFrameLayout ,new int[]{ BELOW });
        
        actionText = (FetWebView) actionTextLayout.addFreeView(
				new FetWebView(mContext), 580, -2 , 
				new int[]{ CENTER_HORIZONTAL});
        
        actionText.setContentViewSetting();
        
	}
    
    

}
