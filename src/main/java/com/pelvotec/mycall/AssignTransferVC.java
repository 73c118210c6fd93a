/*
 * Shows a call-forwarding information page. It builds an AssignTransferLayout, passes it to the
 * base screen with 5 and 2, and sets the tab colour. It then adds an info block, writes the intro
 * text, and adds two sections for setup and charging.
 */
package com.pelvotec.mycall;

import com.pelvotec.Base20Activity;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mycall.layout.AssignTransferLayout;

public class AssignTransferVC extends Base20Activity
{

    AssignTransferLayout layout;

    final String infoText = "此服務提供您將所有來電直接轉接至指定號碼或語音信箱。";
    final String settingText = "您可依使用需求，設定不同指定轉接的情況。\n\n１.直接轉接\n情境說明：手機未響前，將電話轉至指定的號碼\n設定：請由手機按**21*+電話號碼 再按#及通話鍵\n取消：請由手機按 ##21# 再按通話鍵\n２.無應答轉接\n情境：鈴響3至4聲後無人應答時，將電話轉至指定的號碼\n設定：請由手機按**61*+電話號碼 再按#及通話鍵\n取消：請由手機按 ##61# 再按通話鍵\n３.忙線轉接\n情境說明：電話忙線時，將來電轉接至指定的號碼\n設定：請由手機按**67*+電話號碼 再按#及通話鍵\n取消：請由手機按 ##67# 再按通話鍵\n４.無法接通轉接\n情境說明：在您關機或身處通話區外時，將來電轉接至指定號碼\n設定：請由手機按**62*+電話號碼 再按#及通話鍵\n取消：請由手機按 ##62# 再按通話鍵";
    final String chargingText = "設定轉接者，需付轉接段的通話費";

    /**
     * Writes into layout fields, so it works only after setLayoutAndData has assigned layout.
     */
    public void setInfoText()
    {
        layout.infoText.setText(infoText);

        layout.addPaidType(layout.mainLayout, "設定方式", settingText, 0);
        layout.addPaidType(layout.mainLayout, "收費方式", chargingText, 1);
    }

    @Override
    protected void setLayoutAndData()
    {
        layout = new AssignTransferLayout(this);
        setLayoutAndData(layout, 5, 2);
        this.setTabLayout(FETColor.MYUSE_TITLE_COLOR);
        // addInfo runs before setInfoText, which then writes into layout.infoText.
        layout.addInfo(layout.mainLayout);
        setInfoText();
        // callMessage gets the layout only after all the text is in place.
        this.callMessage(layout);
    }

    /**
     * Overridden with an empty body, so a title passed here changes nothing.
     */
    @Override
    protected void setPageTitle(String pageTitle)
    {
    }
}
