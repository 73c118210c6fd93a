/*
 * Shows one wallet entry, passed in through the fragment data, with its store map, a countdown to
 * expiry and a redeem control. refreshLayout works out a display state in walletType from the
 * wallet's redemption status and expiry, then applies one of three view setups: not used, redeemed
 * or expired. The redeem button (coupons only, after a confirm dialog) and a scanned code that
 * matches the redemption code both lead to changeRedem, which calls the server and on success
 * moves the state to redeemed and redraws. The countdown runs only in the not-used state: it is
 * started on create and on page show, dropped on page hide and destroy, and its tick callback
 * flips the state to expired at zero. Map lifecycle calls are forwarded to MapControlUtil.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.codeutil.BarCodeEncoder;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.data.Wallet;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.SolomoBaseParser;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.MapControlUtil;
import com.teltatro.qbonsdk.util.TimeCountUtil;
import com.teltatro.qbonsdk.util.TimeCountUtil.NotifyBack;
import com.teltatro.qbonsdk.util.TransUtil;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.WalletDetailLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class WalletDetailFragment extends BaseFragment {

    /**
     * Read from the fragment data in init; every view fill and the redeem request take their
     * values from it.
     */
    public Wallet wallet;
    private Solomo solomo;
    private GpsManager gpsManager;
    int walletType = 0;	//0 未使用 1 使用 2 過期
    /**
     * Null whenever no countdown is running. Every stop site also clears it, so startTimeCount
     * builds a fresh instance and the tick callback ignores ticks that arrive after a stop.
     */
    TimeCountUtil timeCountUtil;
    WalletDetailLayout walletDetailLayout;

    private MapControlUtil mapControlUtil;
    private ImageLoader imageLoader;

    @Override
    protected void init() {
        solomo = m.getSolomo(activity);
        // The caller must have put a Wallet under this key, or the cast fails.
        wallet = (Wallet) getFragmantData().get("wallet_data_detail");
        gpsManager = m.getGpsManager(activity);
        imageLoader = m.getImageLoader(activity, R.drawable.qbon_img_alloffers_focus);
    }

    @Override
    protected void setListener() {
        walletDetailLayout.backLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                fragmentState.onBack(WalletDetailFragment.this);
            }
        });
        walletDetailLayout.changeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeWallet();
            }
        });
    }

    /**
     * Acts only in the not-used state and only for offers whose type is "coupon"; redeemed or
     * expired entries and other offer types do nothing on tap.
     */
    protected void changeWallet() {

        switch (walletType) {
            case 0:
                if (wallet.getOfferType().equals("coupon")) {//優惠券
                    CustomDialog dialog = new CustomDialog(activity);
                    dialog.setMessage(activity.getString(R.string.qbon_wallet_detail_confirm_message));
                    // The positive slot carries the cancel label and no callback, while the
                    // confirm label sits on the negative slot, whose callback starts the redeem.
                    dialog.setPositive(activity.getString(R.string.qbon_cancel_text), null);
                    dialog.setNegative(activity.getString(R.string.qbon_confirm_text), new IDialogBack() {

                        @Override
                        public void onclick() {
                            changeRedem();
                        }
                    });
                    dialog.showDialog();
                }
                break;
        }
    }

    /**
     * 兌換
     */
    final void changeRedem() {
        // The progress bar is dismissed first in both the failure and the success callback, so it
        // never stays up after a reply.
        showProgressBar();
        // Sends the member id, the wallet's transaction, offer and offer-location ids, and the
        // current GPS location.
        solomo.updateVoucherStatus(m.getProfile().getMember().getId(), wallet.getTransactionId(), wallet.getOfferId(), wallet.getOfferLocationId(), gpsManager.getLocation(), new ApiHandler(activity, WalletDetailFragment.this) {

            @Override
            public void onFail(SolomoResponse errorResponse) {
                dismissProgressBar();
                showSimpleDialog(errorResponse.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                dismissProgressBar();
                SolomoBaseParser baseParser = ParserTool.parse(new SolomoBaseParser(), result);
                SolomoResponse response = baseParser.getParserObject();
                // Success needs both a parse type of 0 and a valid field equal to "true". Any
                // other reply, including a well-formed one with valid false, gets the generic
                // failure dialog.
                if (baseParser.getType() == 0 && response.getValid().equals("true")) {
                    // The countdown is stopped before the state becomes redeemed, so a later tick
                    // cannot switch the page to the expired layout.
                    if (timeCountUtil != null) {
                        timeCountUtil.stop();
                        timeCountUtil = null;
                    }
                    walletType = 1;
                    refreshLayout();
                    // When the user closes the success dialog, a refresh_wallet_list flag is set
                    // in the previous controller's fragment data, so that screen can reload its
                    // list.
                    showSimpleDialogWithoutCancel(activity.getString(R.string.qbon_wallet_detail_redeem_success), new IDialogBack() {

                        @Override
                        public void onclick() {
                            //reload 我的錢包
                            getLastController().getFragmantData().put("refresh_wallet_list", true);
                        }
                    });
                } else {//失敗
                    showSimpleDialog(activity.getString(R.string.qbon_wallet_detail_redeem_fail));
                }
            }

        });
    }

    @Override
    public ViewGroup getLayout() {
        return walletDetailLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refreshLayout must run before startTimeCount: it sets walletType from the wallet, and
        // the countdown starts only if the state is still 0 afterwards.
        initMap(savedInstanceState);
        refreshLayout();
        startTimeCount();
    }

    @Override
    protected void setLayout() {
        walletDetailLayout = new WalletDetailLayout(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        mapControlUtil.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapControlUtil.onPause();
    }

    private void initMap(Bundle savedInstanceState) {
        // The helper is created even when map setup fails, so the later lifecycle calls on
        // mapControlUtil still have an object to call.
        mapControlUtil = new MapControlUtil(getActivity(), walletDetailLayout.storeInfoLayout.mapView);
        boolean isOK = mapControlUtil.initMap(savedInstanceState);
        if (isOK) {
            mapControlUtil.disableUiSetting();
            // The store overlay is added only when initMap reports success.
            walletDetailLayout.storeInfoLayout.setStoreOverlay(mapControlUtil, getOfferInfo(wallet));
        }
    }

    /**
     * Copies the wallet's location and offer fields into a new Offer, so the shared store-info
     * views that take an Offer can show a wallet. Each call makes a fresh instance.
     */
    private Offer getOfferInfo(Wallet wallet) {
        Offer offer = new Offer();
        offer.setLocationDisplay(wallet.getLocationDisplay());
        offer.setLocationHour(wallet.getLocationHour());
        offer.setLocationName(wallet.getLocationName());
        offer.setLocationPhone(wallet.getLocationPhone());
        offer.setLocationWeb(wallet.getLocationWeb());
        offer.setLatitude(wallet.getLatitude());
        offer.setLongitude(wallet.getLongitude());
        offer.setOfferName(wallet.getOfferName());
        offer.setFinePrint(wallet.getFinePrint());
        return offer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and clears the countdown so no tick reaches a destroyed layout.
        mapControlUtil.onDestroy();
        if (timeCountUtil != null) {
            timeCountUtil.stop();
            timeCountUtil = null;
        }
    }

    /**
     * 刷新介面
     */
    public void refreshLayout() {
        imageLoader.displayImage(wallet.getOriImage(), walletDetailLayout.walletImage);
        walletDetailLayout.titleText.setText(activity.getString(R.string.qbon_title_wallet_detail));
        walletDetailLayout.walletNameText.setText(wallet.getOfferName());
        walletDetailLayout.redeemText.setText(activity.getString(R.string.qbon_wallet_detail_redeem_code_title) + wallet.getTransactionId());
        ViewUtil.setInfoLayoutDataListener(getActivity(), walletDetailLayout.storeInfoLayout, getOfferInfo(wallet));
        // A redemption status of 2 wins over expiry, so an entry that is both redeemed and past
        // its deadline shows as redeemed. Expiry is detected by comparing the text from
        // calculateDays with the localized out-of-deadline string. If neither case matches,
        // walletType keeps its current value, so a redraw never moves it back to 0.
        if (wallet.getRedemptionStatus().intValue() == 2) {
            walletType = 1;
        } else if (TransUtil.calculateDays(activity, wallet.getExpiration()).equals(activity.getString(R.string.qbon_wallet_detail_out_deadline))) {
            walletType = 2;
        }
        // Resets the views that only some states show, so each redraw starts from the same base.
        // The countdown fields are made INVISIBLE rather than GONE, so they still take up their
        // space.
        walletDetailLayout.changeDesText.setVisibility(View.GONE);
        walletDetailLayout.translateDateText.setVisibility(View.GONE);
        // The used date is always filled in here, but only the redeemed layout (when the date is
        // non-zero) and case 3 make it visible.
        walletDetailLayout.translateDateText.setText(TransUtil.millionSecondToDateString(wallet.getUseddate()));
        walletDetailLayout.dayText.setVisibility(View.INVISIBLE);
        walletDetailLayout.timeText.setVisibility(View.INVISIBLE);
        walletDetailLayout.dayTitleText.setVisibility(View.INVISIBLE);
        switch (walletType) {
            case 0://未使用
                refreshNotRedeemLayout();
                break;
            case 1://已使用
                refreshRedeemedLayout();
                break;
            case 2://過期
                outOfDate();
                break;

            case 3:
                walletDetailLayout.translateDateText.setVisibility(View.VISIBLE);
                walletDetailLayout.changeText.setText(activity.getString(R.string.qbon_wallet_detail_changed_shop_cash));
                walletDetailLayout.changeLayout.setBackgroundRid(activity, R.drawable.qbon_bg_redeem_gray_top, R.drawable.qbon_bg_redeem_gray_top);
                walletDetailLayout.unUseWalletImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 過期
     */
    private void outOfDate() {
        // The expired look hides both cut views and greys out the top and bottom backgrounds.
        walletDetailLayout.cutDoneView.setVisibility(View.GONE);
        walletDetailLayout.cutView.setVisibility(View.GONE);
        walletDetailLayout.changeText.setText(activity.getString(R.string.qbon_wallet_detail_out_deadline));
        walletDetailLayout.changeLayout.setBackgroundResource(R.drawable.qbon_bg_redeem_gray_top);
        walletDetailLayout.offerInfoLayout.setBackgroundResource(R.drawable.qbon_bg_redeem_gray_bottom);
        walletDetailLayout.unUseWalletImage.setVisibility(View.VISIBLE);
    }

    private void refreshNotRedeemLayout() {
        // The general redeem description is shown first; redeem type 6 overrides it below.
        walletDetailLayout.changeDesText.setVisibility(View.VISIBLE);
        walletDetailLayout.changeDesText.setText(activity.getString(R.string.qbon_wallet_detail_des));
        walletDetailLayout.changeText.setText(activity.getString(R.string.qbon_wallet_detail_change_text));
        walletDetailLayout.changeLayout.setBackgroundRid(activity, R.drawable.qbon_bg_redeem_red_top, R.drawable.qbon_bg_redeem_red_top);
        walletDetailLayout.remindTitleText.setText(activity.getString(R.string.qbon_wallet_detail_outdate_time_text));
        walletDetailLayout.dayText.setVisibility(View.VISIBLE);
        walletDetailLayout.timeText.setVisibility(View.VISIBLE);
        walletDetailLayout.dayTitleText.setVisibility(View.VISIBLE);
        walletDetailLayout.changeArrowView.setVisibility(View.VISIBLE);
        //欲顯示的type
        int redeemType = wallet.getRedeemType() == null ? 0 : wallet.getRedeemType();
        // A null redeem type counts as 0. Only type 6 changes anything here, by swapping in its
        // own reminder text.
        switch (redeemType) {//type判斷
            case 6:
                walletDetailLayout.changeDesText.setText(activity.getString(R.string.qbon_wallet_detail_type6_reminded_text));
                break;
        }
    }

    private void refreshRedeemedLayout() {
        walletDetailLayout.cutView.setVisibility(View.GONE);
        walletDetailLayout.cutDoneView.setVisibility(View.VISIBLE);
        // A used date of 0 means no redemption time is recorded, so the time title is hidden
        // instead of showing an empty date.
        if (wallet.getUseddate() != 0) {
            walletDetailLayout.translateDateText.setVisibility(View.VISIBLE);
        } else {
            walletDetailLayout.remindTitleText.setVisibility(View.GONE);
        }
        walletDetailLayout.changeText.setText(activity.getString(R.string.qbon_wallet_detail_changed));
        walletDetailLayout.remindTitleText.setText(activity.getString(R.string.qbon_wallet_detail_change_time_text));
        walletDetailLayout.changeDoneTitleView.setVisibility(View.VISIBLE);
        // Sets a top margin of 10 on the offer info block; the other three sides are 0.
        walletDetailLayout.offerInfoLayout.setMargin(walletDetailLayout.offerInfoLayout, 0, 10, 0, 0);
        walletDetailLayout.unUseWalletImage.setVisibility(View.VISIBLE);
        walletDetailLayout.changeArrowView.setVisibility(View.GONE);
        //欲顯示的type
        int redeemType = wallet.getRedeemType() == null ? 0 : wallet.getRedeemType();
        switch (redeemType) {//type判斷
            case 5:
                // Type 5 encodes the barcode entry as a CODE_128 bitmap of 500 by 306 and also
                // shows the raw entry text under it. Type 6 shows the serial number. Other types
                // add no extra views.
                Bitmap bitmap = BarCodeEncoder.encodeAsBitmap(wallet.getBarcodeEntry(), BarcodeFormat.CODE_128, 500, 306);
                walletDetailLayout.typeStatusLayout.setBackgroundColor(Color.WHITE);
                walletDetailLayout.barcodeImage.setImageBitmap(bitmap);
                walletDetailLayout.barcodeText.setText(wallet.getBarcodeEntry());
                walletDetailLayout.barcodeText.setVisibility(View.VISIBLE);
                walletDetailLayout.barcodeImage.setVisibility(View.VISIBLE);
                break;
            case 6:
                walletDetailLayout.typeStatusLayout.setBackgroundColor(Color.WHITE);
                walletDetailLayout.type6RemindText.setVisibility(View.VISIBLE);
                walletDetailLayout.type6SerialText.setVisibility(View.VISIBLE);
                walletDetailLayout.type6TitleText.setVisibility(View.VISIBLE);
                walletDetailLayout.type6SerialText.setText(wallet.getSerialNumber());
                break;
        }
    }

    private void startTimeCount() {
        // Only the not-used state counts down. An existing instance is reused, and a new one is
        // built from the expiration only after a stop has cleared the field.
        if (walletType == 0) {
            if (timeCountUtil == null) {
                timeCountUtil = new TimeCountUtil(wallet.getExpiration(), getNotifyBack());
            }
            timeCountUtil.start();
        }
    }

    @Override
    protected void onPageVisible() {
        mapControlUtil.onResume();
        startTimeCount();
        // The scan result is a one-shot value left in the fragment data by another screen. It is
        // removed before it is compared, so the next time the page is shown it is not handled
        // again. A match redeems at once, without the confirm dialog.
        String barcode = (String) getFragmantData().get("scan_result");
        if (barcode != null) {
            getFragmantData().remove("scan_result");
            if (barcode.equals(wallet.getRedemptionCode())) {
                changeRedem();
            } else {
                showSimpleDialog(activity.getString(R.string.qbon_wallet_detail_wrong_code));
            }
        }
    }

    @Override
    protected void onPageInVisible() {
        // Pauses the map and drops the countdown entirely; the next onPageVisible builds a new one
        // from the expiration.
        mapControlUtil.onPause();
        if (timeCountUtil != null) {
            timeCountUtil.stop();
            timeCountUtil = null;
        }
    }

    /**
     * 剩下時間的倒數通知
     */
    private NotifyBack getNotifyBack() {
        return new NotifyBack() {

            @Override
            public void onNotify(HashMap<String, String> timeMap) {
                if (timeCountUtil != null) {
                    // The remaining-seconds entry must be a decimal integer string, or
                    // Long.valueOf throws.
                    Long second = Long.valueOf(timeMap.get(TimeCountUtil.KEY_COUNT_SECOND));
                    // At zero or below, the countdown is stopped and the page redraws as expired.
                    // The day and time fields below are still written with this last tick's
                    // values.
                    if (second <= 0) {
                        timeCountUtil.stop();
                        timeCountUtil = null;
                        walletType = 2;
                        refreshLayout();
                    }
                    // Day counts longer than three characters are shown as 999 to fit the field.
                    // For example, "1200" shows as 999, while "45" shows as is.
                    if (timeMap.get(TimeCountUtil.KEY_DAY).length() > 3) {
                        walletDetailLayout.dayText.setText("999");
                    } else {
                        walletDetailLayout.dayText.setText(timeMap.get(TimeCountUtil.KEY_DAY));
                    }
                    // Hour, minute and second are joined with colons exactly as given, so "05",
                    // "07" and "09" show as 05:07:09.
                    walletDetailLayout.timeText.setText(timeMap.get(TimeCountUtil.KEY_HOUR) + ":" + timeMap.get(TimeCountUtil.KEY_MINUTE) + ":" + timeMap.get(TimeCountUtil.KEY_SECOND));

                }
            }
        };
    }
}
