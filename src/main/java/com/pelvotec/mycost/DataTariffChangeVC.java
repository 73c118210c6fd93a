/*
 * Shows the user's current and ordered data tariffs and lets them pick a new one from a spinner,
 * then asks for an ID or password before sending the change. The placeholder entry at index 0 of
 * both changeableTariffInfo lists keeps rate names and offer codes index-aligned with spinner
 * positions. The ordered tariff is queried first, and only when none is ordered does the listener
 * query the changeable tariffs, append them and rebuild the spinner. The shared select field
 * carries the chosen position from the spinner to the confirm dialog and the change request.
 */
package com.pelvotec.mycost;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelvotec.Base20Activity;
import com.pelvotec.R;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.TextFitSize;
import com.pelvotec.mycost.api.ChangeableTariffInfo;
import com.pelvotec.mycost.api.MyCostApiManager;
import com.pelvotec.mycost.api.OrderedTariffInfo;
import com.pelvotec.mycost.layout.TariffChangeLayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

import java.util.HashMap;

public class DataTariffChangeVC extends Base20Activity
{
	public static final String TAG = "DataTariffChangeVC";
	
	TariffChangeLayout layout;

	/**
	 * Request-type codes handed to getListener so one callback class can tell which API answered.
	 */
	final int INQUIRE_ORDERED_TARIFF = 0;
	final int INQUIRE_CHANGEABLE_TARIFF = 1;
	final int CHANGE_TARIFF = 2;

	OrderedTariffInfo orderedTariffInfo = new OrderedTariffInfo();
	ChangeableTariffInfo changeableTariffInfo = new ChangeableTariffInfo();
	
	/**
	 * Spinner position, where 0 is the placeholder prompt, so the OK button only proceeds when it
	 * is above 0.
	 */
	int select = 0;
	
	
	final int LAYOUT_TYPE = 5;
	final int THEME = 5;
	/**
	 * Base size passed to TextFitSize.setTextSizeFitSp for every spinner row.
	 */
	final int spinnerFontSize = 30;

	@Override
	protected void setLayoutAndData()
	{
		// The layout must exist before the tariff setters below, because they write into its
		// views.
		layout = new TariffChangeLayout(DataTariffChangeVC.this);

		// With the placeholder name and an empty offer code at index 0, spinner position 2 maps to
		// offer code index 2.
		changeableTariffInfo = new ChangeableTariffInfo();
		changeableTariffInfo.getChangeableRateNameList().add(HardCodeWording.SELECT_TARIFF);
		changeableTariffInfo.getOfferCodeList().add("");

		// Runs before any API reply, so with only the placeholder the spinner and OK start
		// disabled.
		setCurrentTariffInfo();
		setChangeableTariffInfo();

		// Asynchronous; the reply arrives in the listener from getListener.
		callAPIInquireOrderedDataTariff();

		setLayoutAndData(layout, LAYOUT_TYPE, THEME);
	}

	// set current tariff
	private void setCurrentTariffInfo()
	{
		// Falls back to NO_APPLY when the rate name is null or empty.
		String temp = selectUserData.getData_rate_name();
		if( temp == null || temp.length() == 0 )
		{
			layout.currentTariffTextLayout.setContentString(HardCodeWording.NO_APPLY);
		}
		else
		{
			layout.currentTariffTextLayout.setContentString(temp);
		}

	}

	final void setOrderedTariffInfo()
	{
		// NONE is shown when the ordered tariff has no rate name.
		if( orderedTariffInfo.getRateName() == null || orderedTariffInfo.getRateName().length() == 0 )
		{
			layout.orderedTariffTextLayout.setContentString(HardCodeWording.NONE);
		}
		else
		{
			layout.orderedTariffTextLayout.setContentString(orderedTariffInfo.getRateName());
		}

	}

