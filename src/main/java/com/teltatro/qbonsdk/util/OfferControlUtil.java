/*
 * Runs the flow for saving an offer as a favorite or into the wallet from a list or detail page. A
 * tap on a coupon opens a CustomDialog offering to save it or open its detail page; other offers
 * go straight to detail. A save calls Solomo with the member id, the offer location id and the GPS
 * location, and the callback opens a follow-up dialog. From that dialog the user can go back one
 * page with controller.onBack, or clear the stack to OfferListFragment and open the favorite or
 * wallet list. All methods are static and share state only through Model.getInstance(): login
 * state, the member profile and the current activity. isOfferWall selects dialogs without the
 * "back to offer list" button.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;

import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.QbonActivity.IFragmentState;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.fragment.FavoriteListFragment;
import com.teltatro.qbonsdk.fragment.OfferDetailFragment;
import com.teltatro.qbonsdk.fragment.OfferListFragment;
import com.teltatro.qbonsdk.fragment.WalletListFragment;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.SolomoBaseParser;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;

import java.util.HashMap;

/**
 * Stateless holder of static helpers with no fields, so callers pass the fragment, controller,
 * context, Solomo client and GPS manager on every call.
 */
public class OfferControlUtil {

    /**
     * Called after a favorite request succeeds; on the offer wall the dialog has only confirm and
     * "to favorite list", otherwise the positive button goes back one page and the negative opens
     * the favorite list.
     */
    static void addFavoriteDialog(final BaseFragment fragment, final Offer offer, final IFragmentState controller,
                                          final Context activity, final boolean isOfferWall) {
        if (isOfferWall) {
            showApiDialog(activity, activity.getString(R.string.qbon_add_favorite_success),
                    R.string.qbon_to_favorite_list, new IDialogBack() {

                @Override
                public void onclick() {
                    final BaseFragment toFragment = new FavoriteListFragment();
                    // The new page receives the calling fragment under "controller_last" and a
                    // refresh flag set to true in its data map.
                    toFragment.getFragmantData().put("controller_last", fragment);
                    toFragment.getFragmantData().put("refresh_key", true);
                    // The stack is cleared down to OfferListFragment first, and changeAtClearStack
                    // then switches from that list page, not from the fragment that showed the
                    // dialog.
                    controller.onClearStack(OfferListFragment.class.getName());
                    changeAtClearStack(controller, toFragment);
                }
            });
        } else {
            final CustomDialog qbonDialog = new CustomDialog(activity);

            qbonDialog.setMessage(activity.getString(R.string.qbon_add_favorite_success));

            qbonDialog.setPositive(activity.getString(R.string.qbon_detail_over_go_offerlist),
                    OfferControlUtil.getLastPageBack(fragment, controller));

            qbonDialog.setNegative(activity.getString(R.string.qbon_to_favorite_list), new IDialogBack() {

                @Override
                public void onclick() {
                    final BaseFragment toFragment = new FavoriteListFragment();
                    toFragment.getFragmantData().put("controller_last", fragment);
                    toFragment.getFragmantData().put("refresh_key", true);
                    controller.onClearStack(OfferListFragment.class.getName());
                    OfferControlUtil.changeAtClearStack(controller, toFragment);
                }
            });
            qbonDialog.showDialog();
        }
    }

