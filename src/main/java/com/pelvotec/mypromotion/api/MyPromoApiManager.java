/*
 * Loads the promotion list and caches it in a static map shared by every caller. Constructing an
 * instance makes sure the cache is filled, fetching it when needed, and then reports to the
 * listener. The gift, coupon and registry calls each send one request and, on success, empty the
 * cache with removeAllPromoData so that the next construction fetches a fresh list; getCoupon also
 * refetches at once. Every request first passes its params through initParams.
 */
package com.pelvotec.mypromotion.api;

import android.app.Activity;

import com.pelvotec.data.ApiManager;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.api.ApiRequestTask;
import com.ixroria.api.ApiResultCallback;
import com.ixroria.api.ApiUrls;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MyPromoApiManager extends ApiManager {

	public interface IMyPromoListener {
		public void onDone(boolean result);
	}

	/**
	 * Null means nothing is loaded or the list was cleared; LinkedHashMap keeps the parsed entries
	 * in the order they were put.
	 */
	public static LinkedHashMap<String, PromoMainItem> promotiondataMap;

	/**
	 * True only while the map holds the single fallback entry; a successful load in the
	 * constructor or in getCoupon sets it back to false.
	 */
	private static boolean promoFallback;

	public MyPromoApiManager(final Activity activity, final HashMap<String, String> params, final IMyPromoListener listener) {
		// Constructions hit the network until a fetch succeeds; later ones answer at once from the cache.
		if (promotiondataMap == null || promoFallback) {
			CustomProgressDialog.showProgressBar(activity);
			queryPromotionList(activity, params, new IApiDataState() {
				@SuppressWarnings("unchecked")
				@Override
				public void onResult(boolean isSucess, Object obj) {
					CustomProgressDialog.dismiss();
					if (isSucess) {
						// The unchecked cast relies on queryPromotionList passing on the result of
						// parserQueryPromotionList unchanged.
						promotiondataMap = (LinkedHashMap<String, PromoMainItem>)obj;
						promoFallback = false;
						listener.onDone(true);
					} else {
						// On failure a single fallback entry is cached and onDone(false) is still
						// called; it is marked as a fallback so later constructions retry.
						PromoMainItem promoMainItem = new PromoMainItem();
						promoMainItem.setMain_class_name("QbonBuyVC");
						promoMainItem.setMain_type_name("熱門優惠券");
						promotiondataMap = new LinkedHashMap<String, PromoMainItem>();
						promotiondataMap.put("QbonBuyVC", promoMainItem);
						promoFallback = true;
						listener.onDone(false);
					}
				}
			});
		} else {
			// On this path the listener runs before the constructor returns, while the network
			// path calls it later from the request callback.
			listener.onDone(true);
		}
	}

	/**
	 * On success the cache is cleared and the raw response string, not a parsed object, goes to
	 * the caller.
	 */
	public static void getBirthdayPresent(final Activity activity, final HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		new ApiRequestTask(ApiUrls.BIRTHDAY_PRESENT, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String response) {
				removeAllPromoData();
				state.onResult(true, response);
			}
		}, true).execute();
	}

	public static void getCoupon(final Activity activity, final HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		new ApiRequestTask(ApiUrls.COUPON, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(final String response) {
				// reload the promotion list before handing back the coupon
				removeAllPromoData();
				// The progress bar is shown during the reload, and the caller hears back either way.
				CustomProgressDialog.showProgressBar(activity);
				queryPromotionList(activity, params, new IApiDataState() {
					@SuppressWarnings("unchecked")
					@Override
					public void onResult(boolean isSucess, Object obj) {
						CustomProgressDialog.dismiss();
						if (isSucess) {							
							promotiondataMap = (LinkedHashMap<String, PromoMainItem>)obj;
							promoFallback = false;
						}
						// The coupon is parsed from the first response and reported as a success
						// even if the reload failed. In that case the cache stays null, so the
						// next construction fetches the list again.
						state.onResult(true, MyPromoApiParser.paserGetCoupon(response));
					}
				});
			}
		}, true).execute();
	}

	/**
	 * Same flow as getBirthdayPresent, sent to the JOIN_PRESENT address.
	 */
	public static void getJoinPresent(final Activity activity, final HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		new ApiRequestTask(ApiUrls.JOIN_PRESENT, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String response) {
				removeAllPromoData();
				state.onResult(true, response);
			}
		}, true).execute();
	}

	public static void getNonVipPresent(final Activity activity, final HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		new ApiRequestTask(ApiUrls.NON_VIP_PRESENT, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String response) {
				removeAllPromoData();
				state.onResult(true, response);
			}
		}, true).execute();
	}

	/**
	 * Only passes the parsed result to state; storing it in the cache is left to the caller.
	 */
	public static void queryPromotionList(final Activity activity, final HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		new ApiRequestTask(ApiUrls.PROMOTION_LIST, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String response) {
				state.onResult(true, MyPromoApiParser.parserQueryPromotionList(response));
			}
		}).execute();
	}

	public static void removeAllPromoData() {
		if (promotiondataMap != null) {
			// Clearing before dropping the reference also empties the map for any code still
			// holding it through the public field.
			promotiondataMap.clear();
			promotiondataMap = null;
		}
	}

	public static void updateRegistryEvent(final Activity activity, final HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		new ApiRequestTask(ApiUrls.UPDATE_REGISTRY_EVENT, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String response) {
				removeAllPromoData();
				state.onResult(true, response);
			}
		}, true).execute();
	}
}
