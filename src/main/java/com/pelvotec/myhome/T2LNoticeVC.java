/*
 * Shows a notice page for a T2L request once the server, asked through
 * MyHomeApiManager.check3GTransform4G, has returned a check type. setLayoutAndData builds the
 * layout with the top bar and tab bar hidden and starts the request. The callback then takes one
 * of three paths: "Y" reveals the page, wires its controls through setContent and leaves the send
 * button disabled; "E" opens T2LSendApplicationVC and closes this page; any other value shows the
 * server message in a dialog that leads home. On the notice page the four sections act as an
 * accordion, and the send button works only while the check box is ticked.
 */
package com.pelvotec.myhome;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.myhome.api.CheckT2L;
import com.pelvotec.myhome.api.MyHomeApiManager;
import com.pelvotec.myhome.layout.T2LNoticeLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.Tool;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

public class T2LNoticeVC extends Base20Activity
{
	public static final String TAG="T2LNoticeVC";
	
	T2LNoticeLayout layout = null;
	/**
	 * Layout type and theme codes handed to the base class's setLayoutAndData, which defines what
	 * they mean.
	 */
	final int LAYOUT_TYPE = 7;
	final int THEME = 9;
	
	/**
	 * Result of the check call; it is set only in the success callback and stays null before that.
	 */
	CheckT2L checkT2L;

	@Override
	protected void setPageTitle(String aTitleName)
	{
	}

	@Override
	protected void setLayoutAndData()
	{
		// The layout must exist and be attached before callAPI runs, because the callback reads
		// both layout and baseLayout.
		layout = new T2LNoticeLayout(this);
		setLayoutAndData(layout, LAYOUT_TYPE, THEME);

		// hidden until the API result decides which content to show
		baseLayout.topView.setVisibility(View.GONE);
		baseLayout.tabBar.setVisibility(View.GONE);

		callAPI();
	}

	private void callAPI()
	{
		// Each success branch dismisses this progress dialog itself; the callback acts only when
		// isSuccess is true.
		CustomProgressDialog.showProgressBar(this);
		
		MyHomeApiManager.check3GTransform4G(this, idViewData.getApiParamsMap(this, false), new IApiDataState() {
			
			@Override
			public void onResult(boolean isSuccess, Object dataObj)
			{
				if (isSuccess)
				{
					checkT2L=(CheckT2L)dataObj;
					
					
					// The bars are restored before customeLayout and the content is filled before
					// setContent attaches listeners. The send button is disabled last, so the user
					// must tick the check box before sending.
					if (checkT2L.getChecktype().equals("Y"))					{
						baseLayout.topView.setVisibility(View.VISIBLE);
						baseLayout.tabBar.setVisibility(View.VISIBLE);
						layout.customeLayout(baseLayout);
						layout.setContent();
						
						CustomProgressDialog.dismiss();
						
						setContent();

						setLayoutRemindAndService(layout,checkT2L);
						
						layout.sendBtn.setBTNDisable();
						layout.sendBtn.setClickable(false);	

					}
					else if (checkT2L.getChecktype().equals("E"))
					{
						// No tracking label is passed here, and finish closes this page after the
						// new one is opened.
						PageTransManager.toTrans(T2LNoticeVC.this, idViewData, PageTransManager.buildTransURL("changeview", "", "T2LSendApplicationVC"));
						CustomProgressDialog.dismiss();
						finish();
					}
					else
					{
						// Any other type shows the server message, and confirming it calls goHome.
						// The bars are restored and the layout customised, but setContent is never
						// called on this path, so the sections and buttons get no listeners.
						CustomProgressDialog.dismiss();
						CustomDialog.showConfirmDialog(T2LNoticeVC.this, "", checkT2L.getMessage(), new IDialogBack() {
							
							@Override
							public void onclick(String aStr)
							{
								goHome();
							}
						});
						baseLayout.topView.setVisibility(View.VISIBLE);
						baseLayout.tabBar.setVisibility(View.VISIBLE);
						layout.customeLayout(baseLayout);		
					}

				}
			}
		});
	}

	
	

