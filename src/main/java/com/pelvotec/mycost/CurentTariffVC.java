/*
 * Shows the current voice and data tariffs from the already loaded selectUserData, without an API
 * request. Each non-empty rate description is passed to FetWebView.checkUrl, whose callback posts
 * a code to uiHandler: 0 or 1 for data, 2 or 3 for voice. Codes 0 and 2 hide that explanation
 * section, while 1 and 3 show its header, load the URL and attach a click toggle for the panel.
 * The gap layout starts visible and is hidden whenever either section is hidden.
 */
package com.pelvotec.mycost;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FetWebView;
import com.pelvotec.mycost.layout.CurentTariffLayout;
import com.pelvotec.myhelp.api.CommunicationInfo;
import com.pelvotec.utils.Tool;
import com.ixroria.layout.SingleClickListener;

public class CurentTariffVC extends Base20Activity {
	CurentTariffLayout layout = null;
	CommunicationInfo.Communication communication = null;

	final int LAYOUT_TYPE = 5;
	final int THEME = 5;

	@Override
	protected void setLayoutAndData() {
		layout = new CurentTariffLayout(this);

		setLayoutAndData(layout, LAYOUT_TYPE, THEME);

		// Runs after the layout is installed, so the views it fills are already in place.
		setCurrentTariffInfo();
		callMessage(layout);
	}

	@Override
	protected void setPageTitle(String schemaID) {
	}

	private void setCurrentTariffInfo() {
		layout.voiceTariffLayout.setVisibility(View.VISIBLE);
		layout.dataTariffLayout.setVisibility(View.VISIBLE);
		
		layout.phoneNumberLayout.setNoteText(Tool.setHiddString(selectUserData.getMsisdn()), FETColor.TEXTVIEW_COLOR);
		
		layout.voiceTariffLayout.setTitleText(HardCodeWording.VOICE_TARIFF);
		layout.voiceTariffLayout.setNoteText(selectUserData.getVoice_rate_name(), FETColor.TEXTVIEW_COLOR);
		layout.dataTariffLayout.setTitleText(HardCodeWording.DATA_TARIFF);
		layout.dataTariffLayout.setNoteText(selectUserData.getData_rate_name(), FETColor.TEXTVIEW_COLOR);
	
		// Kept final because the anonymous callbacks below read them.
		final String voice_rate_description = selectUserData.getVoice_rate_description();
		final String data_rate_description = selectUserData.getData_rate_description();
		
		// Shown by default. Every branch that hides one section also hides the gap, so it stays
		// only while both explanations remain.
		layout.explanationGapLayout.setVisibility(View.VISIBLE);
		// A null or empty description hides the data section at once and skips the URL check.
		if(data_rate_description == null || data_rate_description.equals(""))
		{
			layout.dataTariffExplanationWebViewLayout.setVisibility(View.GONE);
			layout.dataTariffExplanationSpinnerLayout.setVisibility(View.GONE);
			layout.explanationGapLayout.setVisibility(View.GONE);
		}
		else
		{
			// The callback does not change views itself but posts a code, so every view change
			// happens in uiHandler.
			FetWebView.checkUrl(data_rate_description, new FetWebView.IWebCallBack() {
				
				@Override
				public void onUrlFalse(boolean bAnnounce) {
					// When bAnnounce is true the explanation is not shown (code 0); otherwise the
					// URL goes along in msg.obj (code 1).
					if(bAnnounce)		// 資安掃描, 無法顯示說明
					{
						Message msg = new Message();					
						msg.what= 0;
						uiHandler.sendMessage(msg);
					}
					else
					{
						Message msg = new Message();					
						msg.what= 1;
						msg.obj = data_rate_description;
						uiHandler.sendMessage(msg);
					}
				}
			});
		}
		
		// Same handling for voice as for data above, with codes 2 and 3.
		if(voice_rate_description == null || voice_rate_description.equals(""))
		{
			layout.voiceTariffExplanationWebViewLayout.setVisibility(View.GONE);
			layout.voiceTariffExplanationSpinnerLayout.setVisibility(View.GONE);
			layout.explanationGapLayout.setVisibility(View.GONE);
		}
		else
		{
			FetWebView.checkUrl(voice_rate_description, new FetWebView.IWebCallBack() {
				
				@Override
				public void onUrlFalse(boolean bAnnounce) {
					if(bAnnounce)		// 資安掃描, 無法顯示說明
					{
						Message msg = new Message();					
						msg.what= 2;
						uiHandler.sendMessage(msg);
					}
					else
					{
						Message msg = new Message();					
						msg.what= 3;
						msg.obj = voice_rate_description;
						uiHandler.sendMessage(msg);
					}
				}
			});
		}
	}

	/**
	 * Codes 0 and 2 hide the data or voice section; 1 and 3 show the header, load the URL and
	 * attach the toggle.
	 */
	Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if(msg.what == 0)
			{
				layout.dataTariffExplanationWebViewLayout.setVisibility(View.GONE);
				layout.dataTariffExplanationSpinnerLayout.setVisibility(View.GONE);
				layout.explanationGapLayout.setVisibility(View.GONE);
			}
			else if(msg.what == 1)
			{
				layout.dataTariffExplanationSpinnerLayout.setVisibility(View.VISIBLE);
				// 連帶設定webView
				layout.dataTariffExplanationWebView.loadUrl((String) msg.obj);
				layout.dataTariffExplanationSpinnerLayout.setOnClickListener(new SingleClickListener() {

					@Override
					public void onSingleClick(View v) {
						// The toggle reads the panel's current visibility rather than a flag, so
						// the data and voice panels open and close independently.
						if (layout.dataTariffExplanationWebViewLayout.getVisibility() == View.GONE) {
							layout.dataTariffExplanationWebViewLayout.setVisibility(View.VISIBLE);
							layout.dataTariffExplanationOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.mycost_btn_arrow_up));
						} else {
							layout.dataTariffExplanationWebViewLayout.setVisibility(View.GONE);
							layout.dataTariffExplanationOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.mycost_btn_arrow_down));
						}					
					}
				});
			}
			else if(msg.what == 2)
			{
				// Also hides the gap, since only one explanation remains.
				layout.voiceTariffExplanationWebViewLayout.setVisibility(View.GONE);
				layout.voiceTariffExplanationSpinnerLayout.setVisibility(View.GONE);
				layout.explanationGapLayout.setVisibility(View.GONE);
			}
			else if(msg.what == 3)
			{
				layout.voiceTariffExplanationSpinnerLayout.setVisibility(View.VISIBLE);
				// 連帶設定webView
				layout.voiceTariffExplanationWebView.loadUrl((String) msg.obj);
				layout.voiceTariffExplanationSpinnerLayout.setOnClickListener(new SingleClickListener() {

					@Override
					public void onSingleClick(View v) {
						if (layout.voiceTariffExplanationWebViewLayout.getVisibility() == View.GONE) {
							layout.voiceTariffExplanationWebViewLayout.setVisibility(View.VISIBLE);
							layout.voiceTariffExplanationOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.mycost_btn_arrow_up));
						} else {
							layout.voiceTariffExplanationWebViewLayout.setVisibility(View.GONE);
							layout.voiceTariffExplanationOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.mycost_btn_arrow_down));
						}					
					}
				});
			}
		}
	};

}
