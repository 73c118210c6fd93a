/*
 * Shows the detail entries of one promotion in a list and opens a content page for the tapped
 * entry. setLayoutAndData builds the layout with titleString, applies the promotion tab color and
 * then calls getData. getData asks MyPromoApiManager for promotion data; on success its callback
 * reads the static MyPromoApiManager.promotiondataMap, builds the right-hand promotion menu when
 * none exists yet, and binds the details of this page's entry to an adapter. A row tap packs the
 * entry's fields into a parameter map and hands a "changeview" transition to PageTransManager,
 * aimed at the class named in nextClass.
 */
package com.pelvotec.mypromotion;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mypromotion.adapter.PromotionDetailListAdapter;
import com.pelvotec.mypromotion.adapter.PromotionDetailListAdapter.IOnPromotionDetailItemListener;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.MyPromoApiManager.IMyPromoListener;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.api.PromoMainItem;
import com.pelvotec.mypromotion.layout.ExtendContractSpecialListLayout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class ExtendContractSpecialListVC extends Base20Activity {
    public final static String TAG = "ExtendContractSpecialListVC";
    ExtendContractSpecialListLayout layout;
    /**
     * Simple class name of the page opened on a row tap. It is read inside the click handler, so a
     * change made after the list is bound still changes the target.
     */
    public String nextClass = "ExtendContractSpecialContentVC";
    /**
     * Passed to the layout constructor only in setLayoutAndData, so a different title must be set
     * before that method runs.
     */
    public String titleString = HardCodeWording.EXTEND_CONTRACT_SPECIAL_TITLE;

    /**
     * Does nothing here, so thisPageTitle is not changed by this class; the visible heading comes
     * from titleString given to the layout.
     */
    @Override
    protected void setPageTitle(String title) {

    }

    @Override
    protected void setLayoutAndData() {
        layout = new ExtendContractSpecialListLayout(this, titleString);
		setLayoutAndData(layout, 5, 1);
		setTabLayout(FETColor.MYPROMOTION_TITLE_COLOR);
        // getData comes last because its callback sets an adapter on
        // layout.extendContractSpecialList, which must already exist.
        getData();
    }

    /**
     * Protected so a subclass can replace the loading step. When the request reports failure the
     * callback does nothing: no dialog is shown and the list stays empty.
     */
    protected void getData() {
        new MyPromoApiManager(
                this,
                idViewData.getApiParamsMap(mContext, false),
                new IMyPromoListener() {
                    public void onDone(boolean success) {
                        if (success) {
                            // The menu is built only while hasPromoMenu is false. Every key of
                            // promotiondataMap becomes one menu entry, in the map's iteration
                            // order.
                            if (!hasPromoMenu) {
                                ArrayList<String> classNames = new ArrayList<String>();
                                Iterator<Entry<String, PromoMainItem>> iter = MyPromoApiManager.promotiondataMap
                                        .entrySet().iterator();
                                while (iter.hasNext()) {
                                    HashMap.Entry entry = (HashMap.Entry) iter
                                            .next();
                                    classNames.add((String) entry.getKey());
                                }
                                setPromoRightMenu(classNames);
                            }
                            // The lookup key is the runtime simple class name,
                            // "ExtendContractSpecialListVC" for this class. A subclass therefore
                            // looks up its own entry.
                            PromoMainItem promoItem = MyPromoApiManager.promotiondataMap
                                    .get(ExtendContractSpecialListVC.this.getClass().getSimpleName());
                            // With no entry for this page, an error dialog appears, and its button
                            // closes the page instead of leaving an empty list.
                            if (promoItem == null) {
                                CustomDialog.showConfirmDialog(mContext, "",
                                        HardCodeWording.ID_ERROE,
                                        new IDialogBack() {
                                            @Override
                                            public void onclick(
                                                    String clickBtnTitle) {
                                                finish();
                                            }
                                        });
                            } else {
                                // Only the first element of promotion_lists is shown, so the entry
                                // must hold at least one list.
                                ArrayList<PromoDetailItem> list = promoItem
                                        .getPromotion_lists().get(0)
                                        .getPromotion_details();
                                final PromotionDetailListAdapter adapter = new PromotionDetailListAdapter(
                                        mContext, list);
                                layout.extendContractSpecialList
                                        .setAdapter(adapter);
                                adapter.setOnclick(new IOnPromotionDetailItemListener() {

                                    @Override
                                    public void onclick(PromoDetailItem item) {
                                        // These keys are the names the target page reads from its
                                        // own paramterMap; FirstPromotionContentVC, for example,
                                        // loads its page from "promoDetailItem_url".
                                        HashMap<String, String> parameterMap = new HashMap<String, String>();
                                        parameterMap.put("promoDetailItem_title",
                                                item.getPromotion_name());
                                        parameterMap.put(
                                                "promoDetailItem_url",
                                                item.getPromotion_content());
                                        parameterMap.put("function_button",
                                                item.getFunction_button());
                                        parameterMap.put("network_store_url",
                                                item.getNetwork_store_url());

                                        // The second argument is the event label: with
                                        // thisPageTitle "A" and promotion name "B" it is "A-B"
                                        // followed by HardCodeWording.EVENT_CLICK. thisPageTitle
                                        // is whatever the base class holds, because setPageTitle
                                        // here leaves it alone.
                                        String transPageString = PageTransManager
                                                .buildTransURL(
                                                        "changeview",
                                                        thisPageTitle
                                                                + "-"
                                                                + item.getPromotion_name()
                                                                + HardCodeWording.EVENT_CLICK,
                                                        nextClass,
                                                        parameterMap);
                                        PageTransManager.toTrans(
                                                ExtendContractSpecialListVC.this,
                                                idViewData, transPageString);
                                    }
                                });
                            }
                        }
                    }
                });
    }
}