	final void setChangeableTariffInfo()
	{
		// A size of 1 or less means only the placeholder, so the spinner is dimmed to alpha 100 of
		// 255, made unclickable and OK is disabled; otherwise it gets a dropdown, a selection
		// listener and an enabled OK button.
		if( changeableTariffInfo.getChangeableRateNameList().size() <= 1 )
		{
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(DataTariffChangeVC.this, R.layout.custom_data_theme_text, changeableTariffInfo.getChangeableRateNameList())
			{
				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					// Each row is centered and sized through TextFitSize.
					View view = super.getView(position, convertView, parent);
					( (TextView)view ).setGravity(Gravity.CENTER);
					( (TextView)view ).setTextSize(TextFitSize.setTextSizeFitSp(DataTariffChangeVC.this, spinnerFontSize));
					return view;
				}
			};
			layout.tariffList.setAdapter(dataAdapter);
			layout.tariffList.setClickable(false);
			layout.tariffList.getBackground().setAlpha(100);
			
			layout.okBTN.setClickable(false);
			layout.okBTN.setBTNDisable();
		}
		else
		{
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(DataTariffChangeVC.this, R.layout.custom_data_theme_spinner_textview, changeableTariffInfo.getChangeableRateNameList())
			{
				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					View view = super.getView(position, convertView, parent);
					( (TextView)view ).setGravity(Gravity.CENTER);
					( (TextView)view ).setTextSize(TextFitSize.setTextSizeFitSp(DataTariffChangeVC.this, spinnerFontSize));
					return view;
				}
			};
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			layout.tariffList.setAdapter(dataAdapter);
			layout.tariffList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
				{
					TeltatroLog.d(TAG, "onItemSelected index=" + position);
					// Only records the position; nothing is sent until OK is pressed.
					select = position;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent)
				{
				}
			});
			
			layout.tariffList.setClickable(true);
			layout.tariffList.getBackground().setAlpha(255);
			
			
			layout.okBTN.setClickable(true);
			layout.okBTN.setBTNEnable();
			
			layout.okBTN.setOnClickListener(new SingleClickListener()
			{
				@Override
				public void onSingleClick(View v)
				{
					//电子标签
					EventTracker.track( idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK );

					// Position 0 is the prompt, so only a real tariff opens the ID dialog.
					if( select > 0 )
					{
						showIdDialog();
					}
					else
					{
						CustomDialog.showConfirmDialog(DataTariffChangeVC.this, null, HardCodeWording.NO_SELECT_TARIFF);
					}
				}
			});
		}
	}

	final void showIdDialog()
	{
		String input = "";
		// The "rocId" type asks for an ID, and any other type asks for a password.
		if( selectUserData.getPassword_type().equals("rocId") )
		{
			input = HardCodeWording.CHECK_ID;
		}
		else
		{
			input = HardCodeWording.CHECK_PASSWORD;
		}
		CustomDialog dialog = new CustomDialog(DataTariffChangeVC.this, "", input);

		dialog.enableEditText();
		dialog.enableEditTextPasswordTransformation(true);
		dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack()
		{
			public void onclick(String input)
			{
				//电子标签
				EventTracker.track( idViewData.getSelectUserData(), thisPageTitle + "-" + changeableTariffInfo.getChangeableRateNameList().get(select) + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK );
				
				// Checks run in order: empty input, then letters and digits only, so "A123" passes
				// while "a-1" fails the format check; only valid input reaches the change API.
				if( input.length() == 0 )
				{
					CustomDialog.showConfirmDialog(DataTariffChangeVC.this, "", HardCodeWording.CHECK_NULL);
				}
				else if( !input.matches("^[A-Za-z0-9]+$") )
				{
					CustomDialog.showConfirmDialog(DataTariffChangeVC.this, "", HardCodeWording.CHECK_FORMAT);
				}
				else
				{
					callAPIChangeDataTariff(input);
				}
			}
		});
		dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack()
		{
			public void onclick(String input)
			{
				//电子标签
				EventTracker.track( idViewData.getSelectUserData(), thisPageTitle + "-" + changeableTariffInfo.getChangeableRateNameList().get(select) + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK );
			}
		});
		dialog.showDialog();
	}

	// call api query ChangeableTariffInfo
	final void callAPIInquireChangeableDataTariff()
	{
		CustomProgressDialog.showProgressBar(DataTariffChangeVC.this);
		HashMap<String, String> params = idViewData.getApiParamsMap(DataTariffChangeVC.this, false);
		MyCostApiManager.inqueryChangeableDataTariff(DataTariffChangeVC.this, params, getListener(INQUIRE_CHANGEABLE_TARIFF));
	}

	// call api to change the data tariff
	final void callAPIChangeDataTariff( String wmPassword )
	{
		CustomProgressDialog.showProgressBar(this);
		HashMap<String, String> params = idViewData.getApiParamsMap(this, false);
		{//add wmPassword
			params.put("wmPassword", wmPassword);
		}
		{//add addvalueOfferCodes
			// select indexes the offer codes aligned with the names, and the empty code at 0 is
			// never sent because OK requires select above 0.
			params.put("addvalueOfferCodes", this.changeableTariffInfo.getOfferCodeList().get( select ));
		}
		MyCostApiManager.changeDataTariff( this, params,getListener(CHANGE_TARIFF) );
	}
	
	private void callAPIInquireOrderedDataTariff()
	{
		CustomProgressDialog.showProgressBar(this);
		HashMap<String, String> params = idViewData.getApiParamsMap(this, false);
		MyCostApiManager.inqueryOrderedDataTariff(this, params, getListener(INQUIRE_ORDERED_TARIFF));
	}

	/**
	 * One callback per request type, shared by all three API calls.
	 */
	private ApiManager.IApiDataState getListener( final int typeId )
	{
		return new ApiManager.IApiDataState()
		{
			@Override
			public void onResult( boolean success, Object result )
			{
				if (success)
				{
					if (typeId == INQUIRE_ORDERED_TARIFF)
					{
						orderedTariffInfo = (OrderedTariffInfo) result;
			
						setLayoutRemindAndService(layout, orderedTariffInfo);
						setOrderedTariffInfo();

						//没得到已订购的资费，再去查
						if (orderedTariffInfo.getRateName() == null || orderedTariffInfo.getRateName().length() == 0)
						{
							// need api to get ChangeableTariffInfo
							callAPIInquireChangeableDataTariff();
							// Returning skips the dismiss at the end, so a progress bar stays up
							// while the changeable inquiry runs, and that inquiry's callback
							// dismisses it.
							return;
						} else
						{
							// changeableTariffInfo still holds only the placeholder here, so a
							// user with an ordered tariff gets a disabled spinner and OK button.
							setChangeableTariffInfo();
						}
					} else if (INQUIRE_CHANGEABLE_TARIFF == typeId)
					{
						{//add list
							// Appended after the placeholder in matching order, keeping names and
							// offer codes aligned.
							changeableTariffInfo.getChangeableRateNameList().addAll( ( (ChangeableTariffInfo)result ).getChangeableRateNameList() );
							changeableTariffInfo.getOfferCodeList().addAll( ( (ChangeableTariffInfo)result ).getOfferCodeList() );
						}
						setChangeableTariffInfo();
					} else if (CHANGE_TARIFF == typeId)
					{
						String origin = (String)result;
						// The raw string reply is parsed, and a dialog appears only when the
						// message is non-empty; confirming it goes home.
						ApiResultMessage considerMessage = MessageParser.parserMessage( new ApiResultMessage(), origin );
						
						if( considerMessage.getMessage().length() > 0 )
						{
							CustomDialog.showConfirmDialog( DataTariffChangeVC.this, "", considerMessage.getMessage(), new IDialogBack()
							{
								@Override
								public void onclick(String input)
								{
									goHome();
								}
							} );
						}
						
						CustomProgressDialog.dismiss();
						return;
					}
				}
				// Reached on any failure and after the changeable-tariff path.
				CustomProgressDialog.dismiss();
			}
		};

	}

	@Override
	protected void setPageTitle(String thisPageTitle){}
}
