/*
 * Reuses the 4G booster screen under group 2 with this section's title color, then requests
 * purchase information.
 */
package com.pelvotec.myuse;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.my4g.WantToBoosterData4GVC;
import com.pelvotec.my4g.layout.WantToBoosterData4GLayout;

public class WantToBoosterVC extends WantToBoosterData4GVC {
		/**
		 * setting layout and basic data.
		 */
		@Override
		protected void setLayoutAndData(){
			// Set first because both the layout constructor and setLayoutAndData take group.
			group = 2;
		 layout = new WantToBoosterData4GLayout(this,group);
		 mContext=this;
		 setLayoutAndData(layout, 5, group);	
		 setTabLayout(FETColor.MYUSE_TITLE_COLOR);
		 callPurchaseInfoAPI();
		}
		
		
}
