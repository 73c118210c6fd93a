/*
 * Fetches the user's tariff change records and lists each record that has a rate name.
 * callInquireAPI starts the request, and the listener passes successful results to notifyHandler,
 * which builds one row layout per named record with a voice or data label. It shows the empty text
 * when no row was added and then applies the remind and service setup.
 */
package com.pelvotec.mycost;

import android.os.Handler;
import android.os.Message;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mycost.api.MyCostApiManager;
import com.pelvotec.mycost.api.TariffChangeRecordInfo;
import com.pelvotec.mycost.api.TariffChangeRecordInfo.TariffChangeRecord;
import com.pelvotec.mycost.layout.TariffChangeRecordItemLayout;
import com.pelvotec.mycost.layout.TariffChangeRecordListLayout;
import com.pelvotec.utils.CustomProgressDialog;

import java.util.HashMap;

public class RateChange4GRecordVC extends Base20Activity
{
	TariffChangeRecordListLayout layout = null;
	final int LAYOUT_TYPE = 5;
	final int THEME = 5;

	@Override
	protected void setLayoutAndData()
	{
		this.layout = new TariffChangeRecordListLayout( RateChange4GRecordVC.this );
		// The request is started before the base layout setup, and rows are added later when the
		// reply arrives.
		callInquireAPI();
		setLayoutAndData( this.layout, LAYOUT_TYPE, THEME );
	}

	private void callInquireAPI()
	{
		CustomProgressDialog.showProgressBar( RateChange4GRecordVC.this );

		HashMap<String, String> params = idViewData.getApiParamsMap( RateChange4GRecordVC.this, false );
		MyCostApiManager.queryChangeableRateList( RateChange4GRecordVC.this, params, getListener() );
	}

	private ApiManager.IApiDataState getListener()
	{
		return new ApiManager.IApiDataState()
		{
			@Override
			public void onResult( boolean success, Object result )
			{
				if( success )
				{
					// Posting through the Handler runs the row building on the thread that created
					// the activity's handler.
					Message msg = new Message();
					msg.what = 0;
					msg.obj = result;
					notifyHandler.sendMessage( msg );
				}
				// Dismissed on every reply; a failed reply adds no rows and no empty text.
				CustomProgressDialog.dismiss();
			}
		};
	}

	Handler notifyHandler = new Handler()
	{
		@Override
		public void handleMessage( Message msg )
		{
			super.handleMessage( msg );
			if( msg.what == 0 )
			{
				TariffChangeRecordInfo content = (TariffChangeRecordInfo)msg.obj;

				// Stays false for an empty list or when every name is empty, which triggers the
				// empty text.
				boolean atLeaseOne = false;
				for( int i = 0; i < content.getTariffChangeRecords().size(); i++ )
				{
					TariffChangeRecord temp = content.getTariffChangeRecords().get( i );
					String name = temp.getRateName();
					// Records with an empty rate name are skipped.
					if( name.length() > 0 )
					{
						atLeaseOne = true;

						TariffChangeRecordItemLayout item = new TariffChangeRecordItemLayout( RateChange4GRecordVC.this.mContext );
						item.effectiveDateTextLayout.setContentString( temp.getEffectiveDate() );

						// Voice and data types get a label prefix such as VOICE + " " + name, and
						// other types show the name alone.
						if( temp.getRateType().equals( HardCodeWording.RATE_TYPE_VOICE ) )
						{
							item.rateNameTextLayout.setContentString( HardCodeWording.VOICE + " " + name );
						}
						else if( temp.getRateType().equals( HardCodeWording.RATE_TYPE_DATA ) )
						{
							item.rateNameTextLayout.setContentString( HardCodeWording.NET + " " + name );
						}
						else
						{
							item.rateNameTextLayout.setContentString( name );
						}

						// Colors alternate by index in the full record list, so skipped records
						// still count toward the parity.
						if( i % 2 == 0 )
						{
							item.setBackgroundColor( FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR );
						}
						else
						{
							item.setBackgroundColor( FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2 );
						}

						layout.linearLayout.addView( item );
					}
				}

				if( !atLeaseOne )
				{
					RateChange4GRecordVC.this.layout.setEmptyTextViewShow();
				}

				setLayoutRemindAndService( RateChange4GRecordVC.this.layout, content );
			}
		}
	};

	@Override
	protected void setPageTitle(String thisPageTitle)
	{
	}
}
