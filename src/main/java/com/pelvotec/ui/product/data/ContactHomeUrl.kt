/*
 * Fixed catalogue of home-screen entries, each pairing a display title with a target URL, the
 * sign-on method used to open it, and optional promotion-box text and button label. Every property
 * is val, so entries cannot change at runtime, unlike the parallel ContactInfoUrl set.
 */
package com.pelvotec.ui.product.data

/**
 * Only title and url are required; ssoType defaults to REDIS_SESSION, and the box fields default
 * to off and empty.
 */
enum class ContactHomeUrl(
    val title: String,
    val url: String,
    val ssoType: SsoMethodType = SsoMethodType.REDIS_SESSION,
    val isShowBox: Boolean = false,
    val boxContent: String = "",
    val boxBtnStr: String = "",
) {

    INIT(
        "大家都在買什麼",
        "http://www.drarevex.net/estore/event?event_id=80310505&co_type=NC"
    ),

    //員工
    EMPLOYEE(
        "員工續約優惠",
        "http://www.drarevex.net/estore/event?event_id=80320327&co_type=LH"
    ),

    /**
     * PUBLIC_ACCOUNT, COMPANY_PRIVATE, COMPANY_PUBLIC and O_FLAG carry the same title and URL as
     * INIT.
     */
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
        "企業專屬續約",
        "http://www.drarevex.net/estore/event?event_id=80385876&co_type=LC"
    ),


    /**
     * GREY and GREEN are identical; boxContent holds an inline HTML font tag, and \$ keeps the
     * dollar sign out of Kotlin string templates.
     */
    GREY(
        "專屬續約優惠",
        "https://www.drarevex.net/estore/renewal?service_channel=RNapp1&app=true",
        isShowBox = true,
        boxContent = "續約999以上資費，結帳輸入序號<font color=\"#FF0000\">APP4U</font>，享\$1000商品折扣",
        boxBtnStr = "立即購買享折扣"
    ),


    GREEN(
        "專屬續約優惠",
        "https://www.drarevex.net/estore/renewal?service_channel=RNapp1&app=true",
        isShowBox = true,
        boxContent = "續約999以上資費，結帳輸入序號<font color=\"#FF0000\">APP4U</font>，享\$1000商品折扣",
        boxBtnStr = "立即購買享折扣"
    ),

    RED(
        "專屬續約折扣",
        "https://www.drarevex.net/estore/renewal?service_channel=RNapp1&app=true",
        isShowBox = true,
        boxContent = "續約結帳輸入序號<font color=\"#FF0000\">APPONLY</font>，立即享\$1500商品折扣",
        boxBtnStr = "立即購買享折扣"
    ),

    YELLOW(
        "免綁約升級5G",
        "http://www.drarevex.net/estore/event?event_id=72494689&co_type=LC"
    ),

    /**
     * Only the two VIDEO entries override ssoType, passing ID_TOKEN_HINT as the third positional
     * argument.
     */
    VIDEO_A("專屬影劇免費看", "https://video.friday.tw/act/fetapp/", SsoMethodType.ID_TOKEN_HINT),
    VIDEO_B("鬼滅之刃免費看", "https://video.friday.tw/act/fetapp/", SsoMethodType.ID_TOKEN_HINT),

    GAME("5G遊戲免費玩", "https://ecare.drarevex.net/DigService/Purchases/controller/game/applyPage?channelId=SUPERAPP"),
    MUSIC_A("免費無廣告音樂", "https://secure.omusic.friday.tw/149/pay/event/fetnetopt302021.php"),
    MUSIC_B("搶聽五月天新歌", "https://secure.omusic.friday.tw/149/pay/event/fetnetopt302021.php"),
    O_FLAG("大家都在買什麼", "http://www.drarevex.net/estore/event?event_id=80310505&co_type=NC"),
}
