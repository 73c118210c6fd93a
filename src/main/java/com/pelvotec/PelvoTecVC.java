package com.pelvotec;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixroria.api.ApiUrls;
import com.ixroria.api.MenuListTool;
import com.ixroria.layout.FETIndexLayout;
import com.ixroria.layout.SingleClickListener;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.GlobalVariable;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.data.IDViewData;
import com.pelvotec.data.QuickMenuDataTool;
import com.pelvotec.data.SystemParameters;
import com.pelvotec.data.UserData;
import com.pelvotec.layout.view.HomeSildeMemuLayout.IAnimationListener;
import com.pelvotec.myhelp.api.GetAllStoreInfo;
import com.pelvotec.myhelp.api.StoreInfo;
import com.pelvotec.mybill.api.MyBillApiManager;
import com.pelvotec.mybill.api.QueryPrePaidInfo;
import com.pelvotec.mybill.api.QueryUnBillData;
import com.pelvotec.myhome.LoginVC;
import com.pelvotec.myhome.api.BannerInfo;
import com.pelvotec.myhome.api.HomeSlideDataTools;
import com.pelvotec.myhome.api.MyHomeApiManager;
import com.pelvotec.myhome.api.SlideListItemData;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.pagetools.PageInfoTools;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.push.PushDialog;
import com.pelvotec.push.PushMsg;
import com.pelvotec.push.PushMsgData;
import com.pelvotec.utils.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The legacy app's home (首頁): the section grid of FETIndexLayout with the member's amount due or balance
 * and its pay/top-up and details buttons, the slide menu (sign in or out, the server's menu items) and the
 * banner. Starting, it loads the page table, then the system parameters; SystemParametersCallback then
 * loads the permission list, the slide menu, the stores, the wording and the banner the server has.
 */
public class PelvoTecVC extends Base20Activity {

	public FETIndexLayout layout;
	public SystemParameters systemParameters;
	public BannerInfo bannerInfo;

	static final String HOME_SIDE_VERSION = "HomeSidePageVersion";
	static final String PERMISSION = "permission_";
	/** The grid's sections in FETIndexLayout's order, by their page table keys. */
	static final String[] SECTIONS = {HardCodeWording.MY_BILL_KEY, HardCodeWording.MY_PROMOTION_KEY, HardCodeWording.MY_USE_KEY,
			HardCodeWording.MY_HELP_KEY, HardCodeWording.MY_BUY_KEY, HardCodeWording.MY_TARIFF_KEY, HardCodeWording.MY_OWN_KEY,
			HardCodeWording.MY_4G_KEY, HardCodeWording.MY_SETTING_KEY};
	/** The pushed message C2DMReceiver's notification opens the home with. */
	static final String NOTIFY_ID = "notify_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// the home starts the app afresh: the screens after it may trust their state again
		((GlobalVariable) getApplicationContext()).isRestart = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setPageTitle(String title) {
		thisPageTitle = title;
	}

	@Override
	protected void setLayoutAndData() {
		if (idViewData == null) {
			idViewData = guest();
		}
		selectUserData = idViewData.getSelectUserData();
		new QuickMenuDataTool(this);
		// the grid's section titles come from the page table, so it is loaded first
		MyHomeApiManager.queryPageInfo(this, new IApiDataState() {
			@Override
			public void onResult(boolean isOk, Object data) {
				if (PageInfoTools.pageInfoMap.get(HardCodeWording.MY_BILL_KEY) == null) {
					new PageInfoTools(PelvoTecVC.this);
				}
				if (PageInfoTools.pageInfoMap.get(HardCodeWording.MY_BILL_KEY) != null) {
					showHome();
				}
				MyHomeApiManager.querySystemParamenters(PelvoTecVC.this, new SystemParametersCallback(PelvoTecVC.this));
			}
		});
	}

	private static IDViewData guest() {
		IDViewData guest = new IDViewData();
		guest.getMsisdnsMap().put(guest.getSelectMsisdn(), new UserData());
		return guest;
	}

	final void showHome() {
		layout = new FETIndexLayout(this);
		setContentView(layout);
		layout.applyVipTitles(selectUserData.isVip());
		setLoginMenu();
		layout.topLeftLayout.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				IAnimationListener menuButtonState = new IAnimationListener() {
					@Override
					public void onAnimationDone(int state) {
						layout.topLeftLayout.setEnabled(state != 0);
					}
				};
				if (layout.slideMenu.isOpen()) {
					layout.slideMenu.hide(menuButtonState);
				} else {
					layout.slideMenu.show(menuButtonState);
				}
			}
		});
		setGrid();
		new HomeSlideDataTools(this);
		setSlideList();
		if (idViewData.isLogin()) {
			setBalance();
		}
		showPush();
	}

	/** The grid: a section tap shows its row of pages over the dimmed grid, a tap on the dim closes it. */
	final void setGrid() {
		layout.hideItems();
		for (int i = 0; i < SECTIONS.length; i++) {
			final int section = i;
			layout.sectionLayouts[i].setOnClickListener(new SingleClickListener() {
				@Override
				public void onSingleClick(View v) {
					showSection(section);
				}
			});
		}
		layout.dimView.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				hideSection();
			}
		});
	}

	/** A section a guest must sign in for opens sign-in; the others show their pages (promotions: the server's promotion types). */
	final void showSection(final int section) {
		if (locked(section)) {
			toDoLogin();
			return;
		}
		if (section != 1) {
			showRow(section, MenuListTool.getMenuList(selectUserData.getSuitable_rate(), SECTIONS[section]));
			return;
		}
		new MyPromoApiManager(this, idViewData.getApiParamsMap(this, false), new MyPromoApiManager.IMyPromoListener() {
			@Override
			public void onDone(boolean result) {
				showRow(section, new ArrayList<String>(MyPromoApiManager.promotiondataMap.keySet()));
			}
		});
	}

	/** The row of the section's pages, above the section's grid row (over the top for the first); a page opens through PageTransManager. */
	final void showRow(int section, final ArrayList<String> pages) {
		final ArrayList<String> titles = PageInfoTools.toGetClassNameList(pages, selectUserData.isVip());
		final String sectionTitle = layout.sectionTitles[section].getText().toString();
		layout.dimView.setVisibility(View.VISIBLE);
		layout.addMoreRow(section / 3, section);
		layout.setItems(pages, titles);
		for (int i = 0; i < pages.size(); i++) {
			final int item = i;
			layout.itemLayouts[i].setOnClickListener(new SingleClickListener() {
				@Override
				public void onSingleClick(View v) {
					PageTransManager.toTrans(PelvoTecVC.this, idViewData, PageTransManager.buildTransURL("changeview",
							sectionTitle + "-" + titles.get(item) + HardCodeWording.EVENT_CLICK, pages.get(item)));
				}
			});
		}
		layout.setFadeAnimation(true);
	}

	final void hideSection() {
		layout.setFadeAnimation(false);
		layout.hideItems();
		layout.removeMoreViews();
	}

	/** Whether the server's home_brick_login_type makes the section a sign-in one (3) and no one is signed in. */
	final boolean locked(int section) {
		Integer type = systemParameters == null || systemParameters.getBrickLoginType() == null ? null
				: systemParameters.getBrickLoginType().get(SECTIONS[section]);
		return type != null && type == PageInfoTools.MUST_LOGIN && !idViewData.isLogin();
	}

	/** A guest sees the sections that need sign-in dimmed. */
	public void setBricks() {
		for (int i = 0; i < SECTIONS.length; i++) {
			if (locked(i)) {
				layout.addSectionOverlay(i);
			} else {
				layout.removeSectionOverlay(i);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (layout != null) showPush();
	}

	/** The pushed message the home was opened for is shown as PushDialog's dialog. */
	final void showPush() {
		PushMsg pushMsg = (PushMsg) getIntent().getSerializableExtra(NOTIFY_ID);
		if (pushMsg == null) return;
		new PushDialog(this).showDialog(idViewData, pushMsg, new PushDialog.IPushDialogCallBack() {
			@Override
			public void clearIntent() {
				getIntent().removeExtra(NOTIFY_ID);
			}

			@Override
			public void updataNoReadMsg() {
				layout.setBadgeCount(String.valueOf(unopened()));
			}

			@Override
			public void toLogin() {
				toDoLogin();
			}
		});
	}

	/** How many kept pushed messages are not opened yet. */
	final int unopened() {
		PushMsgData messages = new PushMsgData(this, PushMsg.class);
		int count = 0;
		if (messages.selectArray("")) {
			for (Object each : messages.getResultArray()) {
				if (!((PushMsg) each).getIsOpened()) count++;
			}
		}
		return count;
	}

	/** The slide menu's head: the signed-in number or account (with the switch of an ID account), or the sign-in entry. */
	final void setLoginMenu() {
		if (idViewData.isLogin()) {
			if (idViewData.isIDView()) {
				layout.slideMenu.setIDViewLoginLayout(selectUserData.isVip(), idViewData.getUserName());
				layout.slideMenu.switchLayout.setOnClickListener(new MenuHideClickListener(this));
			} else {
				layout.slideMenu.setPhoneLoginLayout(selectUserData.isVip(), idViewData.getSelectMsisdn());
			}
		} else {
			layout.slideMenu.setNonLoginLayout();
		}
		layout.slideMenu.loginTextLayout.setOnClickListener(new LogoutMenuClickListener(this));
	}

	/** The slide menu's items (HomeSlideDataTools' list); an item opens its address. */
	final void setSlideList() {
		final ArrayList<SlideListItemData> items = HomeSlideDataTools.arrayList;
		ArrayList<String> names = new ArrayList<String>();
		for (SlideListItemData item : items) {
			names.add(selectUserData.isVip() ? item.getVip_name() : item.getItem_name());
		}
		layout.slideMenu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setTextColor(Color.WHITE);
				row.setOnClickListener(new SingleClickListener() {
					@Override
					public void onSingleClick(View v) {
						PageTransManager.toTrans(PelvoTecVC.this, idViewData, items.get(position).getItem_url());
					}
				});
				return row;
			}
		});
	}

	/** The first section shows what the member owes (postpaid) or has left (prepaid, 4G) with its two buttons. */
	final void setBalance() {
		HashMap<String, String> params = idViewData.getApiParamsMap(this, false);
		if ("4G".equals(selectUserData.getCsp_subscriber_type())) {
			MyBillApiManager.query4GPrePaidInfo(this, params, new IApiDataState() {
				@Override
				public void onResult(boolean isOk, Object data) {
					if (!isOk) return;
					QueryPrePaidInfo info = (QueryPrePaidInfo) data;
					layout.addBalanceHeader(PAID4G, info.getAvailableAccount(), info.getTotalUnusedVloume());
					layout.payButton.setOnClickListener(new Charge4GClickListener(PelvoTecVC.this));
					layout.moreButton.setOnClickListener(new MyBalance4GClickListener(PelvoTecVC.this));
				}
			});
		} else if ("pre".equals(selectUserData.getCsp_paid_type())) {
			MyBillApiManager.queryPrePaidInfo(this, params, new IApiDataState() {
				@Override
				public void onResult(boolean isOk, Object data) {
					if (!isOk) return;
					QueryPrePaidInfo info = (QueryPrePaidInfo) data;
					layout.addBalanceHeader(PREPAID3G, info.getAvailableAccount(), info.getAvailableDate());
					layout.payButton.setOnClickListener(new ChargeClickListener(PelvoTecVC.this));
					layout.moreButton.setOnClickListener(new MyBalanceClickListener(PelvoTecVC.this));
				}
			});
		} else {
			MyBillApiManager.queryBillAmount(this, params, new IApiDataState() {
				@Override
				public void onResult(boolean isOk, Object data) {
					if (!isOk) return;
					layout.addBalanceHeader(POSTPAID3G, ((QueryUnBillData) data).getAmount(), "");
					layout.payButton.setOnClickListener(new PayClickListener(PelvoTecVC.this));
					if (UserData.ROLE_3G_HYBRID.equals(selectUserData.getSuitable_rate())) {
						layout.moreButton.setOnClickListener(new HybridMoreClickListener(PelvoTecVC.this));
					} else {
						layout.moreButton.setOnClickListener(new MoreClickListener(PelvoTecVC.this));
					}
				}
			});
		}
	}

	/** Opens the sign-in page for a guest (true); a signed-in member stays (false). */
	public boolean toDoLogin() {
		if (idViewData.isLogin()) {
			return false;
		}
		PageTransManager.toTrans(this, idViewData, PageTransManager.buildTransURL("changeview", "", "LoginVC"));
		return true;
	}

	/** Signs out: forgets what sign-in kept (password, tokens, 30-day sign-in) and shows the home as a guest's. */
	public void doLogOut() {
		spInfo.putSp("password", "");
		spInfo.putSp("token", "");
		spInfo.putSp("ticketTime", "");
		spInfo.putSp(IDViewData.CSP_AUTH_TOKEN, "");
		spInfo.putSp(IDViewData.IDVIEW_TOKEN, "");
		spInfo.putSp(LoginVC.IS_30_DAY, false);
		idViewData = guest();
		selectUserData = idViewData.getSelectUserData();
		setLoginMenu();
		layout.refreshFirstSection();
		setBricks();
	}

	/** Asks for the lists of each permission whose version the server changed, and keeps them. */
	public void getPermissionList(ArrayList<SystemParameters.Permission> permissions) {
		if (permissions == null) return;
		for (final SystemParameters.Permission permission : permissions) {
			final String key = PERMISSION + permission.getPermission_number();
			if (permission.getPermission_version().equals(spInfo.getString(key))) continue;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("permissionNumber", permission.getPermission_number());
			MyHomeApiManager.getPermissionList(this, params, new IApiDataState() {
				@Override
				public void onResult(boolean isOk, Object data) {
					if (!isOk) return;
					spInfo.putSp(key + "_list", (String) data);
					spInfo.putSp(key, permission.getPermission_version());
				}
			});
		}
	}

	/** Reloads the slide menu's items when the server's version differs from the one kept. */
	public void getHomeSilde(SystemParameters parameters) {
		if (parameters.getHomeSidePageVersion() != null && parameters.getHomeSidePageVersion().equals(spInfo.getString(HOME_SIDE_VERSION))) {
			return;
		}
		MyHomeApiManager.queryHomeSidePage(this, new IApiDataState() {
			@Override
			public void onResult(boolean isOk, Object data) {
				if (!isOk) return;
				spInfo.putSp(HOME_SIDE_VERSION, (String) data);
				if (layout != null) setSlideList();
			}
		});
	}

	/** Brings the kept store list up to the server's version. */
	public void getStoreInfo() {
		new GetAllStoreInfo(this, new GetAllStoreInfo.IGetAllStoreInfo() {
			@Override
			public void onDone(StoreInfo storeInfo) {
			}
		}, true);
	}

	/** Reloads the alert wording when the server's version differs from the one kept. */
	public void getWordingInfo(final SystemParameters parameters) {
		if (parameters.getWordingInfoVersion() != null && parameters.getWordingInfoVersion().equals(spInfo.getString(HardCodeWording.TAG))) {
			return;
		}
		MyHomeApiManager.queryWordingInfo(this, new IApiDataState() {
			@Override
			public void onResult(boolean isOk, Object data) {
				if (!isOk) return;
				HardCodeWording.refreshApiWordingInfo((String) data);
				spInfo.putSp(HardCodeWording.TAG, parameters.getWordingInfoVersion());
			}
		});
	}

	/** The banner (the VIP one for a VIP); tapping it opens its address. */
	public void getBanner() {
		MyHomeApiManager.queryBanner(this, new IApiDataState() {
			@Override
			public void onResult(boolean isOk, Object data) {
				if (!isOk || layout == null) return;
				bannerInfo = (BannerInfo) data;
				ArrayList<BannerInfo.Banner> banners = selectUserData.isVip() ? bannerInfo.getVip_banner() : bannerInfo.getNormal_banner();
				if (banners == null || banners.isEmpty()) return;
				final String url = banners.get(0).getBanner_url();
				layout.bannerLayout.setOnClickListener(new SingleClickListener() {
					@Override
					public void onSingleClick(View v) {
						if (url.startsWith("http")) {
							PageTransManager.toTrans(PelvoTecVC.this, idViewData, PageTransManager.buildTransURL("openFullWeb", "首頁-Banner" + HardCodeWording.EVENT_CLICK, url));
						} else {
							PageTransManager.toTrans(PelvoTecVC.this, idViewData, url);
						}
					}
				});
			}
		});
	}

	/** A forced update: the server's wording, and its one button opens the update page and closes the app. */
	public void alertOnWrongVersion(SystemParameters parameters) {
		CustomDialog dialog = new CustomDialog(this, "", parameters.getForce_wording());
		dialog.setCancelable(false);
		dialog.setRightButton(HardCodeWording.NOW_UPDATA, new CustomDialog.IDialogBack() {
			@Override
			public void onclick(String result) {
				PageTransManager.toTrans(PelvoTecVC.this, idViewData, PageTransManager.buildTransURL("openBrowser", "", ApiUrls.UPDATE_URL.getUrl()));
				finish();
			}
		});
		dialog.showDialog();
	}

	/** An optional update: update now, or cancel, which is remembered ("cancelupdate") so it is not asked again. */
	public void alertOnRemindVersion(SystemParameters parameters) {
		CustomDialog dialog = new CustomDialog(this, "", parameters.getUpdate_wording());
		dialog.setRightButton(HardCodeWording.NOW_UPDATA, new CustomDialog.IDialogBack() {
			@Override
			public void onclick(String result) {
				PageTransManager.toTrans(PelvoTecVC.this, idViewData, PageTransManager.buildTransURL("openBrowser", "", ApiUrls.UPDATE_URL.getUrl()));
			}
		});
		dialog.setLeftButton(HardCodeWording.CANCEL, new CustomDialog.IDialogBack() {
			@Override
			public void onclick(String result) {
				spInfo.putSp("cancelupdate", true);
			}
		});
		dialog.showDialog();
	}

	/** Keeps whether the server names a newer version than this one ("isNewVersion", read by PageTransManager). */
	public void compareAndroidVersion(SystemParameters parameters) throws PackageManager.NameNotFoundException {
		String installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		spInfo.putSp("isNewVersion", isNewer(parameters.getNewAndroidVersion(), installed));
	}

	static boolean isNewer(String latest, String installed) {
		if (latest == null || latest.length() == 0) return false;
		String[] a = latest.split("\\.");
		String[] b = (installed == null ? "0" : installed).split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? number(a[i]) : 0;
			int y = i < b.length ? number(b[i]) : 0;
			if (x != y) return x > y;
		}
		return false;
	}

	private static int number(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