    static void addWalletDialog(final SolomoResponse response, final BaseFragment fragment, final Offer offer,
                                        final Solomo solomo, final IFragmentState controller, final Context context,
                                        final GpsManager gpsManager, final boolean isOfferWall) {
        // A response can reach this method and still be a refusal: it counts as failed when the
        // lowercased message contains "sorry" or valid is the string "false". Example: "Sorry, no
        // remaining quota" matches "sorry", then "remaining", and shows the over-take dialog.
        if (response.getMessage().toLowerCase().contains("sorry") || response.getValid().equals("false")) {
            final CustomDialog qbonDialog = new CustomDialog(context);
            // "remaining" is tested before "maximun", so a message containing both gets the
            // over-take dialog.
            if (response.getMessage().toLowerCase().contains("remaining")) {

                qbonDialog.setMessage(context.getString(R.string.qbon_qbon_detail_over_take));

                // The positive button has no callback here, so choosing not to add a favorite runs
                // no code from this class.
                qbonDialog.setPositive(context.getString(R.string.qbon_detail_over_no_add_favorite), (IDialogBack) null);
                qbonDialog.setNegative(context.getString(R.string.qbon_detail_over_add_favorite), new IDialogBack() {
                    @Override
                    public void onclick() {
                        // Falls back to a full favorite request, which shows its own progress bar
                        // and its own result dialog.
                        addFavorite(fragment, offer, solomo, controller, context, gpsManager, isOfferWall);
                    }
                });
            } else if (response.getMessage().toLowerCase().contains("maximun")) {

                qbonDialog.setMessage(context.getString(R.string.qbon_detail_over_used));
                qbonDialog.setPositive(context.getString(R.string.qbon_confirm_text), (IDialogBack) null);
                // The offer wall omits the back-to-list button; only confirm is shown.
                if (!isOfferWall) {
                    qbonDialog.setNegative(context.getString(R.string.qbon_detail_over_go_offerlist),
                            OfferControlUtil.getLastPageBack(fragment, controller));
                }
            } else {

                qbonDialog.setMessage(context.getString(R.string.qbon_coupon_fail));
                qbonDialog.setPositive(context.getString(R.string.qbon_confirm_text), (IDialogBack) null);
                if (!isOfferWall) {
                    qbonDialog.setNegative(context.getString(R.string.qbon_detail_over_go_offerlist),
                            OfferControlUtil.getLastPageBack(fragment, controller));
                }
            }
            qbonDialog.showDialog();
        } else {
            // A valid response shows the success dialog, worded by the offer type.
            OfferControlUtil.showAddWalletStatus(true, context, offer.getOfferType(), controller, fragment, isOfferWall);
        }
    }

