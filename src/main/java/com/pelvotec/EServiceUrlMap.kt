/*
 * Maps each in-app web service entry to a display label and one URL, choosing the staging or the
 * production address once, when the enum class is first initialized. Each constant passes a label,
 * a staging URL and an optional production URL. The constructor keeps only the label as a
 * property. The init block then folds the two URLs into webUrl according to AppProperty.isStaging.
 * Callers read chineseName and webUrl, while the two raw URLs are constructor parameters rather
 * than properties, so they cannot be read after construction.
 */
package com.pelvotec

/**
 * chineseName is declared with val, but debugWebUrl and releaseWebUrl are not, so those two exist
 * only while a constant is constructed and are read by the init block alone. releaseWebUrl may be
 * omitted, which lets an entry give one URL for both modes, as the single-URL entries near the end
 * of the list do.
 */
enum class EServiceUrlMap(
    val chineseName: String,
    debugWebUrl: String,
    releaseWebUrl: String = "") {

    /* 網頁 e-service */
    SERVICE_CHAT("客服即時通",
        debugWebUrl = "https://staging-service.drarevex.net/chatrobot/onlinechat/customer/index_new_mobile.do?location=app&newApp=1",
        releaseWebUrl = "https://service.drarevex.net/chatrobot/onlinechat/customer/index_new_mobile.do?location=app&newApp=1"),
    /**
     * The staging and production URLs here differ in host, path and query string, not only in
     * host, so the two builds load different page routes. Editing one of them does not update the
     * other.
     */
    BILL_PAY_REMIND(
        "繳費提醒",
        debugWebUrl = "https://staging-service.drarevex.net/mobile/eservice/public/it/n/billPayRemindController/getInitPage.action",
        releaseWebUrl = "https://ecare.drarevex.net/eServiceM/mobileBillAndPaymentNotifyController/getMobileBillAndPaymentNotifyInitPage.action?theme=noMaster&channelId=APP"
    ),
    /**
     * Like the other eServiceM entries, both URLs carry theme=noMaster and channelId=APP, while
     * DigService entries use channelId=SUPERAPP. The query string is part of each value and is
     * loaded exactly as written.
     */
    RECOMMEND_TARIFF(
        "推薦資費查詢",
        debugWebUrl = "https://staging.ecare.drarevex.net/eServiceM/bestRateController/getMobileBestRate4GInitPage.action?theme=noMaster&channelId=APP",
        releaseWebUrl = "https://ecare.drarevex.net/eServiceM/bestRateController/getMobileBestRate4GInitPage.action?theme=noMaster&channelId=APP"
    ),
    /**
     * Has the same label and the same two URLs as ROAMING_APPLY, so chineseName and webUrl do not
     * identify a single constant. A search over entries by label or by URL finds two matches; only
     * the constant name tells them apart.
     */
    ROAM_GO_ABROAD(
        "漫遊優惠方案申請",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/roamingPlanController/applyRoamingOfferPage?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/roamingPlanController/applyRoamingOfferPage?channelId=SUPERAPP"
    ),
    CANCEL_EMAIL(
        "取消電子帳單",
        debugWebUrl = "https://staging.ecare.drarevex.net/eServiceM/eBillCancelController/getEBillCancelReasonForAppPage.action?theme=noMaster&channelId=APP",
        releaseWebUrl = "https://ecare.drarevex.net/eServiceM/eBillCancelController/getEBillCancelReasonForAppPage.action?theme=noMaster&channelId=APP"
    ),
    /**
     * Only the production URL carries a channelId query, so the staging page is requested without
     * one. BARCODE_PAY_PAGE follows the same pattern.
     */
    EXTRA_BUY(
        "用量加購",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/four4GExtraBuyController/4GExtraBuyPage",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/four4GExtraBuyController/4GExtraBuyPage?&channelId=SUPERAPP"
    ),
    BILL_PAY_SETTING(
        "小額代收",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/phoneBillPaySettingController?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/phoneBillPaySettingController?&channelId=SUPERAPP"
    ),
    SERVICE_COVERAGE_PAGE(
        "網路涵蓋率查詢",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/serviceCoverageController/serviceCoveragePage?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/serviceCoverageController/serviceCoveragePage?channelId=SUPERAPP"
    ),
    RECORD_PAGE(
        "交易紀錄查詢",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/queryRecordController/getQueryRecordPage?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/queryRecordController/getQueryRecordPage?channelId=SUPERAPP"
    ),
    BARCODE_PAY_PAGE(
        "條碼付款",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/billBarcodePayController/getBarcodePayInitPage",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/billBarcodePayController/getBarcodePayInitPage?channelId=SUPERAPP"
    ),
    /**
     * PREPAID_DEPOSIT_PAGE, PREPAID_BALANCE and PREPAID_DEPOSIT all point at the same controller
     * path and differ only in the final page segment, so a host or controller change has to be
     * applied to all three.
     */
    PREPAID_DEPOSIT_PAGE(
        "預付卡儲值",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/prepaidDepositController/prepaidDepositPage?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/prepaidDepositController/prepaidDepositPage?channelId=SUPERAPP"
    ),
    PREPAID_EXTRA_BUY_PAGE(
        "預付卡國內上網加購",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/prepaidExtraBuyController/prepaidExtraBuyPage?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/prepaidExtraBuyController/prepaidExtraBuyPage?channelId=SUPERAPP"
    ),
    PARKING_FEE_PAGE(
        "停車繳費",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/parkingfeeController/parkingfeeInitPage?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/parkingfeeController/parkingfeeInitPage?channelId=SUPERAPP"
    ),
    RATE_CHANGE_PAGE(
        "費率變更",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/rateChangeController/rateChangeInitPage?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/rateChangeController/rateChangeInitPage?channelId=SUPERAPP"
    ),
    PROBLEM_FEEDBACK(
        "問題反應",
        debugWebUrl = "https://staging.ecare.drarevex.net/eServiceV3/commProblemController/problemSelectPage.action",
        releaseWebUrl = "https://ecare.drarevex.net/eServiceV3/commProblemController/problemSelectPage.action"
    ),
    RESERVE_SERVICE(
        "預約服務",
        debugWebUrl = "https://staging.ecare.drarevex.net/eServiceV3/storeReserveController/getReserveStoreServiceInitialPage.action",
        releaseWebUrl = "https://ecare.drarevex.net/eServiceV3/storeReserveController/getReserveStoreServiceInitialPage.action"
    ),
    PHONE_MAINTAIN(
        "進度維修查詢",
        debugWebUrl = "https://staging.ecare.drarevex.net/eServiceV3/phoneMaintainController/getPhoneMaintainInitPage.action",
        releaseWebUrl = "https://ecare.drarevex.net/eServiceV3/phoneMaintainController/getPhoneMaintainInitPage.action"
    ),
    /**
     * Staging and production differ only in host here, and the eServiceM query string is identical
     * in both, which is the common shape for most entries in this list.
     */
    PHONE_SEARCH(
        "網內外查詢",
        debugWebUrl = "https://staging.ecare.drarevex.net/eServiceM/phoneSearchController/getPhoneSearchInitPage.action?theme=noMaster&channelId=APP",
        releaseWebUrl = "https://ecare.drarevex.net/eServiceM/phoneSearchController/getPhoneSearchInitPage.action?theme=noMaster&channelId=APP"
    ),
    EBILL_APPLY(
        "申請電子帳單",
        debugWebUrl = "https://staging.ecare.drarevex.net/eServiceM/eBillApplyController/getEBillApplyInitPage.action?theme=noMaster&channelId=APP",
        releaseWebUrl = "https://ecare.drarevex.net/eServiceM/eBillApplyController/getEBillApplyInitPage.action?theme=noMaster&channelId=APP"
    ),
    BILL_INFO_SHOW(
        "帳單資訊",
        debugWebUrl = "https://staging.ecare.drarevex.net/eServiceV3/billInfoModifyController/billInfoShowPage.action",
        releaseWebUrl = "https://ecare.drarevex.net/eServiceV3/billInfoModifyController/billInfoShowPage.action"
    ),
    /**
     * The two builds use different controllers and different path prefixes here, and only the
     * production URL carries the theme and channelId query, so staging does not exercise the
     * production page.
     */
    VOLTE(
        "VoLTE",
        debugWebUrl = "https://staging.ecare.drarevex.net/eServiceV3/volteSettingController/portalVolteSettingInitPage.action",
        releaseWebUrl = "https://ecare.drarevex.net/eServiceM/mvolteSettingController/mvolteSettingInitPage.action?theme=noMaster&channelId=APP"
    ),
    VOICE(
        "語音信箱",
        debugWebUrl = "https://staging.ecare.drarevex.net/eServiceV3/voiceServiceController/voiceInitPage.action",
        releaseWebUrl = "https://ecare.drarevex.net/eServiceV3/voiceServiceController/voiceInitPage.action"
    ),
    RING_BELL(
        "來電答鈴",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/phoneRingBellController/phoneRingBell?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/phoneRingBellController/phoneRingBell?channelId=SUPERAPP"
    ),
    ADDITION_APPLY(
        "來電過濾",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/phoneFilterController/phoneFilterInitPage?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/phoneFilterController/phoneFilterInitPage?channelId=SUPERAPP"
    ),
    OVERSEAS_CALL(
        "撥打國際電話",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/internationalController/International?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/internationalController/International?channelId=SUPERAPP"
    ),
    SEARCH_UNPAID(
        "未出帳明細",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/unpaidAmoutAndUsedbytesController/getUnpaidAmoutAndUsedbytesPage?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/unpaidAmoutAndUsedbytesController/getUnpaidAmoutAndUsedbytesPage?channelId=SUPERAPP"
    ),
    /**
     * Both arguments are the same address, so staging and production builds open the same page.
     * The same holds for RECYCLE_PHONE, MAINTAIN_SERVICE, NONE_FET_HEADER and OPOINT.
     */
    APPLY_NUMBER(
        "申辦更多門號",
        debugWebUrl = "https://www.drarevex.net/estore/exclusive/2ndsim/index.html",
        releaseWebUrl = "https://www.drarevex.net/estore/exclusive/2ndsim/index.html"
    ),
    RESUME_CALL(
        "恢復通話",
        debugWebUrl = "https://staging.ecare.drarevex.net/eServiceV3/resumeCallController/getResumeCallPage.action",
        releaseWebUrl = "https://ecare.drarevex.net/eServiceV3/resumeCallController/getResumeCallPage.action"
    ),
    /**
     * Shares its path with CREDIT_CARD_PAYMENT; the action query value alone selects the bank page
     * or the credit card page, so the two entries must keep distinct action values.
     */
    BANK_PAYMENT(
        "銀行繳費",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/payController/payDepositPage?action=bank&channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/payController/payDepositPage?action=bank&channelId=SUPERAPP"
    ),
    CREDIT_CARD_PAYMENT(
        "信用卡繳費",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/payController/payDepositPage?action=creditcard&channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/payController/payDepositPage?action=creditcard&channelId=SUPERAPP"
    ),
    PREPAID_BALANCE(
        "餘額/用量資訊",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/prepaidDepositController/prepaidDetailQueryPage?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/prepaidDepositController/prepaidDetailQueryPage?channelId=SUPERAPP"
    ),
    GLOBAL_FLOW_BUY(
        "漫遊申請記錄查詢",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/roamingPlanController/roamingApplicationRecordPage?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/roamingPlanController/roamingApplicationRecordPage?channelId=SUPERAPP"
    ),
    /**
     * Identical in label and URLs to ROAM_GO_ABROAD, yet it is still a separate constant with its
     * own name and ordinal, so code matching on one constant does not match the other.
     */
    ROAMING_APPLY(
        "漫遊優惠方案申請",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/roamingPlanController/applyRoamingOfferPage?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/roamingPlanController/applyRoamingOfferPage?channelId=SUPERAPP"
    ),
    /**
     * Staging points to an eServiceV3 controller, while production points to a different eServiceM
     * controller with theme and channelId query values, so the two builds load different pages.
     */
    GLOBAL_FLOW_QUERY(
        "漫遊用量查詢",
        debugWebUrl = "https://staging.ecare.drarevex.net/eServiceV3/prepaidRoamingBalanceController/prepaidRoamingDetailPage.action",
        releaseWebUrl = "https://ecare.drarevex.net/eServiceM/prepaidRoamingController/searchPrepaidRoamingPage.action?theme=noMaster&channelId=APP"
    ),
    /**
     * Staging and production use different hosts but share the same content path, as PRO_5G,
     * ROAM_CALL_AND_MESSAGE and ROAM_ABROAD_ONLINE_CARD also do.
     */
    PREPAID_ROAMING_BUY(
        "預付卡漫遊上網加購",
        debugWebUrl = "https://author-fet-prod.adobecqms.net/content/cbu/tw/roaming/prepaidRoaming.html",
        releaseWebUrl = "https://www.drarevex.net/content/cbu/tw/roaming/prepaidRoaming.html"
    ),
    SHOP_STORE(
        "門市據點查詢",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/help-center/store?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/help-center/store?channelId=SUPERAPP"
    ),
    PREPAID_DEPOSIT(
        "儲值卡儲值",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/prepaidDepositController/depositCardPage?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/prepaidDepositController/depositCardPage?channelId=SUPERAPP"
    ),
    PAY_OTHER_CELL_PHONE(
        "繳其他門號帳單",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/payController/multiplePayDepositPage?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/payController/multiplePayDepositPage?channelId=SUPERAPP"
    ),
    SEARCH_OTHER_BILL(
        "查詢其他帳單",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/billSearchController/getBillSearchInitPage?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/billSearchController/getBillSearchInitPage?channelId=SUPERAPP"
    ),
    USED_BYTES_QUERY(
        "即時用量查詢",
        debugWebUrl = "https://staging.ecare.drarevex.net/DigService/usedbytesSearchController/usedBytesQueryPage?channelId=SUPERAPP",
        releaseWebUrl = "https://ecare.drarevex.net/DigService/usedbytesSearchController/usedBytesQueryPage?channelId=SUPERAPP"
    ),
    RECYCLE_PHONE(
        "手機舊換新",
        debugWebUrl = "https://www.drarevex.net/content/cbu/tw/product/trade-in/index.html",
        releaseWebUrl = "https://www.drarevex.net/content/cbu/tw/product/trade-in/index.html"
    ),
    MAINTAIN_SERVICE(
        "維修服務",
        debugWebUrl = "https://www.drarevex.net/content/cbu/tw/help-center/fixup.html",
        releaseWebUrl = "https://www.drarevex.net/content/cbu/tw/help-center/fixup.html"
    ),
    /**
     * The staging URL has no query string, whereas production adds service_channel and app
     * parameters, so the staging page is opened without those values.
     */
    RENEW("續約搶先看",
        debugWebUrl = "https://staging-service.drarevex.net/estore/renewal",
        releaseWebUrl = "https://www.drarevex.net/estore/renewal?service_channel=RNapp1&app=true"),
    RENEW_GO(
        "續約GO",
        debugWebUrl = "https://staging-www.drarevex.net/estore/renewal?service_channel=SCAPP&app=true",
        releaseWebUrl = "https://www.drarevex.net/estore/renewal?service_channel=SCAPP&app=true"
    ),
    /**
     * Shares the label 續約GO with RENEW_GO. The two differ only in the service_channel value of
     * their URLs, so the label alone cannot tell them apart.
     */
    RENEW_VOICE_GO(
        "續約GO",
        debugWebUrl = "https://staging-www.drarevex.net/estore/renewal?service_channel=VoiceAPP&app=true",
        releaseWebUrl = "https://www.drarevex.net/estore/renewal?service_channel=VoiceAPP&app=true"
    ),
    PRO_5G(
        "5G專區分流頁",
        debugWebUrl = "https://author-fet-prod.adobecqms.net/content/cbu/tw/network/index.html",
        releaseWebUrl = "https://www.drarevex.net/content/cbu/tw/network/index.html"
    ),
    /**
     * Its production URL ends with a trailing slash, while ESTORE_DETAIL points at the same path
     * without one. The two webUrl strings are therefore never equal, even though they name the
     * same page path.
     */
    ORDER_ESTORE(
        "訂單查詢",
        debugWebUrl = "https://staging-www.drarevex.net/estore/order/login/",
        releaseWebUrl = "https://www.drarevex.net/estore/order/login/"
    ),
    ALL_PRODUCT(
        "加值產品",
        debugWebUrl = "https://1staging.www.drarevex.net/vas/all-service.html",
        releaseWebUrl = "https://service.drarevex.net/vas/all-service.html"
    ),
    /**
     * The long _ga query value is copied unchanged into both URLs and loaded as written. The paths
     * on the two hosts differ, so the staging page is not the same route as production.
     */
    BROADBAND_PRODUCT(
        "寬頻產品",
        debugWebUrl = "https://1staging.www.drarevex.net/others/wifi/home.html?_ga=2.51145833.1560117419.1590981049-921862329.1590396170",
        releaseWebUrl = "https://www.drarevex.net/content/cbu/tw/postpaid/others/wifi_auto-link.html?_ga=2.51145833.1560117419.1590981049-921862329.1590396170"
    ),
    NONE_FET_HEADER(
        "加入遠傳",
        debugWebUrl = "https://drarevex.tw/i297I90DZ2",
        releaseWebUrl = "https://drarevex.tw/i297I90DZ2"
    ),
    GLOBAL_ROAMING(
        "全球網路涵蓋",
        debugWebUrl = "https://1staging.m.drarevex.net/roaming/globalRoaming.html",
        releaseWebUrl = "https://m.drarevex.net/roaming/globalRoaming.html"
    ),
    ROAM_MONTH_ORIGINAL_PHONE(
        "月租用戶原號漫遊",
        debugWebUrl = "https://1staging.m.drarevex.net/roaming/roamingevent.html",
        releaseWebUrl = "https://m.drarevex.net/roaming/roamingevent.html"
    ),
    ROAM_CALL_AND_MESSAGE(
        "漫遊小叮嚀",
        debugWebUrl = "https://author-fet-prod.adobecqms.net/content/cbu/tw/roaming/index/roaming-tips.html",
        releaseWebUrl = "https://www.drarevex.net/content/cbu/tw/roaming/index/roaming-tips.html"
    ),
    FAQ(
        "常見問題",
        debugWebUrl = "https://1staging.m.drarevex.net/faq/home.html",
        releaseWebUrl = "https://m.drarevex.net/faq/home.html"
    ),
    /**
     * Passes both URLs by position rather than by name. The second argument binds to debugWebUrl
     * and the third to releaseWebUrl, so reordering them would swap which build gets which
     * address.
     */
    OPOINT("星座", "https://fate.opoint.com.tw/home/horoscope/fet/index.html", "https://fate.opoint.com.tw/home/horoscope/fet/index.html"),
    PAYMENT_TOOL_PROMPT(
        "付款方式設定",
        debugWebUrl = "https://staging-service.drarevex.net/dspservice/myCenter/paymentTool/prompt",
        releaseWebUrl = "https://service.drarevex.net/dspservice/myCenter/paymentTool/prompt"
    ),
    PAYMENT_TOOL_INVOICE_SETUP(
        "發票設定",
        debugWebUrl = "https://staging-service.drarevex.net/dspservice/myCenter/paymentTool/invoiceSetup",
        releaseWebUrl = "https://service.drarevex.net/dspservice/myCenter/paymentTool/invoiceSetup"
    ),
    FRIDAY_SHOPPING_RECORD(
        "Friday購物紀錄",
        debugWebUrl = "https://ec2-muat.shopping.friday.tw/mobileweb/member/ViewMyOrderMenuDetail?module=detail",
        releaseWebUrl = "https://m.shopping.friday.tw/mobileweb/member/ViewMyOrderMenuDetail?module=detail"
    ),
    ESTORE_IMG(
        "EStore購物紀錄",
        debugWebUrl = "https://staging-service.drarevex.net/estore",
        releaseWebUrl = "https://www.drarevex.net/estore"
    ),
    ESTORE_DETAIL(
        "EStore訂單詳情",
        debugWebUrl = "https://1staging.www.drarevex.net/estore/order/login",
        releaseWebUrl = "https://www.drarevex.net/estore/order/login"
    ),
    ROAM_ABROAD_ONLINE_CARD(
        "出國上網卡-遠遊卡",
        debugWebUrl = "https://author-fet-prod.adobecqms.net/content/cbu/tw/roaming/local-card.html",
        releaseWebUrl = "https://www.drarevex.net/content/cbu/tw/roaming/local-card.html"
    ),
    /**
     * Gives only one URL, which binds to debugWebUrl, and releaseWebUrl keeps its default, so both
     * builds resolve to this address. The single-URL entries from POSTPAID_PRODUCT through
     * SPEED_TEST resolve the same way.
     */
    POSTPAID_SCHEME(
        "資費方案介紹",
        "https://www.drarevex.net/content/cbu/tw/postpaid/rateplan/all-plan/home.html"
    ),
    POSTPAID_PRODUCT("月租型產品", "https://www.drarevex.net/content/cbu/tw/postpaid/rateplan.html" ),
    PREPAID_PRODUCT("預付型產品", "https://www.drarevex.net/content/cbu/tw/postpaid/prepaid/add-value.html"),
    SERVICE_POLICY("遠傳心生活會員使用條款","https://www.drarevex.net/content/cbu/tw/information/lifecircleTerms.html"),
    PRIVACY("隱私權政策", "https://www.drarevex.net/content/cbu/tw/information/fetprivacy.html"),
    LIFE_SERVICE_POLICY("遠傳心生活會員權利事項", "https://www.drarevex.net/content/cbu/tw/information/cycle-terms.html"),
    COPYRIGHT("著作權條款", "https://www.drarevex.net/content/cbu/tw/information/copyright.html"),
    SMART_SPEAKER("智慧音箱", "https://smartspeaker.drarevex.net/mini-info.html"),
    SPEED_TEST("網路訊號實測", "https://drarevex.speedtestcustom.com/"),
    /**
     * Staging and production differ only in the host name. Path and query are the same, as they
     * also are for CHANGE_MSISDN.
     */
    SEND_VERIFY_EMAIL(
        "傳送認證信",
        debugWebUrl = "https://dspservice-test.drarevex.net/eaiapp/fetIdVerifyEmail",
        releaseWebUrl = "https://dspservice.drarevex.net/eaiapp/fetIdVerifyEmail"
    ),
    CHANGE_MSISDN(
        "更換手機號碼",
        debugWebUrl = "https://login2-test.drarevex.net/fetid/changeMsisdn",
        releaseWebUrl = "https://login2.drarevex.net/fetid/changeMsisdn"
    ),
    /**
     * Both URLs carry the same tracking query string and differ only in host.
     * FRIDAY_SHOPPING_RECORD uses the same two hosts with a different path and query.
     */
    FRIDAY_SHOPPING(
        "購物樂",
        debugWebUrl = "https://ec2-muat.shopping.friday.tw/mobileweb/?WT.mg_id=fetmc_appbutton&utm_source=FET&utm_medium=circle&utm_campaign=appbutton",
        releaseWebUrl = "https://m.shopping.friday.tw/mobileweb/?WT.mg_id=fetmc_appbutton&utm_source=FET&utm_medium=circle&utm_campaign=appbutton"
    ),
    /**
     * The semicolon ends the list of constants. Kotlin requires it here because the enum declares
     * a property and an init block after its entries.
     */
    ;



    /**
     * Assigned exactly once per constant in the init block and never reassigned, so changing
     * AppProperty.isStaging after the enum class is initialized leaves every webUrl as it was.
     */
    val webUrl: String

    /**
     * Runs for each constant, in declaration order, when the enum class is first initialized,
     * before any code can obtain an entry. AppProperty.isStaging is read at that moment, so it
     * must already hold its final value by the first access to any EServiceUrlMap member.
     */
    init {
        // In staging mode releaseWebUrl is ignored even when it is given. For example,
        // SERVICE_CHAT resolves to its first URL, and VOLTE resolves to its eServiceV3 page.
        webUrl = if (AppProperty.isStaging) {
            debugWebUrl
        } else {
            // A release build takes releaseWebUrl only when it is non-empty. Otherwise it falls
            // back to debugWebUrl. For example, POSTPAID_SCHEME gets its single URL, while
            // SERVICE_CHAT gets its service.drarevex.net address.
            if (releaseWebUrl.isEmpty()) debugWebUrl else releaseWebUrl
        }
    }

}
