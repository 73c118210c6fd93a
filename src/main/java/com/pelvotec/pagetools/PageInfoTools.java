/*
 * Keeps a static table of per-page settings (URL, normal and VIP titles, login type, allowed
 * roles) keyed by short class name, and decides whether the selected user may open a page. A
 * constructor fills pageInfoMap from a map saved by FileTool, or else parses pageinfo.json from
 * the assets or a caller-supplied JSONArray and saves the result. It then always overlays six
 * built-in pages that need no login. The static helpers read that shared map, so a constructor
 * must have run before toGetClassNameList or the String overload of checkUserCanUse look names up;
 * on the initial empty map every lookup returns null. checkUser turns the user's MSISDN, rate,
 * identity and status, plus a page's roles and login type, into one of the int codes declared
 * below, and checkUserCanUse folds those codes into a yes or no.
 */
package com.pelvotec.pagetools;

import android.app.Activity;
import android.content.res.AssetManager;

import com.pelvotec.data.IDViewData;
import com.pelvotec.utils.AssetsTool;
import com.pelvotec.utils.FileTool;
import com.pelvotec.utils.TeltatroLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageInfoTools {

	/**
	 * Log tag passed to every TeltatroLog call in this class.
	 */
	public static final String TAG = "PageInfoTools";
	
	/**
	 * Key under which FileTool saves and later loads pageInfoMap. Once a copy is saved, later
	 * constructions reuse it instead of reparsing the asset.
	 */
	public static final String FILE_NAME = "PageInfo";
	//============================login type============================
	public static final int INTO_LOGIN_PAGE = 0;//初始化進入登入頁面 or 選取門號進入的登入頁面
	/**
	 * Codes 0 to 3 serve two purposes: checkUser returns them for a user with no MSISDN, and 1 to
	 * 3 are also the values compared against PageInfo.login_type. Example: a page with login_type
	 * 2, viewed by a user with an empty MSISDN, yields PROMPT_NEED_LOGIN.
	 */
	public static final int NO_NEED_LOGIN = 1;
	public static final int PROMPT_NEED_LOGIN = 2;
	public static final int MUST_LOGIN = 3;
	//============================role====================================
	public static final int FIT_ROLE = 4;
	/**
	 * FIT_ROLE and NO_FIT_ROLE come from checkUser only when the user has an MSISDN. FIT_ROLE also
	 * covers any page whose roles are exactly {"0"}.
	 */
	public static final int NO_FIT_ROLE = 5;
	/**
	 * Returned when the user's rate is among the page roles but the identity or the MSISDN status
	 * is not.
	 */
	public static final int NO_FIT_STATUS = 7;
	//============================web error from activity============================
	public static final int IS_IDVIEW = 8; 	//不是門號而是身分證號碼
	/**
	 * checkUser returns neither OFFLINE nor IS_IDVIEW. All these codes share one int space and
	 * callers compare them as plain ints, so a new code needs a value not already used here.
	 */
	public static final int OFFLINE = 6;
	
	

	/**
	 * Shared static table, keyed by class_name, that every constructor replaces or refills. The
	 * static lookups below read whatever the last constructor left here, and they see an empty map
	 * before any constructor runs.
	 */
	public static HashMap<String, PageInfo> pageInfoMap = new HashMap<String, PageInfo>();
	//class name list
	public static HashMap<String, String> classMap = getClassMap();
	//class name prefix
	public static final String NEW20 				= "com.pelvotec.";

	/**
	 * Package prefixes joined to short names in getClassMap. They are compile-time constants, so
	 * getClassMap already sees their values even though it runs from the classMap initializer
	 * above, during static initialization and before these declarations in text order.
	 */
	private static final String HOME 					= "com.pelvotec.myhome.";
	private static final String BILL 					= "com.pelvotec.mybill.";
	private static final String PROMOTION 				= "com.pelvotec.mypromotion.";
	private static final String USE 					= "com.pelvotec.myuse.";
	private static final String MyCall 					= "com.pelvotec.mycall.";
	private static final String INTERNET 				= "com.pelvotec.international.";
	private static final String COST 					= "com.pelvotec.mycost.";
	private static final String HELP 					= "com.pelvotec.myhelp.";
	private static final String BUY 					= "com.pelvotec.mybuy.";
	private static final String EXCLUSIVE 				= "com.pelvotec.fetexclusive.";
	private static final String QBON 					= "com.pelvotec.qbon.";
	private static final String SETTING 				= "com.pelvotec.mysetting.";

	private static final String My4G 					= "com.pelvotec.my4g.";

	
	/**
	 * Maps each short class name to its fully qualified name, prefix plus name, e.g. "LoginVC"
	 * gives "com.pelvotec.myhome.LoginVC". Repeated keys such as "Rate4GExplanation4GVC" keep the
	 * last value put.
	 */
	public static HashMap<String, String> getClassMap(){
		// A new map is built on every call. classMap holds the one built when the class loads, so
		// changes to a map returned later do not reach classMap.
		HashMap<String, String> map = new HashMap<String, String>();
		// PelvoTecVC alone takes the bare NEW20 root prefix; every other entry takes a section
		// prefix.
		map.put("PelvoTecVC", 																				NEW20+ 	setTitleMap("PelvoTecVC", 																"首頁"));
		map.put("DummyActivity", 																			HOME+ 	setTitleMap("DummyActivity", 															"dummy"));
		map.put("LoginVC", 																					HOME+ 	setTitleMap("LoginVC", 																	"登入"));
		map.put("FullWebVC", 																				HOME+ 	setTitleMap("FullWebVC", 																"全螢幕WEBVIEW"));
		map.put("OpenUrlVC", 																				HOME+ 	setTitleMap("OpenUrlVC", 																"有天地WEBVIEW"));
		map.put("GuideVC", 																					HOME+ 	setTitleMap("GuideVC", 																	"操作說明"));
		map.put("IdentityVerifyVC", 																		HOME+ 	setTitleMap("IdentityVerifyVC", 														"密碼設定身分驗證"));
		map.put("PasswordSettingVC", 																		HOME+ 	setTitleMap("PasswordSettingVC", 														"登入密碼設定"));		
		map.put("CustomerSatisfactionLoginWebVC", 															HOME+ 	setTitleMap("CustomerSatisfactionLoginWebVC", 											"滿意度調查-需登入"));		
		map.put("CustomerSatisfactionWebVC", 																HOME+ 	setTitleMap("CustomerSatisfactionWebVC", 												"滿意度調查-不需登入"));			
		map.put("ReceiveDrarevexSmsVC", 																		HOME+ 	setTitleMap("ReceiveDrarevexSmsVC", 														"同意接收優惠簡訊"));			
		map.put("T2LNoticeVC", 																				HOME+ 	setTitleMap("T2LNoticeVC", 		 														"3G轉4G"));			
		map.put("T2LConfirmationVC", 																		HOME+ 	setTitleMap("T2LConfirmationVC", 														"門號升級資訊確認"));			
		map.put("T2LSendApplicationVC", 																		HOME+ 	setTitleMap("T2LSendApplicationVC", 													"快速升級4G申請送出"));			
			
		map.put("NonpaymentAmountVC", 																		BILL+ 	setTitleMap("NonpaymentAmountVC", 														"未結帳金額"));
		map.put("PaymentAmountVC", 																			BILL+ 	setTitleMap("PaymentAmountVC", 															"本期應繳金額"));
		map.put("BrowseBillVC", 																			BILL+ 	setTitleMap("BrowseBillVC", 															"瀏覽帳單"));
		map.put("PaymentRecordInquireVC", 																	BILL+ 	setTitleMap("PaymentRecordInquireVC", 													"繳款紀錄查詢"));
		map.put("ApplyEBillVC", 																			BILL+ 	setTitleMap("ApplyEBillVC", 															"申請電子帳單"));
		map.put("BankCardTransferVC", 																		BILL+ 	setTitleMap("BankCardTransferVC", 														"銀行繳款"));
		map.put("CreditCardTransferVC", 																	BILL+ 	setTitleMap("CreditCardTransferVC", 													"信用卡轉帳"));
		map.put("ChangeBillAddressCheckBoxVC", 																BILL+ 	setTitleMap("ChangeBillAddressCheckBoxVC", 												"修改帳單地址（預覽）"));
		map.put("ChangeBillAddressQnAVC", 																	BILL+ 	setTitleMap("ChangeBillAddressQnAVC", 													"修改帳單地址（修改）"));
		map.put("BarcodeBillInfoVC", 																		BILL+ 	setTitleMap("BarcodeBillInfoVC", 														"手機條碼繳款"));
		map.put("FETBarcodeBillVC", 																		BILL+ 	setTitleMap("FETBarcodeBillVC", 														"遠傳門市條碼繳款"));
		map.put("FETBarcodeDetailVC", 																		BILL+ 	setTitleMap("FETBarcodeDetailVC", 														"遠傳門市條碼繳款"));
		map.put("iBonBarcodeBillVC", 																		BILL+ 	setTitleMap("iBonBarcodeBillVC", 														"統一超商繳款條碼"));
		map.put("iBonBarcodeDetailVC", 																		BILL+ 	setTitleMap("iBonBarcodeDetailVC", 														"統一超商繳款條碼"));
		map.put("MyBalanceVC", 																				BILL+ 	setTitleMap("MyBalanceVC", 																"我的預付卡"));
		map.put("ChargeRecordVC", 																			BILL+ 	setTitleMap("ChargeRecordVC", 															"儲值紀錄"));
		map.put("WantToChargeVC", 																			BILL+ 	setTitleMap("WantToChargeVC", 															"我要儲值"));		
		map.put("ApplyDataVC", 																				BILL+ 	setTitleMap("ApplyDataVC", 																"上網用量申請"));
		map.put("ApplyDataRecordVC", 																		BILL+ 	setTitleMap("ApplyDataRecordVC", 														"用量申請紀錄查詢"));
		map.put("MyBalance4GVC", 																			BILL+ 	setTitleMap("MyBalance4GVC", 															"我的預付卡"));
		map.put("ChargeRecord4GVC", 																		BILL+ 	setTitleMap("ChargeRecord4GVC", 															"儲值紀錄"));
		map.put("WantToCharge4GVC", 																		BILL+ 	setTitleMap("WantToCharge4GVC", 															"我要儲值"));		
		map.put("ApplyData4GVC", 																			BILL+ 	setTitleMap("ApplyData4GVC", 															"上網用量申請"));
		map.put("ApplyDataRecord4GVC", 																		BILL+ 	setTitleMap("ApplyDataRecord4GVC", 														"用量申請紀錄查詢"));
		
		map.put("ExtendContractSpecialListVC", 																PROMOTION+	setTitleMap("ExtendContractSpecialListVC", 												"續約優惠"));
		map.put("ExtendContractSpecialContentVC", 															PROMOTION+	setTitleMap("ExtendContractSpecialContentVC", 											"續約優惠"));
		map.put("VipDataTariffListVC", 																		PROMOTION+	setTitleMap("VipDataTariffListVC", 														"上網費率"));
		map.put("VipDataTariffContentVC", 																	PROMOTION+	setTitleMap("VipDataTariffContentVC", 													"上網費率(內容)"));
		map.put("BetterSpecialMemberGiftListVC", 															PROMOTION+	setTitleMap("BetterSpecialMemberGiftListVC", 											"特選入會禮"));
		map.put("BetterSpecialMemberGiftContentVC", 														PROMOTION+	setTitleMap("BetterSpecialMemberGiftContentVC", 										"特選入會禮"));
		map.put("BetterSpecialMemberGiftStoreMenuVC", 														PROMOTION+	setTitleMap("BetterSpecialMemberGiftStoreMenuVC", 										"門市領取"));	
		map.put("BetterSpecialMemberGiftStoreListVC", 														PROMOTION+	setTitleMap("BetterSpecialMemberGiftStoreListVC", 										"門市領取-列表"));	
		map.put("BetterSpecialMemberGiftStoreContentVC", 													PROMOTION+	setTitleMap("BetterSpecialMemberGiftStoreContentVC", 									"門市領取-內容"));	
		map.put("SuperSpecialBirthdayGiftListVC", 															PROMOTION+	setTitleMap("SuperSpecialBirthdayGiftListVC", 											"嚴選生日禮"));
		map.put("SuperSpecialBirthdayGiftContentVC", 														PROMOTION+	setTitleMap("SuperSpecialBirthdayGiftContentVC", 										"嚴選生日禮"));
		map.put("SuperSpecialBirthdayGiftStoreMenuVC", 														PROMOTION+	setTitleMap("SuperSpecialBirthdayGiftStoreMenuVC", 										"門市領取"));	
		map.put("SuperSpecialBirthdayGiftStoreListVC", 														PROMOTION+	setTitleMap("SuperSpecialBirthdayGiftStoreListVC", 										"門市領取-列表"));	
		map.put("SuperSpecialBirthdayGiftStoreContentVC", 													PROMOTION+	setTitleMap("SuperSpecialBirthdayGiftStoreContentVC", 									"門市領取-內容"));	
		map.put("SelectPromotionListVC", 																	PROMOTION+	setTitleMap("SelectPromotionListVC", 													"精選活動"));	
		map.put("SelectPromotionContentVC", 																PROMOTION+	setTitleMap("SelectPromotionContentVC", 												"精選活動"));
		map.put("SelectPromotionItemListVC", 																PROMOTION+	setTitleMap("SelectPromotionItemListVC", 												"精選活動(我要索取/報名)"));	
		map.put("SelectPromotionCouponVC", 																	PROMOTION+	setTitleMap("SelectPromotionCouponVC", 													"精選活動(產生條碼)"));	
		map.put("ValuedServiceExclusiveSpecialListVC", 														PROMOTION+	setTitleMap("ValuedServiceExclusiveSpecialListVC", 										"加值服務優惠列表"));	
		map.put("ValuedServiceExclusiveSpecialSubListVC", 													PROMOTION+	setTitleMap("ValuedServiceExclusiveSpecialSubListVC", 									"加值服務優惠子列表"));	
		map.put("ValuedServiceExclusiveSpecialContentVC", 													PROMOTION+	setTitleMap("ValuedServiceExclusiveSpecialContentVC", 									"加值服務優惠(內容)"));
		map.put("FirstPromotionListVC", 																	PROMOTION+	setTitleMap("FirstPromotionListVC", 													"優先推薦（列表）"));	
		map.put("FirstPromotionSubListVC", 																	PROMOTION+	setTitleMap("FirstPromotionSubListVC", 													"優先推薦（子列表）"));	
		map.put("FirstPromotionContentVC", 																	PROMOTION+	setTitleMap("FirstPromotionContentVC", 													"優先推薦（內容）"));	
		map.put("NonVipPresentContentListVC", 																PROMOTION+	setTitleMap("NonVipPresentContentListVC", 												"會員專屬贈品"));	
		map.put("NonVipPresentContentVC", 																	PROMOTION+	setTitleMap("NonVipPresentContentVC", 													"會員專屬贈品"));	
		map.put("NonVipPresentStoreMenuVC", 																PROMOTION+	setTitleMap("NonVipPresentStoreMenuVC", 												"會員專屬贈品"));	
		map.put("NonVipPresentStoreListVC", 																PROMOTION+	setTitleMap("NonVipPresentStoreListVC", 												"會員專屬贈品"));	
		map.put("NonVipPresentStoreContentVC", 																PROMOTION+	setTitleMap("NonVipPresentStoreContentVC", 												"會員專屬贈品"));		
		map.put("NonVipPresentListVC", 																		PROMOTION+	setTitleMap("NonVipPresentListVC", 														"會員專屬贈品"));	
			
		map.put("WantToBoosterVC", 																			USE+ 	setTitleMap("WantToBoosterVC", 															"我要加購"));
		map.put("RetimeLookintoNumberVC", 																	USE+	setTitleMap("RetimeLookintoNumberVC", 													"即時查網內外門號"));
		
		map.put("VoiceMessageBasisServiceListVC",															MyCall+ setTitleMap("VoiceMessageBasisServiceListVC", 										"語音基本服務列表"));
		map.put("CallSecretVC", 																			MyCall+ setTitleMap("CallSecretVC", 														"去話保密"));
		map.put("AssignTransferVC", 																		MyCall+ setTitleMap("AssignTransferVC", 													"指定轉接"));
		map.put("CallInMediumVC", 																			MyCall+ setTitleMap("CallInMediumVC", 														"話中插接"));
		map.put("MailBoxVC", 																				MyCall+ setTitleMap("MailBoxVC", 															"語音信箱"));
		map.put("SwitchInternationCallVC", 																	MyCall+ setTitleMap("SwitchInternationCallVC", 												"關閉國際直撥"));		
		map.put("ApplyServiceListVC", 																		MyCall+ setTitleMap("ApplyServiceListVC", 													"申裝服務列表"));
		map.put("CallBell900VC", 																			MyCall+ setTitleMap("CallBell900VC", 														"900來電答鈴"));
		map.put("CallFilterVC", 																			MyCall+ setTitleMap("CallFilterVC", 														"來電過濾"));
		map.put("PortableNetVC", 																			MyCall+ setTitleMap("PortableNetVC", 														"行動上網"));
		
		// The prefix, not the position in this list, decides the package: SubInternationalVC takes
		// INTERNET while the entries right after it take USE.
		map.put("SubInternationalVC", 																		INTERNET+ setTitleMap("SubInternationalVC", 												"漫遊服務/介紹列表"));
		map.put("PhoneInformationVC", 																		USE+ setTitleMap("PhoneInformationVC", 														"手機操作查詢"));
		map.put("LookintoInternetCoveryRateVC", 															USE+ setTitleMap("LookintoInternetCoveryRateVC", 											"查詢網路涵蓋率"));
		map.put("LookintoInternetCoveryRateTWVC", 															USE+ setTitleMap("LookintoInternetCoveryRateTWVC", 											"查詢台灣網路涵蓋率"));
		map.put("LookintoInternetCoveryRateGLVC", 															USE+ setTitleMap("LookintoInternetCoveryRateGLVC", 											"查詢全球網路涵蓋率"));
		map.put("PhoneBookChangeVC", 																		USE+ setTitleMap("PhoneBookChangeVC", 														"電話簿轉換"));
		map.put("PhoneBookGmailSyncVC", 																	USE+ setTitleMap("PhoneBookGmailSyncVC", 													"Gmail同步"));
		map.put("PhoneBookExportVC", 																		USE+ setTitleMap("PhoneBookExportVC", 														"電話簿輸出"));
		
		map.put("VoiceMessageTariffChangeRecordVC", 														COST+ setTitleMap("VoiceMessageTariffChangeRecordVC", 										"3G語音變更費率紀錄"));
		map.put("DataTariffChangeRecordVC", 																COST+ setTitleMap("DataTariffChangeRecordVC", 												"3G上網變更費率紀錄"));
		map.put("VoiceMessageTariffExplanationVC", 															COST+ setTitleMap("VoiceMessageTariffExplanationVC", 										"語音資費方案說明"));
		map.put("DataTariffExplanationVC", 																	COST+ setTitleMap("DataTariffExplanationVC", 												"語音資費方案說明"));
		map.put("LookintoOptimalTariffVC", 																	COST+ setTitleMap("LookintoOptimalTariffVC", 												"推薦資費查詢"));
		map.put("CurentTariffVC", 																			COST+ setTitleMap("CurentTariffVC", 														"目前費率"));
		map.put("CurentTariff4GVC", 																		COST+ setTitleMap("CurentTariff4GVC", 														"目前費率4G"));
		map.put("VoiceMessageTariffChangeVC", 																COST+ setTitleMap("VoiceMessageTariffChangeVC", 											"語音費率方案變更"));
		map.put("DataTariffChangeVC", 																		COST+ setTitleMap("DataTariffChangeVC", 													"數據費率方案變更"));
		map.put("AllTariffSpecListVC", 																		COST+ setTitleMap("AllTariffSpecListVC", 													"主要費率說明"));
		map.put("VoiceAndDataTariffChangeRecordVC", 														COST+ setTitleMap("VoiceAndDataTariffChangeRecordVC", 										"費率變更紀錄"));
		map.put("RateChange4GVC", 																			COST+ setTitleMap("RateChange4GVC", 														"費率方案變更"));
		map.put("RateChange4GRecordVC", 																	COST+ setTitleMap("RateChange4GRecordVC", 													"費率變更紀錄"));
		map.put("Rate4GExplanationVC", 																		COST+ setTitleMap("Rate4GExplanationVC", 													"4G費率說明"));
		
		map.put("ContractExpireVC", 																		COST+ setTitleMap("ContractExpireVC", 														"合約到期日查詢"));
		
		
		
		
		map.put("RoamingListVC", 																			INTERNET+ setTitleMap("RoamingListVC", 														"漫遊服務/介紹列表"));
		map.put("RoamingServiceListVC", 																	INTERNET+ setTitleMap("RoamingServiceListVC", 												"漫遊服務說明(項目列表)"));
		map.put("RoamingServiceDetailVC", 																	INTERNET+ setTitleMap("RoamingServiceDetailVC", 											"漫遊服務說明"));
		map.put("ChooseRoamNetVC", 																			INTERNET+ setTitleMap("ChooseRoamNetVC", 													"選擇漫遊網"));
		map.put("CallAndAnswerPhoneMailVC", 																INTERNET+ setTitleMap("CallAndAnswerPhoneMailVC", 											"撥打/接聽電話語音服務"));
		map.put("DataOverNetVC", 																			INTERNET+ setTitleMap("DataOverNetVC", 														"數據上網"));
		map.put("SendMessageVC", 																			INTERNET+ setTitleMap("SendMessageVC", 														"發送簡訊"));
		map.put("RentServiceVC", 																			INTERNET+ setTitleMap("RentServiceVC", 														"租機服務"));
		map.put("InternationalRoamingLookintoVC", 															INTERNET+ setTitleMap("InternationalRoamingLookintoVC", 									"國際漫遊計費查詢"));
		map.put("SwitchInternationRoamingVC", 																INTERNET+ setTitleMap("SwitchInternationRoamingVC", 										"開關國際漫遊"));
		map.put("ArrivalAndDepatureListVC", 																INTERNET+ setTitleMap("ArrivalAndDepatureListVC", 											"出國/回國列表"));
		map.put("ArrivalAndDepatureSettleVC", 																INTERNET+ setTitleMap("ArrivalAndDepatureSettleVC", 										"出/入境設定(設定列表）"));
		map.put("ArrivalAndDepatureSelfsetVC", 																INTERNET+ setTitleMap("ArrivalAndDepatureSelfsetVC", 										"出/入境設定(自訂）"));
		map.put("CountableDataRoamSettleVC", 																INTERNET+ setTitleMap("CountableDataRoamSettleVC", 											"計量型數據漫遊設定"));
		map.put("InquireSpecialOffersVC", 																	INTERNET+ setTitleMap("InquireSpecialOffersVC", 											"查詢/申請優惠方案列表"));
		map.put("VoiceMessageVC", 																			INTERNET+ setTitleMap("VoiceMessageVC", 													"語音簡訊優惠"));
		map.put("DataSurfingByDayFreeVC", 																	INTERNET+ setTitleMap("DataSurfingByDayFreeVC", 											"數據上網_以日租型優惠(免申請)"));
		map.put("DataSurfingByDayChargeFreeVC", 															INTERNET+ setTitleMap("DataSurfingByDayChargeFreeVC", 										"數據上網_以日計價優惠(免申請)"));
		map.put("DataSurfingCountableSpecialOffersVC", 														INTERNET+ setTitleMap("DataSurfingCountableSpecialOffersVC", 								"數據上網_計量計費優惠(需申請)"));
		map.put("InquireSpecialoffersbyCountryVC", 															INTERNET+ setTitleMap("InquireSpecialoffersbyCountryVC", 									"依國家查詢優惠方案"));
		map.put("InquireSpecialOffersbyApplyVC", 															INTERNET+ setTitleMap("InquireSpecialOffersbyApplyVC", 										"依申請之優惠方案"));
		map.put("WiFiDataRoamingListVC", 																	INTERNET+ setTitleMap("WiFiDataRoamingListVC", 												"WiFi數據漫遊說明列表"));
		map.put("WiFiDataRoamingDetailVC", 																	INTERNET+ setTitleMap("WiFiDataRoamingDetailVC", 											"WiFi數據漫遊使用說明"));
		map.put("OperationStepVC", 																			INTERNET+ setTitleMap("OperationStepVC", 													"操作步驟"));
		map.put("AskforNttPWDVC", 																			INTERNET+ setTitleMap("AskforNttPWDVC", 													"索取NTT Docomo密碼"));
		
		map.put("RoamChargeDetailListVC", 																	INTERNET+ setTitleMap("RoamChargeDetailListVC", 											"漫遊計費說明列表"));
		map.put("CallPhoneAbroadVC", 																		INTERNET+ setTitleMap("CallPhoneAbroadVC", 													"國外打電話"));
		map.put("AnswerPhoneAbroadVC", 																		INTERNET+ setTitleMap("AnswerPhoneAbroadVC", 												"國外接聽電話"));
		map.put("SendMessageAbroadVC", 																		INTERNET+ setTitleMap("SendMessageAbroadVC", 												"國外發送簡訊"));
		map.put("DataSurfingAbroadVC", 																		INTERNET+ setTitleMap("DataSurfingAbroadVC", 												"國外數據上網"));
		
		map.put("SearchNeStoreListVC", 																		HELP+ setTitleMap("SearchNeStoreListVC", 													"搜尋附近門市"));
		map.put("SearchNeStoreContentVC", 																	HELP+ setTitleMap("SearchNeStoreContentVC", 												"搜尋附近門市（內容）"));
		map.put("SearchNeStoreServiceVC", 																	HELP+ setTitleMap("SearchNeStoreServiceVC", 												"搜尋附近門市（客服）"));
		map.put("SearchNeStorePathVC", 																		HELP+ setTitleMap("SearchNeStorePathVC", 													"搜尋附近門市（導航）"));
		map.put("InquireOtherStoreMenuVC", 																	HELP+ setTitleMap("InquireOtherStoreMenuVC", 												"搜尋其他門市"));
		map.put("InquireOtherStoreListVC", 																	HELP+ setTitleMap("InquireOtherStoreListVC", 												"搜尋其他門市（列表）"));
		map.put("InquireOtherStoreContentVC", 																HELP+ setTitleMap("InquireOtherStoreContentVC", 											"搜尋其他門市（內容）"));
		map.put("InquireOtherStoreServiceVC", 																HELP+ setTitleMap("InquireOtherStoreServiceVC", 											"搜尋其他門市（客服）"));
		map.put("InquireOtherStorePathVC", 																	HELP+ setTitleMap("InquireOtherStorePathVC", 												"搜尋其他門市（導航）"));
		map.put("LookintoRegisterReserveMenuVC", 															HELP+ setTitleMap("LookintoRegisterReserveMenuVC", 											"門市預約紀錄"));
		map.put("LookntoResgisteRewerveInfoListVC", 														HELP+ setTitleMap("LookntoResgisteRewerveInfoListVC",	 									"查詢預約資訊（預約資訊列表）"));
		map.put("ContactCustomerServiceVC", 																HELP+ setTitleMap("ContactCustomerServiceVC", 												"聯絡客服"));
		map.put("InquireCommunicateListVC", 																HELP+ setTitleMap("InquireCommunicateListVC", 												"查詢反應通訊紀錄（列表）"));
		map.put("InquireCommunicateContentVC", 																HELP+ setTitleMap("InquireCommunicateContentVC", 											"查詢反應通訊紀錄（內容）"));
		map.put("ResponseNumberProblemVC", 																	HELP+ setTitleMap("ResponseNumberProblemVC", 												"反應門號通訊問題"));
		map.put("OnlineTextCustomerServiceVC", 																HELP+ setTitleMap("OnlineTextCustomerServiceVC", 											"線上客服"));
		map.put("TenPromiseTenSatisfyVC", 																	HELP+ setTitleMap("TenPromiseTenSatisfyVC", 												"享有門市10大承諾"));
		map.put("QueryRepairProgressVC", 																	HELP+ setTitleMap("QueryRepairProgressVC", 													"維修進度查詢"));
		map.put("QueryRepairProgressResultVC", 																HELP+ setTitleMap("QueryRepairProgressResultVC", 											"維修進度查詢結果"));
		map.put("QueryRepairCenterVC", 																		HELP+ setTitleMap("QueryRepairCenterVC", 													"維修站查詢"));
		
		map.put("RegisterFreeCourseListVC", 																BUY+ setTitleMap("RegisterFreeCourseListVC", 												"報名免費課程"));
		map.put("RegisterFreeCoursePageVC", 																BUY+ setTitleMap("RegisterFreeCoursePageVC", 												"免費課程(填寫頁面)"));		
		map.put("RegristerFreeCoursePageComfirmVC", 														BUY+ setTitleMap("RegristerFreeCoursePageComfirmVC", 										"免費課程(確認頁面)"));
		map.put("RegristerFreeCoursePageStoreContentVC", 													BUY+ setTitleMap("RegristerFreeCoursePageStoreContentVC", 									"免費課程(店家資料)"));
		map.put("RegristerFreeCoursePageStorePathVC", 														BUY+ setTitleMap("RegristerFreeCoursePageStorePathVC", 										"免費課程(導航)"));
		map.put("LookintoLatestActivityListVC", 															BUY+ setTitleMap("LookintoLatestActivityListVC", 											"最新活動"));
		map.put("LookintoLatestActivityContentVC", 															BUY+ setTitleMap("LookintoLatestActivityContentVC", 											"最新活動"));
		
		map.put("RightActionVC", 																			BUY+ setTitleMap("RightActionVC", 															"購機服務"));
		map.put("RightActionWebVC", 																		BUY+ setTitleMap("RightActionWebVC", 														"購機服務"));
		map.put("RecommendHitServiceListVC", 																BUY+ setTitleMap("RecommendHitServiceListVC", 												"推薦熱門服務"));
		map.put("RecommendHitServiceContentVC", 															BUY+ setTitleMap("RecommendHitServiceContentVC", 											"推薦熱門服務內容"));
		
		map.put("RegisterFreeCourseRecordVC", 																BUY+ setTitleMap("RegisterFreeCourseRecordVC", 												"報名課程查詢"));
		map.put("RegisterFreeCourseRecordListVC", 															BUY+ setTitleMap("RegisterFreeCourseRecordListVC", 											"課程報名紀錄"));
		
		map.put("AboutEReceiptVC", 																			EXCLUSIVE+ setTitleMap("AboutEReceiptVC", 													"e化帳單"));
		map.put("ExperienceFreeValuedVC", 																	EXCLUSIVE+ setTitleMap("ExperienceFreeValuedVC", 											"免費體驗加值服務"));
		map.put("UpgradeVipInSixMonthsVC", 																	EXCLUSIVE+ setTitleMap("UpgradeVipInSixMonthsVC", 											"6個月晉升VIP"));
		map.put("ZeroDistanceServiceVC", 																	EXCLUSIVE+ setTitleMap("ZeroDistanceServiceVC", 											"隨身360°零距離客服"));

		map.put("IdViewLoginApplyVC", 																		SETTING+ setTitleMap("IdViewLoginApplyVC", 													"身分證號登入設定"));
		map.put("IdViewLoginApplyVerifyVC", 																SETTING+ setTitleMap("IdViewLoginApplyVerifyVC", 											"一動一靜"));
		map.put("MemberPWDChangeVC", 																		SETTING+ setTitleMap("MemberPWDChangeVC", 													"密碼變更"));
		map.put("RemindMessageVC", 																			SETTING+ setTitleMap("RemindMessageVC", 													"繳費提醒簡訊"));
		map.put("RemindMessageListVC", 																		SETTING+ setTitleMap("RemindMessageListVC", 												"提醒訊息過水頁"));
		map.put("RemindMessageNormalListVC", 																SETTING+ setTitleMap("RemindMessageNormalListVC", 											"推播訊息列表"));
		map.put("RemindMessageNormalContentVC", 															SETTING+ setTitleMap("RemindMessageNormalContentVC", 										"推播訊息內容"));
		map.put("RemindMessageNormalEditVC", 																SETTING+ setTitleMap("RemindMessageNormalEditVC", 											"推播訊息內容(編輯)"));
		map.put("RemindMessagePersonalListVC", 																SETTING+ setTitleMap("RemindMessagePersonalListVC", 										"API訊息列表"));
		map.put("RemindMessagePersonalContentVC", 															SETTING+ setTitleMap("RemindMessagePersonalContentVC", 										"API訊息內容"));
		map.put("RemindMessagePersonalEditVC", 																SETTING+ setTitleMap("RemindMessagePersonalEditVC", 										"API訊息內容(編輯)"));

		// The 4G variants of the coverage pages take My4G, unlike their non-4G names above, which
		// take USE.
		map.put("LookintoInternetCoveryRate4GVC", 															My4G+ setTitleMap("LookintoInternetCoveryRate4GVC", 										"查詢網路涵蓋率"));
		map.put("LookintoInternetCoveryRateTW4GVC", 														My4G+ setTitleMap("LookintoInternetCoveryRateTW4GVC", 										"查詢台灣網路涵蓋率"));
		map.put("LookintoInternetCoveryRateGL4GVC", 														My4G+ setTitleMap("LookintoInternetCoveryRateGL4GVC", 										"查詢全球網路涵蓋率"));
		map.put("Rate4GExplanation4GVC", 																	My4G+ setTitleMap("Rate4GExplanation4GVC", 													"4G費率說明"));
		map.put("AboutFET4GVC", 																			My4G+ setTitleMap("AboutFET4GVC", 															"關於4G"));
	
		map.put("RightActionWeb4GVC", 																		My4G+ setTitleMap("RightActionWeb4GVC", 													"4G購機服務"));
		map.put("NewADVC", 																					My4G+ setTitleMap("NewADVC", 																"最新電視廣告"));		
		
		map.put("NonpaymentAmount4GVC", 																	My4G+ setTitleMap("NonpaymentAmount4GVC", 													"未結帳金額 /上網用量"));
		
		map.put("WantToBoosterDataRecord4GVC", 																My4G+ setTitleMap("WantToBoosterDataRecord4GVC", 											"加購記錄查詢"));
		map.put("NetFlowTraffic4GVC", 																		My4G+ setTitleMap("NetFlowTraffic4GVC", 													"即時上網用量查詢"));
		map.put("WantToBoosterData4GVC", 																	My4G+ setTitleMap("WantToBoosterData4GVC", 													"我要加購"));
		map.put("Rate4GExplanation4GVC", 																	My4G+ setTitleMap("Rate4GExplanation4GVC", 													"4G費率說明"));
		// QbonBuyVC is the only entry under the QBON prefix.
		map.put("QbonBuyVC", 																				QBON+ setTitleMap("QbonBuyVC", 															"QBON"));

		return map;
	}
	
	
	// The title argument is not used; only the class name is returned.
	private static String setTitleMap(String p_classname, String noraml_title){
		return p_classname;
	}
	
	
	/**
	 * Builds pageInfoMap, preferring the copy saved under FILE_NAME and parsing the asset only
	 * when nothing was loaded. Either way the built-in pages are overlaid last. Because
	 * pageInfoMap is static, each construction replaces the table for all callers.
	 */
	public PageInfoTools(Activity activity) {
		// The loaded map is cast without a type check. A null result is taken to mean no saved
		// copy exists.
		pageInfoMap = (HashMap<String, PageInfo>) FileTool.loadMap(activity, FILE_NAME);
		if(pageInfoMap == null){
			pageInfoMap = new HashMap<String, PageInfo>();
			String configString;
			AssetManager assets = activity.getAssets();
			try {
				configString = AssetsTool.getStringFromAssets(assets, "pageinfo.json");
				// The asset must hold {"page_content_info":{"page_info":[...]}}. A missing or
				// wrongly typed level throws JSONException and nothing is parsed.
				JSONObject config = new JSONObject(configString);
				JSONObject page_content_info = config.getJSONObject("page_content_info");
				JSONArray page_info_array = page_content_info.getJSONArray("page_info");
				// Parsing also saves the map under FILE_NAME when the last element parses, so a
				// later construction takes the loadMap path instead.
				getPageInfoTools(activity, page_info_array);
			} catch (IOException e) {
				// On an IO or JSON failure the stack trace is printed, pageInfoMap stays the empty
				// map made above and nothing is saved. Construction still finishes by adding the
				// built-in pages.
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Runs after loading or parsing, so the six built-in entries replace any same-named
		// entries from the saved file or the asset.
		setVirtualPageInfo();
	}
	/**
	 * Ignores both the saved copy and the asset. It rebuilds the table from the given array, saves
	 * it under FILE_NAME when the last element parses, then overlays the built-in pages.
	 */
	public PageInfoTools(Activity activity, JSONArray page_info_array)  {
		getPageInfoTools(activity, page_info_array);
		setVirtualPageInfo();
	}

	/**
	 * Parses each element into a PageInfo keyed by class_name and saves the resulting map. An
	 * element missing class_name, page_url, normal_title, vip_title, login_type or roles throws
	 * JSONException; that is caught, so the element is left out and the loop goes on to the next
	 * one.
	 */
	private void getPageInfoTools(Activity activity, JSONArray page_info_array){
		// Tracks only the latest element: a success sets it and a failure clears it. The map is
		// therefore saved exactly when the last element parsed; elements ok, bad, ok get saved,
		// while ok, ok, bad do not. An empty array saves nothing.
		boolean isNeedSave = false;
		// Starts from an empty map, so entries from an earlier load or array are dropped, not
		// merged.
		pageInfoMap = new HashMap<String, PageInfo>();
		PageInfo pageinfo = null;
		for (int i = 0; i < page_info_array.length(); i++) {
			try {
				// A fresh PageInfo per element keeps half-filled fields from a failed element out
				// of the next one. A failed object is never put into the map, because put comes
				// after every read.
				pageinfo = new PageInfo();
				JSONObject jObj = page_info_array.getJSONObject(i);
				pageinfo.class_name = jObj.getString("class_name");
				pageinfo.page_url = jObj.getString("page_url");
				pageinfo.normal_title = jObj.getString("normal_title");
				pageinfo.vip_title = jObj.getString("vip_title");
				// An empty login_type string leaves the field at whatever a new PageInfo holds. A
				// non-numeric string makes Integer.valueOf throw NumberFormatException, which the
				// JSONException handler does not catch, so it propagates out of this method and
				// the constructor.
				if(!jObj.getString("login_type").equals("")){
					pageinfo.login_type = Integer.valueOf(jObj.getString("login_type"));
				}
				
				// Roles are joined into one comma-led string and then split again, as shown below.
				JSONArray role_array = jObj.getJSONArray("roles");
				StringBuilder sb = new StringBuilder();
				for (int j = 0; j < role_array.length(); j++) {
					sb.append(","+role_array.getString(j));
				}
				// Strips the one leading comma and splits on commas. For example, ["0","3"] gives
				// ",0,3", then "0,3", then {"0","3"}. An empty roles array gives "", whose split
				// yields {""}, a single empty role. A role that itself contains a comma ends up as
				// several roles.
				pageinfo.roles = sb.toString().replaceFirst("^,", "").split(",");
	
				// A later element with the same class_name replaces the earlier one.
				pageInfoMap.put(pageinfo.class_name, pageinfo);
				
				isNeedSave = true;
			} catch (JSONException e) {
				isNeedSave = false;
				e.printStackTrace();
			}
		}
		// saveMap is called here, before the constructors add the built-in pages.
		if(isNeedSave){
			FileTool.saveMap(activity, pageInfoMap, FILE_NAME);
		}
	}
	
	
	/**
	 * Adds six pages, LoginVC, PelvoTecVC, DummyActivity, GuideVC, IdentityVerifyVC and
	 * PasswordSettingVC, each with an empty URL, equal normal and VIP titles, login_type 1 and
	 * roles {"0"}. With those values checkUser gives FIT_ROLE for every one when the user has an
	 * MSISDN. With no MSISDN it gives NO_NEED_LOGIN for all but LoginVC, which gets
	 * INTO_LOGIN_PAGE, so checkUserCanUse refuses only LoginVC.
	 */
	private void setVirtualPageInfo(){
		
		PageInfo pageinfo = new PageInfo();
		pageinfo.class_name 	= "LoginVC";
		pageinfo.page_url 		= "";
		pageinfo.normal_title 	= "登入頁";
		pageinfo.vip_title 		= "登入頁";
		// 1 equals NO_NEED_LOGIN, which checkUser passes through for a user with no MSISDN.
		pageinfo.login_type 	= 1;
		// {"0"} is the exact roles value that checkUser treats as open to any user with an MSISDN.
		pageinfo.roles = new String[]{"0"};

		PageInfo pageinfo2 = new PageInfo();
		pageinfo2.class_name 		= "PelvoTecVC";
		pageinfo2.page_url 			= "";
		pageinfo2.normal_title 		= "首頁";
		pageinfo2.vip_title 		= "首頁";
		pageinfo2.login_type 		= 1;
		pageinfo2.roles = new String[]{"0"};
		
		PageInfo pageinfo3 = new PageInfo();
		pageinfo3.class_name 		= "DummyActivity";
		pageinfo3.page_url 			= "";
		pageinfo3.normal_title 		= "dummy";
		pageinfo3.vip_title 		= "dummy";
		pageinfo3.login_type 		= 1;
		pageinfo3.roles = new String[]{"0"};

		PageInfo pageinfo4 = new PageInfo();
		pageinfo4.class_name 		= "GuideVC";
		pageinfo4.page_url 			= "";
		pageinfo4.normal_title 		= "操作說明";
		pageinfo4.vip_title 		= "操作說明";
		pageinfo4.login_type 		= 1;
		pageinfo4.roles = new String[]{"0"};
		
		PageInfo pageinfo5 = new PageInfo();
		pageinfo5.class_name 		= "IdentityVerifyVC";
		pageinfo5.page_url 			= "";
		pageinfo5.normal_title 		= "密碼設定身分驗證";
		pageinfo5.vip_title 		= "密碼設定身分驗證";
		pageinfo5.login_type 		= 1;
		pageinfo5.roles = new String[]{"0"};
		
		PageInfo pageinfo6 = new PageInfo();
		pageinfo6.class_name 		= "PasswordSettingVC";
		pageinfo6.page_url 			= "";
		pageinfo6.normal_title 		= "登入密碼設定";
		pageinfo6.vip_title 		= "登入密碼設定";
		pageinfo6.login_type 		= 1;
		pageinfo6.roles = new String[]{"0"};
		
		// put replaces any entry with the same class name, so these built-in values win over the
		// file or the asset.
		pageInfoMap.put(pageinfo.class_name, pageinfo);
		pageInfoMap.put(pageinfo2.class_name, pageinfo2);
		pageInfoMap.put(pageinfo3.class_name, pageinfo3);
		pageInfoMap.put(pageinfo4.class_name, pageinfo4);
		pageInfoMap.put(pageinfo5.class_name, pageinfo5);
		pageInfoMap.put(pageinfo6.class_name, pageinfo6);
	}
	
	
	
	/**
	 * Returns one title per class name, in input order: vip_title when useVipTitle is true,
	 * otherwise normal_title. Every name must be a key in pageInfoMap; otherwise get returns null
	 * and reading the title throws NullPointerException. An empty input gives an empty list, and
	 * repeated names give repeated titles.
	 */
	public static ArrayList<String> toGetClassNameList(ArrayList<String>  fun_array, boolean useVipTitle){
		ArrayList<String> title_list = new ArrayList<String>();
		
		for (String classname : fun_array) {
    		// Each name is logged at error level before its lookup, so when a lookup fails, the
    		// last name logged is the one that failed.
    		TeltatroLog.e(TAG, classname);
    		if (useVipTitle) {
    			title_list.add(pageInfoMap.get(classname).vip_title);
			}else{
				title_list.add(pageInfoMap.get(classname).normal_title);
			}
		}
		
		
		return title_list;
	}
	
	
	


	/**
	 * Rates one page for the selected user. With a non-empty MSISDN only the page's roles decide;
	 * with an empty one only the class name and login_type matter. The result is always one of
	 * INTO_LOGIN_PAGE, NO_NEED_LOGIN, PROMPT_NEED_LOGIN, MUST_LOGIN, FIT_ROLE, NO_FIT_ROLE or
	 * NO_FIT_STATUS.
	 */
	public static int checkUser(IDViewData IDviewdata, PageInfo pageinfo2){
		// Kept as the answer in the no-MSISDN branch for LoginVC, and whenever login_type matches
		// none of 1 to 3.
		int result = INTO_LOGIN_PAGE;
		
		// An empty MSISDN counts as not logged in, and the page's roles are then not consulted.
		if(IDviewdata.getSelectUserData().getMsisdn().length() != 0){
			StringBuilder sb = new StringBuilder();
    		// Wraps the roles as ",r1,r2,...,", so a membership test becomes a search for
    		// ",value,", which cannot match part of a role. For example, roles {"12","3"} give
    		// ",12,3,", and a rate of 2 searches for ",2," and finds nothing. With zero roles the
    		// string stays empty and every test fails, giving NO_FIT_ROLE.
    		for (int i = 0; i < pageinfo2.roles.length; i++) {
    			if(i == 0){
    				sb.append(",");
    			}
				sb.append(pageinfo2.roles[i]+",");
			}
    		//權限無
    		if(sb.toString().equals(",0,")){
    			// Only roles of exactly {"0"} produce ",0,". Such a page fits every user with an
    			// MSISDN without checking rate, identity or status, while roles like {"0","5"}
    			// fall through to the checks below.
    			return FIT_ROLE;
    		}
    		
        		// Logs the three user values that are matched against the roles below.
        		TeltatroLog.d(TAG, "User權限為："+IDviewdata.getSelectUserData().getSuitable_rate()+" "+IDviewdata.getSelectUserData().getSuitable_identity()+" "+IDviewdata.getSelectUserData().getApply_msisdn_status());
        		TeltatroLog.d(TAG, "User:已登入 , "+pageinfo2.class_name+"權限為："+sb.toString());
        		// All three values must appear among the roles, checked in the order rate,
        		// identity, status. For example, roles {"A","B","C"} with rate A, identity B and
        		// status D give NO_FIT_STATUS, and a rate of X gives NO_FIT_ROLE whatever the
        		// others are. Each value is turned into text by string concatenation before the
        		// search.
        		if(sb.toString().contains(","+IDviewdata.getSelectUserData().getSuitable_rate()+",")){

            		result = FIT_ROLE;
            		if(sb.toString().contains(","+IDviewdata.getSelectUserData().getSuitable_identity()+",")){
                		result = FIT_ROLE;
                		if(sb.toString().contains(","+IDviewdata.getSelectUserData().getApply_msisdn_status()+",")){
                    		result = FIT_ROLE;
                		}else{
                			result = NO_FIT_STATUS;
                		}
            		}else{
            			// A missing identity also yields NO_FIT_STATUS, not NO_FIT_ROLE; only a
            			// missing rate yields NO_FIT_ROLE.
            			result = NO_FIT_STATUS;
            		}
        		}else{
        			result = NO_FIT_ROLE;
        		}
		}else{
    		// Not logged in: the roles are logged here but play no part in the result.
    		TeltatroLog.d(TAG, "User:沒登入 , "+pageinfo2.class_name+"權限為："+Arrays.toString(pageinfo2.roles));
			TeltatroLog.d(TAG, "User:沒登入 , "+pageinfo2.class_name+" 登入為："+pageinfo2.login_type);
				// LoginVC returns INTO_LOGIN_PAGE here whatever its login_type, so even the
				// built-in LoginVC with login_type 1 is not reported as NO_NEED_LOGIN.
				if(pageinfo2.class_name.equals("LoginVC")){
					result = INTO_LOGIN_PAGE;
				}else{
					// login_type is passed through unchanged when it is 1, 2 or 3. Any other
					// value, such as 0, keeps INTO_LOGIN_PAGE.
					if(pageinfo2.login_type == NO_NEED_LOGIN){
						result = NO_NEED_LOGIN;
					}else if(pageinfo2.login_type == PROMPT_NEED_LOGIN){
						result = PROMPT_NEED_LOGIN;
					}else if(pageinfo2.login_type == MUST_LOGIN){
						result = MUST_LOGIN;
					}
				}
		}
		
		return result;
	}
	
	
	
	/**
	 * Reduces checkUser's code to a boolean: a page is usable when it needs no login, only prompts
	 * for one, or fits the user's roles.
	 */
	public static boolean checkUserCanUse(IDViewData IDViewdata, PageInfo pageinfo2){
		
		boolean result = false;
		switch (checkUser(IDViewdata, pageinfo2)) {
		case NO_NEED_LOGIN :
		case PROMPT_NEED_LOGIN :
		// PROMPT_NEED_LOGIN counts as usable, while MUST_LOGIN does not.
		case FIT_ROLE :
			result = true;
			break;

		// INTO_LOGIN_PAGE, MUST_LOGIN, NO_FIT_ROLE and NO_FIT_STATUS all land here and give false.
		default:
			result = false;
			break;
		}
		return result;
	}
	
	/**
	 * Looks the page up by short class name in pageInfoMap. A name not in the map passes null, and
	 * checkUser reads a field of it in either branch, so a NullPointerException follows.
	 */
	public static boolean checkUserCanUse(IDViewData IDViewdata, String p_classname){
		return checkUserCanUse(IDViewdata, pageInfoMap.get(p_classname));
	}
	
	
}
