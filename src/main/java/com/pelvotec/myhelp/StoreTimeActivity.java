/*
 * A dialog that lists a store's opening hours. onCreate hides the soft keyboard and drops the
 * title bar, then layout inflates the view and adds one row per store-time entry. Each row shows
 * the key on the left with the value below it on the right, followed by a black divider line. The
 * close button dismisses the dialog.
 */
package com.pelvotec.myhelp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.R;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.myhelp.api.StoreInfo.Store;

import java.util.Iterator;
import java.util.Map.Entry;

public class StoreTimeActivity extends Dialog implements android.view.View.OnClickListener {
	Store store;
	LinearLayout linearLayout;
	Button btnLeaveStoreTime;
	public StoreTimeActivity(Context context,Store store) {
		super(context);
		this.store=store;
	}
	
	private void layout(){
		this.setContentView(R.layout.activity_store_time);
		linearLayout=(LinearLayout)findViewById(R.id.LinearLayout);
		btnLeaveStoreTime=(Button)findViewById(R.id.btn_leave_store_time);
		// Rows appear in the storeTime map's iteration order; an empty map leaves only the close
		// button.
		Iterator<Entry<String, String>>iterator=store.getStoreTime().entrySet().iterator();
		while(iterator.hasNext()){
			FreeLayout freeLayout=new FreeLayout(getContext());
			freeLayout.setFreeLayoutFW();
			Entry<String, String>item=iterator.next();
			String text1=item.getKey();
			String text2=item.getValue();
			TextView textView1=(TextView)freeLayout.addFreeView(new TextView(getContext()), -1,-2, new int[]{RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.ALIGN_PARENT_TOP});
			freeLayout.setFreeText(textView1, 3, 24, Color.BLACK, text1);
			TextView textView2=(TextView)freeLayout.addFreeView(new TextView(getContext()), -1,-2, new int[]{RelativeLayout.ALIGN_PARENT_RIGHT},textView1,new int[]{RelativeLayout.BELOW});
			freeLayout.setFreeText(textView2, 5, 24, Color.BLACK, text2);
			// A 2-pixel-high full-width view under the value acts as the row separator.
			View line=freeLayout.addFreeView(new View(getContext()), -1, 2, textView2, new int[]{RelativeLayout.BELOW});
			line.setBackgroundColor(Color.BLACK);
			linearLayout.addView(freeLayout);
		}
		btnLeaveStoreTime.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// requestWindowFeature must run before content is added, so it comes before layout(),
		// which calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout();
	}
	
}
