package app.config

/**
 * The app's web service pages: a title and the address to open. The entries that
 * com.pelvotec.EServiceUrlMap also has take its release address (the app's flavor, googleplay, is
 * no staging one: SessionState.isGooglePlayStaging); the others' addresses are placeholders on the
 * web host, which the tree names nowhere.
 */
enum class ServiceType(val title: String, val url: String) {
    BANK_PAYMENT("銀行繳費", "https://ecare.drarevex.net/DigService/payController/payDepositPage?action=bank&channelId=SUPERAPP"),
    BARCODE_PAY_PAGE("條碼付款", "https://ecare.drarevex.net/DigService/billBarcodePayController/getBarcodePayInitPage?channelId=SUPERAPP"),
    BILL_PAY_SETTING("小額代收", "https://ecare.drarevex.net/DigService/phoneBillPaySettingController?&channelId=SUPERAPP"),
    BIRTHDAY_INFO("生日禮資訊", "https://www.drarevex.net/app/birthday-info.html"),
    CHANGE_MSISDN("更換手機號碼", "https://login2.drarevex.net/fetid/changeMsisdn"),
    CLAIM_BIRTHDAY("領取生日禮", "https://www.drarevex.net/app/claim-birthday.html"),
    CREDIT_CARD_PAYMENT("信用卡繳費", "https://ecare.drarevex.net/DigService/payController/payDepositPage?action=creditcard&channelId=SUPERAPP"),
    EBU_SEARCH_BILL("企業客戶帳單查詢", "https://www.drarevex.net/app/ebu-search-bill.html"),
    ESTORE_DETAIL("EStore訂單詳情", "https://www.drarevex.net/estore/order/login"),
    EXTRA_BUY("用量加購", "https://ecare.drarevex.net/DigService/four4GExtraBuyController/4GExtraBuyPage?&channelId=SUPERAPP"),
    FRIDAY_CREDIT_CARD("聯名卡", "https://www.drarevex.net/app/friday-credit-card.html"),
    FRIDAY_CREDIT_CARD_TELECOM("聯名卡電信繳費辦卡", "https://www.drarevex.net/app/friday-credit-card-telecom.html"),
    FRIDAY_SHOPPING_MONEY("購物金", "https://www.drarevex.net/app/friday-shopping-money.html"),
    FRIDAY_SHOPPING_RECORD("Friday購物紀錄", "https://m.shopping.friday.tw/mobileweb/member/ViewMyOrderMenuDetail?module=detail"),
    MEMBER_WELFARE_SEE_MORE("用戶福利", "https://www.drarevex.net/app/member-welfare-see-more.html"),
    NONE_FET_HEADER("加入遠傳", "https://drarevex.tw/i297I90DZ2"),
    PAY_OTHER_CELL_PHONE("繳其他門號帳單", "https://ecare.drarevex.net/DigService/payController/multiplePayDepositPage?channelId=SUPERAPP"),
    PAY_TAIPEI_BROKER("台北通繳費", "https://www.drarevex.net/app/pay-taipei-broker.html"),
    PREPAID_BALANCE("餘額/用量資訊", "https://ecare.drarevex.net/DigService/prepaidDepositController/prepaidDetailQueryPage?channelId=SUPERAPP"),
    PREPAID_DEPOSIT_PAGE("預付卡儲值", "https://ecare.drarevex.net/DigService/prepaidDepositController/prepaidDepositPage?channelId=SUPERAPP"),
    PREPAID_EXTRA_BUY_PAGE("預付卡國內上網加購", "https://ecare.drarevex.net/DigService/prepaidExtraBuyController/prepaidExtraBuyPage?channelId=SUPERAPP"),
    PROJECT_SUBSIDY("專案補貼", "https://www.drarevex.net/app/project-subsidy.html"),
    RECORD_PAGE("交易紀錄查詢", "https://ecare.drarevex.net/DigService/queryRecordController/getQueryRecordPage?channelId=SUPERAPP"),
    RECORD_PAGE_MOBILE_PAY("行動支付交易紀錄", "https://www.drarevex.net/app/record-page-mobile-pay.html"),
    RECORD_PAGE_RECEIPT("發票交易紀錄", "https://www.drarevex.net/app/record-page-receipt.html"),
    SEND_VERIFY_EMAIL("傳送認證信", "https://dspservice.drarevex.net/eaiapp/fetIdVerifyEmail"),
    SERVICE_CHAT("客服即時通", "https://service.drarevex.net/chatrobot/onlinechat/customer/index_new_mobile.do?location=app&newApp=1"),
    SWEET_SERVICE("貼心服務", "https://www.drarevex.net/app/sweet-service.html"),
    TASTE_TAIWAN("品味台灣", "https://www.drarevex.net/app/taste-taiwan.html"),
    USED_BYTES_QUERY("即時用量查詢", "https://ecare.drarevex.net/DigService/usedbytesSearchController/usedBytesQueryPage?channelId=SUPERAPP"),
    WIDGET_TUTORIAL("桌面小工具教學", "https://www.drarevex.net/app/widget-tutorial.html");

    // Callers read the address under these names too.
    val code: String get() = url
    val value: String get() = url
    val path: String get() = url
    val urlAlias: String get() = url
}
