/*
 * Holds the same entry names as ContactHomeUrl, with several different titles and with renewal
 * links using service_channel=SCAPP instead of RNapp1. Each entry bundles a title, a URL, a
 * sign-on method and optional promotion-box text.
 */
package com.pelvotec.ui.product.data

/**
 * All properties are var with defaults; each enum constant is a single shared instance, so
 * assigning a property changes it for every caller for the rest of the process.
 */
enum class ContactInfoUrl(
    var title: String = "",
    var url: String = "",
    var ssoType: SsoMethodType = SsoMethodType.REDIS_SESSION,
    var isShowBox: Boolean = false,
    var boxContent: String = "",
    var boxBtnStr: String = "",
) {

    /**
     * INIT, PUBLIC_ACCOUNT, COMPANY_PRIVATE and COMPANY_PUBLIC share this title and URL; O_FLAG
     * keeps the URL with its own title.
     */
    INIT(
        "大家都在買什麼",
        "http://www.drarevex.net/estore/event?event_id=80310505&co_type=NC"
    ),

    //員工
    EMPLOYEE(
        "員工續約優惠",
        "http://www.drarevex.net/estore/event?event_id=80320327&co_type=LH"
    ),

    PUBLIC_ACCOUNT(
        "大家都在買什麼",
        "http://www.drarevex.net/estore/event?event_id=80310505&co_type=NC"
    ),

    COMPANY_PRIVATE(
        "大家都在買什麼",
        "http://www.drarevex.net/estore/event?event_id=80310505&co_type=NC"
    ),

    COMPANY_PUBLIC(
        "大家都在買什麼",
        "http://www.drarevex.net/estore/event?event_id=80310505&co_type=NC"
    ),

    EBU_PRIVATE(
        "企業專屬續約優惠",
        "http://www.drarevex.net/estore/event?event_id=80385876&co_type=LC"
    ),


    GREY(
        "專屬續約優惠",
        "https://www.drarevex.net/estore/renewal?service_channel=SCAPP&app=true",
        isShowBox = true,
        boxContent = "續約999以上資費，結帳輸入序號<font color=\"#FF0000\">APP4U</font>，享\$1000商品折扣",
        boxBtnStr = "立即購買享折扣"
    ),


    GREEN(
        "專屬續約優惠",
        "https://www.drarevex.net/estore/renewal?service_channel=SCAPP&app=true",
        isShowBox = true,
        boxContent = "續約999以上資費，結帳輸入序號<font color=\"#FF0000\">APP4U</font>，享\$1000商品折扣",
        boxBtnStr = "立即購買享折扣"
    ),

    /**
     * RED differs from GREY and GREEN only in its title and box text; the box fields are set by
     * name, so ssoType keeps its REDIS_SESSION default.
     */
    RED(
        "專屬續約折扣",
        "https://www.drarevex.net/estore/renewal?service_channel=SCAPP&app=true",
        isShowBox = true,
        boxContent = "續約結帳輸入序號<font color=\"#FF0000\">APPONLY</font>，立即享\$1500商品折扣",
        boxBtnStr = "立即購買享折扣"
    ),

    YELLOW(
        "免綁約升級5G",
        "http://www.drarevex.net/estore/event?event_id=72494689&co_type=LC"
    ),

    /**
     * VIDEO_A and VIDEO_B are the only entries whose ssoType is ID_TOKEN_HINT.
     */
    VIDEO_A(
        "遠傳用戶專屬免費影劇",
        "https://video.friday.tw/act/fetapp/",
        SsoMethodType.ID_TOKEN_HINT
    ),
    VIDEO_B(
        "鬼滅之刃免費看",
        "https://video.friday.tw/act/fetapp/",
        SsoMethodType.ID_TOKEN_HINT
    ),

    GAME(
        "最夯5G遊戲免費玩",
        "https://ecare.drarevex.net/DigService/Purchases/controller/game/applyPage?channelId=SUPERAPP"
    ),
    MUSIC_A("免費暢聽無廣告音樂", "https://secure.omusic.friday.tw/149/pay/event/fetnetopt302021.php"),
    MUSIC_B("五月天新歌搶先聽", "https://secure.omusic.friday.tw/149/pay/event/fetnetopt302021.php"),
    O_FLAG("看看大家都在買什麼", "http://www.drarevex.net/estore/event?event_id=80310505&co_type=NC"),
}
