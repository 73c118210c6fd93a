/*
 * First page of the valued-service promotions. It loads promotion data, builds the right-side
 * promo menu from the cached map keys if the menu does not exist yet, and lists the promotion
 * types stored under this class's simple name. Tapping a type opens
 * ValuedServiceExclusiveSpecialSubListVC and passes the type code and name.
 */
package com.pelvotec.mypromotion;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.international.layout.ListViewLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.adapter.ValuedServiceExclusiveSpecialListAapter;
import com.pelvotec.mypromotion.adapter.ValuedServiceExclusiveSpecialListAapter.IValuedServiceExclusiveSpecialListAapterListener;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.MyPromoApiManager.IMyPromoListener;
import com.pelvotec.mypromotion.api.PromoItem;
import com.pelvotec.mypromotion.api.PromoMainItem;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ValuedServiceExclusiveSpecialListVC extends Base20Activity{
	ListViewLayout layout;
	@Override
	protected void setLayoutAndData() 
	{
		layout=new ListViewLayout(this);
		setLayoutAndData(layout, 5, 1);
		layout.hideImageView();
		// Data is requested only after the list layout is attached, because the listener places
		// its adapter on layout.listView.
		getData();
	}
	private void getData()
	{
		new MyPromoApiManager(this, idViewData.getApiParamsMap(mContext,false), new IMyPromoListener()
		{
			
			@Override
			public void onDone(boolean result ) 
			{
				if (result)
				{
					// The menu is built only once. Each key of the shared promotion map becomes
					// one menu entry.
					if (!hasPromoMenu)
					{
						ArrayList<String> promoStrings=new ArrayList<String>();
						for (Map.Entry<String, PromoMainItem> entry: MyPromoApiManager.promotiondataMap.entrySet() )
						{
							promoStrings.add(entry.getKey());
						}
						setPromoRightMenu(promoStrings);
					}
					// The lookup key is this class's simple name,
					// "ValuedServiceExclusiveSpecialListVC". The sub-list page reads the same key
					// as a literal, so renaming this class breaks both lookups.
					PromoMainItem promoMainItem=MyPromoApiManager.promotiondataMap.get(ValuedServiceExclusiveSpecialListVC.this.getClass().getSimpleName());
					
					if (promoMainItem==null)
					{
						// When the data has no entry for this page, an error dialog is shown and
						// confirming it closes the activity.
						CustomDialog.showConfirmDialog(mContext, "", HardCodeWording.ID_ERROE, new IDialogBack()
						{
							
							@Override
							public void onclick(String Event)
							{
								ValuedServiceExclusiveSpecialListVC.this.finish();
							}
						});
						
					}
					else
					{
						
						ArrayList<PromoItem> promotion_lists=	promoMainItem.getPromotion_lists();
						ValuedServiceExclusiveSpecialListAapter mAapter=new ValuedServiceExclusiveSpecialListAapter(mContext, promotion_lists, FETColor.MYPROMOTION_TITLE_COLOR);
						layout.listView.setAdapter(mAapter);
						mAapter.setOnclick(new IValuedServiceExclusiveSpecialListAapterListener()
						{
							
							@Override
							public void onclick(PromoItem item) 
							{
								// Only the type code and type name are passed. The sub-list page
								// looks the type up again by code in the cached map.
								HashMap<String, String> parms=new HashMap<String, String>();
								parms.put(PromoItem.TAG_CODE, item.getPromotion_type_code());
								parms.put(PromoItem.TAG_NAME, item.getPromotion_type_name());
								String actList=PageTransManager.buildTransURL("changeview", thisPageTitle+"-"+item.getPromotion_type_name()+HardCodeWording.EVENT_CLICK, "ValuedServiceExclusiveSpecialSubListVC", parms);
								PageTransManager.toTrans(ValuedServiceExclusiveSpecialListVC.this, idViewData, actList);		
							}
						}
						
						);
					}
					
				}
			}
		});
	}
	/**
	 * Left empty, so this page sets no title of its own here.
	 */
	@Override
	protected void setPageTitle(String title)
	{

		
	}
}
