/*
 * Takes a photo and hands it back to the previous page as bytes. A tap calls tackPicture. The
 * camera view's handler receives the Bitmap, shows a non-cancelable progress dialog and calls
 * transImage, which encodes the bitmap on a background thread and posts the bytes to handler. That
 * handler stores the bytes in the previous page's data, recycles the bitmap and goes back.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ImageUtil;
import com.teltatro.qbonsdk.view.layout.CameraLayout;

import java.util.HashMap;

public class CameraFragment extends BaseFragment {
	
	CameraLayout layout;
	
	Bitmap mBitmap;
	
	@Override
	public ViewGroup getLayout() {
		return layout;
	}

	@Override
	protected void init() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		setLayout();
		setListener();
		// The hint toast appears each time the page is created.
		Toast.makeText(activity, activity.getString(R.string.qbon_share_facebook_photo_mission_hint_text), Toast.LENGTH_LONG).show();
		
		
	}
	
	/**
	 * Built with no looper argument, so it handles messages on the thread that constructs the
	 * fragment, where views and dialogs may be touched.
	 */
	Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
          
            dismissProgressBar();
            //call getlast controller 
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put(KEY_CAREMA_PHOTO_DATA, msg.obj);
            // Replaces the previous page's whole data map, so any other keys it held are dropped.
            getLastController().setFragmantData(map);
            
            if(mBitmap != null){
            	// Safe to recycle here because this message is sent only after bitmap2Bytes has
            	// returned.
            	mBitmap.recycle();
            	mBitmap = null;
            }
            
            fragmentState.onBack(CameraFragment.this);
     
        }
    };
    
    
    
    /**
     * 在背景執行緒將bitmap轉成byte陣列
     * @param mBitmap
     */
    final void transImage(Bitmap mBitmap){
    	this.mBitmap = mBitmap;
    	new Thread(){
    		@Override
    		public void run() {
    			byte [] bitmapData = ImageUtil.bitmap2Bytes(CameraFragment.this.mBitmap);
    			Message msg=new Message();
	            msg.obj= bitmapData;  
	            handler.sendMessage(msg);
    		}
    	}.start();
    	
    }
	
	@Override
	protected void setLayout() {
		layout = new CameraLayout(activity);
		layout.cameraView.addHandler(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				showProgressBar();
				try {
					transImage((Bitmap)msg.obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	@Override
	protected void setListener() {
		layout.cameraView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				layout.cameraView.tackPicture();
				
			}
		});
		
		layout.backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//call getlast controller 
	            HashMap<String, Object> map = new HashMap<String, Object>();
	            // Stores null under the photo key, so the previous page receives a map with no
	            // photo.
	            map.put(KEY_CAREMA_PHOTO_DATA, null);
	            getLastController().setFragmantData(map);
				fragmentState.onBack(CameraFragment.this);
			}
		});
	}

	@Override
	protected void onPageVisible() {
	}

	@Override
	protected void onPageInVisible() {
		
	}

}
