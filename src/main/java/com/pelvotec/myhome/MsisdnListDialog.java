/*
 * Dialog that lists the phone numbers of an IDViewData as single-choice rows. Tapping a row
 * requests that number's data using the stored token. On success, it records the number as
 * selected, stores the returned UserData in the map, reports to IMsisdnListDialog and closes. The
 * checked row is held in the static position, which every instance shares, so the last successful
 * pick stays checked the next time any of these dialogs opens.
 */
package com.pelvotec.myhome;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pelvotec.R;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.IDViewData;
import com.pelvotec.data.UserData;
import com.pelvotec.layout.utils.TextFitSize;
import com.pelvotec.myhome.api.MyHomeApiManager;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.SpInfo;

import java.util.HashMap;

public class MsisdnListDialog extends Dialog {
    public final static String TAG = "MsisdnListDialog"; 
	public static MsisdnListDialog msisdnListDialog;
	IMsisdnListDialog iBack;
	/**
	 * Index of the last successfully fetched row. It starts at 0, so the first row shows as
	 * checked before any pick, and it changes only after a successful request.
	 */
	static int position = 0;
	
	ListView msisdnListView;
	Button okBtn;
	SimpleAdapter adapter;
	Activity mContext;
	IMsisdnBack iMsisdnBack;

	IDViewData idViewData;

	/**
	 * Size in sp, passed through TextFitSize before being applied to each row.
	 */
	final int spinnerFontSize = 30;
	
	/**
	 * Supplies the stored token and ticket time sent with every number request.
	 */
	SpInfo spInfo;
    
	public MsisdnListDialog(Activity ctxt, IDViewData idViewData, IMsisdnListDialog iBack) {
		super(ctxt);
		this.mContext = ctxt;
		this.idViewData = idViewData;
		this.iBack = iBack;
		spInfo = new SpInfo(ctxt);
	}

	private void setLayout() {

		setContentView(R.layout.msisdn_list_dialog);
		msisdnListView = (ListView) findViewById(R.id.msisdn_list);
		msisdnListView.setBackgroundColor(Color.WHITE);
		okBtn = (Button)findViewById(R.id.okBtn);

		setCancelable(true);
	}

	private void setListAdapter() {

		// Copies the number array into a new one of the same length; an empty array gives an empty
		// list.
		String[] msisdns = new String[idViewData.getMsisdns().length];
		for (int i = 0; i < idViewData.getMsisdns().length; i++) {
			msisdns[i] = idViewData.getMsisdns()[i];
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, msisdns) {
			
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// The cast holds because simple_list_item_single_choice rows are CheckedTextViews.
				CheckedTextView v = (CheckedTextView)super.getView(position, convertView, parent);
				v.setTextColor(Color.BLACK);
				v.setTextSize(TextFitSize.setTextSizeFitSp(mContext,spinnerFontSize));
				
				// Both branches set the checked state, because rows are recycled through
				// convertView and a reused row must not keep an old check.
				if( MsisdnListDialog.position == position ){
					v.setChecked(true);
				}
				else{
					v.setChecked(false);
				}
				return v;
			}
		};
		msisdnListView.setAdapter(adapter);
		
		msisdnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		      @Override
		      public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		        final String selectedMsisdn = msisdnListView.getItemAtPosition(position).toString();
		        TeltatroLog.d(TAG, selectedMsisdn );
		        HashMap<String, String> paramterMap = new HashMap<String, String>();
				paramterMap.put("username", idViewData.getUserName() );
				paramterMap.put("password", idViewData.getPassword() );
				paramterMap.put("msisdn", selectedMsisdn );
				// The dotted key names are sent as they are, next to the user's name and password.
				paramterMap.put("token.token", spInfo.getString("idView_Token") );
				paramterMap.put("token.ticketTime", spInfo.getString("idView_TicketTime") );
				CustomProgressDialog.showProgressBar(mContext);
				MyHomeApiManager.getMsisdnInfo( mContext,paramterMap,new IApiDataState() {
					
					@Override
					public void onResult(boolean f, Object result) {
						CustomProgressDialog.dismiss();
						// On failure, only the progress bar is dismissed; the dialog stays open
						// and the selection and position are unchanged.
						if( f ){
							idViewData.setSelectMsisdn(selectedMsisdn);
							// Here position is the tapped index from onItemClick, stored into the
							// static field.
							MsisdnListDialog.position = position;
							UserData userData = (UserData)result;
							// setSelectMsisdn runs first, so the map key is the newly chosen
							// number.
							idViewData.getMsisdnsMap().put(idViewData.getSelectMsisdn(), userData);
							iBack.onClickReciver(selectedMsisdn,userData);
							MsisdnListDialog.this.dismiss();
						}
					}
				});
				
		      }	
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden while the list is shown.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// setLayout must run before setListAdapter because the adapter is attached to
		// msisdnListView, which setLayout finds.
		setLayout();
		setListAdapter();
	}

	@Override
	public void show() {
	    // A dialog that is already showing is dismissed and then shown again.
	    if (isShowing()) {
	    	this.dismiss();	
	    }
	    super.show();
	}
	
	public interface IMsisdnBack {
		public void onClickBtn( boolean next);
	}
	
	/**
	 * Receives the chosen number and its fetched UserData after a successful request.
	 */
	public interface IMsisdnListDialog {
		public void onClickReciver(String msisdn,UserData userData);
	}
	
}