	/**
	 * Called only from the "Y" branch. In sections 1 to 4, opening one closes the other three and
	 * sets their icons to the closed image, while tapping an open section only closes it. After
	 * any tap that opens a section, that section is the only one open.
	 */
	final void setContent()
	{
		/** 1. SIM 卡變更資訊 **/
		layout.changeSimInfoSpinnerLayout.setOnClickListener(new SingleClickListener()
		{		

			@Override
			public void onSingleClick(View paramView)
			{
				// Example: with section 3 open, tapping this header opens section 1, closes 2, 3
				// and 4, and swaps each icon to match.
				if (layout.changeSimInfoLayout.getVisibility() == View.GONE)
				{
					layout.changeSimInfoLayout.setVisibility(View.VISIBLE);
					
					layout.changeSimInfoOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_open));
					
					layout.becomeEffectiveLayout.setVisibility(View.GONE);
					
					layout.becomeEffectiveOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_close));
					
					layout.contractInfoLayout.setVisibility(View.GONE);
					
					layout.contractInfoOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_close));				
					
					layout.applicationReturnLayout.setVisibility(View.GONE);
					
					layout.applicationReturnOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_close));					
				}else
				{
					layout.changeSimInfoLayout.setVisibility(View.GONE);
					
					layout.changeSimInfoOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_close));	
				}
			}
		});
		
		/** 2. 門號生效 **/
		layout.becomeEffectiveSpinnerLayout.setOnClickListener(new SingleClickListener()
		{
			
			@Override
			public void onSingleClick(View paramView)
			{
				// Same pattern as section 1, with section 2 as the one opened and sections 1, 3
				// and 4 closed.
				if (layout.becomeEffectiveLayout.getVisibility() == View.GONE)
				{
					layout.becomeEffectiveLayout.setVisibility(View.VISIBLE);
			
					layout.becomeEffectiveOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_open));
					
					layout.changeSimInfoLayout.setVisibility(View.GONE);
					
					layout.changeSimInfoOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_close));	
					
					layout.contractInfoLayout.setVisibility(View.GONE);
					
					layout.contractInfoOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_close));				
					
					layout.applicationReturnLayout.setVisibility(View.GONE);
					
					layout.applicationReturnOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_close));									
				}else
				{
					layout.becomeEffectiveLayout.setVisibility(View.GONE);
					
					layout.becomeEffectiveOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_close));	
				}
			}
		});
		
		/** 3. 合約資料維護 **/
		layout.contractInfoSpinnerLayout.setOnClickListener(new SingleClickListener()
		{
			
			@Override
			public void onSingleClick(View paramView)
			{
				// Opens section 3 and closes the other three; a second tap on this header only
				// closes it.
				if (layout.contractInfoLayout.getVisibility() == View.GONE)
				{
					layout.contractInfoLayout.setVisibility(View.VISIBLE);
			
					layout.contractInfoOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_open));
					
					layout.changeSimInfoLayout.setVisibility(View.GONE);
					
					layout.changeSimInfoOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_close));
					
					layout.becomeEffectiveLayout.setVisibility(View.GONE);
					
					layout.becomeEffectiveOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_close));
					
					layout.applicationReturnLayout.setVisibility(View.GONE);
					
					layout.applicationReturnOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_close));									
				}else
				{
					layout.contractInfoLayout.setVisibility(View.GONE);
					
					layout.contractInfoOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_close));	
				}
			}
		});
		
		/** 4. 欲申退本服務 **/
		layout.applicationReturnSpinnerLayout.setOnClickListener(new SingleClickListener()
		{				
			
			@Override
			public void onSingleClick(View paramView)
			{
				// Opens section 4 and closes the other three; a second tap on this header only
				// closes it.
				if (layout.applicationReturnLayout.getVisibility() == View.GONE)
				{
					layout.applicationReturnLayout.setVisibility(View.VISIBLE);
					
					layout.applicationReturnOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_open));
				
					layout.changeSimInfoLayout.setVisibility(View.GONE);
					
					layout.changeSimInfoOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_close));
					
					layout.becomeEffectiveLayout.setVisibility(View.GONE);
					
					layout.becomeEffectiveOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_close));
					
					layout.contractInfoLayout.setVisibility(View.GONE);
					
					layout.contractInfoOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_close));
				}else
				{
					layout.applicationReturnLayout.setVisibility(View.GONE);
					
					layout.applicationReturnOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.icon_t_x_close));
				}
			}
		});		
		
		/** 5. 取消按鍵 **/
		layout.cancelBtn.setOnClickListener(new SingleClickListener(){			

			@Override
			public void onSingleClick(View paramView)
			{
				// The event label joins the page title, the cancel wording and the click suffix
				// before the page is closed.
				EventTracker.trackEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
				finish();
			}
			
		});
		
		/** 6. 送出按鍵 **/
		layout.sendBtn.setOnClickListener(new SingleClickListener(){			

			@Override
			public void onSingleClick(View paramView)
			{
								
				// The check box is tested again even though the button is disabled while it is
				// unticked. When it is unticked, the button is disabled once more instead of
				// navigating.
				if (layout.checkBox.isChecked())
				{
					// Opens T2LConfirmationVC, passing a label built the same way as the cancel
					// event label but with the confirm wording.
					PageTransManager.toTrans(T2LNoticeVC.this, idViewData, PageTransManager.buildTransURL("changeview", thisPageTitle + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK, "T2LConfirmationVC"));
				}else
				{			
					layout.sendBtn.setBTNDisable();
					layout.sendBtn.setClickable(false);
				}
			}
			
		});
		
		/** 7. CheckBox **/
		layout.checkBox.setOnClickListener(new SingleClickListener(){			

			@Override
			public void onSingleClick(View paramView)
			{
				TeltatroLog.d(TAG, "" + layout.checkBox.isChecked());
				
				// Both the button's look (setBTNEnable/Disable) and its clickability are set, so
				// the two stay in step with the check box.
				if (layout.checkBox.isChecked())
				{					
					layout.sendBtn.setBTNEnable();
					layout.sendBtn.setClickable(true);
				}else
				{			
					layout.sendBtn.setBTNDisable();
					layout.sendBtn.setClickable(false);
				}
			}
			
		});	
		
	}
	
}
