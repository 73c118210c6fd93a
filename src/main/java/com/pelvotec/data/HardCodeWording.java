/*
 * Supplies the app's user-facing strings as static constants, each resolved once during class
 * initialization from one of two sources, with a built-in default as fallback. toGetString reads
 * from a JSON object parsed from the bundled asset hardcode_wording.json. toGetAPIString reads
 * from hardCodeWordingMap, which is filled on first use from a stored copy of
 * api_alert_wording.json (copied from the bundled asset while the marker stored under TAG reads
 * "novalue") and can later be swapped out by refreshApiWordingInfo with a server response. Both
 * lookups then run the text through replaceAll, so every comma in the result is a full-width comma
 * preceded by a space. Because the constants are final, a later refresh changes only what new
 * toGetAPIString calls return, never constants already computed.
 */
package com.pelvotec.data;

import com.pelvotec.utils.AssetsTool;
import com.pelvotec.utils.SpInfo;
import com.pelvotec.utils.StorageManager;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HardCodeWording {
	/**
	 * Used by toGetAPIString as the SpInfo key for the marker and version. getSimpleName() is not
	 * a compile-time constant, so this field must stay above the first constant. Declared below
	 * them, it would still be null while their initializers call toGetAPIString.
	 */
	public static final String TAG = HardCodeWording.class.getSimpleName();
	/**
	 * Stays null until the first toGetAPIString call fills it, and after that it is never
	 * reloaded, even when it was left empty by a failed load. refreshApiWordingInfo replaces the
	 * whole reference with a map that is already complete, so a lookup never sees a half-filled
	 * replacement. The field is public and not final, so other code can also reassign it.
	 */
	public static HashMap<String, String> hardCodeWordingMap;
	/**
	 * Java runs static initializers in textual order. The parsed JSON is therefore loaded here,
	 * before every constant below is computed, and the static block near the end parses it again.
	 */
	private static JSONObject HARD_CODE_WORDING_JSON_OBJECT = loadHardCodeWordingJson();
	/**
	 * These nine labels are plain literals. They are not looked up in either source and do not
	 * pass through the comma rewrite. They are also not final, so any code can reassign them at
	 * runtime, unlike the constants below.
	 */
	public static String MY_BILL = "帳單與繳款";
	public static String MY_PROMOTION ="用戶獨享";
	public static String MY_USE ="門號服務";
	public static String MY_HELP ="門市與客服";
	public static String MY_BUY ="手機與優惠";
	public static String MY_TARIFF ="我的費率";
	public static String MY_OWN ="星河服務介紹";
	public static String MY_4G ="4G專區";
	public static String MY_SETTING ="訊息與設定";
	/**
	 * This is the first toGetAPIString call during class initialization, so it is the one that
	 * performs the lazy load of the whole map. Every later API-backed constant finds the map
	 * non-null and only does a lookup.
	 */
	public static final String CONFIRM = toGetAPIString("CONFIRM", "確認");
	/**
	 * Reads the key "CONFIRM" from the asset JSON, not from the API map. Its value can therefore
	 * differ from CONFIRM, and this default applies only when the asset lacks the key or failed to
	 * load.
	 */
	public static final String CONFIRM2 = toGetString("CONFIRM", "設定");
	public static final String CANCEL = toGetAPIString("CANCEL", "取消");
	/**
	 * This is the first toGetString constant. It depends on HARD_CODE_WORDING_JSON_OBJECT already
	 * being parsed by the field initializer above. A value without a comma passes through the
	 * rewrite unchanged, so "*" stays "*".
	 */
	public static final String STAR_STRING = toGetString("STAR_STRING", "*");
	public static final String NULL_STRING = toGetString("NULL_STRING", "");
	public static final String SERVICE_DESCRIPTION_TITLE = toGetString("SERVICE_DESCRIPTION_TITLE", "服務說明");
	public static final String REMIND_MESSAGE_TITLE = toGetString("REMIND_MESSAGE_TITLE", "貼心小叮嚀");
	/**
	 * Looked up in the asset like the rest. Callers get the asset's value whenever the key exists
	 * there, and this default only when it does not. The default has no comma, so it is returned
	 * exactly as written.
	 */
	public static final String FET360_URL_SPILIT = toGetString("FET360_URL_SPILIT", "'||'");
	
	/**
	 * API-backed strings treat a key that maps to an empty string as missing and fall back to the
	 * default. toGetString, in contrast, returns an empty asset value as is.
	 */
	public static final String ONPROCESS = toGetAPIString("ONPROCESS", "處理中請稍候…");
	public static final String EMPTY_ACCOUNT_ALERT = toGetAPIString("EMPTY_ACCOUNT_ALERT", "帳號不能為空");
	public static final String EMPTY_PASSWORD_ALERT = toGetAPIString("EMPTY_PASSWORD_ALERT", "密碼不能為空");
	public static final String ACCOUNT_FORMAT_ERROR =toGetAPIString("ACCOUNT_FORMAT_ERROR", "帳號格式錯誤！");
	public static final String NO_INTERNET_ALERT = toGetAPIString("NO_INTERNET_ALERT", "無網路！");
	public static final String REMIND = toGetAPIString("REMIND", "提醒");
	public static final String VIP_MUMBER = toGetString("VIP_MUMBER", "白金會員");
	public static final String NOMAL_MUMBER = toGetString("NOMAL_MUMBER", "一般會員");
	/**
	 * Worked example of the comma rewrite: this default has three full-width commas. Each gains a
	 * leading space, so with no map entry the constant is three characters longer than the literal
	 * shown.
	 */
	public static final String CHECK_NUM = toGetAPIString("CHECK_NUM","很抱歉，您輸入的欄位不足，若輸入市話請加入區碼，謝謝您~!");
	/**
	 * There is no comma in this default, so when the asset lacks the key the constant equals the
	 * literal exactly.
	 */
	public static final String CHECK_PHONE = toGetString("CHECK_PHONE","電話需為9~10碼數字。");
	public static final String NOTICE = toGetString("NOTICE", "注意");
	public static final String SORRY = toGetAPIString("SORRY", "抱歉");
	public static final String ENTER_NAME =toGetAPIString("ENTER_NAME", "請輸入客戶姓名:");
	public static final String NO_ANSWER =toGetAPIString("NO_ANSWER","您尚有欄位未填寫，請重新檢閱並填寫送出。謝謝。");
	public static final String MUST_HAVE = toGetString("MUST_HAVE", "(必填)");
	public static final String USER_NAME = toGetString("USER_NAME", "客戶姓名");
	public static final String USER_PHONE = toGetString("USER_PHONE", "聯絡電話");
	public static final String FINISHED = toGetString("FINISHED", "已結束");
	public static final String NO_APPLY = toGetString("NO_APPLY", "尚未申請");
	public static final String NONE = toGetString("NONE", "無");
	public static final String CHECK_NULL =toGetAPIString("CHECK_NULL", "輸入不能為空！");
	public static final String CHECK_FORMAT =toGetAPIString("CHECK_FORMAT", "輸入格式錯誤！");
	public static final String CLOSE = toGetString("CLOSE", "關閉");
	public static final String OPEN = toGetString("OPEN", "開啟");
	public static final String UNSUPPORT = toGetString("UNSUPPORT", "不適用");
	/**
	 * Even these one-letter defaults are looked up in the asset, so an asset entry for "Y" or "N"
	 * replaces them.
	 */
	public static final String Y = toGetString("Y", "Y");
	public static final String N = toGetString("N", "N");
	public static final String NAME = toGetString("NAME", "名稱");
	public static final String NAME_EMPTY_WARNING = toGetString("NAME_EMPTY_WARNING", "名稱不能為空！");
	public static final String SUPPORTED_FORMAT_WARNING = toGetString("SUPPORTED_FORMAT_WARNING", "情境名稱僅支援中文、英文、數字設定！");
	public static final String DELETE_CONFIRM = toGetString("DELETE_CONFIRM", "確定刪除");
	public static final String INQUIRE = toGetString("INQUIRE", "查詢");
	public static final String CURRENT_SETTING = toGetString("CURRENT_SETTING", "目前設定");
	public static final String TURNON_CONFIRM = toGetAPIString("TURNON_CONFIRM", "確定開啟此功能?");
	public static final String TURNON_CANCEL = toGetAPIString("TURNON_CANCEL", "確定關閉此功能?");
	public static final String TURN_ON_FUN = toGetAPIString("TURN_ON_FUN", "開啟此功能");
	public static final String TURN_OFF_FUN = toGetAPIString("TURN_OFF_FUN", "關閉此功能");
	public static final String AMOUNT = toGetString("AMOUNT", "總計");
	public static final String MONEY_UNIT = toGetString("MONEY_UNIT", "元");
	public static final String KNOW_MORE = toGetString("KNOW_MORE", "了解更多");
	public static final String IS_NEW_FUNCTION = toGetString("IS_NEW_FUNCTION", "此為新版功能，版本更新後即可使用，謝謝。");
	public static final String IS_COMMING_SOON = toGetString("IS_COMMING_SOON", "很抱歉!此為即將推出之新功能，敬請期待!");
	public static final String NOW_UPDATA = toGetString("NOW_UPDATA", "立即更新");
	public static final String APPLY = toGetString("APPLY", "申請");
	public static final String LOCATING = toGetString("LOCATING", "進行定位");
	public static final String EDIT = toGetString("EDIT", "編輯");
	public static final String DELETE = toGetString("DELETE", "刪除");
	/**
	 * Resolved through the API map, so a server refresh followed by a new toGetAPIString call can
	 * give a different text. This constant keeps whatever the map held when the class was
	 * initialized.
	 */
	public static final String ID_ERROE =toGetAPIString("ID_ERROE","親愛的用戶，很抱歉您目前無法使用此功能，如有疑問請洽客服中心，謝謝！");
	/**
	 * The keys LOGIN_CAN_NOT_USE_3 through _13 are each looked up separately but share one
	 * default. Without map entries all eleven constants are equal, and a map entry for one key
	 * changes only that constant.
	 */
	public static final String LOGIN_CAN_NOT_USE_3 = toGetAPIString("LOGIN_CAN_NOT_USE_3", "很抱歉!您所登入的門號暫時無法使用此功能，謝謝！");
	public static final String LOGIN_CAN_NOT_USE_4 = toGetAPIString("LOGIN_CAN_NOT_USE_4", "很抱歉!您所登入的門號暫時無法使用此功能，謝謝！");
	public static final String LOGIN_CAN_NOT_USE_5 = toGetAPIString("LOGIN_CAN_NOT_USE_5", "很抱歉!您所登入的門號暫時無法使用此功能，謝謝！");
	public static final String LOGIN_CAN_NOT_USE_6 = toGetAPIString("LOGIN_CAN_NOT_USE_6", "很抱歉!您所登入的門號暫時無法使用此功能，謝謝！");
	public static final String LOGIN_CAN_NOT_USE_7 = toGetAPIString("LOGIN_CAN_NOT_USE_7", "很抱歉!您所登入的門號暫時無法使用此功能，謝謝！");
	public static final String LOGIN_CAN_NOT_USE_8 = toGetAPIString("LOGIN_CAN_NOT_USE_8", "很抱歉!您所登入的門號暫時無法使用此功能，謝謝！");
	public static final String LOGIN_CAN_NOT_USE_9 = toGetAPIString("LOGIN_CAN_NOT_USE_9", "很抱歉!您所登入的門號暫時無法使用此功能，謝謝！");
	public static final String LOGIN_CAN_NOT_USE_10 = toGetAPIString("LOGIN_CAN_NOT_USE_10", "很抱歉!您所登入的門號暫時無法使用此功能，謝謝！");
	public static final String LOGIN_CAN_NOT_USE_11 = toGetAPIString("LOGIN_CAN_NOT_USE_11", "很抱歉!您所登入的門號暫時無法使用此功能，謝謝！");
	public static final String LOGIN_CAN_NOT_USE_12 = toGetAPIString("LOGIN_CAN_NOT_USE_12", "很抱歉!您所登入的門號暫時無法使用此功能，謝謝！");
	public static final String LOGIN_CAN_NOT_USE_13 = toGetAPIString("LOGIN_CAN_NOT_USE_13", "很抱歉!您所登入的門號暫時無法使用此功能，謝謝！");
	/**
	 * LOGIN_IS_3 through _13 each have their own key. Their defaults fall into groups: 3 to 8
	 * share one text, 9 and 10 share a second, 11 and 12 a third, and 13 has its own.
	 */
	public static final String LOGIN_IS_3 = toGetAPIString("LOGIN_IS_3", "很抱歉!您所登入的門號無法使用此功能，謝謝！");
	public static final String LOGIN_IS_4 = toGetAPIString("LOGIN_IS_4", "很抱歉!您所登入的門號無法使用此功能，謝謝！");
	public static final String LOGIN_IS_5 = toGetAPIString("LOGIN_IS_5", "很抱歉!您所登入的門號無法使用此功能，謝謝！");
	public static final String LOGIN_IS_6 = toGetAPIString("LOGIN_IS_6", "很抱歉!您所登入的門號無法使用此功能，謝謝！");
	public static final String LOGIN_IS_7 = toGetAPIString("LOGIN_IS_7", "很抱歉!您所登入的門號無法使用此功能，謝謝！");
	public static final String LOGIN_IS_8 = toGetAPIString("LOGIN_IS_8", "很抱歉!您所登入的門號無法使用此功能，謝謝！");
	public static final String LOGIN_IS_9 = toGetAPIString("LOGIN_IS_9", "很抱歉!您所登入的門號無法使用此功能！如您使用星河2G門號，建議您可親洽星河門市辦理升級，以享有更豐富的功能服務！");
	public static final String LOGIN_IS_10 = toGetAPIString("LOGIN_IS_10", "很抱歉!您所登入的門號無法使用此功能！如您使用星河2G門號，建議您可親洽星河門市辦理升級，以享有更豐富的功能服務！");
	public static final String LOGIN_IS_11 = toGetAPIString("LOGIN_IS_11", "很抱歉!您所登入的門號類型無法使用此功能，謝謝！");
	public static final String LOGIN_IS_12 = toGetAPIString("LOGIN_IS_12", "很抱歉!您所登入的門號類型無法使用此功能，謝謝！");
	public static final String LOGIN_IS_13 = toGetAPIString("LOGIN_IS_13", "很抱歉!欲使用所有功能，請以星河門號登入。若您為星河用戶，帳號欄位請輸入10碼行動電話門號，若不知密碼，請點選[忘記密碼]即可重新設定，謝謝！");
	//EVENT
	public static final String EVENT_CLICK = toGetString("EVENT_CLICK","-Click");
	/**
	 * Looked up in the asset and comma-spaced like any wording. The trailing hyphen in this
	 * default is kept, because only commas are rewritten.
	 */
	public static final String EVENT_LEFT_SLIDE = toGetString("EVENT_LEFT_SLIDE","左側選單-");
	public static final String EVENT_RIGHT_SLIDE = toGetString("EVENT_RIGHT_SLIDE","右側邊欄");
	//連線異常
	public static final String CONNECT_FAIL = toGetString("CONNECT_FAIL","網路連線失敗，是否進入離線模式？");
	/**
	 * The retry and offline labels come from the asset. The connection-failure alert below comes
	 * from the API map.
	 */
	public static final String CONNECT_FAIL_RETRY = toGetString("CONNECT_FAIL_RETRY","重新測試");
	public static final String CONNECT_FAIL_TO_OFFLINE = toGetString("CONNECT_FAIL_TO_OFFLINE","離線模式");
	/**
	 * Unlike its neighbours this one uses toGetAPIString, so its text follows the API map as
	 * loaded at class initialization.
	 */
	public static final String API_NO_RESPONED = toGetAPIString("API_NO_RESPONED","網路連線失敗，請重新操作！");
	
	//右上角浮動按鈕
	public static final String HOME_LOGIN_OR_REGISTRY =toGetString("HOME_LOGIN_OR_REGISTRY","登入或註冊");
	/**
	 * Comes from the asset, so the label for the same button can be changed without touching code.
	 */
	public static final String HOME_LOGOUT =toGetString("HOME_LOGOUT","登出");
	//金額按鈕
	public static final String HOME_MORE =toGetString("HOME_MORE","更多明細");
	/**
	 * The payment and top-up labels in this group all resolve through toGetString. None of their
	 * defaults contain a comma, so the rewrite leaves them as written.
	 */
	public static final String HOME_I_PAY =toGetString("HOME_I_PAY","我要繳款");
	public static final String HOME_I_CHARGE =toGetString("HOME_I_CHARGE","我要儲值");
	public static final String HOME_PAY_MATH1 =toGetString("HOME_PAY_MATH1","銀行線上繳款");
	public static final String HOME_PAY_MATH2 =toGetString("HOME_PAY_MATH2","信用卡繳款");
	public static final String HOME_PAY_MATH3 =toGetString("HOME_PAY_MATH3","手機條碼繳款");
	public static final String HOME_HYBRID_POST =toGetString("HOME_HYBRID_POST","繳交電信費");
	public static final String HOME_HYBRID_PRE =toGetString("HOME_HYBRID_PRE","儲值預付卡");
	public static final String HOME_HYBRID_MORE1 =toGetString("HOME_HYBRID_MORE1","我的帳單");
	public static final String HOME_HYBRID_MORE2 =toGetString("HOME_HYBRID_MORE2","我的餘額");
	//登入的 Dialog
	public static final String SHUT_DOWN_APP =toGetAPIString("SHUT_DOWN_APP","是否離開APP");
	/**
	 * The dialog button labels here come from the asset. SHUT_DOWN_APP above and LOGOUT_COMFIRM
	 * below come from the API map.
	 */
	public static final String HOME_SWITCH =toGetString("HOME_SWITCH","切換門號");
	public static final String HOME_TO_UPDATA =toGetString("HOME_TO_UPDATA","前往更新");
	public static final String HOME_CLASS_APP =toGetString("HOME_CLASS_APP","關閉APP");
	public static final String HOME_CANCEL_UPDATA =toGetString("HOME_CANCEL_UPDATA","暫不更新");
	/**
	 * Worked example with an ASCII comma: the default's "," is replaced by a space plus a
	 * full-width comma. With no map entry, the returned text contains " ，" where the literal has
	 * ",".
	 */
	public static final String LOGOUT_COMFIRM =toGetAPIString("LOGOUT_COMFIRM","您目前為登入,是否要登出？");
	public static final String HOME_BARCODE_FET =toGetString("HOME_BARCODE_FET","直營門市繳款條碼");
	public static final String HOME_BARCODE_IBON =toGetString("HOME_BARCODE_IBON","7-ELEVEN繳款條碼");
	/**
	 * These identifier-like values are also read from the asset and pass through the comma
	 * rewrite. An asset value containing a comma would come out altered, just as any wording
	 * would.
	 */
	public static final String MY_BILL_KEY = toGetString("MY_BILL_KEY", "my_bill");
	public static final String MY_USE_KEY =toGetString("MY_USE_KEY","my_use");
	public static final String MY_HELP_KEY =toGetString("MY_HELP_KEY","my_help");
	public static final String MY_BUY_KEY =toGetString("MY_BUY_KEY","my_buy");
	public static final String MY_TARIFF_KEY =toGetString("MY_TARIFF_KEY","my_ariff");
	public static final String MY_OWN_KEY =toGetString("MY_OWN_KEY","my_own");
	public static final String MY_4G_KEY =toGetString("MY_4G_KEY","my_4G");
	public static final String MY_PROMOTION_KEY =toGetString("MY_PROMOTION_KEY","my_promotion");
	public static final String MY_SETTING_KEY =toGetString("MY_SETTING_KEY","my_setting");
	/**
	 * Plain asset lookup. The default contains no comma, so it is returned unchanged when the key
	 * is absent.
	 */
	public static final String HOME_LEFT_RIGHT_HAS_MORE = toGetString("HOME_LEFT_RIGHT_HAS_MORE", "左右滑動看更多");
	/**
	 * The tab labels in this group all come from the asset through toGetString.
	 */
	public static final String TAB_MENU =toGetString("TAB_MENU","主選單");
	public static final String TAB_SERVICE =toGetString("TAB_SERVICE","我的服務");
	public static final String TAB_UNBILL =toGetString("TAB_UNBILL","未結帳金額");
	public static final String TAB_UNBILL_DATA =toGetString("TAB_UNBILL_DATA","未結帳金額/傳輸量");
	public static final String TAB_FIND =toGetString("TAB_FIND","搜尋門市");
	public static final String TAB_CASH =toGetString("TAB_CASH","我要繳款");
	/**
	 * The full-width spaces padding these defaults survive, because replaceAll only matches the
	 * two comma characters.
	 */
	public static final String MY_BALANCE_MSISDN = toGetString("MY_BALANCE_MSISDN", "我的門號　　");
	public static final String MY_BALANCE_ACCOUNT = toGetString("MY_BALANCE_ACCOUNT", "可使用餘額　");
	public static final String MY_BALANCE_DATE = toGetString("MY_BALANCE_DATE", "門號有效日期");
	/**
	 * Looked up in the asset. The full-width parentheses in the default are untouched by the
	 * rewrite.
	 */
	public static final String MY_PAYMENT_AMOUNT_CIRCLE = toGetString("MY_PAYMENT_AMOUNT_CIRCLE","預計本期應繳金額（元）");
	public static final String MY_PAYMENT_AMOUNT = toGetString("MY_PAYMENT_AMOUNT","本期應繳金額");
	public static final String TOTAL_UNUSED_VLOUME = toGetString("TOTAL_UNUSED_VLOUME","剩餘上網用量");
	public static final String NONPAYMENT_NOITEM = toGetString("NONPAYMENT_NOITEM","目前無未結帳金額");
	public static final String PAYMENT_AMOUNT_MSISDN = toGetString("PAYMENT_AMOUNT_MSISDN","我的門號");
	public static final String PAYMENT_AMOUNT_RATE = toGetString("PAYMENT_AMOUNT_RATE","目前使用費率");
	/**
	 * The trailing space in this default is kept; nothing in the lookup trims values.
	 */
	public static final String PAYMENT_AMOUNT_DATE = toGetString("PAYMENT_AMOUNT_DATE","本期列帳日期 ");
	public static final String CHARGE_RECORD_DATE = toGetString("CHARGE_RECORD_DATE","儲值日期");
	public static final String CHARGE_RECORD_MATHOD = toGetString("CHARGE_RECORD_MATHOD","儲值方式");
	public static final String CHARGE_RECORD_AMOUNT = toGetString("CHARGE_RECORD_AMOUNT","儲值金額");
	/**
	 * The "no record" messages in this block come from the asset, each under its own key.
	 */
	public static final String CHARGE_RECORD_NO_DATA = toGetString("CHARGE_RECORD_NO_DATA","您於6個月內無儲值紀錄，謝謝您！");
	public static final String PAYMENT_RECORD_DATE = toGetString("PAYMENT_RECORD_DATE","繳款日期");
	public static final String PAYMENT_RECORD_MATHOD = toGetString("PAYMENT_RECORD_MATHOD","繳款方式");
	public static final String PAYMENT_RECORD_AMOUNT = toGetString("PAYMENT_RECORD_AMOUNT","繳款金額");
	public static final String PAYMENT_RECORD_NO_DATA = toGetString("PAYMENT_RECORD_NO_DATA","您於6個月內無繳款紀錄，謝謝您！");
	
	//帳單寄送地址
	public static final String ADDR_HOME =toGetString("ADDR_HOME","住家");
	/**
	 * The address-type labels come from the asset. The alert parts further down use the API map
	 * instead.
	 */
	public static final String ADDR_OFFICE =toGetString("ADDR_OFFICE","公司");
	public static final String ADDR_OTHER =toGetString("ADDR_OTHER","其他");
	public static final String ADDR_WANT_CHANGE = toGetString("ADDR_WANT_CHANGE", "我要變更");
	public static final String ADDR_CURRENT_ADDR = toGetString("ADDR_CURRENT_ADDR", "目前的帳單地址");
	public static final String ADDR_CURRENT_TEL =toGetString("ADDR_CURRENT_TEL", "目前的聯絡電話");
	public static final String ADDR_YES = toGetString("ADDR_YES", "是");
	public static final String ADDR_NO = toGetString("ADDR_NO", "否");
	public static final String ADDR_DO_CHANGE_ADDR = toGetString("ADDR_DO_CHANGE_ADD", "地址是否變更");
	public static final String ADDR_IS_BOX = toGetString("ADDR_IS_BOX", "地址是否為郵政信箱");
	public static final String ADDR_BOX = toGetString("ADDR_BOX", "郵政信箱");
	/**
	 * This default holds a real newline. toGetString does no backslash-n conversion, so an asset
	 * value has to encode the line break as a JSON escape, which the parser turns into a newline.
	 */
	public static final String ADDR_BOX_SAMPLE = toGetString("ADDR_BOX_SAMPLE", "輸入範例:\n台北中正第五支局第168號信箱");
	/**
	 * Resolved through the API map, where a value holding a literal backslash followed by n is
	 * turned into a newline before the comma rewrite.
	 */
	public static final String CHANGE_ADDR_ALERT_EXIT = toGetAPIString("CHANGE_ADDR_ALERT_EXIT", "您輸入的資料尚未送出；訊息將會被消除，是否要離開此頁？");
	public static final String CHANGE_ADDR_ALERT_BOX_SELECT = toGetAPIString("CHANGE_ADDR_ALERT_BOX_SELECT", "將移除地址資訊");
	/**
	 * The newlines in this default are real characters. A map value for this key can express the
	 * same breaks with a literal backslash-n, because toGetAPIString converts those.
	 */
	public static final String CHANGE_ADDR_ALERT01 =toGetAPIString("CHANGE_ADDR_ALERT01", "親愛的用戶您好\n本次您所變更的帳單地址/電話是：\n");
	public static final String CHANGE_ADDR_ALERT02 =toGetAPIString("CHANGE_ADDR_ALERT02", "(住家)");
	public static final String CHANGE_ADDR_ALERT03 =toGetAPIString("CHANGE_ADDR_ALERT03", "(公司)");
	public static final String CHANGE_ADDR_ALERT04 =toGetAPIString("CHANGE_ADDR_ALERT04", "(其他)");
	public static final String CHANGE_ADDR_ALERT_CONFIRM =toGetAPIString("CHANGE_ADDR_ALERT_CONFIRM", "確定更動");
	public static final String CHANGE_ADDR_ALERT_CANCEL =toGetAPIString("CHANGE_ADDR_ALERT_CANCEL", "返回更改");
	public static final String CHANGE_ADDR_ALERT_NOCHANGE = toGetAPIString("CHANGE_ADDR_ALERT_NOCHANGE", "親愛的用戶您好，您尚未作任何變更。");
	/**
	 * Each phone-format alert here has its own key in the API map and falls back to its own
	 * default when the key is missing or empty.
	 */
	public static final String CHANGE_ADDR_HOME_FORMAT_01 = toGetAPIString("CHANGE_ADDR_HOME_FORMAT_01", "住家電話為必填欄位");
	public static final String CHANGE_ADDR_HOME_FORMAT_02 =toGetAPIString("CHANGE_ADDR_HOME_FORMAT_02", "請重新輸入完整的電話號碼（住家）");
	public static final String CHANGE_ADDR_HOME_FORMAT_03 = toGetAPIString("CHANGE_ADDR_HOME_FORMAT_03", "住家電話請填入室內電話");
	public static final String CHANGE_ADDR_HOME_FORMAT_04 = toGetAPIString("CHANGE_ADDR_HOME_FORMAT_04", "住家電話長度有誤");
	public static final String CHANGE_ADDR_OFFICE_FORMAT_01 = toGetAPIString("CHANGE_ADDR_OFFICE_FORMAT_01", "請重新輸入完整的電話號碼（公司）");
	public static final String CHANGE_ADDR_OFFICE_FORMAT_02 = toGetAPIString("CHANGE_ADDR_OFFICE_FORMAT_02", "公司電話請填入室內電話");
	public static final String CHANGE_ADDR_OTHER_FORMAT_01 = toGetAPIString("CHANGE_ADDR_OTHER_FORMAT_01", "請重新輸入完整的電話號碼（其他）");
	public static final String CHANGE_ADDR_OTHER_FORMAT_02 = toGetAPIString("CHANGE_ADDR_OTHER_FORMAT_02", "其他電話欄位，如為行動電話，不可以使用非數字的符號");
	public static final String CHANGE_ADDR_OTHER_FORMAT_03 = toGetAPIString("CHANGE_ADDR_OTHER_FORMAT_03", "其他電話長度有誤");
	//登入頁面
	public static final String LOGIN_AUTO_30_DAY =toGetString("LOGIN_AUTO_30_DAY","自動保持登入30天");
	/**
	 * The login-page labels from here on mix the two sources. The form hints use the asset, while
	 * dialog texts such as RELOGING use the API map.
	 */
	public static final String LOGIN_PASSWORD = toGetString("LOGIN_PASSWORD", "請輸入密碼");
	public static final String LOGIN_ACCOUNT_PHONE =toGetString("LOGIN_ACCOUNT_PHONE","星河用戶請輸入門號");
	public static final String LOGIN_ACCOUNT_ID =toGetString("LOGIN_ACCOUNT_ID","請輸入身分證字號");
	public static final String LOGIN_FORGET_PASSWORD =toGetString("LOGIN_FORGET_PASSWORD","忘記密碼");
	public static final String LOGIN_QUERY_PASSWORD = toGetString("LOGIN_QUERY_PASSWORD", "我是星河用戶，但不知密碼");
	public static final String LOGIN_JOIN_MEMBER = toGetString("LOGIN_JOIN_MEMBER", "非星河用戶，加入會員");
	/**
	 * Looked up in the asset. The default has no comma, so it is returned as written when the key
	 * is absent.
	 */
	public static final String LOGIN_ACCOUNT_NULL = toGetString("LOGIN_ACCOUNT_NULL", "帳號或密碼欄位不可為空值");
	public static final String LOGIN_ACCOUNT_FORMAT = toGetString("LOGIN_ACCOUNT_FORMAT", "帳號欄位不可輸入特殊符號或空白");
	public static final String LOGIN_PASSWORD_FORMAT = toGetString("LOGIN_PASSWORD_FORMAT", "密碼欄位不可輸入特殊符號或空白");
	public static final String LOGIN_ACCOUNT_LENGHT = toGetString("LOGIN_ACCOUNT_LENGHT", "帳號錯誤，請輸入10碼\"門號\"");
	public static final String LOGIN_VIP_DEAR =toGetString("LOGIN_VIP_DEAR","親愛的");
	public static final String LOGIN_VIP_NAME =toGetString("LOGIN_VIP_NAME",":\n 歡迎您來到星河行動客服");
	public static final String LOGIN_DURATION = toGetString("LOGIN_DURATION","您的白金會員期間：\n");
	/**
	 * RELOGING and CONTINUE_USE resolve through the API map, unlike the surrounding login labels.
	 */
	public static final String RELOGING = toGetAPIString("RELOGING", "重新登入");
	public static final String CONTINUE_USE = toGetAPIString("CONTINUE_USE", "繼續使用");
	public static final String LOGIN_NUMBER_LOGIN = toGetString("LOGIN_NUMBER_LOGIN", "會員登入");
	public static final String LOGIN_ID_LOGIN = toGetString("LOGIN_ID_LOGIN", "身分證號登入");
	public static final String LOGIN_TIP = toGetString("LOGIN_TIP","若您持有星河門號卻未獲得密碼，請點選忘記密碼索取，謝謝!!");
	/**
	 * The ASCII comma in this default is rewritten, so with no asset entry the returned text has "
	 * ，" where the literal has ",".
	 */
	public static final String LOGIN_EDTION = toGetString("LOGIN_EDTION","星河電信版權所有©2014 Example Telecom Co., Ltd. All Rights Reserved.");
	/**
	 * The two full-width commas in this default each gain a leading space, making the constant two
	 * characters longer than the literal.
	 */
	public static final String LOGIN_CANCEL_COMFIRM = toGetAPIString("LOGIN_CANCEL_COMFIRM","很抱歉，因您尚未登入確認用戶身份，故目前僅可使用部分功能，是否繼續使用服務?");
	public static final String LOGIN_PROMOTION_MESSAGE = toGetAPIString("LOGIN_PROMOTION_MESSAGE","建議您登入確認用戶身份，可看到更多專屬優惠。");
	public static final String LOGIN_COMFIRM =toGetAPIString("LOGIN_COMFIRM","登入");
	public static final String LOGIN_YET_COMFIRM =toGetAPIString("LOGIN_YET_COMFIRM","暫不登入");
	public static final String AUTO_LOGIN_WAITING =toGetAPIString("AUTO_LOGIN_WAITING","自動登入中,請稍候！");
	public static final String LOGIN_RECOMMEND =toGetAPIString("LOGIN_RECOMMEND","建議您登入確認用戶身分，可看到更多服務內容。");
	//密碼設定身分驗證
	public static final String IDENTITY_VERIFY = toGetAPIString("IDENTITY_VERIFY", "密碼設定身分驗證");
	/**
	 * The identity-verification prompts use the API map, and the two field-format messages that
	 * follow use the asset.
	 */
	public static final String IDENTITY_VERIFY_TIPS =toGetAPIString("IDENTITY_VERIFY_TIPS","首次使用行動客服的用戶，可透過此功能驗證身分後設定登入密碼。");
	public static final String IDENTITY_VERIFY_ACCOUNT = toGetAPIString("IDENTITY_VERIFY_ACCOUNT", "請輸入您的星河門號");
	public static final String IDENTITY_VERIFY_ID =toGetAPIString("IDENTITY_VERIFY_ID","請輸入您的身分證字號");
	public static final String IDENTITY_VERIFY_TEXT_FORMAT =toGetString("IDENTITY_VERIFY_TEXT_FORMAT","門號或身分證字號欄位格式有誤");
	public static final String IDENTITY_VERIFY_TEXT_NULL =toGetString("IDENTITY_VERIFY_TEXT_NULL","您尚有欄位未填寫，請重新檢閱並填寫送出");
	public static final String IDENTITY_VERIFY_TEXT_COMPANY =toGetString("IDENTITY_VERIFY_TEXT_NULL","為保障企業用戶或非營利組織用戶的權益，請於登入頁面點選忘記密碼功能取得密碼，謝謝。");
	//登入密碼設定
	public static final String PASSWORD_SETTING_TITLE = toGetAPIString("PASSWORD_SETTING_TITLE", "登入密碼設定");
	/**
	 * Full-width commas in this default become " ，", just as in every other lookup result.
	 */
	public static final String PASSWORD_SETTING_TITLE_TIPS = toGetAPIString("PASSWORD_SETTING_TITLE_TIPS", "請輸入您欲使用的密碼，系統將把您自訂的密碼同時傳送至您的手機及電子郵件。");
	public static final String PASSWORD_SETTING =toGetString("PASSWORD_SETTING","請輸入密碼");
	public static final String PASSWORD_SETTING_AGAIN = toGetString("PASSWORD_SETTING_AGAIN", "再次輸入密碼");
	public static final String PASSWORD_SETTING_TIPS = toGetString("PASSWORD_SETTING_TIPS", "密碼需包含英文及數字共6~14碼");
	public static final String PASSWORD_SETTING_TEXT_DIFFERENT = toGetString("PASSWORD_SETTING_TEXT_DIFFERENT", "您輸入的密碼不相同");
	//個人化情境
	//來電轉接
	public static final String TRANSCALL_SERVICE_INTRODUCTION = toGetString("TRANSCALL_SERVICE_INTRODUCTION", "此服務提供您將所有來電直接轉接至指定號碼或語音信箱。");
	/**
	 * This long default keeps its real newlines. Each full-width comma inside it gains a leading
	 * space, so the constant is longer than the literal by the number of commas it contains.
	 */
	public static final String TRANSCALL_REMIND_MESSAGE = toGetString("TRANSCALL_REMIND_MESSAGE", "您可依使用需求，設定不同指定轉接的情況。\n\n１.直接轉接\n情境說明：手機未響前，將電話轉至指定的號碼\n設定：請由手機按**21*+電話號碼 再按#及通話鍵\n取消：請由手機按 ##21# 再按通話鍵\n２.無應答轉接\n情境：鈴響3至4聲後無人應答時，將電話轉至指定的號碼\n設定：請由手機按**61*+電話號碼 再按#及通話鍵\n取消：請由手機按 ##61# 再按通話鍵\n３.忙線轉接\n情境說明：電話忙線時，將來電轉接至指定的號碼\n設定：請由手機按**67*+電話號碼 再按#及通話鍵\n取消：請由手機按 ##67# 再按通話鍵\n４.無法接通轉接\n情境說明：在您關機或身處通話區外時，將來電轉接至指定號碼\n設定：請由手機按**62*+電話號碼 再按#及通話鍵\n取消：請由手機按 ##62# 再按通話鍵");
	public static final String CHARGING_PROCESS = toGetString("CHARGING_PROCESS", "收費方式");
	public static final String CHARGING_CONTENT = toGetString("CHARGING_CONTENT", "設定轉接者，需付轉接段的通話費");
	//customerService
	public static final String CUSTOMER_SERVICE = toGetString("CUSTOMER_SERVICE", "聯絡客服");
	/**
	 * Asset lookup. Any phone numbers inside the text are ordinary characters and are not touched;
	 * only commas are rewritten.
	 */
	public static final String CUSTOMER_SERVICE_TITLE = toGetString("CUSTOMER_SERVICE_TITLE", "親愛的用戶您好，請點選下方話筒進行撥號，星河24小時客服中心服務不間斷！");
	public static final String CUSTOMER_SERVICE_CALL123 = toGetString("CUSTOMER_SERVICE_CALL123", "星河用戶請手機直撥：555(免費)");
	public static final String CUSTOMER_SERVICE_CALL4495123 = toGetString("CUSTOMER_SERVICE_CALL4495123", "市話服務專線：02-5550123 (以市話計價)");
	public static final String CUSTOMER_SERVICE_RIGHT_CALL = toGetString("CUSTOMER_SERVICE_RIGHT_CALL","或按下方話筒鍵直接撥出");
	public static final String CUSTOMER_SERVICE_CALL = toGetString("CUSTOMER_SERVICE_CALL", "撥出");
	public static final String CUSTOMER_SERVICE_ISCALL = toGetString("CUSTOMER_SERVICE_ISCALL", "確定是否撥出");
	//密碼設定
	//修改服務密碼
	public static final String CHANGE_PASSWORD_TITLE =toGetString("CHANGE_PASSWORD_TITLE","請輸入您原先設定的密碼，系統將把您自訂的新密碼同時傳送至您的手機及電子郵件。");
	/**
	 * The password-change labels are asset strings, and the three empty-field alerts below are API
	 * strings.
	 */
	public static final String CHANGE_PASSWORD_ORIGINAL = toGetString("CHANGE_PASSWORD_ORIGINAL", "原始密碼");
	public static final String CHANGE_PASSWORD_NEW = toGetString("CHANGE_PASSWORD_NEW", "新密碼");
	public static final String CHANGE_PASSWORD_AGAIN =toGetString("CHANGE_PASSWORD_AGAIN","再次輸入新密碼");
	public static final String CHANGE_PASSWORD_TIPS = toGetString("CHANGE_PASSWORD_TIPS", "＊新密碼需包含英文及數字共6~14碼");
	/**
	 * Each empty-field alert has its own key, so the three can be reworded independently through
	 * the map.
	 */
	public static final String EMPTY_ORIGINAL_PASSWORD_ALERT = toGetAPIString("EMPTY_ORIGINAL_PASSWORD_ALERT", "原始密碼不能為空");
	public static final String EMPTY_NEW_PASSWORD_ALERT = toGetAPIString("EMPTY_NEW_PASSWORD_ALERT", "新密碼不能為空");
	public static final String EMPTY_REPEAT_PASSWORD_ALERT = toGetAPIString("EMPTY_REPEAT_PASSWORD_ALERT", "再次輸入不能為空");
	public static final String CHANGE_PASSWORD_NEW_PWD_DIFF = toGetString("CHANGE_PASSWORD_NEW_PWD_DIFF","輸入的新密碼不相同");
	public static final String CHANGE_PASSWORD_ORI_NEW_PWD_SAME = toGetString("CHANGE_PASSWORD_ORI_NEW_PWD_SAME","新舊密碼相同");
	//免費上課
	public static final String FREELESSON_TITLE = toGetString("FREELESSON_TITLE", "多元課程一指搞定，線上報名得心應手");
	/**
	 * The free-lesson page labels in this group come from the asset.
	 */
	public static final String FREELESSON_SIGN_UP_INFO = toGetString("FREELESSON_SIGN_UP_INFO", "查詢報名資訊");
	public static final String FREELESSON_PLAN = toGetString("FREELESSON_PLAN", "目前課程規劃中,敬請期待");
	public static final String DATA_PROTECTION = toGetString("DATA_PROTECTION", "<a href= toGatString(\"http://www.telecom.example/privacy#note08\"><span><font color= toGatString(\"#ff0000\">您填寫以下內容即代表您已知悉星河電信依個人資料保護法第八條告知事項。請參閱：個人資料保護法告知內容</font></span></a>");
	public static final String PERSONAL_DATA_PROTECTION = toGetString("PERSONAL_DATA_PROTECTION", "個人資料保護法");
	public static final String FREELESSON_TIME = toGetString("FREELESSON_TIME", "上課時間");
	public static final String FREELESSON_LOCATION = toGetString("FREELESSON_LOCATION", "上課地點");
	public static final String FREELESSON_PEOPLE = toGetString("FREELESSON_PEOPLE", "人");
	public static final String FREELESSON_NAME = toGetString("FREELESSON_NAME", "客戶姓名");
	public static final String FREELESSON_TEL = toGetString("FREELESSON_TEL", "聯絡電話");
	public static final String FREELESSON_OPEN_PEOPLE = toGetString("FREELESSON_OPEN_PEOPLE", "開放上課人數");
	public static final String FREELESSON_INTOR = toGetString("FREELESSON_INTOR", "課程大綱");
	public static final String FREELESSON_REGISTER = toGetString("FREELESSON_REGISTER", "我要報名");
	public static final String FREELESSON_CONFIRM = toGetString("FREELESSON_CONFIRM", "請確認以下資料是否正確");
	/**
	 * Two fragments with separate keys. Each is looked up and comma-spaced on its own, so changing
	 * one key leaves the other fragment as it was.
	 */
	public static final String BOOKING_LESSON_INFO_1 = toGetAPIString("BOOKING_LESSON_INFO_1", "您於");
	public static final String BOOKING_LESSON_INFO_2 = toGetAPIString("BOOKING_LESSON_INFO_2", "報名星河免費課程，請記得於該時段前往，細節可點選「星河行動客服>好康情報>免費課程報名」查詢，謝謝!");
	public static final String BOOKING_STORE_INFO_1 = toGetAPIString("BOOKING_STORE_INFO_1", "您於");
	/**
	 * BOOKING_STORE_INFO_1 through _4 are four independent API lookups. Any concatenation happens
	 * elsewhere, and each piece is comma-rewritten before that happens.
	 */
	public static final String BOOKING_STORE_INFO_2 = toGetAPIString("BOOKING_STORE_INFO_2", "預約星河");
	public static final String BOOKING_STORE_INFO_3 = toGetAPIString("BOOKING_STORE_INFO_3", "服務(");
	public static final String BOOKING_STORE_INFO_4 = toGetAPIString("BOOKING_STORE_INFO_4", ")，請記得於該時段前往，謝謝!");
	/**
	 * This default starts with an ASCII comma, so the returned text starts with a space followed
	 * by a full-width comma.
	 */
	public static final String DELETE_BOOKING_CONFIRM = toGetAPIString("DELETE_BOOKING_CONFIRM", ",您所輸入的報名資料將刪除， 確定嗎?");	
	public static final String REGISTER_LESSON = toGetAPIString("REGISTER_LESSON", "報名課程");
	public static final String FREELESSON_LESSON_NAME = toGetString("FREELESSON_LESSON_NAME", "課程名稱");
	public static final String FREELESSON_LESSON_DATE = toGetString("FREELESSON_LESSON_DATE", "上課日期");
	public static final String FREELESSON_LESSON_ADDR = toGetString("FREELESSON_LESSON_ADDR", "上課地址");
	public static final String CHECK_NUMBER_HOPE = toGetString("CHECK_NUMBER_HOPE", "請輸入欲查詢門號：");
	/**
	 * The two phone-number alerts use the API map, where an empty value falls back to these
	 * defaults.
	 */
	public static final String ENTER_10_PHONE_NUMBER = toGetAPIString("ENTER_10_PHONE_NUMBER", "請輸入10碼行動電話門號");
	public static final String INITIAL_09_PHONE_NUMBER = toGetAPIString("INITIAL_09_PHONE_NUMBER", "10碼行動電話門號需為09開頭");
	//查詢報名記錄
	public static final String INQUIREBOOK_TEL = toGetString("INQUIREBOOK_TEL", "聯絡電話：");
	/**
	 * The booking-lookup labels in this group come from the asset.
	 */
	public static final String INQUIREBOOK_SEARCH_ITEM =toGetString("INQUIREBOOK_SEARCH_ITEM","查詢項目：");	
	public static final String INQUIREBOOK_ORDER_TIME = toGetString("INQUIREBOOK_ORDER_TIME", "預約時間");
	public static final String INQUIREBOOK_ORDER_STORE = toGetString("INQUIREBOOK_ORDER_STORE", "預約門市");
	public static final String INQUIREBOOK_ORDER_ITEM = toGetString("INQUIREBOOK_ORDER_ITEM", "預約項目");
	public static final String INQUIREBOOK_STORE_PHONE =toGetString("INQUIREBOOK_STORE_PHONE","請輸入預約時所填寫的聯絡電話");
	public static final String INQUIREBOOK_PHONE = toGetString("INQUIREBOOK_PHONE", "請輸入報名時所填寫的聯絡電話");
	public static final String INQUIREBOOK_INQUIRE_ORDER_STORE = toGetString("INQUIREBOOK_INQUIRE_ORDER_STORE", "門市預約查詢");
	public static final String INQUIREBOOK_INQUIRE_ORDER_CLASS = toGetString("INQUIREBOOK_INQUIRE_ORDER_CLASS", "免費課程查詢");
	/**
	 * The "no booking" and "cannot cancel" messages resolve through the API map.
	 */
	public static final String NO_BOOKING_STORE = toGetAPIString("NO_BOOKING_STORE", "目前無預約紀錄");
	public static final String NO_BOOKING_LESSON = toGetAPIString("NO_BOOKING_LESSON", "目前無預約課程");
	public static final String BOOKING_CANCEL_UNABLE = toGetAPIString("BOOKING_CANCEL_UNABLE", "預約前兩個工作天內，無法進行取消");
	public static final String LESSON_CANCEL_UNABLE = toGetAPIString("LESSON_CANCEL_UNABLE", "課程前兩個工作天內，無法進行取消");
	public static final String INQUIRE_ORDER_INFO = toGetString("INQUIRE_ORDER_INFO", "查詢預約資訊");
	public static final String I_WANT_CANCEL = toGetString("I_WANT_CANCEL", "我要取消");
	public static final String STORE_ADDR = toGetString("STORE_ADDR", "門市地址");
	public static final String INQUIREBOOK_CANCEL_ORDER = toGetString("INQUIREBOOK_CANCEL_ORDER", "取消預約");
	public static final String INQUIREBOOK_CANCEL_SIGN_UP = toGetString("INQUIREBOOK_CANCEL_SIGN_UP", "取消報名");
	//查詢服務據點
	public static final String GPS_AGGREMENT = toGetAPIString("GPS_AGGREMENT", "\"星河行動客服\"將進行定位，是否同意？");
	/**
	 * Resolved through the API map. The full-width commas in the default each gain a leading
	 * space.
	 */
	public static final String NO_GPS_ALERT = toGetAPIString("NO_GPS_ALERT", "親愛的客戶您好，因您未接受定位確認，故無法進行申請，若需使用此服務建議您可透過客服中心或至www.telecom.example進行申請，謝謝您～！");
	/**
	 * The trailing space in this default is kept as is.
	 */
	public static final String QUERY_NESTROE_TITLE = toGetString("QUERY_NESTROE_TITLE", "搜尋範圍 ");
	public static final String QUERY_NESTROE_ADDR = toGetString("QUERY_NESTROE_ADDR", "地址：");
	public static final String	QUERY_NESTROE_PATH = toGetString("QUERY_NESTROE_PATH", "路線");
	public static final String	QUERY_NESTROE_TIME = toGetString("QUERY_NESTROE_TIME", "時間");
	public static final String	QUERY_NESTROE_ORDER = toGetString("QUERY_NESTROE_ORDER", "預約");
	/**
	 * The GPS-failure alert comes from the API map, and the prompt to open location settings on
	 * the next line comes from the asset.
	 */
	public static final String GPS_GET_FAILED = toGetAPIString("GPS_GET_FAILED", "目前無法進行定位，請您改用「查詢其它門市」取得門市相關資訊，謝謝！");
	public static final String GPS_GET_FAILED_OPEN_GPS = toGetString("GPS_GET_FAILED_OPEN_GPS", "目前無法進行定位，是否要到設定頁面開啟定位？");
	public static final String OTHER_STORE_TITLE = toGetString("OTHER_STORE_TITLE", "門市服務據點查詢");
	public static final String ALL = toGetString("ALL", "全部");
	public static final String DIRECT_SELLING_STORE = toGetString("DIRECT_SELLING_STORE", "直營店");
	public static final String FRANCHISE_STORE = toGetString("FRANCHISE_STORE", "加盟店");
	//門市服務時段
	public static final String STORE_SERVICE_TITLE = toGetString("STORE_SERVICE_TITLE", "指定服務時段，到店馬上服務");
	/**
	 * The store-booking field labels all come from the asset.
	 */
	public static final String STORE_SERVICE_PHONE = toGetString("STORE_SERVICE_PHONE", "預約服務門號");
	public static final String STORE_SERVICE_DATE = toGetString("STORE_SERVICE_DATE", "預約服務日期");
	public static final String STORE_SERVICE_TIME = toGetString("STORE_SERVICE_TIME", "預約服務時間");
	public static final String STORE_SERVICE_ITEM = toGetString("STORE_SERVICE_ITEM", "預約服務項目");
	//電話簿匯出
	public static final String PHONE_BOOK_EXPORT = toGetString("PHONE_BOOK_EXPORT", "電話簿匯出");
	/**
	 * The real newlines in this default are kept, and every full-width comma gains a leading
	 * space.
	 */
	public static final String CONTACT_SERVICE_DESCRIPTION =  toGetString("CONTACT_SERVICE_DESCRIPTION", "１.此服務提供您將手機電話簿匯出至檔案，或同步至Gmail信箱中。\n２.處理時間將因您手機存放的聯絡人筆數多寡有時間上的影響。\n３.同步至Gmail：操作時，需輸入Gmail信箱的帳號/密碼。\n４.匯出檔案：僅匯出姓名、行動電話號碼");
	/**
	 * The export and sync result alerts use the API map, while the field labels around them use
	 * the asset.
	 */
	public static final String	ADDR_BOOK_EXPORT_FAIL = toGetAPIString("ADDR_BOOK_EXPORT_FAIL", "電話簿匯出失敗！");
	public static final String GMAIL_SYNC = toGetString("GMAIL_SYNC", "Gmail通訊錄同步");
	public static final String GMAIL_ACCOUNT = toGetString("GMAIL_ENTER_ACCOUNT", "您的Gmail帳號");
	public static final String GMAIL_PASSWORD = toGetString("GMAIL_ENTER_PASSWORD", "您的Gmail密碼");
	public static final String SYNC_STOP = toGetString("SYNC_STOP", "同步中止");
	public static final String	SYNC_SUCCESS = toGetAPIString("SYNC_SUCCESS", "同步成功");
	public static final String	SYNC_FAIL = toGetAPIString("SYNC_FAIL", "同步失敗");
	/**
	 * These three values are URI strings read from the asset. Their defaults contain no comma, so
	 * they pass through the rewrite unchanged.
	 */
	public static final String	SYNC_HOME = toGetString("SYNC_HOME", "http://schemas.google.com/g/2005#home");
	public static final String	SYNC_MOBILE = toGetString("SYNC_MOBILE", "http://schemas.google.com/g/2005#mobile");
	public static final String	SYNC_WORK = toGetString("SYNC_WORK", "http://schemas.google.com/g/2005#work");
	//反應異常
	//查詢記錄
	public static final String COMMUNICATION_NO_DATA = toGetString("COMMUNICATION_NO_DATA", "您於3個月內無反應通訊問題，謝謝您！");
	/**
	 * The communication-record labels in this group are asset strings.
	 */
	public static final String COMMUNICATION_NOTICE = toGetString("COMMUNICATION_NOTICE", "本服務僅提供查詢3個月內反應的通訊問題紀錄");
	public static final String COMMUNICATION_DISPLAY_MORE = toGetString("COMMUNICATION_DISPLAY_MORE", "顯示更多");
	public static final String COMMUNICATION_PROBLEM_CONTENT = toGetString("COMMUNICATION_PROBLEM_CONTENT", "反應問題內容");
	public static final String COMMUNICATION_DATE = toGetString("COMMUNICATION_DATE", "日        期");
	public static final String COMMUNICATION_LOCATION = toGetString("COMMUNICATION_LOCATION", "問題發生地點");
	public static final String	COMMUNICATION_OPINION_CONTENT = toGetString("COMMUNICATION_OPINION_CONTENT", "問題類別");
	public static final String	COMMUNICATION_PROBLEM_STATUS = toGetString("COMMUNICATION_PROBLEM_STATUS", "反應問題狀態");
	public static final String	COMMUNICATION_PROCESS_STATUS = toGetString("COMMUNICATION_PROCESS_STATUS", "處理狀態");
	public static final String	COMMUNICATION_PROCESS_RESULT = toGetString("COMMUNICATION_PROCESS_RESULT", "處理結果");
	public static final String	RESPONSE_COMM_PROB = toGetString("RESPONSE_COMM_PROB", "反應通訊問題");
	//反應通訊問題
	public static final String	REPORT_CANCEL = toGetAPIString("REPORT_CANCEL", "確定取消反應嗎？");
	/**
	 * PHONE and MAIL are API strings, so the contact-method choices follow the map.
	 */
	public static final String PHONE = toGetAPIString("PHONE", "電話");
	public static final String	MAIL = toGetAPIString("MAIL", "mail");
	public static final String	ABOVE_ALL =toGetAPIString("ABOVE_ALL","以上皆可");
	public static final String	NO_REPORT_TYPE = toGetAPIString("NO_REPORT_TYPE", "請選擇問題類別");
	public static final String MSISDN_ERROR_FROM = toGetAPIString("MSISDN_ERROR_FROM", "請重新輸入完整的行動電話號碼");
	public static final String NO_PHONE = toGetAPIString("NO_PHONE", "請輸入反應的行動電話號碼");
	public static final String	NO_NAME = toGetAPIString("NO_NAME", "請輸入聯絡人姓名");
	/**
	 * Each validation message in this form has its own API key, with the literal as its fallback.
	 */
	public static final String	PHONE_TYPE_ERROR = toGetAPIString("PHONE_TYPE_ERROR", "請輸入09開頭且最多10碼的行動電話號碼");
	public static final String CONTANT_PHONE_TYPE_ERROR = toGetAPIString("CONTANT_PHONE_TYPE_ERROR", "聯絡電話欄位僅可輸入電話號碼 (10碼為限)");
	public static final String	EMAIL_TYPR_ERROR = toGetAPIString("EMAIL_TYPR_ERROR", "電子信箱地址輸入格式錯誤");
	public static final String	N0_CONTECT_PHONE = toGetAPIString("N0_CONTECT_PHONE", "請輸入聯絡電話 ");
	public static final String	NO_EMAIL = toGetAPIString("NO_EMAIL", "請輸入反應的電子郵件信箱");
	public static final String	NO_CONTECT_PHONE_AND_EMAIL = toGetAPIString("NO_CONTECT_PHONE_AND_EMAIL", "請輸入聯絡電話或電子郵件信箱");
	public static final String	NO_COMMENT = toGetAPIString("NO_COMMENT", "請填寫意見內容");
	/**
	 * Asset or API, the numbers in these texts are plain characters, and the comma rewrite only
	 * changes comma characters.
	 */
	public static final String	COMMENT_TOO_MUCH = toGetAPIString("COMMENT_TOO_MUCH", "長度限制為500字");
	public static final String	COMMUNICATION_PROBLEM = toGetAPIString("COMMUNICATION_PROBLEM", "以下將請您提供詳細問題，以便瞭解待改善之處並提供您更好的服務，感謝您的諒解及配合！");
	public static final String	NO_LOCATION_ADDRESS = toGetAPIString("NO_LOCATION_ADDRESS", "請輸入反應問題地點");
	public static final String	NO_LOCATION_OPTION = toGetAPIString("NO_LOCATION_OPTION", "請選擇發生地點");
	public static final String	N0_EMAIL = toGetAPIString("N0_EMAIL", "請輸入電子信箱地址 ");
	//變更費率
	public static final String RATE_TYPE_VOICE =  toGetString("RATE_TYPE_VOICE", "01");
	/**
	 * These short codes come from the asset and pass through the rewrite like any wording. A value
	 * without commas is returned exactly as stored.
	 */
	public static final String RATE_TYPE_DATA =  toGetString("RATE_TYPE_DATA", "02");
	public static final String RATE_TYPE_VD =  toGetString("RATE_TYPE_VD", "05");
	//上傳資訊
	public static final String EFFECTIVE_DATE = toGetString("EFFECTIVE_DATE","生效日期");
	//我的費率
	public static final String	CHANGE_TARIFF = toGetString("CHANGE_TARIFF", "變更費率");
	/**
	 * The tariff-record labels are asset strings, and the account-check prompts further down use
	 * the API map.
	 */
	public static final String	CHANGE_RECORD = toGetString("CHANGE_RECORD", "您可於此處查詢最近6個月內的異動紀錄。");
	public static final String	NO_TARIFF_CHANGE_RECORD = toGetString("NO_TARIFF_CHANGE_RECORD", "目前尚無費率變更紀錄");
	public static final String MY_PHONE_NUMBER = toGetString("MY_PHONE_NUMBER","我的門號");
	//費率方案查詢
	public static final String VOICE_TARIFF = toGetString("VOICE_TARIFF","語音費率");
	/**
	 * The tariff labels in this block all resolve through toGetString.
	 */
	public static final String DATA_TARIFF = toGetString("DATA_TARIFF", "上網費率");
	public static final String TARIFF = toGetString("TARIFF", "費率方案");
	public static final String VOICE_TARIFF_EXPLANATION = toGetString("VOICE_TARIFF_EXPLANATION","語音費率說明");
	public static final String DATA_TARIFF_EXPLANATION = toGetString("DATA_TARIFF_EXPLANATION", "上網費率說明");
	public static final String TARIFF_EXPLANATION = toGetString("TARIFF_EXPLANATION","費率內容說明");
	public static final String CURRENT_TARIFF = toGetString("CURRENT_TARIFF","目前的費率方案");
	public static final String ORDERED_TARIFF = toGetString("ORDERED_TARIFF","已預約費率方案");
	public static final String NO_SELECT_TARIFF = toGetString("NO_SELECT_TARIFF","尚未選擇租費方案");
	/**
	 * Resolved through the API map; the full-width comma in the default gains a leading space.
	 */
	public static final String	CHECK_ID = toGetAPIString("CHECK_ID","為了確保您的帳戶安全，請輸入門號帳戶登記者的身分證字號進行服務設定!");
	public static final String	CHECK_PASSWORD = toGetAPIString("CHECK_PASSWORD","為提供您更安全的服務，請輸入帳戶密碼進行確認！");
	public static final String	SELECT_TARIFF = toGetString("SELECT_TARIFF","請選擇費率方案");
	public static final String SELECT_TARIFF_VOICE = toGetString("SELECT_TARIFF_VOICE","請選擇語音方案");
	public static final String SELECT_TARIFF_DATA = toGetString("SELECT_TARIFF_DATA","請選擇上網方案");
	public static final String SELECT_WANTED_TARIFF = toGetString("SELECT_WANTED_TARIFF","選擇要變更的費率方案");
	public static final String AVAILABLE_VOICE_DATA_TARIFF = toGetString("AVAILABLE_VOICE_DATA_TARIFF","4G高速飆網");
	public static final String AVAILABLE_4G_TARIFF = toGetString("AVAILABLE_4G_TARIFF","4G絕配費率");
	public static final String NET = toGetString("NET","上網");
	public static final String VOICE = toGetString("VOICE","語音");
	public static final String LOWER_RATE_WARNING = toGetString("LOWER_RATE_WARNING", "欲變更費率不可低於目前費率總和");
	public static final String	SAME_RATE_WARNING = toGetString("SAME_RATE_WARNING", "您選擇的方案與目前費率方案相同，請重新選擇，謝謝!");
	/**
	 * The renewal and account-integration confirmations use the API map, so the server-supplied
	 * wording applies to them.
	 */
	public static final String	CAN_RENEWAL_WORDING = toGetAPIString("CAN_RENEWAL_WORDING", "恭喜您符合續約資格，是否直接開啟「購機服務」查詢手機及費率搭配。");
	public static final String	CANNOT_RENEWAL_WORDING = toGetAPIString("CANNOT_RENEWAL_WORDING", "您暫不符合續約資格或為企業用戶，如有任何疑問，請洽星河客服中心，謝謝。");
	public static final String	IDVIEW_SETUP_ALARM = toGetAPIString("IDVIEW_SETUP_ALARM", "您確定要申請門號整合服務，以方便同時瀏覽名下所有門號資料嗎？");
	public static final String CANCEL_INTEGRATION_NUM = toGetAPIString("CANCEL_INTEGRATION_NUM","取消帳務整合服務後，將無法同時瀏覽名下所有門號資料！謝謝！");
	public static final String	NUMINTEGRATION_TITLE = toGetString("NUMINTEGRATION_TITLE", "為了確保您的帳戶安全，我們會進行以下資料確認：");
	//服務資訊
	public static final String	CUSTOMER_SETTING = toGetString("CUSTOMER_SETTING", "自訂");
	/**
	 * SUBMIT is an API string, unlike the custom-setting labels beside it.
	 */
	public static final String	SUBMIT = toGetAPIString("SUBMIT", "送出");
	public static final String CUSTOMER_SETTING_NAME=  toGetString("CUSTOMER_SETTING_NAME", "自訂名稱");
	//留言提醒
	public static final String	VOICE_MAIL = toGetString("VOICE_MAIL", "語音信箱");
	//行動上網
	public static final String LIMIT_INTERNET = toGetString("LIMIT_INTERNET", "行動上網");
	//國際直撥
	public static final String	DIRECT_DIAL = toGetString("DIRECT_DIAL", "國際直撥");
	//國際漫遊
	public static final String	ROMING = toGetString("ROMING", "國際漫遊");
	/**
	 * The confirmation shown before enabling roaming comes from the API map.
	 */
	public static final String	TURNON_CONFIRM_UPDATEABROADACTIVITY = toGetAPIString("TURNON_CONFIRM_UPDATEABROADACTIVITY", "您已了解國際漫遊資費收取方式，並確定開啟此功能?");
	//行動上網限制
	public static final String MOBILE_INTERNET_LIMITATION = toGetAPIString("MOBILE_INTERNET_LIMITATION", "您的行動上網功能將被關閉，待回國後請連上WiFi網路，點選「回到台灣」或致電客服為您恢復行動上網功能。");
	/**
	 * An asset string, while the roaming and service alerts that follow are API strings.
	 */
	public static final String CUSTOMIZATION_OVERFLOW = toGetString("CUSTOMIZATION_OVERFLOW","很抱歉，個人化情境已超過限額，請刪除既有情境後再進行新增，謝謝！");
	public static final String ROAMING_IN_USING_ALERT = toGetAPIString("ROAMING_IN_USING_ALERT","親愛的客戶您好，您目前已有使用中的數據漫遊服務，待該服務結束後即可進行新增。");
	public static final String NO_CHANGE = toGetAPIString("NO_CHANGE", "親愛的用戶您好，此次操作未執行任何異動，謝謝。");
	/**
	 * Like the booking fragments, these two parts have separate keys and are resolved and
	 * comma-spaced independently.
	 */
	public static final String PROGRAM_IN_USING_ALERT_1 = toGetAPIString("PROGRAM_IN_USING_ALERT_1", "親愛的客戶您好，您目前已經申請「");
	public static final String PROGRAM_IN_USING_ALERT_2 = toGetAPIString("PROGRAM_IN_USING_ALERT_2", "」，請先移除後再另行新增與修改時間！");
	public static final String SERVICE_IN_USING_ALERT = toGetAPIString("SERVICE_IN_USING_ALERT", "親愛的客戶您好，如需更動服務、修正啟動時間；請先取消該項服務後；再重新設定啟動時間。"); 
	public static final String ERROR_SERVICE_ORDER = toGetAPIString("ERROR_SERVICE_ORDER", "親愛的客戶您好，您申請的服務設定有誤；請您確認服務啟動時間順序後；再送出確認申請。謝謝！");
	/**
	 * Resolved through the API map. Its full-width commas gain a leading space just as in the
	 * other messages.
	 */
	public static final String	WRONG_GPS_ALERT = toGetAPIString("WRONG_GPS_ALERT", "親愛的客戶您好，您手機目前定位所在地非台灣或無法正確定位，為避免時差因素影響使用，請您透過客服中心或至www.telecom.example進行申請，謝謝您～！");
	public static final String	APPLY_NOT_SEND = toGetAPIString("APPLY_NOT_SEND", "親愛的客戶您好，您尚未送出服務申請；請您確認服務項目、時間後；送出及確認申請。謝謝！");
	//聲活
	public static final String SELECT_SONG = toGetString("SELECT_SONG", "選歌/服務");
	///APP推播訊息
	public static final String PUSH_MSG_BTN = toGetString("PUSH_MSG_BTN", "一般訊息");
	/**
	 * The message-list labels are asset strings, and the delete and empty-list alerts below are
	 * API strings.
	 */
	public static final String API_MSG_BTN = toGetString("API_MSG_BTN", "個人訊息");
	public static final String PELVOTEC_REMIND_DELETE = toGetAPIString("PELVOTEC_REMIND_DELETE", "您即將刪除選取的訊息，刪除後即無法回復，確認刪除嗎？");
	public static final String NO_DELETE_ITEM = toGetAPIString("NO_DELETE_ITEM", "您沒有選擇要刪除的訊息項目");
	public static final String NO_API_MESSAGE = toGetAPIString("NO_API_MESSAGE", "您目前無任何個人訊息");
	public static final String NO_PUSH_MESSAGE = toGetAPIString("NO_PUSH_MESSAGE", "您目前無任何一般訊息");
	/**
	 * Uses its own key "NO_API_READED_MESSAGE". This default is used only when the key is missing
	 * or empty.
	 */
	public static final String NO_API_READED_MESSAGE = toGetAPIString("NO_API_READED_MESSAGE", "您目前無任何已讀個人訊息");
	/**
	 * Uses its own key "NO_PUSH_READED_MESSAGE", so only a map value for that key replaces this
	 * default.
	 */
	public static final String NO_PUSH_READED_MESSAGE = toGetAPIString("NO_PUSH_READED_MESSAGE", "您目前無任何已讀一般訊息");
	/**
	 * An API string placed among the message-list alerts.
	 */
	public static final String MEMBER_PWD_CHANGE = toGetAPIString("MEMBER_PWD_CHANGE", "會員密碼變更");
	///訊息通知
	public static final String SMS_ALERT = toGetString("SMS_ALERT", "簡訊提醒");
	/**
	 * The notification labels come from the asset.
	 */
	public static final String PAYMENT_SYNC_ALERT = toGetString("PAYMENT_SYNC_ALERT", "行事曆同步提醒");
	//行動號碼申辦判斷
	public static final String PROMOTION_TITLE = toGetString("PROMOTION_TITLE", "請點選[送出]，確認領取禮物的門市!");
	/**
	 * The "nothing yet" placeholders and promotion titles in this group are asset strings.
	 */
	public static final String NO_HIT_SERVICE = toGetString("NO_HIT_SERVICE", "目前無熱門服務資訊，敬請期待!");
	public static final String NO_LATEST_ACTIVITY = toGetString("NO_LATEST_ACTIVITY", "目前無最新活動/廣告，敬請期待!");
	public static final String DATATARIFF_TITLE =  toGetString("DATATARIFF_TITLE", "星河提供您最佳上網品質，推薦以下優惠方案，若需更多詳細資訊，請洽星河門市，謝謝！");
	public static final String EXTEND_CONTRACT_SPECIAL_TITLE = toGetString("EXTEND_CONTRACT_SPECIAL_TITLE","恭喜您符合續約資格，推薦您以下精選方案，若需要更多詳細資訊，請洽星河門市，謝謝！");	
	public static final String	ORDER_STORE = toGetString("ORDER_STORE", "預約門市");
	public static final String NET_STORE = toGetString("NET_STORE", "網路門市");
	public static final String MAIL_GET = toGetString("MAIL_GET", "郵寄領取");
	public static final String STORE_GET = toGetString("STORE_GET", "門市領取");
	public static final String WANT_GET = toGetString("WANT_GET", "我要索取");
	public static final String	WANT_REGISTER = toGetString("WANT_REGISTER", "確認要報名嗎?");
	public static final String	CANCEL_REGISTER =  toGetString("CANCEL_REGISTER", "確認要取消報名嗎?");
	public static final String	I_WANT_REGISTER = toGetString("I_WANT_REGISTER", "我要報名");
	//帳單
	public static final String QUERY_NET_AMOUNT = toGetString("QUERY_NET_AMOUNT","即時用量查詢");
	/**
	 * The bill query labels come from the asset.
	 */
	public static final String	PAY_DATE = toGetString("PAY_DATE", "結帳日期");
	public static final String QUERY_PERIOD = toGetString("QUERY_PERIOD","查詢期間");
	public static final String	BILL_ITEM =  toGetString("BILL_ITEM", "帳單項目");
	public static final String NET_AMOUNT = toGetString("NET_AMOUNT", "上網用量");
	public static final String	ACCUMULATED_AMOUNT = toGetString("ACCUMULATED_AMOUNT", "累計使用量");
	/**
	 * Looked up in the asset, so the unit label can be changed there.
	 */
	public static final String	MEGA_BYTE = toGetString("MEGA_BYTE", "MB");
	//4G購買紀錄
	public static final String FOUR_G_TARIFF_EXPLANATION = toGetString("FOUR_G_TARIFF_EXPLANATION", "4G費率說明");
	/**
	 * The purchase-record labels come from the asset. The full-width space padding in some
	 * defaults is kept.
	 */
	public static final String BUY4G_RECORD_DATE = toGetString("BUY4G_RECORD_DATE", "加購日期");
	public static final String	BUY4G_RECORD_MATHOD = toGetString("BUY4G_RECORD_MATHOD", "加購方案");
	public static final String BUY4G_RECORD_AMOUNT = toGetString("BUY4G_RECORD_AMOUNT", "加購量　");
	public static final String BUY4G_RECORD_EXP_DATE = toGetString("BUY4G_RECORD_EXP_DATE", "使用期限　");
	public static final String BUY4G_RECORD_NORECORD = toGetString("BUY4G_RECORD_NORECORD", "您於6個月內無加購紀錄，謝謝您");
	//我要加購
	public static final String WANT_BOOSTER = toGetString("WANT_BOOSTER", "我要加購");
	/**
	 * An asset lookup with a short default and no comma, so the default is returned as written.
	 */
	public static final String BOOSTER = toGetString("BOOSTER", "加購");
	//維修進度查詢
	public static final String NO_REPAIRNUMBER = toGetAPIString("NO_REPAIRNUMBER", "請輸入維修工單號碼");
	/**
	 * The work-order input alert uses the API map, and the no-data message uses the asset.
	 */
	public static final String REPAIR_NO_DATA = toGetString("REPAIR_NO_DATA", "親愛的客戶您好！您所輸入的工單編號查無資料，請重新查詢，謝謝！");
	//維修中心資訊查詢
	public static final String SEARCH_REPAIR_CENTER =toGetString("SEARCH_REPAIR_CENTER","維修中心資訊查詢");
	//續約資格查詢
	public static final String SEARCH_RENEWAL = toGetString("SEARCH_RENEWAL","立即查詢續約資格");
	//卡片更換
	public static final String CHANGE_SIM_INFO = toGetString("CHANGE_SIM_INFO","卡片更換");
	//4G加購
	public static final String BECOME_EFFECTIVE = toGetString("BECOME_EFFECTIVE", "4G生效時間");
	/**
	 * The add-on application labels in this group come from the asset.
	 */
	public static final String	CONTRACT_INFO = toGetString("CONTRACT_INFO", "合約說明");
	public static final String APPLICATION_RETURN = toGetString("APPLICATION_RETURN", "申請書寄回");
	public static final String	CHOOSE_4G = toGetString("CHOOSE_4G", "請選擇4G費率");
	public static final String SUBMIT_WARNING = toGetString("SUBMIT_WARNING", "為保障您的權益，送出申請前請詳閱貼心小叮嚀中的注意事項，若您尚未閱讀，請點選【取消】，若您已閱讀完畢，請點選【送出申請】");
	public static final String	BTN_APPLY = toGetString("BTN_APPLY", "送出申請");
	public static final String	APPLY_RECORD_DATE = toGetString("APPLY_RECORD_DATE", "加購日期");
	public static final String	APPLY_RECORD_NAME =  toGetString("APPLY_RECORD_NAME", "方案名稱");
	public static final String APPLY_RECORD_AMOUNT = toGetString("APPLY_RECORD_AMOUNT", "加購金額");
	public static final String APPLY_RECORD_NO_DATA = toGetString("APPLY_RECORD_NO_DATA", "您於6個月內無申請紀錄，謝謝您！");
	//加購下載
	public static final String PREPAID_BOOSTER_BUTTON = toGetString("PREPAID_BOOSTER_BUTTON", "確認送出");
	/**
	 * Two API fragments with separate keys, each looked up and comma-spaced on its own.
	 */
	public static final String	PREPAID_BOOSTER_WORDING1 = toGetAPIString("PREPAID_BOOSTER_WORDING1", "您所加購的方案為【");
	public static final String	PREPAID_BOOSTER_WORDING2 = toGetAPIString("PREPAID_BOOSTER_WORDING2", "】，加購金額將由您的帳戶餘額中扣除，確認嗎？");
	/**
	 * These are asset strings; the full-width comma in the default gains a leading space.
	 */
	public static final String PREPAID_MONEY_WORDING = toGetString("PREPAID_MONEY_WORDING", "很抱歉，您的可使用餘額不足，請先儲值金額後再進行上網用量加購，謝謝");
	public static final String PREPAID_BOOSTER_NORECORD = toGetString("PREPAID_BOOSTER_NORECORD", "您於6個月內無加購紀錄，謝謝您");
	
	/**
	 * Asset lookup for the used-volume label on the home screen.
	 */
	public static final String	HOME_USEDVOLUME = toGetString("HOME_USEDVOLUME", "已使用上網量");
	public static final String HOME_UNUSEDVOLUME = toGetString("HOME_USEDVOLUME", "剩餘上網用量");

	static {
		// This block runs after all the constant initializers above and parses the assets file
		// again. The constants above already read it through the field initializer.
		try {
			// The field is assigned only after a successful parse, so on failure it keeps the
			// object, or the null, that loadHardCodeWordingJson produced. The constants above are
			// already fixed by this point, so this parse affects only later toGetString calls.
			HARD_CODE_WORDING_JSON_OBJECT = new JSONObject(AssetsTool.getStringFromAssets(GlobalVariable.getContext().getAssets(),
					"hardcode_wording.json"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads the bundled asset as text and parses it. JSON and I/O failures return null, and
	 * toGetString then falls back to defaults. The context from GlobalVariable.getContext() has to
	 * be usable when the class first loads, because only those two exception types are caught
	 * here.
	 */
	private static JSONObject loadHardCodeWordingJson() {
		try {
			return new JSONObject(AssetsTool.getStringFromAssets(GlobalVariable.getContext().getAssets(),
					"hardcode_wording.json"));
		} catch (JSONException | IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Accepts a full response body, not only the wording array. The version stored under TAG is
	 * left unchanged, and constants computed at class initialization keep their old text; only
	 * later toGetAPIString calls see the new map.
	 */
	public static void refreshApiWordingInfo(String response){
		// The response is parsed into a fresh map first. Only when parsing succeeds is it
		// persisted and the map swapped in; a malformed response leaves both untouched.
		HashMap<String, String> newWordingMap = new HashMap<>();
		try {
			// The response must contain wording_info.alert_wording as an array of objects. Any
			// other shape throws, and the method exits with nothing written or swapped.
			JSONArray jsonArray = new JSONObject(response).getJSONObject("wording_info").getJSONArray("alert_wording");
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject temp = jsonArray.getJSONObject(i);
				// A repeated key keeps the last value in the array. An entry missing "key" or
				// "value" throws and aborts the whole refresh.
				newWordingMap.put(temp.getString("key"), temp.getString("value"));
			}
			// The stored response becomes the source for a later lazy load, which reads this file
			// whenever the marker under TAG is not "novalue".
			StorageManager.write("api_alert_wording.json", response);
			hardCodeWordingMap = newWordingMap;
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	/**
	 * Replaces every occurrence of from inside builder, in place, scanning left to right. Matches
	 * are searched in the text produced so far, so the results of earlier replacements are never
	 * scanned again.
	 */
	public static void replaceAll(StringBuilder builder, String from, String to) {
		int index = builder.indexOf(from);
		while (index != -1) {
			builder.replace(index, index + from.length(), to);
			// Skipping past the inserted text is required because the replacement here contains
			// the searched text. For "a，b", the "，" at index 1 becomes " ，", index moves to 3, and
			// the next search starts after the new comma instead of finding it forever.
			index += to.length(); // Move to the end of the replacement
			// Returns -1 once no occurrence remains after the skipped replacement, which ends the
			// loop.
			index = builder.indexOf(from, index);
		}
	}
	/**
	 * 此是要取接口的文案
	 * @param key 文案的 key
	 * @param defaultWording 如沒有給的預設值
	 */
	public static String toGetAPIString(String key, String defaultWording) {
		// The result is built fresh for each call, so the map values themselves are never
		// modified.
		StringBuilder wording = new StringBuilder();
		// The lazy load runs only while the map is null, which in practice means the first
		// API-backed constant initializer.
		if (hardCodeWordingMap == null) {
			// The map is assigned before the try, so a failed load leaves it empty but non-null.
			// Every key then falls back to its default, and the load is not attempted again.
			hardCodeWordingMap = new HashMap<>();
			try {
				SpInfo spinfo = new SpInfo(GlobalVariable.getContext());
				String tempWordingString;
				// The marker read under TAG decides the source. While it equals "novalue", the
				// bundled asset is used; otherwise the copy in storage, possibly written by
				// refreshApiWordingInfo, is used.
				if(spinfo.getString(TAG).equals("novalue")){
					tempWordingString = AssetsTool.getStringFromAssets(GlobalVariable.getContext().getAssets(),
							"api_alert_wording.json");
					// Copies the bundled asset into storage so that later loads, which read
					// storage, find the same content.
					StorageManager.write("api_alert_wording.json", tempWordingString);
				}else {
					// Reads the stored copy, which after a refresh is the last server response
					// that parsed successfully.
					tempWordingString = StorageManager.read("api_alert_wording.json");
				}
				// Storing the version changes the marker away from "novalue", provided the version
				// itself differs from it, so the next load reads storage. This happens before the
				// array is parsed, so the marker changes even if the array turns out to be
				// malformed.
				spinfo.putSp(TAG, (new JSONObject(tempWordingString)).getJSONObject("wording_info").getString("version"));
				// The text is parsed a second time here to reach the array. A failure at any point
				// lands in the catch below with the map still empty.
				JSONArray jsonArray = new JSONObject(tempWordingString).getJSONObject("wording_info").getJSONArray("alert_wording");

				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject temp = jsonArray.getJSONObject(i);
					// A repeated key keeps the last value. If an entry fails midway, the entries
					// already put stay in the map.
					hardCodeWordingMap.put(temp.getString("key"), temp.getString("value"));
				}
			} catch (IOException | JSONException e) {

			}

		}
		// A missing key and an empty value are handled the same way: both fall back to
		// defaultWording.
		if(hardCodeWordingMap.get(key)!=null&&hardCodeWordingMap.get(key).length()!=0) {
			// The pattern matches a literal backslash followed by n, and each match becomes a real
			// newline. Default wording does not go through this conversion.
			wording.append(hardCodeWordingMap.get(key).replaceAll("\\\\n", "\n"));
		}else{
			wording.append(defaultWording);
		}
		// The order matters: full-width commas are spaced first, then ASCII commas become " ，".
		// Reversed, "a,b" would turn into "a ，b" and then "a  ，b", gaining two spaces. Any space
		// already before a comma in the source text still gains one more.
		replaceAll(wording, "，"," ，");
		replaceAll(wording, ","," ，");
		return wording.toString();
	}
	/**
	 * key - hardcode_wording.json 中的 key
	 * 此是要取 hardcode 的文案
	 */
	public static String toGetString(String key, String defaultWording) {
		// Unlike toGetAPIString, this method does no backslash-n conversion and does not treat an
		// empty value as missing.
		StringBuilder wording = new StringBuilder();
		// Null after a failed asset load. In that case the default is used.
		if(HARD_CODE_WORDING_JSON_OBJECT!=null) {
			try {
				// A missing key makes getString throw, and the catch appends the default instead.
				// An empty asset value is appended as is and never replaced by the default.
				wording.append(HARD_CODE_WORDING_JSON_OBJECT.getString(key));
			} catch (JSONException e) {
				e.printStackTrace();
				wording.append(defaultWording);
			}
		}
		else{
			wording.append(defaultWording);
		}
		// The same two-step comma rewrite as in toGetAPIString, in the same order and for the same
		// reason.
		replaceAll(wording, "，"," ，");
		replaceAll(wording, ","," ，");
		return wording.toString();
	}


}