    // 延遲 200ms 後於 UI 執行緒從 OfferListFragment 切換到目標頁
    static void changeAtClearStack(final IFragmentState controller, final BaseFragment toFragment) {
        // The sleep runs on a new thread so the calling UI thread is not blocked; only the page
        // switch is posted back to the UI thread.
        final Thread t = new Thread() {

            @Override
            public void run() {
                // Any exception thrown by the sleep or the post is printed and the switch is
                // skipped; an exception inside the posted Runnable is not caught here.
                try {
                    sleep(200);
                    Model.getInstance().getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The activity from Model is cast to QbonActivity, and the
                            // OfferListFragment it returns becomes the page being left.
                            final BaseFragment fragment = (BaseFragment) ((QbonActivity) Model.getInstance().getActivity())
                                    .getFragmentByInstance(new OfferListFragment());
                            controller.onChange(fragment, toFragment);
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }

    public static void clickAddFavorite(final Offer offer, final BaseFragment fragment, final IFragmentState controller,
                                        final Context context, final Solomo solomo, final GpsManager gpsManager, final boolean isOfferWall) {

        final Model instance = Model.getInstance();

        // Only type "coupon" gets the dialog, compared in lower case, so "Coupon" also counts;
        // every other type opens the detail page directly.
        if (!offer.getOfferType().toLowerCase().equals("coupon")) {
            OfferControlUtil.onOfferClick(context, solomo, offer, fragment, controller);
        } else {
            final CustomDialog qbonDialog = new CustomDialog(context);
            qbonDialog.setMessage(offer.getOfferName());
            qbonDialog.setPositive(context.getString(R.string.qbon_add_favorite), new IDialogBack() {
                @Override
                public void onclick() {
                    // Login is checked when the button is pressed, not when the dialog is built; a
                    // signed-out user is sent to login and nothing is saved.
                    if (!instance.isLogin()) {
                        fragment.showLogin(null);
                    } else {
                        OfferControlUtil.addFavorite(fragment, offer, solomo, controller, context, gpsManager, isOfferWall);
                    }
                }
            });
            qbonDialog.setNegative(context.getString(R.string.qbon_show_detail), new IDialogBack() {
                @Override
                public void onclick() {
                    OfferControlUtil.onOfferClick(context, solomo, offer, fragment, controller);
                }
            });
            qbonDialog.showDialog();
        }
    }

    public static void addFavorite(final BaseFragment fragment, final Offer offer, final Solomo solomo,
                                      final IFragmentState controller, final Context activity,
                                      final GpsManager gpsManager, final boolean isOfferWall) {
        final Model instance = Model.getInstance();
        // The progress bar is shown before the asynchronous request, and both callbacks dismiss
        // it.
        fragment.showProgressBar();
        // Needs a logged-in profile, since the member id is read without a check; callers check
        // isLogin first. The favorite is tagged as kind "offer".
        solomo.addFavorite(instance.getProfile().getMember().getId(), offer.getOfferLocationId(),
                "offer", gpsManager.getLocation(), new ApiHandler(activity, fragment) {

                    @Override
                    public void onFail(final SolomoResponse response) {
                        fragment.dismissProgressBar();
                        // On failure the server message is shown as is, with no follow-up
                        // navigation.
                        fragment.showSimpleDialog(response.getMessage());
                    }

                    @Override
                    public void onSuccess(final String rawData) {
                        fragment.dismissProgressBar();
                        addFavoriteDialog(fragment, offer, controller, activity, isOfferWall);
                    }
                });
    }

    public static void clickAddWallet(final Offer offer, final BaseFragment fragment,
                                      final IFragmentState controller, final Context context, final Solomo solomo,
                                      final GpsManager gpsManager, final boolean isOfferWall) {
        final Model instance = Model.getInstance();

        // The quick-add dialog appears only for coupons that SolomoUtil.isNull reports as having
        // no mission title; all other offers go to the detail page.
        if (offer.getOfferType().toLowerCase().equals("coupon") && SolomoUtil.isNull(offer.getMissionTitle())) {
            final CustomDialog qbonDialog = new CustomDialog(context);
            qbonDialog.setMessage(offer.getOfferName());
            qbonDialog.setPositive(context.getString(R.string.qbon_add_coupon), new IDialogBack() {
                @Override
                public void onclick() {
                    if (!instance.isLogin()) {
                        fragment.showLogin(null);
                    } else {
                        OfferControlUtil.addWallet(fragment, offer, solomo, controller, context, gpsManager, isOfferWall);
                    }
                }
            });
            qbonDialog.setNegative(context.getString(R.string.qbon_show_detail), new IDialogBack() {
                @Override
                public void onclick() {
                    OfferControlUtil.onOfferClick(context, solomo, offer, fragment, controller);
                }
            });
            qbonDialog.showDialog();
        } else {
            OfferControlUtil.onOfferClick(context, solomo, offer, fragment, controller);
        }
    }

    public static void addWallet(final BaseFragment fragment, final Offer offer, final Solomo solomo,
                                    final IFragmentState controller, final Context context, final GpsManager gpsManager,
                                    final boolean isOfferWall) {
        final Model instance = Model.getInstance();

        fragment.showProgressBar();

        solomo.addWallet(instance.getProfile().getMember().getId(), offer.getOfferLocationId(), false,
                gpsManager.getLocation(), new ApiHandler(context, fragment) {

                    @Override
                    public void onFail(final SolomoResponse response) {
                        fragment.dismissProgressBar();
                        // activity here is the member inherited from ApiHandler, not the context
                        // parameter. A failed request always shows the generic coupon or voucher
                        // failure text, not the server message.
                        showAddWalletStatus(false, activity, offer.getOfferType(), controller, fragment, isOfferWall);
                    }

                    @Override
                    public void onSuccess(final String rawData) {
                        fragment.dismissProgressBar();
                        // A successful request is still parsed, because addWalletDialog reads the
                        // message and the valid flag to tell an accepted request from a refused
                        // one.
                        final SolomoResponse response = ParserTool.parse(new SolomoBaseParser(), rawData).getParserObject();
                        addWalletDialog(response, fragment, offer, solomo, controller, activity, gpsManager, isOfferWall);
                    }
                });
    }

    /**
     * Builds the "back to offer list" action used by several dialogs: it pops the given fragment
     * through the controller.
     */
    private static IDialogBack getLastPageBack(final BaseFragment fragment, final IFragmentState controller) {
        return new IDialogBack() {
            @Override
            public void onclick() {
                controller.onBack(fragment);
            }
        };
    }

    /**
     * 顯示offerItem詳細資料
     *
     * @param offer      : offerItem型態的資料
     * @param fromFrag   : 前一頁
     * @param controller : 切換頁面控制者
     */
    public static void onOfferClick(final Context context, final Solomo solomo, final Offer offer,
                                    final BaseFragment fromFrag, final IFragmentState controller) {

        final BaseFragment toFragment;

        // The detail page gets the offer under "offer_data_detail" in a new map set as its data.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("offer_data_detail", offer);
        toFragment = new OfferDetailFragment();
        toFragment.setFragmantData(params);

        // Unlike the favorite and wallet list jumps, the stack is not cleared before this switch.
        controller.onChange(fromFrag, toFragment);
    }

    static void showAddWalletStatus(final boolean isSuccess, Context context, final String offerType,
                                    final IFragmentState controller, final BaseFragment fragment,
                                    final boolean isOfferWall) {
        // Here offerType is compared exactly, without lowercasing: "coupon" gets the coupon
        // failure text, and "Coupon" or any other value gets the voucher text.
        if (!isSuccess) {
            final String errorMsg = context.getString(R.string.qbon_voucher_fail);
            fragment.showSimpleDialog(offerType.equals("coupon") ?
                    context.getString(R.string.qbon_coupon_fail) : errorMsg);
        } else {
            final String message = offerType.equals("coupon") ?
                    context.getString(R.string.qbon_coupon_success) :
                    context.getString(R.string.qbon_voucher_success);

            // On the offer wall only confirm and "to wallet list" are offered; elsewhere the
            // positive button goes back one page and the negative one opens the wallet list after
            // clearing to OfferListFragment.
            if (isOfferWall) {
                OfferControlUtil.showApiDialog(context, message, R.string.qbon_to_wallet_list, new IDialogBack() {
                    @Override
                    public void onclick() {
                        final BaseFragment toFragment = new WalletListFragment();
                        toFragment.getFragmantData().put("controller_last", fragment);
                        toFragment.getFragmantData().put("refresh_key", true);
                        controller.onClearStack(OfferListFragment.class.getName());
                        OfferControlUtil.changeAtClearStack(controller, toFragment);
                    }
                });
            } else {
                final CustomDialog qbonDialog = new CustomDialog(context);
                qbonDialog.setMessage(message);

                qbonDialog.setPositive(context.getString(R.string.qbon_detail_over_go_offerlist), new IDialogBack() {
                    @Override
                    public void onclick() {
                        controller.onBack(fragment);
                    }
                });

                qbonDialog.setNegative(context.getString(R.string.qbon_to_wallet_list), new IDialogBack() {
                    @Override
                    public void onclick() {
                        final BaseFragment toFragment = new WalletListFragment();
                        toFragment.getFragmantData().put("controller_last", fragment);
                        toFragment.getFragmantData().put("refresh_key", true);
                        controller.onClearStack(OfferListFragment.class.getName());
                        OfferControlUtil.changeAtClearStack(controller, toFragment);
                    }
                });
                qbonDialog.showDialog();
            }
        }
    }

    /**
     * Dialog with two buttons: the negative button takes its label from the given resource id and
     * runs the given callback, and the positive is a confirm button with no callback. The success
     * paths for the offer wall use it.
     */
    public static void showApiDialog(final Context context, final String message,
                                     final int negativeTextResId, final IDialogBack negativeBack) {
        final CustomDialog qbonDialog = new CustomDialog(context);
        qbonDialog.setMessage(message);
        qbonDialog.setNegative(context.getString(negativeTextResId), negativeBack);
        qbonDialog.setPositive(context.getString(R.string.qbon_confirm_text), (IDialogBack) null);
        qbonDialog.showDialog();
    }
}
