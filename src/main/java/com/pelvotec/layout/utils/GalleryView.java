/*
 * Extends the platform Gallery so that a fling becomes a single left or right D-pad step, and can
 * build a row of indicator dots under it. The caller sets the resource ids, dot spacing and bottom
 * distance first, then calls setDots to build the indicator views inside a supplied content
 * layout, and later calls setDotPosition to highlight the current item. setDots reads
 * barResourceId, bottomDistance and dotSetOutWidth when it runs, so those setters take effect only
 * if called before it. Both constructors turn off item spacing and fading edges.
 */
package com.pelvotec.layout.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvotec.utils.Tool;

public class GalleryView extends Gallery{
	public Context mContext;
	
	//definition for dot
	public ImageView[] dots;
	/**
	 * Zero means no dots exist, and setDotPosition then does nothing.
	 */
	public int dotsSize=0;
	
	//index for dot
	public int index=0;
	
	//dot spacing and bottom distance
	public int dotSetOutWidth=25;
	/**
	 * Pixel height of the spacer under the dots, already scaled to the screen by
	 * setBottomDistance.
	 */
	public int bottomDistance=0;
	
	//resource id
	public int dotOnResourceId=0;
	public int dotOffResourceId=0;
	/**
	 * Zero means setDots adds no bar image behind the dots.
	 */
	public int barResourceId=0;
	
	//bar
	public ImageView bar;
	
	public GalleryView(Context context) {
		super(context);

		this.setSpacing(0);
		
		this.setVerticalFadingEdgeEnabled(false);
		this.setFadingEdgeLength(0);
		
		mContext=context;
	}

	public GalleryView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.setSpacing(0);
		
		this.setVerticalFadingEdgeEnabled(false);
		this.setFadingEdgeLength(0);
		mContext=context;
	}
	
	/**
	 * Ignores both velocities and replays a D-pad key press, so each fling moves by one position
	 * instead of Gallery's free scroll. A swipe whose finger ends further right maps to DPAD_LEFT,
	 * which shows the previous item. Returning true marks the fling as handled.
	 */
	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2,
            float velocityX, float velocityY) {		

		int keyCode;
		if(isScrollingLeft(event1, event2))
			keyCode=KeyEvent.KEYCODE_DPAD_LEFT;
		else
			keyCode=KeyEvent.KEYCODE_DPAD_RIGHT;
		
		onKeyDown(keyCode,null);		
		return true;
	}
	
	/**
	 * True when the second event lies right of the first. For example, a drag from x=100 to x=300
	 * pulls the content rightward.
	 */
	private boolean isScrollingLeft(MotionEvent event1, MotionEvent event2) {
		return event2.getX() > event1.getX();		
	}
	
	public void setBarResourceId(int barResourceId){
		this.barResourceId=barResourceId;		
	}
	
	/**
	 * Scales a value given for a 640-pixel-wide design to the real screen width. For example, 60
	 * on a 1080-pixel screen gives 60*1080/640 = 101 after integer division. Multiplying first
	 * keeps small inputs from truncating to zero.
	 */
	public void setBottomDistance(int bottomDistance){
		DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        bottomDistance=bottomDistance*metrics.widthPixels/640;
        this.bottomDistance=bottomDistance;
	}

	public void setDotOffResourceId(int dotOffResourceId) {
		this.dotOffResourceId = dotOffResourceId;
	}

	public void setDotOnResourceId(int dotOnResourceId) {
		this.dotOnResourceId = dotOnResourceId;
	}

	/**
	 * Resets every dot to the off drawable and then sets the one at index to on. Does nothing when
	 * no dots exist or when index is not below dotsSize. Tool.readDrawable is called once per dot
	 * on each call.
	 */
	public void setDotPosition(int index){
		if(dotsSize>0 && index<dotsSize){
	    	for(int i=0;i<dotsSize;i++)
	    	{
	    		dots[i].setBackgroundDrawable(Tool.readDrawable(mContext, dotOffResourceId));
	    	}
	    	dots[index].setBackgroundDrawable(Tool.readDrawable(mContext, dotOnResourceId));
    	}
	}

	public void setDotSetOutWidth(int dotSetOutWidth) {
		this.dotSetOutWidth = dotSetOutWidth;
	}

	/**
	 * Builds the indicator inside contentLayout: a bottom-aligned spacer of height bottomDistance,
	 * then a full-width layer above it holding the optional bar and a centred horizontal row of
	 * dotSize dots. The alignment rules take effect when contentLayout is a RelativeLayout. A
	 * dotSize of zero or less leaves everything unchanged. Each call adds a new set of views and
	 * replaces the dots array.
	 */
	public void setDots(int dotSize,ViewGroup contentLayout,int dotBGColor){
		if(dotSize>0){
			dotsSize=dotSize;
			dots=new ImageView[dotsSize];
			
			//bottom spacer layout
			RelativeLayout dotLayout=new RelativeLayout(mContext);
	        // The id lets the dot layer refer to this spacer through the ABOVE rule.
	        dotLayout.setId(1);
	        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT , bottomDistance);
	        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        dotLayout.setLayoutParams(layoutParams);
	        contentLayout.addView(dotLayout);
	        
	        //dot infomation layout
	        RelativeLayout bottomLayout=new RelativeLayout(mContext);
	        RelativeLayout.LayoutParams layoutParams2=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        
	        // Puts the dot layer directly on top of the spacer, so bottomDistance becomes the gap
	        // between the dots and the bottom edge.
	        layoutParams2.addRule(RelativeLayout.ABOVE, dotLayout.getId());
	        
	        bottomLayout.setLayoutParams(layoutParams2);
	        contentLayout.addView(bottomLayout);
	        
	        if(barResourceId!=0){
        	 	bar=new ImageView(mContext);
        	 	bar.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,Gallery.LayoutParams.WRAP_CONTENT));
        	 	bar.setScaleType(ScaleType.CENTER_CROP);
        	 	bar.setBackgroundDrawable(Tool.readDrawable(mContext, barResourceId));
        	 	// Partly transparent bar: 200 out of 255.
        	 	bar.setAlpha(200);
        	 	bottomLayout.addView(bar);
	        }
	        
	        LinearLayout dotSet=new LinearLayout(mContext);
	        dotSet.setOrientation(LinearLayout.HORIZONTAL);
	        RelativeLayout.LayoutParams linearLayout=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	        linearLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
	        dotSet.setLayoutParams(linearLayout);
	        bottomLayout.addView(dotSet);

	        //add dots to screen
	        for(int i=0;i<dotsSize;i++)
		    {
		     dots[i]=new ImageView(mContext);
		     // Each dot gets weight 1 and a right margin of dotSetOutWidth pixels, and that margin
		     // sets the gap between dots.
		     dots[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,(float)1.0));
		     ((LinearLayout.LayoutParams)dots[i].getLayoutParams()).setMargins(0,0,dotSetOutWidth,0);
		     dotSet.addView(dots[i]);		   
		     // A dotBGColor of 0 gives the dot row a black background; any other value leaves the
		     // background unset.
		     if(dotBGColor==0)
		     	dotSet.setBackgroundColor(Color.BLACK);
		    }
		}
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
}
