/*
 * Replaces the CheckBox button image with scaled bitmaps chosen by checked state. Each constructor
 * reads the display metrics, multiplies the width by a factor picked from densityDpi, sizes two
 * drawables against a 640-pixel reference width, and registers them in a StateListDrawable.
 * zoomDrawable rasterises a drawable through drawableToBitmap, rescales that bitmap to the
 * requested size and wraps the result. The one-argument constructor uses one image pair at 90 by
 * 48 reference units. The boolean one uses that pair when true and a different pair at 50 by 50
 * when false.
 */
package com.pelvotec.layout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.CheckBox;

public class FETCheckBox extends CheckBox{
	Context mContext;
	protected int monitorHeight;
	protected int monitorWidth;
	/**
	 * Reference width: a size s becomes widthPixels*s/picWidth pixels.
	 */
	protected int picWidth=640;
	protected int picHeight=960;
	
	public FETCheckBox(Context context) {
		super(context);
		this.mContext=context;
				
		/*********************first modify check box image**********************/
	    //display information
	    DisplayMetrics dm = new DisplayMetrics();
	    
	    //get display
		((WindowManager)this.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        
		// The raw screen width in pixels, before the density factor is applied.
		int widthPixels=dm.widthPixels;
		
		// scale the width by screen density
		if(dm.densityDpi<=120){
			widthPixels=(int) (widthPixels*0.75);
		}
		else if(dm.densityDpi>120 && dm.densityDpi<213)
			widthPixels=widthPixels*1;
		else if(dm.densityDpi>=213 && dm.densityDpi<240)
			widthPixels=(int) (widthPixels*1.33);
		else if(dm.densityDpi>=240 && dm.densityDpi<320)
			widthPixels=(int) (widthPixels*1.5);
		else if(dm.densityDpi>=320 && dm.densityDpi<480)
			widthPixels=(int) (widthPixels*2.0);
		else if(dm.densityDpi>=480 && dm.densityDpi<640)
			widthPixels=(int) (widthPixels*3.0);
		else if(dm.densityDpi>=640)
			widthPixels=(int) (widthPixels*4.0);
		 	         		 
        // StateListDrawable shows the first entry whose states match the view's states, so the
        // order of the addState calls decides which image appears.
        StateListDrawable stateDrawable = new StateListDrawable();
        
        // With the 1440 example, each image becomes 1440*90/640 = 202 by 1440*48/640 = 108 pixels.
        int cancel=2130837690;
        int ok=2130837691;
        /**************for SPU part***********************/
        stateDrawable.addState(   
                new int[] { -android.R.attr.state_checked },    
                zoomDrawable(this.getResources().getDrawable(cancel),widthPixels*90/picWidth, widthPixels*48/picWidth)  
                );
        
        stateDrawable.addState(   
                new int[] { android.R.attr.state_checked },    
                zoomDrawable(this.getResources().getDrawable(ok),widthPixels*90/picWidth, widthPixels*48/picWidth)    
                );

        stateDrawable.addState(
        		new int[]{android.R.attr.state_pressed},
        		zoomDrawable(this.getResources().getDrawable(cancel),widthPixels*90/picWidth, widthPixels*48/picWidth)  
        		);
     
        // Puts the state list in place of the default check mark.
        this.setButtonDrawable(stateDrawable);
	}
	
	public FETCheckBox(Context context,boolean bl) {
		super(context);
		this.mContext=context;
			
		/*********************first modify check box image**********************/
	     
	    //display information
	    DisplayMetrics dm = new DisplayMetrics();
	    
	    //get display
		((WindowManager)this.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        
		int widthPixels=dm.widthPixels;
		
		// scale the width by screen density
		if(dm.densityDpi<=120){
			widthPixels=(int) (widthPixels*0.75);
		}
		else if(dm.densityDpi>120 && dm.densityDpi<213)
			widthPixels=widthPixels*1;
		else if(dm.densityDpi>=213 && dm.densityDpi<240)
			widthPixels=(int) (widthPixels*1.33);
		else if(dm.densityDpi>=240 && dm.densityDpi<320)
			widthPixels=(int) (widthPixels*1.5);
		else if(dm.densityDpi>=320 && dm.densityDpi<480)
			widthPixels=(int) (widthPixels*2.0);
		else if(dm.densityDpi>=480 && dm.densityDpi<640)
			widthPixels=(int) (widthPixels*3.0);
		else if(dm.densityDpi>=640)
			widthPixels=(int) (widthPixels*4.0);
		 	         		 
        StateListDrawable stateDrawable = new StateListDrawable();
        
        // True uses the same pair and 90x48 size as the one-argument constructor. False uses a
        // different pair at a square 50x50, for example 1440*50/640 = 112 pixels per side.
        if(bl){
	        int cancel=2130837690;
	        int ok=2130837691;
	        /**************for SPU part***********************/
	        stateDrawable.addState(   
	                new int[] { -android.R.attr.state_checked },    
	                zoomDrawable(this.getResources().getDrawable(cancel),widthPixels*90/picWidth, widthPixels*48/picWidth)  
	                );
	        
	        stateDrawable.addState(   
	                new int[] { android.R.attr.state_checked },    
	                zoomDrawable(this.getResources().getDrawable(ok),widthPixels*90/picWidth, widthPixels*48/picWidth)    
	                );
	
	        stateDrawable.addState(
	        		new int[]{android.R.attr.state_pressed},
	        		zoomDrawable(this.getResources().getDrawable(cancel),widthPixels*90/picWidth, widthPixels*48/picWidth)  
	        		);
        }else{
        	int cancel=2130838044;
	        int ok=2130838043;
	        /*****************for beer part***************************/
	       stateDrawable.addState(   
	        		new int[] { -android.R.attr.state_checked },    
	        		zoomDrawable(this.getResources().getDrawable(cancel),widthPixels*50/picWidth, widthPixels*50/picWidth)  
	        		);
	        
	        stateDrawable.addState(   
	        		new int[] { android.R.attr.state_checked },    
	        		zoomDrawable(this.getResources().getDrawable(ok),widthPixels*50/picWidth, widthPixels*50/picWidth)    
	        		);
	        
	        stateDrawable.addState(
	        		new int[]{android.R.attr.state_pressed},
	        		zoomDrawable(this.getResources().getDrawable(cancel),widthPixels*50/picWidth, widthPixels*50/picWidth)  
	        );   
        }
        
        this.setButtonDrawable(stateDrawable);
	}

	/**
	 * Draws the drawable at its intrinsic size onto a new bitmap. It uses ARGB_4444 when the
	 * drawable is not opaque, so transparency is kept, and RGB_565 otherwise. A drawable with no
	 * intrinsic size reports -1, and createBitmap throws on a non-positive size.
	 */
	private Bitmap drawableToBitmap(Drawable drawable)  
	{  
	        int width = drawable.getIntrinsicWidth();  
	        int height = drawable.getIntrinsicHeight();  
	        Bitmap bitmap = Bitmap.createBitmap(  
	                        width,  
	                        height,  
	                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_4444  
	                                        : Bitmap.Config.RGB_565);  
	        Canvas canvas = new Canvas(bitmap);                 
	        // Bounds must be set before draw, since a drawable paints only within its bounds.
	        drawable.setBounds(0, 0, width, height);  
	        drawable.draw(canvas);     
	        return bitmap;  
	}  

	/**
	 * Scales by w/width and h/height separately, so the result is about w by h pixels whatever the
	 * source aspect ratio. For example, a 100x50 image asked for 202x108 gets factors 2.02 and
	 * 2.16.
	 */
	private Drawable zoomDrawable(Drawable drawable, int w, int h)  
	{  
	        int width = drawable.getIntrinsicWidth();  
	        int height = drawable.getIntrinsicHeight();         
	        Bitmap oldbmp = drawableToBitmap(drawable);  
	        Matrix matrix = new Matrix();  
	        float sx = ((float) w / width);    
	        float sy = ((float) h / height);    
	        matrix.postScale(sx, sy);             
	        // The final true turns on filtering, which smooths the scaled pixels.
	        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,  
	                        matrix, true);  
	        // Frees the unscaled intermediate right away, since only the scaled copy is kept.
	        oldbmp.recycle();  
	        return new BitmapDrawable(null, newbmp);  
	}    
}
