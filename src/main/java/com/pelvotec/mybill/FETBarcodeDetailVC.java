/*
 * Redraws the barcode string received under "sn" and sets it as the number text, calling
 * getBarBitmap with 700 where FETBarcodeBillVC uses 600.
 */
package com.pelvotec.mybill;

import android.widget.ImageView;

import com.pelvotec.Base20Activity;
import com.pelvotec.mybill.layout.FETBarcodeDetailLayout;

public class FETBarcodeDetailVC extends Base20Activity {
    FETBarcodeDetailLayout layout;

    @Override
    protected void setLayoutAndData() {
        layout = new FETBarcodeDetailLayout(this, 0);
        setLayoutAndData(layout,5,0);
        
        String sn = "";
        // Without an "sn" entry, both the number text and the bitmap are built from "", because sn
        // keeps its default.
        if (paramterMap.get("sn") != null) {
            sn = paramterMap.get("sn");
		}

        layout.snNumberLayout.setText(sn);
        layout.barImageView.setImageBitmap(layout.getBarBitmap(sn,700));
        layout.barImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    protected void setPageTitle(String pageTitle) {
        baseLayout.tabTitle.setText(pageTitle);
    }

}
